/*
 * Watches one of the indexed time fields in an add-preset popup and moves focus forward once a
 * field is full or cannot take a second digit. beforeTextChanged saves the old text and the
 * incoming length, and onTextChanged uses them to decide whether to advance focus or clamp the
 * value. Every edit ends by asking the popup to refresh its add button.
 */
package com.sec.android.app.clockpackage.timer.ui.view

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.sec.android.app.clockpackage.timer.extension.isNotNull
import java.lang.ref.WeakReference

class TimerAddPresetPopupTextWatcher(timerAddPresetPopup: TimerAddPresetPopup?,
        private val mTimeEditTexts: Array<EditText?>?, private val mId: Int) : TextWatcher {
    private var mPrevText: String? = null
    private val mTimerAddPresetPopup: TimerAddPresetPopup? = WeakReference<TimerAddPresetPopup?>(
            timerAddPresetPopup).get()
    /**
     * Holds the after count from beforeTextChanged: 1 for a typed digit, 2 for a two-character
     * replacement such as a paste.
     */
    private var mChangedLen = 0

    companion object {
        const val MAX_MIN_SEC_VALUE: Int = 59
    }

    override fun afterTextChanged(editable: Editable) {}

    // Moves focus to the next time field; the last field has no successor.
    private fun changeFocus() {
        // With mId 3 this gives -1, so focus stays put; with mId 1 focus goes to index 2.
        val id = if (this.mId + 1 > 3) -1 else this.mId + 1
        if (id >= 0) {
            if (this.mTimeEditTexts != null && this.mTimeEditTexts.get(id) != null) {
                mTimeEditTexts.get(id)?.requestFocus()
            }
            if (mTimeEditTexts?.get(this.mId)?.isFocused() == true) {
                this.mTimeEditTexts!!.get(this.mId)?.clearFocus()
            }
        }
    }

    private fun updateFocus(s: CharSequence, editText: Array<EditText?>) {
        // A lone 6 to 9 cannot start a value of 59 or less, so focus moves on at once.
        if (this.mChangedLen == 1 && s.length > 0 && (s.toString() == "6" || s.toString() == "7" || s.toString() == "8" || s.toString() == "9") && editText[this.mId]?.isFocused == true) {
            changeFocus()
        } else if (this.mChangedLen == 2 && s.length > 1) {
            if (!isNotNull(this.mTimerAddPresetPopup)) {
                return
            }
            // For example, 75 becomes 59; setText fires this watcher again, but 59 passes the
            // check, so it does not loop.
            if (this.mTimerAddPresetPopup?.parseInt(s.toString())!! > MAX_MIN_SEC_VALUE) {
                editText[this.mId]?.setText(MAX_MIN_SEC_VALUE.toString())
                changeFocus()
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        this.mPrevText = s.toString()
        this.mChangedLen = after
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        val isSingleCharChange = count == 1
        // Growing to two characters through one typed character means the field is full.
        if (this.mPrevText!!.length < s.length && s.length == 2 && this.mTimeEditTexts != null && this.mTimeEditTexts.get(this.mId) != null) {
            if (this.mTimeEditTexts.get(this.mId)?.isFocused == true && isSingleCharChange) {
                changeFocus()
            }
        }
        // Only indices 1 and 2 get the digit check and the 59 limit.
        if ((this.mId == 1 || this.mId == 2) && this.mTimeEditTexts != null && this.mTimeEditTexts.get(this.mId) != null) {
            updateFocus(s, this.mTimeEditTexts)
        }
        this.mTimerAddPresetPopup?.setEnabledAddPresetPopupButton()
    }
}
