/*
 * Passes the Boolean isHideByAlarm state from the alert player to its listener.
 */
package com.sec.android.app.clockpackage.timer.callback

interface TimerAlertPlayerListener {
    fun onSetIsHideByAlarm(isHideByAlarm: Boolean)
}
