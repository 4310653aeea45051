/*
 * Helpers for the alarm alert cover screen. They decide which hardware keys end an alarm,
 * broadcast a snooze or stop action, and show or hide the AM/PM clock according to the 24-hour
 * setting. They also pick which AM/PM view id the layout uses.
 */
package com.sec.android.app.clockpackage.alarm.ui.view

import android.content.Context
import android.content.Intent
import android.text.format.DateFormat
import android.view.KeyEvent
import android.view.View
import android.widget.TextClock

import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.common.util.StateUtils

object AlarmCoverUtil {
    @JvmStatic
    fun isKeyEventForFinishAlarm(keyEvent: KeyEvent): Boolean {
        // Only the power key and the two volume keys count; every other key code returns false.
        return keyEvent.keyCode == KeyEvent.KEYCODE_POWER ||
                keyEvent.keyCode == KeyEvent.KEYCODE_VOLUME_UP ||
                keyEvent.keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
    }

    @JvmStatic
    fun sendFinishAlarmBroadcast(context: Context, isSnoozeType: Boolean) {
        val intent = Intent().apply {
            // The intent carries only an action, with no component or extras: "AlarmSnooze" when
            // snoozing, otherwise "AlarmStopAlert".
            action = if (isSnoozeType) {
                "AlarmSnooze"
            } else {
                "AlarmStopAlert"
            }
        }
        context.sendBroadcast(intent)
    }

    @JvmStatic
    fun setAmPmView(context: Context?, currentTimeAmPmCover: TextClock?) {
        val is24HourMode = DateFormat.is24HourFormat(context)
        // A null view is skipped. In 24-hour mode the label is GONE, so it takes no space.
        currentTimeAmPmCover?.run {
            if (is24HourMode) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
            }
        }
    }

    @JvmStatic
    fun getCurrentTimeAmPmCoverId(): Int {
        // Returns the kor cover id when StateUtils.isLeftAmPm() is true, otherwise the plain cover
        // id.
        return if (StateUtils.isLeftAmPm()) {
            R.id.alarm_alert_current_time_am_pm_kor_cover
        } else {
            R.id.alarm_alert_current_time_am_pm_cover
        }
    }
}
