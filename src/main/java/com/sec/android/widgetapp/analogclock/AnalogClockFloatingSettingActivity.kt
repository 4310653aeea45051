/*
 * Marks the clock setting screen as floating by returning a fixed true from isFloating.
 */
package com.sec.android.widgetapp.analogclock

class AnalogClockFloatingSettingActivity : AnalogClockSettingActivity() {
    @JvmField
    val floating: Boolean = true

    public override fun isFloating() = floating
}
