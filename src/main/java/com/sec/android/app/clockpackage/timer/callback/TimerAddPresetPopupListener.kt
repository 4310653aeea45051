/*
 * Declares the callbacks the add/edit-preset popup calls on its host: it reads presets by list
 * position or id, looks up a matching preset for a name and time, and pushes picker time, backup
 * time, selection and soft-input mode back.
 */
package com.sec.android.app.clockpackage.timer.callback

import com.sec.android.app.clockpackage.timer.model.TimerPresetItem

/** What the add/edit-preset popup asks of the screen that opened it. */
interface TimerAddPresetPopupListener {
    fun isMultiWindowMode(): Boolean
    fun onDisablePickerEditMode()
    fun onUpdatePresetView(isAdded: Boolean)
    fun onGetPresetItemByPosition(position: Int): TimerPresetItem?
    fun onGetPresetItemById(id: Long): TimerPresetItem?
    fun getDuplicatedPresetId(name: String, hour: Int, minute: Int, second: Int): Long
    fun onSetPickerTime(hour: Int, minute: Int, second: Int)
    fun onSetSoftInputMode(isInMultiWindowMode: Boolean)
    fun onSetSelectedPresetId(id: Long)
    fun onSetBackupTime(hour: Int, minute: Int, second: Int)
}
