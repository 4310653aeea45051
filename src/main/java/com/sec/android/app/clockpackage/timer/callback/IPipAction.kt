/*
 * Declares actions invoked on the Pip host of the timer view. provideOnHandleTouch reports with
 * its Boolean result whether the touch was consumed, and showList defaults to false.
 */
package com.sec.android.app.clockpackage.timer.callback

import android.view.MotionEvent
import android.view.View

interface IPipAction {
    fun preventPipFromCollapse(view: View?)
    fun enableDisableHintViewForMultiTimer(miniPipVisible: Boolean)
    fun onFinishedTimerDeleted(id: Int)
    fun clearHandlerAndPost()
    fun provideOnHandleTouch(ev: MotionEvent, id: Int, showList: Boolean = false): Boolean
}
