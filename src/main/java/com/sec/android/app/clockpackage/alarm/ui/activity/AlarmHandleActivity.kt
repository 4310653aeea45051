/*
 * Where the alarm notifications and the system's next-alarm info lead (ALARM_VIEWALARM): opens
 * the clock on its alarm tab, handing on the alarm id, and closes.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.sec.android.app.clockpackage.ClockPackage

class AlarmHandleActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val clock = Intent(this, ClockPackage::class.java)
        clock.putExtra("clockpackage.select.tab", 0)
        clock.putExtra("alarmId", intent?.getIntExtra("alarmId", -1) ?: -1)
        clock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(clock)
        finish()
    }
}
