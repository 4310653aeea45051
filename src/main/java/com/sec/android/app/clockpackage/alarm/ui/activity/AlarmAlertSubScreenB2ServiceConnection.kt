/*
 * Links the alert activity to the alarm service: on connect, the binder's service is stored on the
 * activity, and on disconnect the reference is cleared. When the activity has a video background,
 * the background refresh is posted to the background layout's message queue. The refresh is
 * skipped if the activity is finishing by the time it runs.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.sec.android.app.clockpackage.alarm.utils.AlarmServiceBinder

class AlarmAlertSubScreenB2ServiceConnection(private val activity: AlarmAlertSubScreenB2Activity) : ServiceConnection {
    override fun onServiceConnected(className: ComponentName, service: IBinder) {
        activity.alarmService = (service as AlarmServiceBinder).service
        if (activity.hasVideoBackground()) {
            activity.mAlertB2SubScreenLayoutBinding.backgroundFrameLayout.post {
                runUpdateBackgroundIfAlive(activity)
            }
        }
    }

    override fun onServiceDisconnected(className: ComponentName) {
        activity.alarmService = null
    }

    private companion object {
        private fun runUpdateBackgroundIfAlive(activity: AlarmAlertSubScreenB2Activity) {
            if (!activity.isFinishing) {
                activity.updateBackground()
            }
        }
    }
}
