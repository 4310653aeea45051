/*
 * Routes local broadcast actions to an AlarmService and holds the service only through a weak
 * reference, so this receiver does not keep it alive. Most known actions call one handler on the
 * service and do nothing if the service has already been collected. The two accessory gesture
 * actions instead rebroadcast an AlarmStopAlert intent, which works without the service.
 */
package com.sec.android.app.clockpackage.alarm.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.sec.android.app.clockpackage.alarm.model.AlarmLogger
import java.lang.ref.WeakReference

class AlarmServiceInternalReceiver internal constructor(alarmService: AlarmService) :
    BroadcastReceiver() {

    private val mAlarmServiceWeakReference: WeakReference<AlarmService?> = WeakReference(alarmService)

    override fun onReceive(context: Context, intent: Intent) {
        val alarmService = mAlarmServiceWeakReference.get()
        val action = intent.action
        AlarmLogger.logValue("InternalReceiver receive action : ", action, TAG)
        // The flag passed here is true when the weak reference has already been cleared.
        AlarmLogger.logBoolean("mAlarmService ", TAG, alarmService == null)
        // Intents with no action, and actions not listed below, are ignored.
        if (action != null) {
            when (action) {
                "com.samsung.sec.android.clockpackage.alarm.ACTION_LOCAL_ALARM_ALERT_STOP" -> alarmService?.handleLocalAlarmAlertStop(
                    context,
                    intent
                )
                "com.samsung.android.accessory.GESTURE_ACTION_NEGATIVE" -> {
                    // The negative and positive gestures send the same AlarmStopAlert broadcast,
                    // so either gesture stops the alert.
                    val stopIntent = Intent()
                    stopIntent.action = "AlarmStopAlert"
                    context.sendBroadcast(stopIntent)
                }
                "com.samsung.android.accessory.GESTURE_ACTION_POSSITIVE" -> {
                    val stopIntent = Intent()
                    stopIntent.action = "AlarmStopAlert"
                    context.sendBroadcast(stopIntent)
                }
                "com.samsung.sec.android.clockpackage.alarm.ACTION_LOCAL_STOP_SERVICE" -> alarmService?.handleLocalStopServiceAction()
                "com.samsung.sec.android.clockpackage.alarm.ACTION_LOCAL_TIMER_ALERT_START" -> alarmService?.handleSetPlayerPauseMode()
                "com.sec.android.app.clockpackage.intent.action.ACTION_SPOTIFY_ERROR" -> alarmService?.setSpotifyErrorOccurred(true)
                else -> {
                }
            }
        }
    }

    companion object {
        private const val TAG = "AlarmServiceInternalReceiver"
    }
}
