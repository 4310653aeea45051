package resources

import com.sec.android.app.clockpackage.R

/** Colour ids of the cover task widget's alarm picker. */
object ColorResources {
    @JvmField val alarm_task_widget_add_alarm_activity_background_color = R.color.alarm_task_widget_add_alarm_activity_background_color
}
