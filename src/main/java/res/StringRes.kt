package res

import com.sec.android.app.clockpackage.R

/** String ids of the shared views. */
object StringRes {
    @JvmField val dnd_close = R.string.dnd_close
    @JvmField val checked = R.string.checked
    @JvmField val not_checked = R.string.not_checked
    @JvmField val timer_hour = R.string.timer_hour
    @JvmField val timer_minute = R.string.timer_minute
    @JvmField val timer_second = R.string.timer_second
    @JvmField val app_name = R.string.app_name
    @JvmField val cover_widget_tap_to_allow = R.string.cover_widget_tap_to_allow
    @JvmField val notification_permission_text_for_B5_widget = R.string.notification_permission_text_for_B5_widget
    @JvmField val pause = R.string.pause
    @JvmField val reset_full = R.string.reset_full
    @JvmField val start = R.string.start
    @JvmField val stopwatch_accessibility_talkback_reset = R.string.stopwatch_accessibility_talkback_reset
    @JvmField val stopwatch_accessibility_talkback_resume = R.string.stopwatch_accessibility_talkback_resume
    @JvmField val stopwatch_accessibility_talkback_start = R.string.stopwatch_accessibility_talkback_start
    @JvmField val stopwatch_accessibility_talkback_stop = R.string.stopwatch_accessibility_talkback_stop
    @JvmField val stopwatch_lap = R.string.stopwatch_lap
    @JvmField val stopwatch_lap_talk = R.string.stopwatch_lap_talk
}
