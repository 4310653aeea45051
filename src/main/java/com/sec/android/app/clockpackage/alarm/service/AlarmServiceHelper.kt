/*
 * Copies an incoming intent's alarm data bytes and skip_to_check_old_alarm flag into a new
 * explicit intent for AlarmService, then starts that service in the foreground.
 */
package com.sec.android.app.clockpackage.alarm.service

import android.content.Context
import android.content.Intent
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.Logger

object AlarmServiceHelper {
    private const val TAG = "AlarmServiceHelper"

    @JvmStatic
    fun startAlarmService(context: Context, intent: Intent) {
        Log.secD(TAG, "->startAlarmService startForegroundService")
        try {
            val alarmServiceIntent = Intent(context, AlarmService::class.java)
            // Only these two extras are carried over; the incoming intent's action and any other
            // extras are dropped.
            alarmServiceIntent.putExtra("com.samsung.sec.android.clockpackage.alarm.ALARM_DATA", intent.getByteArrayExtra("com.samsung.sec.android.clockpackage.alarm.ALARM_DATA"))
            // A missing flag is forwarded as false.
            alarmServiceIntent.putExtra("skip_to_check_old_alarm", intent.getBooleanExtra("skip_to_check_old_alarm", false))
            context.startForegroundService(alarmServiceIntent)
            Logger.i(TAG, "startAlarmService")
        } catch (e: SecurityException) {
            Log.e(TAG, "startAlarmService Exception : $e")
            Logger.e(TAG, "startAlarmService error")
        } catch (e2: NullPointerException) {
            Log.e(TAG, "startAlarmService Exception : $e2")
            Logger.e(TAG, "startAlarmService error")
        }
        Log.secD(TAG, "<-startAlarmService")
    }
}
