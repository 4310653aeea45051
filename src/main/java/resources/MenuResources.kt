package resources

import com.sec.android.app.clockpackage.R

/** Menu ids of the cover task widget's alarm picker. */
object MenuResources {
    @JvmField val alarm_picker_activity_menu = R.menu.alarm_picker_activity_menu
}
