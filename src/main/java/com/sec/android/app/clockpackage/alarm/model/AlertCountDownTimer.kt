/*
 * The counts of a timer cover alert. The alert's own count runs from the alert's start and shows
 * in the alert's digit views how long ago the timer ended (hh:mm:ss, tens and ones in their own
 * views), once a second; at the end of its span the alert closes. The live-icon counts (kind 2, the
 * timer's camera cover, and kind 6, the alarm's) put the clock's live icon at the top of the alert
 * at once and again each minute, so that its hands keep the time while the alert shows.
 */
package com.sec.android.app.clockpackage.alarm.model

import android.app.Activity
import android.os.CountDownTimer
import com.sec.android.app.clockpackage.alarm.ui.activity.AlarmCameraCoverAlertActivity
import com.sec.android.app.clockpackage.commonalert.util.CommonAlertUtils
import com.sec.android.app.clockpackage.timer.ui.activity.TimerCameraCoverAlertActivity
import com.sec.android.app.clockpackage.timer.ui.activity.TimerCoverAlertBaseActivity

class AlertCountDownTimer private constructor(
    private val millis: Long,
    interval: Long,
    private val activity: Activity,
    private val kind: Int
) : CountDownTimer(millis, interval) {

    constructor(millis: Long, activity: TimerCoverAlertBaseActivity) : this(millis, 1000L, activity, ELAPSED)

    constructor(activity: TimerCameraCoverAlertActivity, kind: Int) : this(ALERT_SPAN, 60_000L, activity, kind)

    constructor(activity: AlarmCameraCoverAlertActivity, kind: Int) : this(ALERT_SPAN, 60_000L, activity, kind)

    override fun onTick(millisUntilFinished: Long) {
        if (kind == TIMER_LIVE_ICON || kind == ALARM_LIVE_ICON) {
            val icon = if (activity is AlarmCameraCoverAlertActivity) activity.coverImage else (activity as TimerCameraCoverAlertActivity).topIcon
            icon?.setImageDrawable(CommonAlertUtils.getLiveIconDrawable(activity))
            return
        }
        val activity = activity as TimerCoverAlertBaseActivity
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
        if (kind == ELAPSED) (activity as TimerCoverAlertBaseActivity).finishAlert(true)
    }

    private companion object {
        const val ELAPSED = -1
        const val TIMER_LIVE_ICON = 2
        const val ALARM_LIVE_ICON = 6

        /** As long as the alert's own count can run (99:59:59.99). */
        const val ALERT_SPAN = 359_999_990L
    }
}
