package res

import com.sec.android.app.clockpackage.R

/** Integer values of the shared views. */
object IntegerRes {
    @JvmField val alarm_timepicker_main_text_size = R.integer.alarm_timepicker_main_text_size
    @JvmField val alarm_timepicker_divider_size = R.integer.alarm_timepicker_divider_size
    @JvmField val alarm_timepicker_ampm_text_size = R.integer.alarm_timepicker_ampm_text_size
}
