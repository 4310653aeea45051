package com.sec.android.app.clockpackage.timer.callback

/** What the timer's start/reset animation reads from and hands back to the screen. */
interface TimerAnimationViewModelListener {
    fun onGetButtonLayoutBottomMargin(): Int
    fun onGetButtonLayoutBottomMarginForEditMode(): Int
    fun onIsDisplayTitleView(): Boolean
    fun onSetPresetViewVisibility(visibility: Int)
    fun onSetTimerNameVisibility()
    fun onSetViewState(isResume: Boolean, isUpdateTimeViewVisibility: Boolean)
}
