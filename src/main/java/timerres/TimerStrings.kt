package timerres

import com.sec.android.app.clockpackage.R

/** Strings of the timer's preset selection bar. */
object TimerStrings {
    @JvmField val delete = R.string.delete
    @JvmField val delete_all = R.string.delete_all
}
