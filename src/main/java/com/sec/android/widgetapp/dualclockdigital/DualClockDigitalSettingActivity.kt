package com.sec.android.widgetapp.dualclockdigital

import com.sec.android.app.clockpackage.commonwidget.WidgetConstants
import com.sec.android.app.clockpackage.commonwidget.WidgetSettingActivity

/** Settings of one dual digital clock widget, opened by DualClockDigitalConfigureActivity. */
open class DualClockDigitalSettingActivity : WidgetSettingActivity() {
    override fun getActionName() = WidgetConstants.Actions.ACTION_DUAL_CLOCK_DIGITAL_SETTING_CHANGED
}
