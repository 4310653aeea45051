package com.sec.android.app.clockpackage.alarm.ui.view

import android.content.Context
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.sec.android.app.clockpackage.alarm.databinding.AlarmTimeSettingBinding

/**
 * The line above the repeat days of the alarm edit screen: the day the alarm rings next.
 */
class AlarmTimeSetting(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val mBinding = AlarmTimeSettingBinding.inflate(LayoutInflater.from(context), this, true)

    /** Shows the date of the next alert, e.g. "Fri, Dec 19". */
    fun setAlarmAlertTime(alertTimeMillis: Long) {
        mBinding.notiAlarmTime.text = DateUtils.formatDateTime(
            context, alertTimeMillis,
            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_ABBREV_ALL
        )
    }
}
