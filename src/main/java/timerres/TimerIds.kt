package timerres

import com.sec.android.app.clockpackage.R

/** View ids of the timer's preset list. */
object TimerIds {
    @JvmField val timer_preset_list = R.id.timer_preset_list
}
