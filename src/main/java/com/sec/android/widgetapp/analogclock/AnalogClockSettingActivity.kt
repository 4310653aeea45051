package com.sec.android.widgetapp.analogclock

import com.sec.android.app.clockpackage.commonwidget.WidgetSettingActivity

/** Settings of one analog clock widget, opened by AnalogConfigureActivity. */
open class AnalogClockSettingActivity : WidgetSettingActivity() {
    override fun getActionName() = "com.sec.android.widgetapp.analogclock.ACTION_ANALOG_CLOCK_SETTING_CHANGED"
}
