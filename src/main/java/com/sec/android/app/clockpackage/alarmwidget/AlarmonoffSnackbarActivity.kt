/*
 * Handles one alarm on/off toggle started from a widget. It checks the launching intent's action,
 * the widget id, the alarm id and the stored alarm in that order, and finishes early when any
 * of them is missing. It then broadcasts the on/off action to ClockAlarmGlanceWidgetReceiver and, 350 ms
 * later, runs an AlarmItemHolder on the main looper with the alarm, this activity, the action and
 * the content view. The snackbar field is the state shared by the later callbacks: onDestroy and
 * any touch dismiss it, and any touch also finishes the activity.
 */
package com.sec.android.app.clockpackage.alarmwidget

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.sec.android.app.clockpackage.alarm.model.AlarmItemHolder
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepoHelper
import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.common.util.CommonUtil

import snackbar.BaseSnackbar
import snackbar.OnOffSnackbar

import com.sec.android.app.clockpackage.R

class AlarmonoffSnackbarActivity : AppCompatActivity() {

    // Snackbar
    var snackbar: OnOffSnackbar? = null
    var alarmWidgetId = 0
    var listItemPosition = 0
    var lastFlag = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alarmonoff_snackbar)
        val intent: Intent = getIntent()
        // A null action ends the activity; finish() only schedules the close, so the return is
        // what stops the rest of onCreate.
        val action: String = intent.getAction() ?: run {
            finish()
            ClockLog.debug(TAG, "invalid action = " + intent.getAction())
            return
        }
        if (CommonUtil.isCoverScreen(this)) {
            val window = window
            if (window != null) {
                window.setFlags(512, 512)
            }
        }
        // A missing extra gives -1; the alarm id the tap action sent is also checked for
        // -1 before going on.
        alarmWidgetId = intent.getIntExtra("widgetId", -1)
        listItemPosition = intent.getIntExtra("ListItemPosition", -1)
        if (listItemPosition == -1) {
            finish()
            ClockLog.debug(TAG, "invalid listitemid = $listItemPosition")
            return
        }
        val alarmItem = AlarmMainDbRepoHelper.getAlarm(applicationContext, listItemPosition) ?: run {
            finish()
            ClockLog.debug(
                TAG,
                "invalid alarmitem = null"
            )
            return
        }
        // The explicit package and component deliver this broadcast to the alarm widget's receiver
        // alone.
        val itemChanged = Intent()
        itemChanged.setPackage("com.sec.android.app.clockpackage")
        itemChanged.setAction("com.sec.android.widgetapp.alarmclock.ALARM_APPWIDGET_ONOFF")
        itemChanged.setComponent(
            ComponentName(
                "com.sec.android.app.clockpackage",
                "com.sec.android.app.clockpackage.alarmwidget.ClockAlarmGlanceWidgetReceiver"
            )
        )
        itemChanged.putExtra("widgetId", alarmWidgetId)
        itemChanged.putExtra("ListItemPosition", listItemPosition)
        // The broadcast goes out before the root view check, so the toggle is sent even if the
        // activity then finishes for a missing view.
        sendBroadcast(itemChanged)
        val rootView =
            window?.decorView?.findViewById<View>(android.R.id.content)
        if (rootView == null) {
            ClockLog.error(
                TAG,
                "rootView is null"
            )
            finish()
            return
        }
        // The runnable runs on the main thread 350 ms later, after onCreate has returned.
        Handler(Looper.getMainLooper()).postDelayed(
            AlarmItemHolder(alarmItem, this, action, rootView, 2),
            350
        )
    }

    override fun onDestroy() {
        ClockLog.debug(TAG, "onDestroy")
        super.onDestroy()
        // Reading the field into a local keeps the null check and the dismiss on the same value;
        // the field is then cleared.
        val currentSnackbar = snackbar
        currentSnackbar?.dismiss(3)
        snackbar = null
    }

    override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        // Without a snackbar a touch only closes the activity; the event is consumed either way.
        val currentSnackbar: BaseSnackbar = snackbar ?: run {
            ClockLog.error(
                TAG,
                "snackbar is null"
            )
            finish()
            return true
        }
        currentSnackbar.dismiss(3)
        finish()
        return true
    }

    companion object {
        private const val TAG = "AlarmonoffSnackbarActivity"
    }
}
