package com.sec.android.app.clockpackage.timer.callback

/**
 * Asked by TimerTimeView for the layout facts that only its host (a circle row or the timer
 * fragment) knows.
 */
interface TimerTimeViewListener {
    fun isCarouselLayoutActive(): Boolean
    fun isParentViewScrollable(): Boolean
    fun onGetCircleWidth(): Int
    fun onGetPickerWidth(isColon: Boolean): Int
}
