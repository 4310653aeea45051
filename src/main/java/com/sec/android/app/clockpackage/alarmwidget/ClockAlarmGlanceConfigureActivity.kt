/*
 * Acts as the configuration step for an alarm widget. It reads the widget id (-1 if missing) and
 * picks a target activity from two things: whether any alarm is stored and whether the screen
 * width reaches 600. It starts that activity only if it resolves, then always reports RESULT_OK
 * and finishes.
 */
package com.sec.android.app.clockpackage.alarmwidget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.common.util.DeviceUtils

import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepoHelper

class ClockAlarmGlanceConfigureActivity : AppCompatActivity() {
    lateinit var context: ClockAlarmGlanceConfigureActivity

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1)

        context = this

        intent?.let{
            Intent().apply {
                // With zero alarms, a width of 600 or more sends ALARM_APPWIDGET_ADDNEW to
                // AlarmWidgetListActivity with "alarm_widget_create_popup"; a narrower screen
                // opens AlarmEditActivity directly with "alarm_create_direct".
                if (AlarmMainDbRepoHelper.getAlarmCount(context) == 0) {
                    if (DeviceUtils.isScreenWidthAtLeast(600, this@ClockAlarmGlanceConfigureActivity)) {
                        setClassName("com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.alarm.ui.activity.AlarmWidgetListActivity")
                        setAction("com.sec.android.widgetapp.alarmclock.ALARM_APPWIDGET_ADDNEW")
                        putExtra("addTypeFromGlanceWidget","alarm_widget_create_popup")
                    }else {
                        setClassName("com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.alarm.ui.activity.AlarmEditActivity")
                        putExtra("addTypeFromGlanceWidget","alarm_create_direct")
                    }
                    putExtra("AlarmLaunchMode", 2)
                    putExtra("widgetId", appWidgetId)
                    // A ListItemPosition of -1 is added only on this path, when no alarm exists.
                    putExtra("ListItemPosition", -1)
                    putExtra("AlarmListCount", AlarmMainDbRepoHelper.getAlarmCount(context))
                    putExtra("from", "SimpleClockAlarmWidget")
                    // This path clears the top of the stack, while the other path clears the whole
                    // task.
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_USER_ACTION
                }else {
                    // When alarms exist, the target is always AlarmWidgetListActivity, and only
                    // the type extra depends on the width.
                    if (DeviceUtils.isScreenWidthAtLeast(600, this@ClockAlarmGlanceConfigureActivity)) {
                        putExtra("addTypeFromGlanceWidget","alarm_widget_edit_popup")
                    }else
                        putExtra("addTypeFromGlanceWidget","alarm_edit_direct")
                    setAction("com.sec.android.widgetapp.alarmclock.ALARM_APPWIDGET_ADDNEW")
                    setClassName("com.sec.android.app.clockpackage","com.sec.android.app.clockpackage.alarm.ui.activity.AlarmWidgetListActivity")
                    putExtra("AlarmListCount", AlarmMainDbRepoHelper.getAlarmCount(context))
                    putExtra("AlarmLaunchMode", 2)
                    putExtra("widgetId", appWidgetId)
                    putExtra("from", "SimpleClockAlarmWidget")
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
            }.run {
                // Resolving the intent first avoids a throw when the target is missing; the code
                // that follows runs whether or not anything was started.
                applicationContext.packageManager.let { pm ->
                    if (pm != null && pm.queryIntentActivities(this, 0).isNotEmpty()) {
                        startActivity(this)
                    } else {
                        ClockLog.warn("ClockAlarmGlanceConfigureActivity", "Activity Not Found !")
                    }
                }
            }
        }

        // RESULT_OK is set even when no activity was started, so the widget host keeps the widget.
        setResult(Activity.RESULT_OK, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId))
        finish()
    }
}
