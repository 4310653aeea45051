/*
 * A settings screen variant that reports itself as floating through isFloating.
 */
package com.sec.android.widgetapp.digitalclock

class DigitalClockFloatingSettingActivity : DigitalClockSettingActivity() {
    @JvmField
    val floating = true

    override fun isFloating() = floating
}
