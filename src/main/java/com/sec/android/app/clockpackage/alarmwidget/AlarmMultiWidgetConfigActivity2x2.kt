/*
 * Activity that, after the base onCreate, hands itself, its launching intent and
 * CoverWidgetType.MEDIUM to e_2.W.
 */
package com.sec.android.app.clockpackage.alarmwidget

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.e_2

class AlarmMultiWidgetConfigActivity2x2 : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        e_2.W(this, intent, ClockAlarmWidgetUtils.CoverWidgetType.MEDIUM)
    }
}
