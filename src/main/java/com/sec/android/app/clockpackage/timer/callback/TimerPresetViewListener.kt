package com.sec.android.app.clockpackage.timer.callback

import androidx.appcompat.widget.Toolbar

/** What the preset list asks of the screen that holds it (the timer tab or the add-timer dialog). */
interface TimerPresetViewListener {
    fun isEditMode(): Boolean
    fun onCreateModifyPresetPopup(presetId: Long)
    fun onDisablePickerEditMode()
    fun onGetPickerHeight(): Int
    fun onGetToolbar(): Toolbar?
    fun onSetPickerTime(hour: Int, minute: Int, second: Int, needFlipAnimation: Boolean)
    fun onSetPresetViewVisibility()
    fun onSetViewEnabled(enabled: Boolean)

    /** The screen's selection bottom bar for the preset list, if it has one. */
    fun getBottomNavigationView(): com.google.android.material.bottomnavigation.BottomNavigationView? = null
}
