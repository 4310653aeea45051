/*
 * Activity that, after the base onCreate, passes itself, its launching intent and
 * CoverWidgetType.LARGE to AlarmMultiWidgetConfigActivity.configure (the widget
 * alarm list in pick mode).
 */
package com.sec.android.app.clockpackage.alarmwidget

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.sec.android.app.clockpackage.alarm.model.Alarm

class AlarmMultiWidgetConfigActivity4x2 : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AlarmMultiWidgetConfigActivity.configure(this, intent, Alarm.CoverWidgetType.LARGE)
    }
}
