package com.sec.android.widgetapp.digitalclock

import com.sec.android.app.clockpackage.commonwidget.WidgetSettingActivity

/** Settings of one digital clock widget, opened by DigitalClockConfigureActivity. */
open class DigitalClockSettingActivity : WidgetSettingActivity() {
    override fun getActionName() = "com.sec.android.app.clockpackage.ACTION_CLOCK_WIDGET_UPDATE"
}
