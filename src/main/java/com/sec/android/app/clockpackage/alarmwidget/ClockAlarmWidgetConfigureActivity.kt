/*
 * Ends configuration: a new widget with id 0 just finishes; otherwise, when forced or allowed,
 * returns RESULT_OK (-1).
 */
package com.sec.android.app.clockpackage.alarmwidget

import com.sec.android.app.clockpackage.common.util.DeviceUtils

import com.sec.android.app.clockpackage.commonwidget.AppWidgetUtils

class ClockAlarmWidgetConfigureActivity : ClockAlarmWidgetSettingActivity() {
    override fun finishConfiguration() {
        if (appWidgetId == 0 && isNewWidget) {
            finish()
        } else if (AppWidgetUtils.forceApply || DeviceUtils.shouldApplyResult(this)) {
            finishWithResult(-1)
        }
    }
}
