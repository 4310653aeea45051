/*
 * The full ringing screen that AlarmService shows: the alarm's time and name, a dismiss tab and,
 * when snooze is on, a snooze tab. Ending the alert goes the way of the sub-screen alert: the
 * stop broadcasts (AlarmAlertUtils.sendStopAlarmAlertIntent) make the service snooze or dismiss
 * the alarm and stop ringing, and the screen finishes. ALARM_STOP (sent when the alert ends
 * elsewhere, by a notification action or time-out) and ALARM_STOPPED_IN_ALERT close it too.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.utils.AlarmAlertUtils
import com.sec.android.app.clockpackage.alarm.utils.AlarmUtilBase
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.commonalert.view.AlertSlidingTab
import java.util.Calendar

class AlarmAlertActivity : AppCompatActivity() {
    val mItem = AlarmItem()
    private var mIsAlarmFinished = false
    private var mDismissTab: AlertSlidingTab? = null
    private var mSnoozeTab: AlertSlidingTab? = null

    private val mStopReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.secD(TAG, "onReceive " + intent.action)
            when (intent.action) {
                // A cover screen (camera cover, presentation) swiped its snooze or dismiss tab.
                "AlarmSnooze" -> finishAlarmBySnooze()
                "AlarmStopAlert" -> finishAlarmByDismiss()
                else -> {
                    // The alert already ended elsewhere, so only the screen closes.
                    mIsAlarmFinished = true
                    finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setShowWhenLocked(true)
        setTurnScreenOn(true)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.alarm_alert_activity)
        mItem.readFromIntent(intent)
        Log.secD(TAG, "onCreate " + mItem.toStringShort())

        val c = Calendar.getInstance()
        c.timeInMillis = if (mItem.mAlarmAlertTime > 0) mItem.mAlarmAlertTime else System.currentTimeMillis()
        findViewById<TextView>(R.id.alarm_alert_time).text = AlarmUtilBase.formatTime(this, c)
        findViewById<TextView>(R.id.alarm_alert_name).text =
            if (mItem.mAlarmName.isNullOrEmpty()) getString(R.string.alarm) else mItem.mAlarmName

        val listener = object : AlertSlidingTab.OnTriggerListener {
            override fun onTrigger(v: View, whichHandle: Int) {
                if (v === mSnoozeTab) finishAlarmBySnooze() else finishAlarmByDismiss()
            }

            override fun onGrabbedStateChange(v: View, grabbedState: Int) {}
        }
        mDismissTab = findViewById<AlertSlidingTab>(R.id.alarm_alert_dismiss_tab).also {
            it.setOnTriggerListener(listener)
        }
        mSnoozeTab = findViewById<AlertSlidingTab>(R.id.alarm_alert_snooze_tab).also {
            it.setOnTriggerListener(listener)
            it.visibility = if (mItem.mSnoozeActivate) View.VISIBLE else View.GONE
        }

        val filter = IntentFilter(AlarmUtilBase.ACTION_ALARM_STOP)
        filter.addAction("com.samsung.sec.android.clockpackage.alarm.ALARM_STOPPED_IN_ALERT")
        filter.addAction("AlarmSnooze")
        filter.addAction("AlarmStopAlert")
        registerReceiver(mStopReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
    }

    fun finishAlarmBySnooze() {
        finishAlarm(true)
    }

    fun finishAlarmByDismiss() {
        finishAlarm(false)
    }

    private fun finishAlarm(bySnooze: Boolean) {
        if (mIsAlarmFinished) {
            return
        }
        mIsAlarmFinished = true
        Log.secD(TAG, "finishAlarm BySnooze:$bySnooze")
        unregisterStopReceiver()
        AlarmAlertUtils.sendStopAlarmAlertIntent(this, false, bySnooze && mItem.mSnoozeActivate)
        AlarmUtilBase.setStopAlarmAlertValue(true)
        finish()
    }

    private fun unregisterStopReceiver() {
        try {
            unregisterReceiver(mStopReceiver)
        } catch (e: IllegalArgumentException) {
            Log.secE(TAG, "unregisterReceiver IllegalArgumentException")
        }
    }

    override fun onDestroy() {
        unregisterStopReceiver()
        mDismissTab?.release()
        mSnoozeTab?.release()
        super.onDestroy()
    }

    companion object {
        private const val TAG = "AlarmAlertActivity"
    }
}
