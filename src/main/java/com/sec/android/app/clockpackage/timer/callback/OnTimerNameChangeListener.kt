/*
 * Notifies its receiver that the timer with the given id was renamed.
 */
package com.sec.android.app.clockpackage.timer.callback

interface OnTimerNameChangeListener {
    fun onTimerNameChanged(id: Int)
}
