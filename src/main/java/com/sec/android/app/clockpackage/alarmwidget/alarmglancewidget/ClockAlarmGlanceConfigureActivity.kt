/*
 * Serves as the configuration step for the glance alarm widget: it shows no UI of its own,
 * forwards to an alarm screen and closes at once. With no saved alarms it opens alarm creation,
 * either in the widget list as a popup when pop-over is supported or on the edit screen directly.
 * Otherwise it opens the widget list for editing. The intent is started only if some activity
 * resolves it, and the result is always RESULT_OK carrying the widget id.
 */
package com.sec.android.app.clockpackage.alarmwidget.alarmglancewidget

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.sec.android.app.clockpackage.common.util.Feature
import com.sec.android.app.clockpackage.common.util.Log

import widget.AlarmCountHelper

class ClockAlarmGlanceConfigureActivity : AppCompatActivity() {
    /**
     * Set to this at the start of onCreate and used only inside it.
     */
    lateinit var activity: ClockAlarmGlanceConfigureActivity

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1)
        activity = this
        val intent2 = intent
        // This holds whenever an intent is present, because getIntExtra yields -1, not null, for a
        // missing extra.
        if (intent2?.getIntExtra("widgetId", -1) != null) {
            val intent = Intent()
            if (AlarmCountHelper.count(activity) == 0) {
                // Both branches pass 600 to the pop-over check, which chooses between a popup
                // inside the widget list and a full-screen activity.
                if (Feature.isWidgetSupportPopOver(this, 600)) {
                    intent.setClassName(
                        "com.sec.android.app.clockpackage",
                        "com.sec.android.app.clockpackage.alarm.ui.activity.AlarmWidgetListActivity"
                    )
                    intent.setAction("com.sec.android.widgetapp.alarmclock.ALARM_APPWIDGET_ADDNEW")
                    intent.putExtra("addTypeFromGlanceWidget", "alarm_widget_create_popup")
                } else {
                    intent.setClassName(
                        "com.sec.android.app.clockpackage",
                        "com.sec.android.app.clockpackage.alarm.ui.activity.AlarmEditActivity"
                    )
                    intent.putExtra("addTypeFromGlanceWidget", "alarm_create_direct")
                }
                intent.putExtra("AlarmLaunchMode", 2)
                intent.putExtra("widgetId", widgetId)
                intent.putExtra("ListItemPosition", -1)
                intent.putExtra("AlarmListCount", AlarmCountHelper.count(activity))
                intent.putExtra("from", "SimpleClockAlarmWidget")
                intent.setFlags(335806464)
            } else {
                if (Feature.isWidgetSupportPopOver(this, 600)) {
                    intent.putExtra("addTypeFromGlanceWidget", "alarm_widget_edit_popup")
                } else {
                    intent.putExtra("addTypeFromGlanceWidget", "alarm_edit_direct")
                }
                intent.setAction("com.sec.android.widgetapp.alarmclock.ALARM_APPWIDGET_ADDNEW")
                intent.setClassName(
                    "com.sec.android.app.clockpackage",
                    "com.sec.android.app.clockpackage.alarm.ui.activity.AlarmWidgetListActivity"
                )
                intent.putExtra("AlarmListCount", AlarmCountHelper.count(activity))
                intent.putExtra("AlarmLaunchMode", 2)
                intent.putExtra("widgetId", widgetId)
                intent.putExtra("from", "SimpleClockAlarmWidget")
                intent.setFlags(268468224)
            }

            // Launches only when at least one activity matches the intent; otherwise it logs and
            // still finishes.
            if (applicationContext.packageManager != null &&
                applicationContext.packageManager.queryIntentActivities(intent, 0).size > 0
            ) {
                startActivity(intent)
            } else {
                Log.secD("ClockAlarmGlanceConfigureActivity", "Activity Not Found !")
            }
        }
        // Reached on every path, so the host receives RESULT_OK with the same widget id even when
        // nothing was launched.
        setResult(RESULT_OK, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId))
        finish()
    }
}
