/*
 * Watches edits to one of three timer picker text fields, where index 0 is the hour, 1 the minute
 * and 2 the second. It pushes typed values into the shared view model and moves focus to the next
 * field. beforeTextChanged records the previous text and the inserted length, then onTextChanged
 * uses both. It skips changes marked by click tags, writes the value through setHour, setMinute or
 * setSecond, advances focus when input completes a field, and notifies the listener. The watcher
 * reads and changes the view model's mPickerTexts array by index.
 */
package com.sec.android.app.clockpackage.bixbyroutine.viewmodel

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.accessibility.AccessibilityManager
import com.sec.android.app.clockpackage.common.util.ClockLog
import java.lang.ref.WeakReference

class BixbyRoutineTimerPickerViewModelTextWatcher(private val mId: Int, timerPickerViewModel: RoutineTimerPickerViewModel) : TextWatcher {
    /**
     * Index of the field that receives focus after this one: 0 goes to 1, 1 goes to 2, and 2 gets
     * -1, meaning there is no next field.
     */
    private val mNext: Int

    private val mRoutineTimerPickerViewModel: RoutineTimerPickerViewModel?
    private lateinit var mNewText: String
    private var mPrevText: String? = null
    private var mChangedLen = 0

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        mPrevText = s.toString()
        // after is the number of characters replacing the changed range; updateTimerPickerFocus
        // acts only when exactly one was inserted.
        mChangedLen = after
    }

    override fun afterTextChanged(view: Editable) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        val tag = mRoutineTimerPickerViewModel!!.mPickerTexts[mId]?.tag as String?
        if (tag != null && (tag == "onClick" || tag == "onLongClick")) {
            mRoutineTimerPickerViewModel.mPickerTexts[mId]?.tag = ""
            return
        }
        mNewText = s.toString()
        updateTimerPickerText()
        // Typing the second character into a focused field, e.g. going from "1" to "12", advances
        // focus; deleting from "12" to "1" does not, because the length shrinks.
        if (mPrevText!!.length < s.length && s.length == 2) {
            if (mRoutineTimerPickerViewModel.mPickerTexts[mId]?.isFocused == true) {
                changeFocus()
            }
        }
        updateTimerPickerFocus(s)
        if (mRoutineTimerPickerViewModel.mBixbyRoutineTimerPickerListener != null) {
            mRoutineTimerPickerViewModel.mBixbyRoutineTimerPickerListener!!.onChangedInputValues()
        }
    }

    private fun changeFocus() {
        ClockLog.log(TAG, "PickerTextWatcher changeFocus()")
        // While touch exploration is enabled, focus is never moved automatically.
        if (!(mRoutineTimerPickerViewModel?.mContext?.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager).isTouchExplorationEnabled) {
            if (mNext >= 0) {
                if (mRoutineTimerPickerViewModel!!.mPickerTexts[mNext] != null) {
                    mRoutineTimerPickerViewModel.mPickerTexts[mNext]!!.requestFocus()
                }
                if (mRoutineTimerPickerViewModel.mPickerTexts[mId]!!.isFocused && mRoutineTimerPickerViewModel.mPickerTexts[mId] != null) {
                    mRoutineTimerPickerViewModel.mPickerTexts[mId]!!.clearFocus()
                }
            } else if (mRoutineTimerPickerViewModel!!.mPickerTexts[mId] != null) {
                mRoutineTimerPickerViewModel.mPickerTexts[mId]!!.selectAll()
            }
        }
    }

    // A single first digit above 5 completes a minute or second field, so focus moves on
    private fun updateTimerPickerFocus(charSequence: CharSequence) {
        // The hour field is excluded, so a single "7" typed there stays in place.
        if ((mId == 1 || mId == 2)
                && mChangedLen == 1 && charSequence.isNotEmpty()) {
            if (charSequence.toString() == "6" || charSequence.toString() == "7" || charSequence.toString() == "8" || charSequence.toString() == "9") {
                if (mRoutineTimerPickerViewModel!!.mPickerTexts[mId] != null && mRoutineTimerPickerViewModel.mPickerTexts[mId]!!.isFocused) {
                    changeFocus()
                }
            }
        }
    }

    private fun updateTimerPickerText() {
        ClockLog.d(TAG, "PickerTextWatcher onTextChanged() / newText = $mNewText, prevText = $mPrevText")
        // A cleared field takes its spinner's current value instead.
        if (mNewText.isEmpty()) {
            if (mId == 0) {
                mNewText = mRoutineTimerPickerViewModel?.mHourSpinner?.value.toString()
            }
            if (mId == 1) {
                mNewText = mRoutineTimerPickerViewModel?.mMinuteSpinner?.value.toString()
            }
            if (mId == 2) {
                mNewText = mRoutineTimerPickerViewModel?.mSecondSpinner?.value.toString()
            }
        }
        // Values reach the view model only in edit mode and only when the text changed, e.g.
        // retyping "05" over "05" sets nothing.
        if (!mNewText.isEmpty() && mNewText != mPrevText && mRoutineTimerPickerViewModel!!.mIsEditMode) {
            if (mId == 0) {
                mRoutineTimerPickerViewModel.hour = mNewText.toInt()
            }
            if (mId == 1) {
                mRoutineTimerPickerViewModel.minute = mNewText.toInt()
            }
            if (mId == 2) {
                mRoutineTimerPickerViewModel.second = mNewText.toInt()
            }
        }
    }

    companion object {
        private const val TAG = "BixbyRoutineTimerPickerViewModelTextWatcher"
    }

    init {
        mRoutineTimerPickerViewModel = WeakReference(timerPickerViewModel).get()
        mNext = if (mId + 1 > 2) -1 else mId + 1
    }
}
