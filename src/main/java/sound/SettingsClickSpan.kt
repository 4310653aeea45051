/*
 * Handles a tap on the mute-all-sounds banner's link: the component's onVolumeSettingsClick
 * callback runs when it is set, and only otherwise the system sound settings open, a missing
 * settings screen being logged rather than thrown.
 */
package sound

import android.content.ActivityNotFoundException
import android.content.Intent
import android.provider.Settings
import android.text.style.ClickableSpan
import android.view.View
import com.sec.android.app.clockpackage.common.view.MuteAllSoundsComponent

/** The link in the mute-all-sounds banner: the screen's own action, else the system sound settings. */
class SettingsClickSpan(private val component: MuteAllSoundsComponent, private val kind: Int) : ClickableSpan() {
    override fun onClick(widget: View) {
        val action = component.onVolumeSettingsClick
        // Returning after the callback keeps the settings screen from opening as well.
        if (action != null) {
            action.invoke()
            return
        }
        try {
            // FLAG_ACTIVITY_NEW_TASK is set because the span's view context need not be an
            // activity.
            widget.context.startActivity(Intent(Settings.ACTION_SOUND_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            android.util.Log.w("SettingsClickSpan", "no sound settings: $e")
        }
    }
}
