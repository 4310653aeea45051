package com.sec.android.app.clockpackage.timer.callback

/** What the timer's start/pause/resume/cancel/restart/dismiss buttons ask of the screen that shows them. */
interface TimerBtnViewModelListener {
    fun isEditMode(): Boolean
    fun onStartBtn()
    fun onPauseBtn()
    fun onResumeBtn()
    fun onCancelBtn()
    fun onRestartBtn()
    fun onDismissBtn()
    fun onCheckInputData()
    fun onDisablePickerEditMode()
}
