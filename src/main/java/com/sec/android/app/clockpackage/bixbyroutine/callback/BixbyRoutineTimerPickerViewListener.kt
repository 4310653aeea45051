/*
 * Declares a one-method callback contract whose implementer answers with a Boolean when asked
 * about changed input values.
 */
package com.sec.android.app.clockpackage.bixbyroutine.callback

interface BixbyRoutineTimerPickerViewListener {
    fun onChangedInputValues(): Boolean
}
