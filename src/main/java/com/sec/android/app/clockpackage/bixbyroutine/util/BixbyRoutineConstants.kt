/*
 * Collects the string identifiers that the clock's routine integration shares with the routines
 * SDK. These are tool group names, the perform and trigger action IDs built from them, option
 * values for the two radio groups, parameter keys and timer states. Every member is a const val,
 * so Kotlin inlines its value into each caller at compile time, and changing one means rebuilding
 * the code that reads it. BixbyRoutineUtils uses ALARM_UUIDS from here as a ParameterValues key.
 */
package com.sec.android.app.clockpackage.bixbyroutine.util

/**
 * Holds no state and needs no setup. Callers compare these strings by value, so each spelling has
 * to stay exactly as written wherever it is matched.
 */
object BixbyRoutineConstants {

    // Routine tool groups
    const val ALARM_VOLUME_MODE_TOOL_GROUP = "radio.alarmVolumeMode"

    /**
     * The prefix of each tool group name marks its kind: radio groups have a fixed set of option
     * strings further down, while toggle groups have no option constants here.
     */
    const val PROVIDE_NEWS_TO_BIXBY_ALARM_TOOL_GROUP = "toggle.provideNewsToBixbyAlarm"

    const val SHOW_MINI_TIMER_TOOL_GROUP = "toggle.showMiniTimer"

    const val SHOW_WORLD_CLOCK_WEATHER_TOOL_GROUP = "toggle.showWorldClockWeather"

    const val SILENCE_ALARM_SOUND_TOOL_GROUP = "toggle.silenceAlarmWhenSystemSoundOff"

    const val TIMER_SOUND_TOOL_GROUP = "toggle.timerSound"

    const val TIMER_VIBRATION_TOOL_GROUP = "toggle.timerVibration"

    const val UPCOMING_ALARM_NOTIFICATION_TOOL_GROUP = "radio.upcomingAlarmNotification"

    // AlarmVolumeMode options
    const val ALARM_VOLUME_MODE_SAME_FOR_ALL = "SAME_FOR_ALL"

    /**
     * These are the only two values defined for the radio.alarmVolumeMode group.
     */
    const val ALARM_VOLUME_MODE_DIFFERENT_FOR_EACH = "DIFFERENT_FOR_EACH"

    // UpcomingAlarmNotificationInterval options
    const val UPCOMING_ALARM_NOTIFICATION_OFF = "OFF"
    /**
     * Values for the radio.upcomingAlarmNotification group: OFF, or a string naming a minute
     * count, such as MINUTES_15.
     */
    const val UPCOMING_ALARM_NOTIFICATION_MINUTES_5 = "MINUTES_5"
    const val UPCOMING_ALARM_NOTIFICATION_MINUTES_15 = "MINUTES_15"
    const val UPCOMING_ALARM_NOTIFICATION_MINUTES_30 = "MINUTES_30"

    // Action and trigger IDs
    const val CREATE_ALARM = "clock.perform.createAlarm"
    /**
     * The alarm create, update and delete actions sit directly under clock.perform, without the
     * get or set segment that the tool group actions use.
     */
    const val UPDATE_ALARM = "clock.perform.updateAlarm"
    const val DELETE_ALARM = "clock.perform.deleteAlarm"
    /**
     * Each get, set and notify ID is its prefix followed by the full tool group name. For example,
     * GET_TIMER_SOUND is clock.perform.get. plus toggle.timerSound. Adding or renaming a tool
     * group therefore means keeping its three matching IDs in this form.
     */
    const val GET_ALARM_VOLUME_MODE = "clock.perform.get.radio.alarmVolumeMode"

    const val GET_PROVIDE_NEWS_TO_BIXBY_ALARM = "clock.perform.get.toggle.provideNewsToBixbyAlarm"
    const val GET_SHOW_MINI_TIMER = "clock.perform.get.toggle.showMiniTimer"
    const val GET_SHOW_WORLD_CLOCK_WEATHER = "clock.perform.get.toggle.showWorldClockWeather"
    const val GET_SILENCE_ALARM_SOUND = "clock.perform.get.toggle.silenceAlarmWhenSystemSoundOff"
    const val GET_TIMER_SOUND = "clock.perform.get.toggle.timerSound"
    const val GET_TIMER_VIBRATION = "clock.perform.get.toggle.timerVibration"
    const val GET_UPCOMING_ALARM_NOTIFICATION = "clock.perform.get.radio.upcomingAlarmNotification"
    /**
     * Notify IDs use the clock.trigger namespace instead of clock.perform, with one per tool
     * group.
     */
    const val NOTIFY_ALARM_VOLUME_MODE = "clock.trigger.notify.radio.alarmVolumeMode"
    const val NOTIFY_PROVIDE_NEWS_TO_BIXBY_ALARM = "clock.trigger.notify.toggle.provideNewsToBixbyAlarm"
    const val NOTIFY_SHOW_MINI_TIMER = "clock.trigger.notify.toggle.showMiniTimer"
    const val NOTIFY_SHOW_WORLD_CLOCK_WEATHER = "clock.trigger.notify.toggle.showWorldClockWeather"
    const val NOTIFY_SILENCE_ALARM_SOUND = "clock.trigger.notify.toggle.silenceAlarmWhenSystemSoundOff"
    const val NOTIFY_TIMER_SOUND = "clock.trigger.notify.toggle.timerSound"
    const val NOTIFY_TIMER_VIBRATION = "clock.trigger.notify.toggle.timerVibration"
    const val NOTIFY_UPCOMING_ALARM_NOTIFICATION = "clock.trigger.notify.radio.upcomingAlarmNotification"
    const val SET_ALARM_VOLUME_MODE = "clock.perform.set.radio.alarmVolumeMode"
    const val SET_PROVIDE_NEWS_TO_BIXBY_ALARM = "clock.perform.set.toggle.provideNewsToBixbyAlarm"
    const val SET_SHOW_MINI_TIMER = "clock.perform.set.toggle.showMiniTimer"
    const val SET_SHOW_WORLD_CLOCK_WEATHER = "clock.perform.set.toggle.showWorldClockWeather"
    const val SET_SILENCE_ALARM_SOUND = "clock.perform.set.toggle.silenceAlarmWhenSystemSoundOff"
    const val SET_TIMER_SOUND = "clock.perform.set.toggle.timerSound"
    const val SET_TIMER_VIBRATION = "clock.perform.set.toggle.timerVibration"
    const val SET_UPCOMING_ALARM_NOTIFICATION = "clock.perform.set.radio.upcomingAlarmNotification"

    // Parameter IDs
    const val PARAM_MAX_COUNT = "max_count"
    const val PARAM_CURRENT_VALUE = "current_value"
    const val PARAM_TARGET_VALUE = "target_value"

    /**
     * The singular and plural forms, such as alarm_id and alarm_ids, are separate keys and are
     * never interchangeable.
     */
    const val PARAM_ALARM_ID = "alarm_id"
    const val PARAM_ALARM_IDS = "alarm_ids"
    const val PARAM_FIND_ALARMS_FILTER = "find_alarms_filter"
    const val PARAM_TIME = "time"
    const val PARAM_REPEAT_DAYS = "repeat_days"
    const val PARAM_LABEL = "label"
    const val PARAM_ENABLED = "enabled"
    const val PARAM_START_TIME = "start_time"
    const val PARAM_END_TIME = "end_time"
    const val PARAM_ALARMS = "alarms"
    const val PARAM_ALARM = "alarm"
    const val PARAM_UPDATED_ALARM = "updated_alarm"

    // Alarm option values
    const val OPTION_ALARM_NAME = "option_alarm_name"
    const val OPTION_ALARM_STATUS = "option_alarm_status"

    const val PARAM_TIMER_NAME = "timer_name"
    const val PARAM_TIMER_STATE = "timer_state"
    const val PARAM_TIMER_ID = "timer_id"
    const val PARAM_TIMERS = "timers"
    const val PARAM_UPDATED_TIMER = "updated_timer"
    const val TIMER_IDS = "timer_ids"

    // Timer State
    const val TIMER_STATE_EXPIRED = "EXPIRED"
    /**
     * Timer states are uppercase strings, while STATUS_ON and STATUS_OFF below are lowercase, so
     * values from the two sets never compare equal.
     */
    const val TIMER_STATE_STARTED = "STARTED"
    const val TIMER_STATE_PAUSED = "PAUSED"
    const val TIMER_STATE_RESET = "RESET"

    /**
     * getAlarmParameterLabel reads this key as a single string parameter that holds a bracketed,
     * comma-and-space separated list of UUIDs, not as a list parameter.
     */
    const val ALARM_UUIDS = "alarm_uuids"
    const val DISMISSED_TAG = "alarms_dismissed"
    const val FIND_ALARMS = "clock.perform.findAlarms"
    const val FIND_TIMER = "clock.perform.findTimer"
    const val GET_ALARMS = "clock.perform.getAlarms"
    const val OFF_TAG = "turn_off"
    const val ON_TAG = "turn_on"
    const val PARAM_SELECTED_FIELD = "selected_field"
    const val RINGING_TAG = "alarms_ringing"
    const val RESET_STOPWATCH = "clock.perform.resetStopwatch"
    const val RESET_TIMER = "clock.perform.resetTimer"
    const val SHOW_ALARM = "clock.perform.showAlarm"
    const val SHOW_STOPWATCH = "ShowStopwatch"
    const val SHOW_TIMER = "clock.perform.showTimer"
    const val START_STOPWATCH = "start_stopwatch"
    const val START_TIMER = "start_timer"
    const val STATUS_OFF = "off"
    const val STATUS_ON = "on"
    const val STOP_STOPWATCH = "clock.perform.stopStopwatch"
    const val STOP_TIMER = "clock.perform.stopTimer"
    const val STOPWATCH_IDS = "stopwatch_ids"
    const val UPDATE_ALARM_OFF = "update_alarm_off"
    const val UPDATE_ALARM_ON = "update_alarm_on"
    const val UPDATE_TIMER = "clock.perform.updateTimer"

    /**
     * These filter option keys share the option_ prefix with OPTION_ALARM_NAME and
     * OPTION_ALARM_STATUS.
     */
    const val OPTION_SPECIFIC_PERIOD = "option_specific_period"
    const val OPTION_STATUS = "option_status"
    const val OPTION_KEYWORD = "option_keyword"
    const val OPTION_TIME = "option_time"
}
