/*
 * Connects the timer picker to its host, which supplies the selected preset id and mode flags. The
 * picker reports edit-mode changes, input checks, keypad animation and time changes back through
 * it.
 */
package com.sec.android.app.clockpackage.timer.callback

interface TimerPickerViewListener {
    fun getSelectedPresetId(): Long
    fun isActionMode(): Boolean
    fun isMultiWindowMode(): Boolean

    fun onEditModeChanged()
    fun onCheckInputData()
    fun onKeypadAnimation(isEditMode: Boolean)
    fun onTimeChanged()
    fun onSetSelectedPresetId(id: Long)
}
