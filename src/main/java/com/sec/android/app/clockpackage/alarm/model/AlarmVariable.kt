package com.sec.android.app.clockpackage.alarm.model

/**
 * Values the alarm edit screens share: a screen at least MIN_TABLET_LAYOUT_DP wide (in desktop
 * mode) takes the tablet layout.
 */
interface AlarmVariable {
    val MIN_TABLET_LAYOUT_DP: Int
        get() = 600
}
