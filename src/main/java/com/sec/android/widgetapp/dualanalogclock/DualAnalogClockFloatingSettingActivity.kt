/*
 * Runs the dual analog clock settings screen in floating mode by returning true from isFloating.
 */
package com.sec.android.widgetapp.dualanalogclock

class DualAnalogClockFloatingSettingActivity : DualAnalogClockSettingActivity() {
    @JvmField val floating: Boolean = true

    override fun isFloating(): Boolean = floating
}
