/*
 * Builds a fresh form on each create call: three number fields and a name field go into
 * timeEditTexts. The dialog's Save reads them back in savePreset. Fields, preset id and menu flag
 * live in this object, so the enable check, save and recreate all act on the dialog built last.
 * Results reach the screen only through the listener.
 */
package com.sec.android.app.clockpackage.timer.ui.view

import android.content.Context
import android.text.InputType
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.sec.android.app.clockpackage.timer.R
import com.sec.android.app.clockpackage.timer.callback.TimerAddPresetPopupListener
import com.sec.android.app.clockpackage.timer.model.TimerPresetItem

/**
 * The "add preset" / "edit preset" dialog: a name and hours, minutes, seconds fields. Save stores
 * the preset in the timerlife table (a new one, or the edited one), selects it, and tells the
 * screen to refresh its preset list. A preset with the same name and time as another is refused.
 */
class TimerAddPresetPopup(private val context: Context) {
    private var listener: TimerAddPresetPopupListener? = null
    private var dialog: AlertDialog? = null
    /**
     * Slots 0 to 2 hold hours, minutes and seconds, and slot 3 holds the name. Each create call
     * replaces every slot with a new EditText.
     */
    private var timeEditTexts: Array<EditText?> = arrayOfNulls(4)
    /**
     * -1 means a new preset is being added. savePreset and recreateAddPresetPopup both read this
     * value.
     */
    private var editPresetId = -1L
    private var lastIsFromMenu = false

    val isTimerAddPresetPopupListenerInitialized: Boolean
        get() = listener != null

    val isAddPresetDialogShowing: Boolean
        get() = dialog?.isShowing == true

    fun setTimerAddPresetPopupListener(listener: TimerAddPresetPopupListener?) {
        this.listener = listener
    }

    /** presetId -1 adds a new preset (from the picker's time); another id edits that preset. */
    fun createAddPresetPopup(isFromMenu: Boolean, isRecreate: Boolean, presetId: Long) {
        lastIsFromMenu = isFromMenu
        editPresetId = presetId
        listener?.onDisablePickerEditMode()
        // An id the listener cannot resolve leaves preset null, so the form opens at 00:00:00 with
        // an empty name.
        val preset = if (presetId != -1L) listener?.onGetPresetItemById(presetId) else null
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        val fields = arrayOf(
            preset?.hour ?: 0, preset?.minute ?: 0, preset?.second ?: 0
        )
        for (i in 0..2) {
            val field = EditText(context)
            field.inputType = InputType.TYPE_CLASS_NUMBER
            // Pads to two digits, so 5 shows as "05".
            field.setText(String.format("%02d", fields[i]))
            timeEditTexts[i] = field
        }
        val name = EditText(context)
        name.setText(preset?.name.orEmpty())
        timeEditTexts[3] = name
        for (i in 0..3) {
            // Each watcher gets the whole array and its own slot index.
            timeEditTexts[i]!!.addTextChangedListener(TimerAddPresetPopupTextWatcher(this, timeEditTexts, i))
            layout.addView(timeEditTexts[i], ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        dialog = AlertDialog.Builder(context)
            .setTitle(R.string.timer_add_preset)
            .setView(layout)
            .setPositiveButton(R.string.timer_preset_save) { _, _ -> savePreset() }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
        // getButton returns null until the dialog is shown, so the Save button can only be enabled
        // or disabled after show().
        dialog!!.show()
        setEnabledAddPresetPopupButton()
    }

    private fun savePreset() {
        val hour = parseInt(timeEditTexts[0]?.text.toString())
        val minute = parseInt(timeEditTexts[1]?.text.toString())
        val second = parseInt(timeEditTexts[2]?.text.toString())
        val name = timeEditTexts[3]?.text.toString()
        // With no listener this is -1, so no duplicate check runs.
        val duplicated = listener?.getDuplicatedPresetId(name, hour, minute, second) ?: -1L
        // A match on the preset being edited is allowed. For example, saving preset 3 unchanged
        // returns 3, which equals editPresetId, so the save goes ahead.
        if (duplicated != -1L && duplicated != editPresetId) {
            Toast.makeText(context, R.string.timer_preset_already_in_list, Toast.LENGTH_SHORT).show()
            return
        }
        // The id comes from addPreset for a new preset, or stays the edited item's own id.
        val isAdded = editPresetId == -1L
        val item = (if (isAdded) null else listener?.onGetPresetItemById(editPresetId)) ?: TimerPresetItem()
        item.name = name
        item.setTime(hour, minute, second)
        val id = if (isAdded) TimerPresetItem.addPreset(context.contentResolver, item) else {
            TimerPresetItem.updatePreset(context.contentResolver, item)
            item.id
        }
        // The preset is selected before the picker gets its time, and the list refresh comes last.
        listener?.onSetSelectedPresetId(id)
        listener?.onSetPickerTime(hour, minute, second)
        listener?.onUpdatePresetView(isAdded)
    }

    /**
     * Blank or non-numeric text counts as 0, so " 7 " gives 7 and "" gives 0. Values are not
     * clamped, so 90 minutes passes through as 90.
     */
    fun parseInt(text: String): Int = text.trim().toIntOrNull() ?: 0

    /** Save needs a time above zero. */
    fun setEnabledAddPresetPopupButton() {
        // The sum is only tested for being above zero. Fields "00", "00", "01" sum to 1 and enable
        // Save, while all-blank fields sum to 0 and disable it.
        val total = (0..2).sumOf { parseInt(timeEditTexts[it]?.text?.toString().orEmpty()) }
        dialog?.getButton(AlertDialog.BUTTON_POSITIVE)?.isEnabled = total > 0
    }

    fun dismissAddPresetPopup() {
        dialog?.dismiss()
        // Clearing the dialog makes isAddPresetDialogShowing false and stops a later enable check
        // from touching a closed dialog.
        dialog = null
    }

    /** After a size change the shown dialog is built again with what was typed. */
    fun recreateAddPresetPopup() {
        if (isAddPresetDialogShowing) {
            // The text must be copied first, because createAddPresetPopup replaces every EditText
            // in the array.
            val typed = timeEditTexts.map { it?.text?.toString() }
            dismissAddPresetPopup()
            createAddPresetPopup(lastIsFromMenu, true, editPresetId)
            // setText on the new fields also triggers their text watchers.
            typed.forEachIndexed { i, t -> if (t != null) timeEditTexts[i]?.setText(t) }
            setEnabledAddPresetPopupButton()
        }
    }

    fun setDialogMargin() {}
}
