/*
 * Forwards timer time and name updates to a TimerPresentationView, which initPresentationView
 * creates for a given display. Each update is dropped while no presentation exists.
 */
package com.sec.android.app.clockpackage.timer.ui.view

import android.content.Context
import android.view.Display
import com.sec.android.app.clockpackage.common.view.PresentationManager
import com.sec.android.app.clockpackage.timer.extension.isNull

class TimerPresentationManager(context: Context) : PresentationManager(context) {
    override fun initPresentationView(context : Context, display : Display) {
        mPresentation = TimerPresentationView(context, display)
    }

    /**
     * elapsedTime is passed on unchanged, and the view formats it.
     */
    fun updateTimeView(elapsedTime: Long) {
        if (mPresentation.isNull()) {
            return
        }
        (mPresentation as TimerPresentationView).updateTimeView(elapsedTime)
    }

    fun updateTimerName(timerName: String?) {
        if (mPresentation.isNull()) {
            return
        }
        (mPresentation as TimerPresentationView).updateTimerName(timerName)
    }
}
