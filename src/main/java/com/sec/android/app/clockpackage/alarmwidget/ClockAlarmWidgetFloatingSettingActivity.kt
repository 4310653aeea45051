/*
 * Runs the alarm widget settings screen with the floating flag set.
 */
package com.sec.android.app.clockpackage.alarmwidget

class ClockAlarmWidgetFloatingSettingActivity : ClockAlarmWidgetSettingActivity() {

    override val isFloating: Boolean = true
}
