package sound

import android.database.ContentObserver
import android.os.Handler
import com.sec.android.app.clockpackage.common.view.MuteAllSoundsComponent

/** Refreshes the mute-all-sounds banner when the system's "all sound off" setting changes. */
class VolumeSettingsObserver(private val component: MuteAllSoundsComponent, handler: Handler, private val kind: Int) :
    ContentObserver(handler) {
    override fun onChange(selfChange: Boolean) {
        component.updateVisibility()
        component.updateDescription()
    }
}
