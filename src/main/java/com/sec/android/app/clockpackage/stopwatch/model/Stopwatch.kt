/*
 * Holds the stopwatch's fixed limits, the two Int view-mode values and the string key constants
 * for its saved state; nothing here has behaviour, so changing a key string changes which stored
 * value it names.
 */
package com.sec.android.app.clockpackage.stopwatch.model

object Stopwatch {
    /**
     * Upper bound on the number of laps.
     */
    const val LAP_MAX_COUNT = 999

    /**
     * 99:59:59.99 in milliseconds
     */
    const val MILLIS_IN_FUTURE = 359999990L

    /**
     * DIGITAL_STOPWATCH and ANALOG_STOPWATCH are the only view-mode values declared here.
     */
    const val DIGITAL_STOPWATCH = 0
    const val ANALOG_STOPWATCH = 1

    const val STOPWATCH_CURRENT_STATE = "stopwatch_current_state"
    const val STOPWATCH_LAPCOUNT = "stopwatch_lapcount"
    const val STOPWATCH_SELECTED_PAGE = "stopwatch_selected_page"
    const val STOPWATCH_ELAPSED_REALTIME = "stopwatch_elapsed_realtime"
    const val STOPWATCH_ELAPSED_TIME = "stopwatch_elapsed_time"
    const val STOPWATCH_ELAPSED_TIME_BEFORE = "stopwatch_elapsed_time_before"
    const val STOPWATCH_LAST_LOCALE = "stopwatch_last_locale"
    const val STOPWATCH_MAX_TIME_STATE = "stopwatch_max_time_state"
    const val STOPWATCH_MAX_TIME_POPUP_USER_INTERACTED = "stopwatch_max_time_popup_user_interacted"
    const val STOPWATCH_MIN_LAP_VALUE = "stopwatch_min_lap_val"
    const val STOPWATCH_MAX_LAP_VALUE = "stopwatch_max_lap_val"
    const val STOPWATCH_MAX_LAP = "stopwatch_max_lap"
    const val STOPWATCH_MIN_LAP = "stopwatch_min_lap"
    const val STOPWATCH_SHORTCUT_INITIALIZED = "stopwatchShortcutInitialized"

}
