/*
 * Defines the string keys for a context payload that describes the app's screens: alarm main and
 * ringing info, timer main and ringing info, world clock, and stopwatch with its lap list. It also
 * holds one capsule identifier value. Every member except WEEKDAY is an inlined const val, and
 * nothing here holds state or depends on call order.
 */
package com.sec.android.app.clockpackage.common.util

object BixbyLlmConst {

    // Capsule ID
    const val LLM_CAPSULE_ID_CLOCK_APP = "samsung.clockApp"

    // Parameters
    const val LLM_CAPSULE_ID = "llmCapsuleId"
    const val LLM_CONTEXT = "llmContext"
    const val ALARM_MAIN_SCREEN_INFO = "AlarmMainScreenInfo"
    const val ALARM_RINGING_INFO = "AlarmRingingInfo"
    const val TIMER_RINGING_INFO = "TimerRingingInfo"
    const val TIMER_MAIN_SCREEN_INFO = "TimerMainScreenInfo"
    const val IS_ACTIVE = "isActive"
    const val ALARM_TIME = "alarmTime"
    /**
     * Several values match keys in BixbyConstants exactly: "alarmId", "repeatDays" and
     * "snoozeDuration". Data keyed through either object therefore uses the same strings.
     */
    const val ALARM_ID = "alarmId"
    const val ALARM_NAME = "alarmName"
    const val ALARM_TYPE = "alarmType"
    const val REPEAT_DAYS = "repeatDays"
    const val SNOOZE_DURATION = "snoozeDuration"
    const val IS_SOUND_ON = "isSoundOn"
    const val IS_VIBRATION_ON = "isVibrationOn"
    const val ALARM_VOLUME = "alarmVolume"
    const val IS_REPEAT = "isRepeat"
    const val CURRENT_TIMER_ID = "currentTimerId"
    const val CURRENT_TIMER_STATE = "currentTimerState"
    /**
     * These values begin with "timePicker", not "timerPicker", so use the constants rather than
     * retyping the spelling.
     */
    const val TIMER_PICKER_HOURS = "timePickerHours"
    const val TIMER_PICKER_MINUTES = "timePickerMinutes"
    const val TIMER_PICKER_SECONDS = "timePickerSeconds"
    /**
     * PRESET_TIMER_LIST_INFO, WORLD_CLOCK_LIST_INFO and LAP_LIST_INFO use underscore-separated
     * values while the other keys use camel case, so each must be spelled exactly as declared.
     */
    const val PRESET_TIMER_LIST_INFO = "preset_timer_list_info"
    const val SELECTED_PRESET_POSITION = "selectedPresetPosition"
    /**
     * "timerId" ends in a lowercase d, so it does not equal BixbyConstants.TIMER_ID ("timerID").
     */
    const val PRESET_TIMER_ID = "timerId"
    const val PRESET_TIMER_TIME = "timerTime"
    const val PRESET_TIMER_NAME = "timerName"
    const val CURRENT_TIMER_NAME = "currentTimerName"
    const val CURRENT_TIMER_INIT_HRS = "currentTimerInitHours"
    const val CURRENT_TIMER_INIT_MINS = "currentTimerInitMinutes"
    const val CURRENT_TIMER_INIT_SECS = "currentTimerInitSeconds"
    const val WORLD_CLOCK_MAIN_SCREEN_INFO = "WorldClockMainScreenInfo"
    const val LOCAL_TIME = "localTime"
    const val LOCAL_AM_PM = "localAmPm"
    const val LOCAL_TIMEZONE = "localTimeZone"
    const val WORLD_CLOCK_LIST_INFO = "world_clock_list_info"
    const val WORLD_CLOCK_CITY_TIME = "cityTime"
    const val WORLD_CLOCK_CITY_TIME_DIFF = "cityTimeDiff"
    const val WORLD_CLOCK_CITY_NAME = "cityName"
    const val WORLD_CLOCK_CITY_AM_PM = "cityAmPm"
    const val IS_RINGING = "isRinging"
    const val IS_TIMER_RINGING = "isTimerRinging"
    const val STOP_WATCH_MAIN_SCREEN_INFO = "StopWatchMainScreenInfo"
    const val ELAPSED_HOUR = "elapsedHour"
    const val ELAPSED_MINUTES = "elapsedMinutes"
    const val ELAPSED_SECONDS = "elapsedSeconds"
    const val ELAPSED_MILLI_SECONDS = "elapsedMilliSeconds"
    const val MAX_LAP_ID = "maxLapId"
    const val MIN_LAP_ID = "minLapId"
    const val CURRENT_STOPWATCH_STATE = "currentStopWatchState"
    const val LAP_LIST_INFO = "lap_list_info"
    /**
     * LAP_ITEM_TIME is the bare "time", the same string as BixbyConstants.RESULT_DATA_TIME_KEY.
     */
    const val LAP_ITEM_TIME = "time"
    const val LAP_ITEM_ID = "stopwatchId"
    const val LAP_ITEM_MILLISECOND_DIFF = "milliSecondDiff"
    const val LAP_ITEM_MILLISECOND = "milliSecond"
    const val LAP_ITEM_TIME_DIFF = "timeDiff"
    const val LAP_ITEM_ELAPSED_TIME = "elapsedTime"
    const val ELAPSED_LAP_SECONDS = "elapsedLapSeconds"
    const val ELAPSED_LAP_MINUTES = "elapsedLapMinutes"
    const val ELAPSED_LAP_HOUR = "elapsedLapHour"
    const val ELAPSED_LAP_MILLI_SECONDS = "elapsedLapMilliSeconds"

    // Alarm data
    const val ALARM_UUID = "uuid"
    const val TYPE = "type"
    const val VALUE = "value"
    const val BEDTIME = "bedTime"

    val WEEKDAY = arrayOf("Saturday", "Friday", "Thursday", "Wednesday", "Tuesday", "Monday", "Sunday")
}
