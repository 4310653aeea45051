/*
 * Key listener for the edit fields of a TimerPickerView that acts only on key-up events. In edit
 * mode, Center and Enter move focus to the next field in mPickerLayout when the field's IME
 * options include NEXT. When the options include DONE instead, they commit the input and leave
 * edit mode. Tab is always consumed, and other keys are passed on.
 */
package com.sec.android.app.clockpackage.timer.listener

import android.content.res.Configuration
import android.view.FocusFinder
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText

import com.sec.android.app.clockpackage.timer.customviews.TimerPickerView

import java.lang.ref.WeakReference

class TimerPickerKeyListener(timerPickerView: TimerPickerView) : View.OnKeyListener {
    private val mTimerPickerViewWeakReference: WeakReference<TimerPickerView> = WeakReference(timerPickerView)

    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        val pickerView: TimerPickerView? = mTimerPickerViewWeakReference.get()

        // Key-down and other actions return false, so default handling still runs for them.
        if (event.action != KeyEvent.ACTION_UP) {
            return false
        }

        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_CENTER -> {
                pickerView!!.let {
                    // On a 12-key keyboard, Center is left to default handling.
                    if (it.resources.configuration.keyboard == Configuration.KEYBOARD_12KEY) {
                        return false
                    }
                    if (it.mIsEditMode) {
                        // The view is cast to EditText, and the options are checked by bitmask.
                        // With DONE (6), 6 and 5 gives 4, so the NEXT branch fails and the DONE
                        // branch below matches.
                        if (((v as EditText).imeOptions and EditorInfo.IME_ACTION_NEXT) == EditorInfo.IME_ACTION_NEXT) {
                            val focusedView: View? = FocusFinder.getInstance().findNextFocus(
                                it.mPickerLayout, v, View.FOCUS_FORWARD)
                            // When no next view exists, the method returns true at once, and in
                            // both cases the key is consumed.
                            focusedView?.requestFocus() ?: return true
                        } else if ((v.imeOptions and EditorInfo.IME_ACTION_DONE) == EditorInfo.IME_ACTION_DONE) {
                            // Input state is updated before edit mode is turned off.
                            it.updateInputState()
                            it.setEditTextMode(false)
                        }
                    }
                }
                return true
            }
            // Tab is consumed, so it never moves focus through default handling.
            KeyEvent.KEYCODE_TAB -> return true
            // Enter follows the same steps as Center but has no 12-key keyboard check.
            KeyEvent.KEYCODE_ENTER -> {
                pickerView!!.let {
                    if (it.mIsEditMode) {
                        if (((v as EditText).imeOptions and EditorInfo.IME_ACTION_NEXT) == EditorInfo.IME_ACTION_NEXT) {
                            val focusedView: View? = FocusFinder.getInstance().findNextFocus(
                                it.mPickerLayout, v, View.FOCUS_FORWARD)
                            focusedView?.requestFocus() ?: return true
                        } else if ((v.imeOptions and EditorInfo.IME_ACTION_DONE) == EditorInfo.IME_ACTION_DONE) {
                            it.updateInputState()
                            it.setEditTextMode(false)
                        }
                    }
                }
                return true
            }
            else -> return false
        }
    }
}
