/*
 * The count of a timer cover alert: it runs from the alert's start and shows in the alert's digit
 * views how long ago the timer ended (hh:mm:ss, tens and ones in their own views), once a second.
 * At the end of its span the alert closes.
 */
package com.sec.android.app.clockpackage.alarm.model

import android.os.CountDownTimer
import com.sec.android.app.clockpackage.timer.ui.activity.TimerCoverAlertBaseActivity

class AlertCountDownTimer(private val millis: Long, private val activity: TimerCoverAlertBaseActivity) :
    CountDownTimer(millis, 1000L) {

    override fun onTick(millisUntilFinished: Long) {
        val passed = (activity.elapsedMillis + millis - millisUntilFinished) / 1000L
        show(passed / 3600, activity.hourPrefixView, activity.hourPostfixView)
        show(passed / 60 % 60, activity.minutePrefixView, activity.minutePostfixView)
        show(passed % 60, activity.secondPrefixView, activity.secondPostfixView)
    }

    private fun show(value: Long, tens: android.widget.TextView?, ones: android.widget.TextView?) {
        tens?.text = (value / 10 % 10).toString()
        ones?.text = (value % 10).toString()
    }

    override fun onFinish() {
        activity.finishAlert(true)
    }
}
