/*
 * Sends the user to the alarm editor when no alarms exist, or to the alarm list in pick mode
 * otherwise. The widget id being configured travels in the new Intent and in this activity's
 * result. The result is set to RESULT_OK before finishing, and this activity never shows UI of its
 * own.
 */
package com.sec.android.app.clockpackage.alarmwidget

import android.app.Activity
import android.app.Activity.RESULT_OK
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.sec.android.app.clockpackage.alarm.ui.activity.AlarmEditActivity
import com.sec.android.app.clockpackage.alarm.ui.activity.AlarmWidgetListActivity

import com.sec.android.app.clockpackage.alarm.model.Alarm
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepoHelper

class AlarmMultiWidgetConfigActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // NO_SELECTION is passed because this entry point is not tied to a cover widget size.
        configure(this, intent, Alarm.CoverWidgetType.NO_SELECTION)
    }

    companion object {
        /**
         * Opens the editor (no alarms) or the widget's alarm list in pick mode for the widget that
         * [intent] configures; coverWidgetType tells the list which cover widget size picks.
         */
        @JvmStatic
        fun configure(activity: Activity, intent: Intent?, coverWidgetType: Alarm.CoverWidgetType) = with(activity) {
            // The count is read once and decides the target activity, the action, the MIME type
            // and the extras.
            val count = AlarmMainDbRepoHelper.getAlarmCount(this)
            val widgetId = if (intent != null) {
                // If extras exist but lack "appWidgetId", the result is 0 rather than
                // INVALID_APPWIDGET_ID; the fallback applies only when the extras themselves are
                // null.
                intent.extras?.getInt("appWidgetId", 0)?: AppWidgetManager.INVALID_APPWIDGET_ID
            } else {
                AppWidgetManager.INVALID_APPWIDGET_ID
            }
            val intent = Intent(this, if (count == 0) AlarmEditActivity::class.java else AlarmWidgetListActivity::class.java).apply {
                // CLEAR_TASK together with NEW_TASK starts the target as the root of a fresh task,
                // clearing whatever that task held.
                this.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                this.putExtra("widgetId", widgetId)
                this.putExtra("AlarmListCount", count)
                this.putExtra("isLaunchedFromMultiWidget", true)
                this.putExtra("AlarmLaunchMode", 2)
                this.putExtra("from", "SimpleClockAlarmWidget")
                this.putExtra("alarm_cover_widget_type", coverWidgetType.ordinal)
                if (count > 0) {
                    // The add-new action is only set for the list screen; the editor path is
                    // marked by the create type alone.
                    this.action = "com.sec.android.widgetapp.alarmclock.ALARM_APPWIDGET_ADDNEW"
                }
                this.type = if (count == 0) "alarm_create_direct" else "alarm_edit_direct"
            }
            startActivity(intent)
            // The widget id is echoed back with RESULT_OK so the widget host treats configuration
            // as completed.
            setResult(RESULT_OK, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId))
            finish()
        }
    }
}
