/*
 * Callback the alarm sound screens hand to their players and volume bars. One class serves several
 * screens; kind tells which screen owns it and so what an event changes there.
 */
package com.sec.android.app.clockpackage.alarm.model

import android.content.Context
import android.media.AudioManager
import com.sec.android.app.clockpackage.alarm.ui.activity.AlarmVolumeActivity
import com.sec.android.app.clockpackage.common.view.VolumeBarListener

class MediaBrowserCallback(private val owner: Any, private val kind: Int) : VolumeBarListener {
    override fun onProgressChanged(progress: Int) {
        when (kind) {
            // The alarm volume screen: the bar sets the alarm stream and the preview plays at it.
            4 -> (owner as AlarmVolumeActivity).run {
                alarmVolume = progress
                (getSystemService(Context.AUDIO_SERVICE) as AudioManager).setStreamVolume(AudioManager.STREAM_ALARM, progress, 0)
                AlarmVolumeActivity.startPlayer2(this)
            }
        }
    }

    override fun onStartTrackingTouch() {}

    override fun onStopTrackingTouch() {}
}
