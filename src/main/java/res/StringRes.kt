package res

import com.sec.android.app.clockpackage.R

/** String ids of the shared views. */
object StringRes {
    @JvmField val checked = R.string.checked
    @JvmField val not_checked = R.string.not_checked
    @JvmField val timer_hour = R.string.timer_hour
    @JvmField val timer_minute = R.string.timer_minute
    @JvmField val timer_second = R.string.timer_second
}
