/*
 * What a timer alert screen asks of its host: end or restart the alert, tell the ringing service
 * that the alert stopped, and describe the passed time.
 */
package com.sec.android.app.clockpackage.timer.callback

import android.view.View
import android.widget.TextView

interface TimerCoverListener {
    fun onFinishAlert()
    fun onGetContentDescription(hour: Int, minute: Int, second: Int): String?
    fun onGetOffHookElapsedMillis(): Long
    fun onRestartAlert(mTimerNameString: String?, mRestartMilli: Long)
    fun onSendActionTimerStoppedInAlert(targetPkg: String?)
    fun onTimeTextChanged(mRestartBtn: View?, timerNameView: TextView?, name: String?)
}
