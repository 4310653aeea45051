/*
 * What TimerManager tells the screen that shows the timers (the timer tab's fragment or the mini
 * timer): a start, a cancel, a new view state, a dismissed alert, a start mode, a clock tick, the
 * end of the host activity and a reset of the picker to its start.
 */
package com.sec.android.app.clockpackage.timer.callback

interface TimerManagerListener {
    fun onStart()
    fun onCancel()
    fun onSetViewState()
    fun onDismissAlert()
    fun onSetStartMode(mode: Int, timerName: String?)
    fun onUpdateTime()
    fun onFinishActivity()
    fun onResetViewToStart()
}
