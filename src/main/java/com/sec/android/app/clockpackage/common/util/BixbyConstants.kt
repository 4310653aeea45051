/*
 * Gathers the fixed strings for assistant-driven alarm, timer and stopwatch requests. These are
 * action names to dispatch on, keys for parameters and result data, message and state values that
 * report outcomes, and SQL selection fragments for filtering alarm rows. Every member except the
 * AlarmSound enum and the WEEKDAY array is a const val, so the compiler inlines each value where
 * it is used, and a changed value reaches only code recompiled against it. Nothing here holds
 * state or needs calls in a set order.
 */
package com.sec.android.app.clockpackage.common.util

object BixbyConstants {

    //actions
    const val ACTION_SET_ALARM = "SetAlarm"
    /**
     * Action values do not always mirror their constant names: ACTION_EDIT_ALARMS is "EditAlarm"
     * and ACTION_SNOOZE_ALARMS is "SnoozeAlarm", so matching must use the string value.
     */
    const val ACTION_EDIT_ALARMS = "EditAlarm"
    const val ACTION_DELETE_ALARMS = "DeleteAlarms"
    const val ACTION_FIND_ALARMS = "FindAlarms"
    const val ACTION_DISMISS_ALARM = "DismissAlarm"
    const val ACTION_ENABLE_ALARMS = "EnableAlarms"
    const val ACTION_DISABLE_ALARMS = "DisableAlarms"
    const val ACTION_INCREASE_ALARM_VOLUME = "IncreaseAlarmVolume"
    const val ACTION_DECREASE_ALARM_VOLUME = "DecreaseAlarmVolume"
    const val ACTION_DISABLE_ALARM_SOUND = "DisableAlarmSound"
    const val ACTION_ENABLE_ALARM_SOUND = "EnableAlarmSound"
    const val ACTION_SHOW_UPCOMING_ALARM = "ShowUpcomingAlarm"
    const val ACTION_SNOOZE_ALARMS = "SnoozeAlarm"
    const val ACTION_ENABLE_SNOOZE = "EnableSnooze"
    const val ACTION_DISABLE_SNOOZE = "DisableSnooze"
    /**
     * The Vibration and Vibrate pairs are four separate actions with four distinct strings, so
     * "EnableVibration" and "EnableVibrate" never compare equal.
     */
    const val ACTION_DISABLE_VIBRATION = "DisableVibration"
    const val ACTION_ENABLE_VIBRATION = "EnableVibration"
    const val ACTION_ENABLE_VIBRATE = "EnableVibrate"
    const val ACTION_DISABLE_VIBRATE = "DisableVibrate"
    const val ACTION_ENABLE_ON_PUBLIC_HOLIDAY = "EnableOnPublicHoliday"
    const val ACTION_DISABLE_ON_PUBLIC_HOLIDAY = "DisableOnPublicHoliday"
    const val ACTION_OPEN_VOLUME_ACTIVITY = "OpenVolumeActivity"
    const val ACTION_GET_LAST_ALERTED_ALARM = "GetLastAlertedAlarm"
    const val ACTION_IS_VIBRATION_SUPPORTED = "IsVibrationSupported"
    const val ACTION_DIAGNOSE_TROUBLE_SHOOTING = "DiagnoseTroubleShooting"
    const val ACTION_GET_TIMER_STATE = "GetTimerState"
    const val ACTION_GET_TIMER_REMAINING_TIME = "GetRemainingTime"
    const val ACTION_START_TIMER = "StartTimer"
    /**
     * Several timer actions come in three exact spellings: a plain value, one ending in "InPIP"
     * and one ending in "Background"; StartTimer, StartTimerInPIP and StartTimerBackground never
     * equal one another.
     */
    const val ACTION_START_TIMER_PIP = "StartTimerInPIP"
    const val ACTION_START_TIMER_BACKGROUND = "StartTimerBackground"
    const val ACTION_OPEN_CLOCK = "OpenClock"
    const val ACTION_CANCEL_TIMER = "CancelTimer"
    const val ACTION_CANCEL_TIMER_PIP = "CancelTimerInPIP"
    const val ACTION_CANCEL_TIMER_BACKGROUND = "CancelTimerBackground"
    const val ACTION_DISMISS_TIMER = "DismissTimer"
    const val ACTION_STOP_TIMER = "StopTimer"
    const val ACTION_STOP_TIMER_PIP = "StopTimerInPIP"
    const val ACTION_STOP_TIMER_BACKGROUND = "StopTimerBackground"
    const val ACTION_RESTART_TIMER = "RestartTimer"
    const val ACTION_RESTART_CURRENT_TIMER = "RestartCurrentTimer"
    const val ACTION_RESTART_CURRENT_TIMER_PIP = "RestartCurrentTimerInPIP"
    const val ACTION_RESTART_CURRENT_TIMER_BACKGROUND = "RestartCurrentTimerBackground"
    const val ACTION_RESUME_TIMER = "ResumeTimer"
    const val ACTION_RESUME_TIMER_PIP = "ResumeTimerInPIP"
    const val ACTION_RESUME_TIMER_BACKGROUND = "ResumeTimerBackground"
    const val ACTION_SAVE_TIMER = "SaveTimer"
    const val ACTION_SAVE_TIMER_BACKGROUND = "SaveTimerBackground"
    /**
     * The value reverses the name's word order: "SaveAndStartTimer".
     */
    const val ACTION_START_SAVE_TIMER = "SaveAndStartTimer"
    const val ACTION_START_SAVE_TIMER_PIP = "SaveAndStartTimerInPIP"
    const val ACTION_START_SAVE_TIMER_BACKGROUND = "SaveAndStartTimerBackground"
    const val ACTION_SHOW_TIMER_DETAIL = "ShowTimerDetail"
    const val ACTION_CREATE_TIMERS = "CreateTimers"
    const val ACTION_SHOW_TIMER_LIST = "ShowTimerList"
    const val ACTION_GET_PRESET_TIMER_LIST = "GetPresetTimerList"
    const val ACTION_GET_PRESET_TIMER_INFO = "GetPresetTimerInfo"
    const val ACTION_START_STOPWATCH = "StartStopWatch"
    const val ACTION_LAP_STOPWATCH = "LapStopwatch"
    const val ACTION_STOP_STOPWATCH = "StopStopWatch"
    const val ACTION_RESET_STOPWATCH = "ResetStopWatch"
    const val ACTION_GET_STOPWATCH_STATUS = "GetStopWatchStatus"


    //parameters
    const val ALARM_ID = "alarmId"
    /**
     * Keys are case-sensitive: TIMER_ID is "timerID" with a capital ID, the same string as
     * RESULT_DATA_ID_KEY_TIMER further down.
     */
    const val TIMER_ID = "timerID"
    const val TIMER_TIME = "timerTime"
    /**
     * PRESET_TIMER_NAME has the same value, "name", as RESULT_DATA_TITLE_KEY, so writing both into
     * one string-keyed map keeps only the later entry.
     */
    const val PRESET_TIMER_NAME = "name"

    //messages
    const val MESSAGE_SUCCESS = "success"
    /**
     * Message values mix spaced text such as "Set Alarm Success" with camel-case tokens such as
     * "AlarmDismissed"; the spacing and case are part of each exact string.
     */
    const val MESSAGE_SET_ALARM_SUCCESS = "Set Alarm Success"
    const val MESSAGE_TURN_OFF_ALARM_SUCCESS = "Turn off Alarm Success"
    const val MESSAGE_TURN_ON_ALARM_SUCCESS = "Turn on Alarm Success"
    const val MESSAGE_FIND_ALARM_SUCCESS = "Find Alarm Success"
    const val MESSAGE_FIND_STOPWATCH_STATE_SUCCESS = "Find Stopwatch State Success"
    const val MESSAGE_EDIT_ALARM_SUCCESS = "Edit Alarm Success"
    const val MESSAGE_DISMISS_ALARM_SUCCESS = "AlarmDismissed"
    const val MESSAGE_DELETE_ALARM_SUCCESS = "Delete Alarm Success"
    const val MESSAGE_SNOOZE_ALARM_SUCCESS = "Snooze Alarm Success"
    const val MESSAGE_HOLIDAY_FEATURE_UNSUPPORTED = "HolidayFeatureUnsupported"
    const val MESSAGE_UPCOMING_ALARM_SUCCESS = "upcoming Alarm Success"
    const val MESSAGE_COMMON_VOLUME_UPDATED = "CommonVolumeUpdated"
    const val MESSAGE_COMMON_VALUE_MAXIMUM = "CommonValueMaximum"
    const val MESSAGE_COMMON_VALUE_MINIMUM = "CommonValueMinimum"
    const val MESSAGE_ALARM_OVERRIDDEN = "AlarmOverridden"
    const val MESSAGE_ALREADY_OFF = "AlreadyOff"
    const val MESSAGE_ALREADY_ON = "AlreadyOn"
    const val MESSAGE_NO_ALARM_EXIST = "NoAlarmExist"
    const val MESSAGE_SNOOZE_UNAVAILABLE = "SnoozeUnavailable"
    const val MESSAGE_NON_RECURRING_ALARM = "Non_Recurring_Alarm"
    const val MESSAGE_ALARM_MAX = "AlarmMaxExceed"
    const val MESSAGE_NO_PARAMETERS = "NoParameters"
    /**
     * MESSAGE_CHANGE_ALARM_VOLUME_SUCCESS and MESSAGE_TIMER_REMAINING_TIME_SUCCESS both hold
     * "Success", so the value alone cannot tell them apart, and an exact comparison with the
     * lowercase "success" of MESSAGE_SUCCESS never matches.
     */
    const val MESSAGE_CHANGE_ALARM_VOLUME_SUCCESS = "Success"
    const val MESSAGE_SLEEPMODE_NOT_ACTIVATED = "SleepModeNotActivated"
    const val MESSAGE_SAME_ALARM_EXIST = "SameAlarmExist"
    const val MESSAGE_NO_UPCOMING_ALARM = "NoUpcomingAlarms"
    const val MESSAGE_ALL_ALARMS_OFF = "AllAlarmsOff"
    const val MESSAGE_ALL_ALARMS_VOLUME_MAXIMUM = "AllMaximum"
    const val MESSAGE_ALL_ALARMS_VOLUME_MINIMUM = "AllMinimum"
    const val MESSAGE_ALL_ALARMS_VOLUME_NOT_VIBRATE = "AllNotVibrate"
    const val MESSAGE_ALL_ALARMS_VOLUME_MUTE = "AllMute"
    const val MESSAGE_ALL_ALARMS_VOLUME_VIBRATE = "AllVibrate"
    const val MESSAGE_ALL_ALARMS_SET_TO_MAX = "SetToMax"
    const val MESSAGE_ALL_ALARMS_SET_TO_MIN = "SetToMin"
    const val MESSAGE_NO_MATCHED_ALARM = "NoMatchedAlarm"
    const val MESSAGE_SAME_ALARM_EXIST_FIRST = "FirstAlarmDuplicate"
    const val MESSAGE_SAME_ALARM_EXIST_SECOND = "SecondAlarmDuplicate"
    const val MESSAGE_SAME_ALARM_EXIST_BOTH = "BothAlarmsDuplicate"
    const val MESSAGE_BEDTIME_NOT_EXIST = "BedTimeAlarmDoesNotExist"
    const val MESSAGE_NOT_RECURRING_ALARM = "NotRecurringAlarm"
    const val MESSAGE_BEDTIME_WAKEUP_TIME_SAME = "BedTimeAndWakeUpTimeShouldDifferByAtLeastTenMinutes"
    const val MESSAGE_ALARM_VIBRATION_SUPPORTED = "Vibration is supported"
    const val MESSAGE_ALARM_VIBRATION_NOT_SUPPORTED = "Vibration is not supported"
    const val MESSAGE_NO_MANDATORY_PARAMETERS = "NoMandatoryParameters"
    const val MESSAGE_OTHER_ERRORS = "OtherErrors"
    const val MESSAGE_TIMER_REMAINING_TIME_SUCCESS = "Success"
    const val MESSAGE_GET_LAST_ALERTED_ALARM_SUCCESS = "GetLastAlertedAlarm Success"
    const val MESSAGE_NO_RINGING_ALARM = "NoRingingAlarm"
    const val MESSAGE_NO_TIMER_RUNNING = "NoTimerRunning"
    const val MESSAGE_GET_TIMER_INFO = "Get Timer Info"
    const val MESSAGE_NO_PRESET_TIMER = "NoPresetTimers"
    const val TIMER_MAX_PRESET_LIMIT = "MaxPresetTimerLimit"

    // timer actions
    const val RESULT_ALERTED_TIMERS_COUNT = "AlertedTimersCount"
    const val RESULT_ACTIVE_TIMERS_COUNT = "ActiveTimersCount"
    const val RESULT_ANY_TIMERS_ALERTED = "AnyTimersAlerted"
    const val RESULT_IS_MULTITIMER_ENABLED = "isMultiTimerEnabled"
    const val RESULT_IS_SLEEPMODE_ENABLED = "isSleepModeEnabled"
    const val RESULT_IS_TIMER_DETAIL_SCREEN = "TimerDetailScreen"
    const val RESULT_ALL_TIMERS = "allTimers"

    /**
     * TIMER_STATE equals RESULT_DATA_STATE_KEY_TIMER ("timerState"), and TIMERS equals
     * RESULT_DATA_KEY_TIMER ("timers"); each pair produces the same key.
     */
    const val TIMER_REMAINING_TIME_DETAILS = "remainingTimeDetails"

    const val TIMER_REMAINING_TIME = "remainingTime"

    const val TIMER_STATE = "timerState"

    const val TIMERS = "timers"

    const val TIMER_ALERT = "timerAlert"


    const val RESULT_STOPWATCH_STATE = "StopwatchState"

    /**
     * The entries are declared in the order Sound, Vibration, Snooze, so their ordinals are 0, 1
     * and 2; reordering them changes every ordinal.
     */
    enum class AlarmSound {
        Sound, Vibration, Snooze
    }

    //Parameters
    const val ALARM_NOT_RING_AS_SET = "ALARM_NOT_RING_AS_SET"
    const val ALARM_RING_DIFFERENT_TIME = "ALARM_RING_DIFFERENT_TIME"
    const val ALARM_RING_FAILED = "ALARM_RING_FAILED"
    const val PERIOD_HOURS = "periodHours"
    const val PERIOD_MINUTES = "periodMinutes"
    const val PERIOD_SECONDS = "periodSeconds"
    const val TIMER_INPUT_TIME = "TimerInputTime"
    const val TIMER_PRESET_NAME = "TimerPresetName"
    const val RESULT_DATA_ALARM_UUIDS = "uuid"
    const val RESULT_DATA_ALARMTYPE_KEY = "alarmType"
    const val RESULT_DATA_ALARMTYPE_VALUE = "BedTime"
    const val RESULT_DATA_ALARM_IS_VIBRATE_SUPPORTED = "isVibrationSupported"
    const val RESULT_DATA_GROUP_ID = "groupId"
    const val RESULT_DATA_GROUP_NAME = "groupName"
    const val RESULT_DATA_PRESET_TIMER_COUNT = "presetTimerCount"
    /**
     * Each selection is a SQL WHERE fragment with ? placeholders, and every ? takes one bound
     * argument in order, so values are never spliced into the text; SELECTION_ALARM_TIME takes one
     * argument.
     */
    const val SELECTION_ALARM_TIME = "alarmtime = ?"
    const val SELECTION_ACTIVE = "active = ?"
    const val SELECTION_ID = "_id = ?"
    /**
     * Both duration selections use >= and <=, so they include both ends; bind the lower bound
     * first and the upper bound second, and a row equal to either bound matches.
     */
    const val SELECTION_ALARM_TIME_DURATION = "alarmtime >= ? AND alarmtime <= ?"
    const val SELECTION_ALERT_TIME_DURATION = "alerttime >= ? AND alerttime <= ?"
    /**
     * The parentheses keep the OR grouped when this fragment is joined with AND. Without them,
     * "active = ? AND alarmtime = ? OR alarmtime = ?" would read as (active AND first time) OR
     * second time, because AND binds tighter than OR.
     */
    const val SELECTION_ALARM_TIME_AM_PM = "(alarmtime = ? OR alarmtime = ?)"
    /**
     * The joiners have a space on each side so concatenation keeps tokens apart; SELECTION_ACTIVE
     * + SELECTION_AND + SELECTION_ID gives "active = ? AND _id = ?", which takes two arguments in
     * that order.
     */
    const val SELECTION_AND = " AND "
    const val SELECTION_OR = " OR "
    /**
     * STATE_KEY_SUCCESS holds the same "success" as MESSAGE_SUCCESS.
     */
    const val STATE_KEY_SUCCESS = "success"
    const val STATE_KEY_FAIL = "failure"
    /**
     * This default is a String and not a number, so it must be parsed before any arithmetic.
     */
    const val GET_LAST_ALERTED_ALARM_DEFAULT_DURATION = "300"
    const val TIMER_NAME = "timername"
    const val TIMER_TIME_VALUE = "timeValue"
    const val STOPWATCH_TIMER_ACTION = "StopwatchTimerAction"
    const val RESULT_STATE_KEY = "result"
    const val RESULT_MESSAGE_KEY = "description"
    const val RESULT_CONTENT_INDEX = "contentIdx"
    const val ID = "id"
    const val CATEGORY_PARAM = "category"

    //result data
    const val RESULT_DATA_ID_KEY = "id"

    const val RESULT_DATA_ENABLED_KEY = "enabled"
    /**
     * The alarm title key is "name" and the timer title key below is "title", so alarm and timer
     * results use different keys for a title.
     */
    const val RESULT_DATA_TITLE_KEY = "name"

    const val RESULT_DATA_KEY = "alarms"

    const val RESULT_DATA_KEY_TIMER = "timers"

    const val RESULT_DATA_DUPLICATE_PRESET_TIMER = "duplicatePresetTimerCheck"

    const val RESULT_DATA_TIME_KEY = "time"

    const val RESULT_DATA_REPEATD_KEY = "isRepeat"

    const val RESULT_DATA_REPEAT_DAYS_KEYU = "repeatDays"
    const val RESULT_DATA_HOUR_KEY_TIMER = "hour"
    const val RESULT_DATA_SECOND_KEY_TIMER = "second"

    const val RESULT_DATA_MINUTE_KEY_TIMER = "minute"
    const val RESULT_DATA_ALERT_TIME_TIMER = "AlertTime"

    const val RESULT_DATA_ALARMVOLUME_LEVEL = "volumeLevel"
    const val RESULT_DATA_ALARMSOUND_ON = "soundOn"
    const val RESULT_DATA_ALARMVIBRATE_ON = "vibrateOn"
    const val RESULT_DATA_PUBLIC_HOLIDAY_ON = "publicHolidayOn"
    const val RESULT_DATA_ALARMALERT                        = "alarmAlert"
    /**
     * Timer state values are capitalized words, so exact comparisons must use "Alerted", "Started"
     * or "Stopped" exactly as written.
     */
    const val TIMER_STATE_ALERTED                           = "Alerted"
    const val TIMER_STATE_STARTED                           = "Started"
    const val TIMER_STATE_STOPPED                           = "Stopped"
    const val RESULT_IS_PIP_MODE                            = "isPIPMode"
    const val RESULT_IS_ACTIVE_PIP_WINDOW                   = "activePIPWindow"




    /**
     * The order runs from Saturday at index 0 down to Sunday at index 6, the reverse of a
     * Sunday-first week, so index = 6 - Sunday-first position; Monday is position 1 Sunday-first
     * and index 5 here.
     */
    @JvmField
    val WEEKDAY = arrayOf("Saturday", "Friday", "Thursday", "Wednesday", "Tuesday", "Monday", "Sunday")

    const val RESULT_DATA_ID_KEY_TIMER = "timerID"
    const val RESULT_DATA_STATE_KEY_TIMER = "timerState"
    const val RESULT_DATA_TITLE_KEY_TIMER = "title"

    const val RESULT_DATA_OPTIONAL_HOLIDAY_ON = "optionalHoliday"
    const val RESULT_DATA_ALARMSNOOZE_DURATION = "snoozeDuration"
    const val RESULT_DATA_APP_VERSION = "appVersion"

    const val RESULT_DATA_ALARMSOUND_COMMON_VOLUME_LEVEL = "commonVolumeLevel"

    /**
     * The common volume keys are strings distinct from "volumeLevel", so they sit beside it in one
     * string-keyed map without overwriting it.
     */
    const val RESULT_DATA_ALARMSOUND_COMMON_VOLUME_ENABLED = "commonVolumeEnabled"
}
