package com.sec.android.app.clockpackage.alarm.ui.view

import android.content.Context
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.databinding.AlarmTimeSettingBinding
import com.sec.android.app.clockpackage.alarm.model.Alarm
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import java.util.Calendar

/**
 * The line above the repeat days of the alarm edit screens: the day the alarm rings next, or the
 * repeat days, the set date or "Workdays" on the cover edit screen.
 */
class AlarmTimeSetting(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val mBinding = AlarmTimeSettingBinding.inflate(LayoutInflater.from(context), this, true)
    private var mAlarmTime = -1
    private var mRepeatText: String? = null
    /** The date of a specific-date alarm, -1 for none. */
    private var mDateMillis = -1L

    /** 1 while the line shows the working-day choice, else 0. */
    var repeatDateWorkingState = 0

    /** Shows the date of the next alert, e.g. "Fri, Dec 19". */
    fun setAlarmAlertTime(alertTimeMillis: Long) {
        mBinding.notiAlarmTime.text = DateUtils.formatDateTime(
            context, alertTimeMillis,
            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_ABBREV_ALL
        )
    }

    fun setTime(hour: Int, minute: Int) {
        mAlarmTime = hour * 100 + minute
        refreshRepeatState()
    }

    fun setDateByAlertTimeMilliseconds(alertTimeMillis: Long) {
        mDateMillis = alertTimeMillis
        refreshRepeatState()
    }

    /** Drops the set date and the repeat text (the repeat days change). */
    fun resetRepeat() {
        mDateMillis = -1L
        mRepeatText = null
        refreshRepeatState()
    }

    fun setRepeatText(text: String?) {
        mRepeatText = text
        refreshRepeatState()
    }

    fun setWorkingDayState() {
        repeatDateWorkingState = 1
        refreshRepeatState()
    }

    fun refreshRepeatState() {
        when {
            repeatDateWorkingState == 1 -> mBinding.notiAlarmTime.setText(R.string.alarm_workdays)
            !mRepeatText.isNullOrEmpty() -> mBinding.notiAlarmTime.text = mRepeatText
            mDateMillis >= 0 -> setAlarmAlertTime(mDateMillis)
            mAlarmTime >= 0 -> setAlarmAlertTime(AlarmItem().apply { mAlarmTime = this@AlarmTimeSetting.mAlarmTime }
                .also { it.calculateFirstAlertTime(context) }.mAlarmAlertTime)
            else -> mBinding.notiAlarmTime.text = null
        }
    }

    /** The repeat type of the set date (its day, one time), 0 with no date set. */
    val checkDayForDateAlarm: Int
        get() {
            if (mDateMillis < 0) return 0
            val day = Calendar.getInstance().apply { timeInMillis = mDateMillis }.get(Calendar.DAY_OF_WEEK)
            return Alarm.REPEAT_DAYS_W[day - 1] or AlarmItem.REPEAT_ONCE
        }
}
