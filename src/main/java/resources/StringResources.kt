package resources

import com.sec.android.app.clockpackage.R

/** String ids of the shell's screens. */
object StringResources {
    @JvmField val clock_notifications = R.string.clock_notifications
    @JvmField val permission_popup_body_open = R.string.permission_popup_body_open
    @JvmField val group_on = R.string.group_on
    @JvmField val group_off = R.string.group_off
    @JvmField val alarm_groups = R.string.alarm_groups
    @JvmField val alarm_workdays = R.string.alarm_workdays
    @JvmField val alarm = R.string.alarm
    @JvmField val every_day = R.string.every_day
    @JvmField val every = R.string.every
    // widget setting screens
    @JvmField val selected = R.string.selected
    @JvmField val not_selected = R.string.not_selected
    @JvmField val widget_setting_shape_number_text = R.string.widget_setting_shape_number_text
    @JvmField val memory_full = R.string.memory_full
    @JvmField val second_city = R.string.second_city
    @JvmField val No_cities = R.string.No_cities
    @JvmField val add = R.string.add
    @JvmField val select_alarm = R.string.select_alarm
}
