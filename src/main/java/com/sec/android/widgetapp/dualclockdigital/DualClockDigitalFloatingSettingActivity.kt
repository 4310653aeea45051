/*
 * A setting-screen subclass whose isFloating always returns true.
 */
package com.sec.android.widgetapp.dualclockdigital

class DualClockDigitalFloatingSettingActivity : DualClockDigitalSettingActivity() {
    @JvmField
    val floatingWindow: Boolean = true

    override fun isFloating(): Boolean {
        return floatingWindow
    }
}
