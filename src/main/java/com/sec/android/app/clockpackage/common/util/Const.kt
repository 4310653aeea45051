/*
 * Holds the constants the clock app shares across its screens, widgets and services. They cover
 * intent actions and extra keys, string IDs passed with screen, event and status logging, time
 * spans in milliseconds, layout widths and breakpoints, zoom and density values, and preference
 * names. Every member but one is a compile-time const, which Kotlin copies into each caller, so a
 * changed value reaches only code that is compiled again. The one exception,
 * ACTION_MODE_BOTTOM_BAR_INITIAL_HEIGHT, is a mutable field that all readers share. There are no
 * methods and no order of calls to keep.
 */
package com.sec.android.app.clockpackage.common.util

/**
 * As a Kotlin object, Const has exactly one instance and needs no setup. Each const val becomes a
 * static final field, so Java code reads it as Const.NAME. Since every value is fixed at compile
 * time, nothing here depends on when the object is first touched.
 */
object Const {

    /** Minimum width of contents which is used in master-detail layout  */
    const val MIN_SCREEN_WIDTH_FOR_LIST_WIDTH_VARIATION =
        589

    /**
     * Holds the same number, 600, as TABLET_SCREEN_DP further down, but the two are separate
     * constants. Changing one leaves the other unchanged.
     */
    const val MIN_SCREEN_DP_FOR_ALARM_BG = 600

    /** Intents for clock-package  */
    const val TIPS_LAUNCH_ACTION = "com.sec.android.app.clockpackage.tips"
    /**
     * One action per main tab. An Intent action matches only on exact, case-sensitive text, so
     * whoever sends one of these and whoever receives it must use the identical string. Editing a
     * value here changes both ends only if both read this constant.
     */
    const val CHANGE_TASK_TO_ALARM =
        "com.sec.android.app.clockpackage.change_task_to_alarm"
    const val CHANGE_TASK_TO_STOPWATCH =
        "com.sec.android.app.clockpackage.change_task_to_stopwatch"
    const val CHANGE_TASK_TO_TIMER =
        "com.sec.android.app.clockpackage.change_task_to_timer"
    const val CHANGE_TASK_TO_WORLD_CLOCK =
        "com.sec.android.app.clockpackage.change_task_to_world_clock"

    /**
     * These two actions use a different prefix from the change_task actions above. Sender and
     * receiver still match them only on the full literal text, so the prefix cannot be shortened
     * or shared.
     */
    const val CHANGE_POSITION_FOR_BIXBY =
        "android.appwidget.taskwidget.clock.CHANGE_POSITION_FOR_BIXBY"
    const val START_CLOCKPACKAGE =
        "com.samsung.sec.android.clockpackage.START_CLOCKPACKAGE"

    const val UPDATE_WIDGET_AFTER_NOTIFICATION =
        "com.sec.android.app.clockpackage.update_widget"
    /**
     * Its prefix lies outside the app's own com.sec.android.app.clockpackage namespace. The value
     * therefore has to equal whatever text the broadcasting side uses, and it cannot be renamed
     * here alone.
     */
    const val ACTION_SOFT_RESET = "com.samsung.intent.action.SETTINGS_SOFT_RESET"
    const val ACTION_START_LAP_LIST_ACTIVITY =
        "com.sec.android.app.clockpackage.start_digital_lap_list_activity"

    /** Widget actions */
    const val ACTION_ALARM_4x4_ON_OFF = "android.appwidget.action.ACTION_ALARM_4x4_ON_OFF"
    /**
     * Widget actions are all plain strings under an android.appwidget.action prefix. The prefix is
     * only part of the text, and matching needs the full string to be equal, not a prefix to
     * match.
     */
    const val ACTION_GROUP_ALARM_4x4_ON_OFF =
        "android.appwidget.action.ACTION_GROUP_ALARM_4x4_ON_OFF"
    const val ACTION_GROUP_ALARM_ITEM_CLICK =
        "android.appwidget.action.ACTION_GROUP_ALARM_ITEM_CLICK"
    const val ACTION_FULL_WIDGET_UPDATE = "android.appwidget.action.ACTION_FULL_WIDGET_UPDATE"
    const val ACTION_STOPWATCH_4x4_START = "android.appwidget.action.ACTION_STOPWATCH_4x4_START"
    const val ACTION_STOPWATCH_4x4_CANCEL = "android.appwidget.action.ACTION_STOPWATCH_4x4_CANCEL"
    const val ACTION_STOPWATCH_WIDGET_B5_SCROLL =
        "android.appwidget.action.ACTION_STOPWATCH_WIDGET_B5_SCROLL"
    const val ACTION_UPDATE_STOPWATCH_WIDGET =
        "android.appwidget.action.ACTION_UPDATE_STOPWATCH_WIDGET"
    const val ACTION_UPDATE_WIDGET_VIA_CAPSULE =
        "android.appwidget.action.ACTION_UPDATE_WIDGET_VIA_CAPSULE"
    const val ACTION_UPDATE_WORLDCLOCK_BRIEF_WIDGET =
        "android.appwidget.action.APPWIDGET_UPDATE_AFTER_GLOBE"
    /**
     * These three are identifiers compared as exact, case-sensitive text, so their mixed casing
     * has to be kept exactly as written wherever they are checked.
     */
    const val AESTHETIC_DIGITALCLOCK_WIDGET = "aestheticDigitalCLockWidget"
    const val AESTHETIC_DUALCLOCK_WIDGET = "aestheticDualCLockWidget"
    const val AESTHETIC_DUALANALOG_WIDGET = "aestheticDualAnalogWidget"

    /**
     * Evaluates as an Int to 24 × 60 × 60 × 1000 = 86,400,000, which fits under Int.MAX_VALUE
     * (2,147,483,647). Multiplying it by a day count in Int arithmetic overflows past 24 days,
     * since 25 × 86,400,000 = 2,160,000,000. Converting to Long first with toLong() avoids this.
     */
    const val DAY_MILLIS = 24 * 60 * 60 * 1000
    /**
     * The products are 3,600,000 for an hour and 60,000 for a minute. Both are Int, so the same
     * overflow limit as DAY_MILLIS applies when they are multiplied by large counts.
     */
    const val HOUR_MILLIS = 60 * 60 * 1000
    const val MINUTE_MILLIS = 60 * 1000
    const val SECOND_MILLIS = 1000
    /**
     * Written as 60 × 10 × 1000 = 600,000, which is exactly 10 × MINUTE_MILLIS.
     */
    const val TEN_MINUTE_MILLIS = 60 * 10 * 1000
    /**
     * This counts minutes, not milliseconds: 24 × 60 = 1440. A minute-of-day value kept in range
     * therefore lies from 0 up to 1439. Mixing it with the *_MILLIS constants needs a conversion
     * by MINUTE_MILLIS, for example 1440 × 60,000 = 86,400,000, which equals DAY_MILLIS.
     */
    const val MINS_IN_DAY = 24 * 60
    const val HUN_BLUR_RADIUS = 8
    const val ROUTINE_TURN_0N_OFF_ACTION = "routineTurnOnOffAction"
    const val SPEN_KEY_EVENT_FLAG = 0x0200000c

    /** Activity ID for logging  */
    const val SCREEN_ABOUT_CLOCK_ACTIVITY = "136"
    /**
     * Screen IDs are Strings, not numbers, so they are compared as text. Numeric order and
     * arithmetic do not apply to them.
     */
    const val SCREEN_ALARM_EDIT_ACTIVITY = "103"
    const val SCREEN_ALARM_EDIT_ACTIVITY_ADD_GROUP = "351"
    const val SCREEN_ALARM_EDIT_ACTIVITY_GROUP = "350"
    const val SCREEN_ALARM_MAIN_FRAGMENT = "101"
    const val SCREEN_ALARM_SNOOZE_ACTIVITY = "105"
    const val SCREEN_ALARM_TONE_PICKER_ACTIVITY = "104"
    const val SCREEN_ALARM_VIBRATION_ACTIVITY = "106"
    const val SCREEN_ALARM_VOLUME_ACTIVITY = "321"
    const val SCREEN_ALARM_ALERT_ACTIVITY = "304"
    /**
     * The leading zeros are part of the value, so "001" and "1" are different IDs. Turning this
     * into a number and back would lose them.
     */
    const val SCREEN_ALARM_ALERT_CLOSED = "001"
    const val SCREEN_ALARM_ALERT_COVER_SCREEN = "143"
    const val SCREEN_ANALOG_CLOCK_WIDGET = "139"
    const val SCREEN_ALARM_WIDGET_ITEM = "134"
    const val SCREEN_CLOCK_4x4_WIDGET_ALARM = "156"
    const val SCREEN_CLOCK_2x2_ALARM_WIDGET = "158"
    const val SCREEN_CLOCK_4x2_ALARM_WIDGET = "159"
    const val SCREEN_ALARM_WIDGET_B5 = "150"
    const val SCREEN_DIGITAL_CLOCK_WIDGET = "138"
    const val SCREEN_WORLDCLOCK_GLOBE_MAIN = "112"
    const val SCREEN_WORLDCLOCK_GLOBE_SEARCH = "113"
    const val SCREEN_WORLDCLOCK_FRAGMENT = "110"
    const val SCREEN_WORLDCLOCK_FRAGMENT_EDIT_MODE = "111"
    const val SCREEN_WORLDCLOCK_TIMEZONE_CONVERTER = "115"
    /**
     * Holds the same string, "115", as SCREEN_WORLDCLOCK_TIMEZONE_CONVERTER. Any consumer that
     * keys on the value cannot tell the converter screen from its slider.
     */
    const val SCREEN_WORLDCLOCK_TIMEZONE_CONVERTER_SLIDER = "115"
    const val SCREEN_CLOCK_4x4_WIDGET_TIMER = "170"
    const val SCREEN_CLOCK_2x2_TIMER_WIDGET = "171"
    const val SCREEN_CLOCK_4x2_TIMER_WIDGET = "172"
    const val SCREEN_DUALCLOCK_WIDGET = "135"
    const val SCREEN_DUALANALOG_WIDGET = "136"
    const val SCREEN_TIMER_ONGOING = "129"
    const val SCREEN_TIMER_FRAGMENT = "130"
    const val SCREEN_TIMER_SOUND_SETTING = "131"
    const val SCREEN_ADD_TIMER_FRAGMENT = "230"
    const val SCREEN_TIMER_ALARM_ACTIVITY = "132"
    const val SCREEN_TIMER_ALARM_POPUP = "133"
    const val SCREEN_TIMER_ALERT_BLOOM_COVER_SCREEN = "142"
    const val SCREEN_TIMER_ALERT_COVER_SCREEN = "144"
    const val SCREEN_TIMER_WIDGET_PRESET_SCREEN = "145"
    const val SCREEN_TIMER_WIDGET_COUNTDOWN_SCREEN = "146"
    const val SCREEN_TIMER_PIP_MODE = "147"
    const val SCREEN_TIMER_FRAGMENT_EDIT_MODE = "137"
    const val SCREEN_STOPWATCH_FRAGMENT = "120"
    const val SCREEN_ALARM_EDIT_FRAGMENT = "102"
    const val SCREEN_ALARM_ALERT_POPUP_SERVICE = "108"
    const val SCREEN_SNOOZE_UPCOMING_ALARM_NOTIFICATION = "109"
    const val SCREEN_ALARM_ALERT_WITH_BIXBY_BRIEFING = "116"
    const val SCREEN_ALARM_ALERT_BIXBY_BRIEFING_FAILURE = "117"
    const val SCREEN_ALARM_ALERT_POPUP_SERVICE_WITH_BIXBY_BRIEFING = "118"
    const val SCREEN_RENAME_TIMER_POPUP = "127"
    const val SCREEN_TIMER_LIST_VIEW_ONGOING = "128"
    const val SCREEN_TIMER_WIDGET_RUNNING_B5 = "151"
    const val SCREEN_TIMER_WIDGET_TIME_PICKER_ACTIVITY = "152"
    const val SCREEN_DIGITAL_STOPWATCH_WIDGET_B5 = "153"
    const val SCREEN_ANALOG_STOPWATCH_WIDGET_B5 = "154"
    const val SCREEN_ALARM_WIDGET_TIME_PICKER_ACTIVITY_B5 = "155"
    const val SCREEN_TIMER_B5_ALERT_ACTIVITY = "165"
    const val SCREEN_CLOCK_4x4_WIDGET_STOPWATCH = "180"
    const val SCREEN_CLOCK_4x4_WIDGET_STOPWATCH_LAP_LIST_ACTIVITY = "181"
    const val SCREEN_CLOCK_2x2_STOPWATCH_WIDGET = "182"
    const val SCREEN_CLOCK_4x2_STOPWATCH_WIDGET = "183"
    const val SCREEN_ALARM_BG_IMAGE_PREVIEW_ACTIVITY = "200"
    const val SCREEN_ALARM_BG_VIDEO_PREVIEW_ACTIVITY = "201"
    const val SCREEN_ALARM_BG_LIST_ACTIVITY = "202"
    const val SCREEN_ALARM_BG_DETAIL_LIST_ACTIVITY = "203"
    const val SCREEN_ALARM_BG_ITEM_DETAIL_ACTIVITY = "204"
    const val SCREEN_ALARM_BG_GALLERY_CUSTOM_PICKER_ACTIVITY = "205"
    const val SCREEN_ALARM_BG_IMAGE_PREVIEW_ACTIVITY_FROM_SETTINGS = "210"
    const val SCREEN_ALARM_BG_VIDEO_PREVIEW_ACTIVITY_FROM_SETTINGS = "211"
    const val SCREEN_SPOTIFY_ACTIVITY = "302"
    const val SCREEN_SPOTIFY_SEARCH_ACTIVITY = "303"
    const val SCREEN_CLOCK_SETTINGS_ACTIVITY = "307"
    const val UPCOMING_ALARM_NOTIFICATION_ACTIVITY_SCREEN = "308"
    const val SCREEN_SMART_UPCOMING_ALARM_NOTIFICATION = "310"
    const val SCREEN_YT_MUSIC_ACTIVITY = "311"
    const val SCREEN_BEDTIME_RINGTONE_ACTIVITY = "406"
    const val SCREEN_ALARM_EDIT_UPDATE_CHINESE_HOLIDAY_CALENDAR_DAILOG = "920"

    /** Event ID for logging  */
    const val EVENT_CLOCK_PACKAGE_OPTION_MENU = "0"

    /** Navigate up and back button */
    const val SNOOZE_ACTIVITY_NAVIGATE_UP_AND_BACK_BUTTON = "1240"
    /**
     * The navigate-up IDs are separate strings for each screen, so every screen's back action is
     * logged under its own value.
     */
    const val EVENT_ACTIVITY_NAVIGATE_UP_AND_BACK_BUTTON = "1241"
    const val VIBRATION_ACTIVITY_NAVIGATE_UP_AND_BACK_BUTTON = "1242"
    const val UPCOMING_ALARM_NOTIFICATION_ACTIVITY_NAVIGATE_UP_AND_BACK_BUTTON = "1244"
    const val EVENT_ACTIVITY_NAVIGATE_UP_AND_BACK_BUTTON_RINGTONE = "1300"
    const val EVENT_ACTIVITY_NAVIGATE_UP_BUTTON = "3071"
    const val VOLUME_ACTIVITY_NAVIGATE_UP_AND_BACK_BUTTON = "3101"

    /** Common menu */
    const val EVENT_CLOCK_PACKAGE_COMMON_ABOUT_CLOCK = "1201"
    const val EVENT_CLOCK_PACKAGE_COMMON_CONTACT_US = "3081"
    const val EVENT_CLOCK_PACKAGE_COMMON_PERMISSIONS = "1363"
    const val EVENT_ABOUT_CLOCK_UPDATE_BUTTON = "1361"
    const val EVENT_ABOUT_CLOCK_OPENSOURCE_BUTTON = "1362"
    const val EVENT_CLOCK_APP_LAUNCH_TIME = "3006"
    const val EVENT_MORE_SETTINGS = "1103"
    const val EVENT_CUSTOMIZATION_SERVICE = "3080"
    const val EVENT_SHOW_PIP_SWITCH_ONOFF = "3082"
    const val EVENT_POWER_ON_DEVICE_FOR_ALARM_ONOFF = "3085"
    const val EVENT_VIBRATE_FOR_ALARM_TIMER = "3079"

    /** Alarm Main Screen  */
    const val EVENT_MOVE_TO_ALARM_TAB = "1001"
    const val EVENT_MOVE_TO_WORLDCLOCK_TAB = "1002"
    const val EVENT_MOVE_TO_STOPWATCH_TAB = "1003"
    const val EVENT_MOVE_TO_TIMER_TAB = "1004"
    const val EVENT_ALARM_MAIN_FRAGMENT_ITEM_ON_OFF = "1005"
    const val EVENT_ALARM_MAIN_FRAGMENT_MORE_DELETE = "1006"
    const val EVENT_ABOUT_CLOCK = "1007"
    const val EVENT_ALARM_MAIN_FRAGMENT_ADD_BUTTON = "1008"
    const val EVENT_ALARM_LONG_PRESS_TO_EDIT = "1010"
    const val EVENT_ALARM_EXTENDED_APP_BAR = "1011"
    const val EVENT_ALARM_MAIN_FRAGMENT_DELETE_ALL_CHECKBOX = "1211"
    const val EVENT_ALARM_MAIN_FRAGMENT_DELETE_BUTTON = "1212"
    const val EVENT_ALARM_MAIN_FRAGMENT_TURN_ON_BUTTON = "1213"
    const val EVENT_ALARM_MAIN_FRAGMENT_TURN_OFF_BUTTON = "1214"
    const val EVENT_ALARM_MAIN_FRAGMENT_SORT_BUTTON = "1215"
    const val EVENT_ALARM_MAIN_FRAGMENT_SKIP_ALARM_BUTTON = "1216"
    const val EVENT_ALARM_MAIN_FRAGMENT_MOVE_ALARM_BUTTON = "1217"
    const val EVENT_ALARM_MAIN_FRAGMENT_SORT_TYPE_SELECTED = "5201"
    const val EVENT_ALARM_MAIN_FRAGMENT_COPY_ALARM_BUTTON = "4237"
    /**
     * STATUS_ constants mark status values, in contrast to the EVENT_ and SCREEN_ prefixes. The
     * prefix lives only in the constant name, and what is passed on is just the numeric string.
     */
    const val STATUS_ALARM_COUNT = "5001"
    const val SCREEN_ALARM_HOLIDAY_ACTIVITY =
        "610"
    const val HOLIDAY_ACTIVITY_NAVIGATE_UP_AND_BACK_BUTTON =
        "1250"
    const val STATUS_ALARM_BEDTIME_COUNT = "5000"
    const val STATUS_ALARM_MAIN_FRAGMENT_BEDTIME_USAGE = "5005"
    const val SCREEN_BEDTIME_EDIT_ACTIVITY = "405"
    const val EVENT_BEDTIME_ALARM_EDIT_ACTIVITY_SAVE_BUTTON = "1225"
    const val SCREEN_BEDTIME_HOLIDAY_ACTIVITY =
        "407"
    /**
     * Unlike the numeric IDs around it, this is a readable key string. It is matched by exact
     * text.
     */
    const val HOLIDAY_FROM_BEDTIME = "bedtimeHoliday"
    const val STATUS_BEDTIME_REPEAT_DAYS = "5007"
    const val STATUS_CONTROL_DEVICES_WHEN = "5008"
    /**
     * These two are Ints rather than Strings, unlike the STATUS_CONTROL_DEVICES_WHEN ID above
     * them. Their values, 1 and 2, are distinct, so either case can be told apart by equality.
     */
    const val STATUS_CONTROL_DEVICES_WHEN_ALARM_RINGS = 1
    const val STATUS_CONTROL_DEVICES_WHEN_ALARM_DISMISSED = 2
    const val EVENT_ALARM_MAIN_FRAGMENT_SET_BEDTIME = "1400"
    const val EVENT_ALARM_EDIT_ACTIVITY_LAUNCH_FROM = "3005"

    /** Worldclock Main Screen */
    const val EVENT_WORLDCLOCK_FRAGMENT_MORE_EDIT = "1101"
    const val EVENT_WORLDCLOCK_FRAGMENT_MORE_TIME_ZONE_CONVERTER = "1105"
    const val EVENT_WORLDCLOCK_FRAGMENT_ADD_BUTTON = "1107"

    const val EVENT_WORLDCLOCK_FRAGMENT_LONG_PRESS_TO_EDIT = "1297"
    const val EVENT_WORLDCLOCK_FRAGMENT_DELETE_ALL_CHECKBOX = "1261"
    const val EVENT_WORLDCLOCK_FRAGMENT_DELETE_BUTTON = "1262"
    const val EVENT_WORLDCLOCK_FRAGMENT_WEATHER_SETTINGS_ONOFF = "3073"
    const val EVENT_WORLDCLOCK_WEATHER_UNIT = "3074"
    const val EVENT_WORLDCLOCK_WEATHER_UNIT_DROP_DOWN = "3075"

    /** Alarm Edit Screen  */

    const val EVENT_ALARM_EDIT_ACTIVITY_CANCEL_BUTTON = "1221"
    const val EVENT_ALARM_EDIT_ACTIVITY_SAVE_BUTTON = "1222"
    /**
     * These detail strings are plain English labels, numbered 0 to 10 by suffix, with 11 on the
     * tone-changed entry. Since they are compared and stored as text, editing the wording changes
     * the value that consumers see.
     */
    const val EVENT_ALARM_EDIT_ACTIVITY_SAVE_BUTTON_DETAIL_0 = "Wake up time"
    const val EVENT_ALARM_EDIT_ACTIVITY_SAVE_BUTTON_DETAIL_1 = "Selected day"
    const val EVENT_ALARM_EDIT_ACTIVITY_SAVE_BUTTON_DETAIL_2 = "Alarm name"
    const val EVENT_ALARM_EDIT_ACTIVITY_SAVE_BUTTON_DETAIL_3 = "Alarm tone type"
    const val EVENT_ALARM_EDIT_ACTIVITY_SAVE_BUTTON_DETAIL_4 = "Snooze"
    const val EVENT_ALARM_EDIT_ACTIVITY_SAVE_BUTTON_DETAIL_5 = "Vibration"
    const val EVENT_ALARM_EDIT_ACTIVITY_SAVE_BUTTON_DETAIL_6 = "Read time aloud"
    const val EVENT_ALARM_EDIT_ACTIVITY_SAVE_BUTTON_DETAIL_7 = "Gradually increase volume"
    const val EVENT_ALARM_EDIT_ACTIVITY_SAVE_BUTTON_DETAIL_8 = "Custom day"
    const val EVENT_ALARM_EDIT_ACTIVITY_SAVE_BUTTON_DETAIL_9 = "Alarm Background"
    const val EVENT_ALARM_EDIT_ACTIVITY_SAVE_BUTTON_DETAIL_10 = "Turn off during public"
    const val EVENT_ALARM_EDIT_ACTIVITY_ALARM_TONE_CHANGED_11 = "Alarm tone changed"
    const val EVENT_ALARM_EDIT_ACTIVITY_ALARM_NAME = "1230"
    const val EVENT_ALARM_EDIT_ACTIVITY_TIME_PICKER = "1223"
    const val EVENT_ALARM_EDIT_ACTIVITY_REPEAT_DAY = "1224"
    const val EVENT_ALARM_EDIT_ACTIVITY_SNOOZE = "1022"
    const val EVENT_ALARM_EDIT_ACTIVITY_SNOOZE_ON_OFF = "1023"
    const val EVENT_ALARM_EDIT_ACTIVITY_SOUND = "1024"
    const val EVENT_ALARM_EDIT_ACTIVITY_VIBRATION = "1231"
    const val EVENT_ALARM_EDIT_ACTIVITY_DATE_BUTTON = "1020"
    const val EVENT_ALARM_EDIT_ACTIVITY_SAVE_POPUP_CANCEL_BUTTON = "1227"
    const val EVENT_ALARM_EDIT_ACTIVITY_SAVE_POPUP_DISCARD_BUTTON = "1228"
    const val EVENT_ALARM_EDIT_ACTIVITY_SAVE_POPUP_SAVE_BUTTON = "1229"
    const val EVENT_ALARM_EDIT_ACTIVITY_BACKGROUND_BUTTON = "1232"
    const val EVENT_ALARM_EDIT_ACTIVITY_WITH_ALARM_BG_SAVE_BUTTON = "1233"
    const val EVENT_ALARM_DISABLE_DURING_PUBLIC_HOLIDAY_ON_OFF = "6001"
    /**
     * Two names hold the same "6001", so logging through either one produces an identical ID.
     */
    const val EVENT_ALARM_DISABLE_DURING_PUBLIC_HOLIDAY_ON_OFF_ALARM_EDIT = "6001"
    const val EVENT_ALARM_DISABLE_SUBSTITUTE_HOLIDAYS_ON_OFF_ALARM_EDIT = "6002"
    const val EVENT_ALARM_SUBSTITUTE_HOLIDAYS = "6101"
    const val EVENT_ALARM_UPDATE_CHINESE_HOLIDAY_CALENDAR_SETTING = "6202"

    const val EVENT_WAKE_UP_ALARM_SWITCH = "1450"

    /** Worldclock WorldClockGlobeMainFragment  */

    const val EVENT_WORLDCLOCK_GLOBE_MAIN_CHANGE_BUTTON = "1273"
    const val EVENT_WORLDCLOCK_GLOBE_MAIN_ADD_BUTTON = "1272"
    const val EVENT_WORLDCLOCK_GLOBE_MAIN_SELECT_CITY = "1274"
    const val EVENT_WORLDCLOCK_GLOBE_MAIN_REMOVE_BUTTON = "1275"
    const val EVENT_WORLDCLOCK_GLOBE_MAIN_WEATHER_INFORMATION = "1271"
    const val EVENT_WORLDCLOCK_GLOBE_MAIN_SEARCH_CITY = "1295"
    const val EVENT_WORLDCLOCK_GLOBE_MAIN_CURRENT_LOCATION_ICON = "1296"

    /** Worldclock TimeZoneConverterFragment  */

    const val EVENT_WORLDCLOCK_TIMEZONE_CONVERTER_ADDED_CITY = "1122"
    const val EVENT_WORLDCLOCK_TIMEZONE_CONVERTER_SELECTED_CITY = "1119"
    const val EVENT_WORLDCLOCK_TIMEZONE_CONVERTER_ADD_BUTTON = "1120"
    const val EVENT_WORLDCLOCK_TIMEZONE_CONVERTER_TIME_PICKER = "1292"
    const val EVENT_WORLDCLOCK_TIMEZONE_CONVERTER_RESET_BUTTON = "1291"
    const val EVENT_WORLDCLOCK_FRAGMENT_TAP_CITY = "1293"
    const val EVENT_WORLDCLOCK_FRAGMENT_REORDER_CITY = "1294"

    /** Timer TimerFragment  */

    const val EVENT_TIMER_SWITCH_TO_LIST_VIEW_BUTTON = "4000"
    const val EVENT_TIMER_SWITCH_TO_DETAIL_VIEW_BUTTON = "4001"
    const val EVENT_TIMER_RENAME_TIMER_BUTTON = "4002"
    const val EVENT_TIMER_FRAGMENT_CANCEL_BUTTON = "4003"
    const val EVENT_TIMER_FRAGMENT_PAUSE_BUTTON = "4004"
    const val EVENT_TIMER_FRAGMENT_RESUME_BUTTON = "4005"
    const val EVENT_TIMER_ADD_TIMER_BUTTON = "4006"
    const val EVENT_TIMER_CIRCULAR_PAGER_NAVIGATION = "4007"
    const val EVENT_TIMER_LIST_ITEM_CLICK_TO_DETAIL_VIEW = "4008"
    const val EVENT_TIMER_EDIT_PRESET = "1135"
    const val EVENT_RENAME_TIMER_CANCEL = "4009"
    const val EVENT_RENAME_TIMER_SAVE = "4010"
    const val EVENT_TIMER_SNAP_SCROLL = "4011"
    const val EVENT_TIMER_SET_TIMER_SOUND_ONOFF = "3077"
    const val EVENT_TIMER_SET_TIMER_VIB_ONOFF = "3078"
    const val EVENT_TIMER_FRAGMENT_SET_TIMER_SOUND = "3076"
    /**
     * The only single-letter value among the event IDs. Anything that expects these IDs to be
     * digits must allow for it.
     */
    const val EVENT_TIMER_SWIPE_TO_DISMISS = "A"

    /*Old timer event ID */

    const val EVENT_TIMER_FRAGMENT_PRESET = "1131"
    const val EVENT_TIMER_FRAGMENT_ADD_PRESET = "1132"
    const val EVENT_TIMER_FRAGMENT_MORE_EDIT_PRESET = "1133"
    const val EVENT_TIMER_FRAGMENT_START_BUTTON = "1321"
    const val EVENT_ADD_TIMER_FRAGMENT_CANCEL = "1324"
    const val EVENT_TIMER_FRAGMENT_DELETE_ALL_CHECKBOX = "1341"
    const val EVENT_TIMER_FRAGMENT_DELETE_BUTTON = "1342"
    const val EVENT_TIMER_FRAGMENT_CHANGE_BUTTON = "1343"
    const val EVENT_TIMER_FRAGMENT_TIMER_SOUND = "1344"
    const val EVENT_TIMER_FRAGMENT_ADD_PRESET_CANCEL = "1345"
    const val EVENT_TIMER_FRAGMENT_ADD_PRESET_ADD = "1346"
    const val EVENT_TIMER_FRAGMENT_CHANGE_PRESET_CHANGE = "1347"
    const val EVENT_TIMER_FRAGMENT_REORDER_PRESET = "1350"
    const val EVENT_TIMER_FRAGMENT_RESET_BUTTON = "6003"

    const val EVENT_TIMER_SOUND_SETTING_ADD_BUTTON = "1351"
    const val EVENT_TIMER_ALARM_ACTIVITY_RESTART_BUTTON = "1143"
    /**
     * Holds the same "1143" as EVENT_TIMER_ALARM_ACTIVITY_RESTART_BUTTON, so a restart from either
     * place is recorded under one ID.
     */
    const val EVENT_TIMER_B5_ALERT_RESTART = "1143"
    const val EVENT_TIMER_ALARM_POPUP_RESTART_BUTTON = "1144"
    const val EVENT_TIMER_ALARM_POPUP_DISMISS_BUTTON = "1145"
    const val EVENT_TIMER_ALARM_POPUP_GO_TO_ENDED_TIMER = "1146"
    const val EVENT_TIMER_ALARM_POPUP_DISMISS_ALL = "1147"
    const val EVENT_TIMER_ALERT_ACTIVITY_DISMISS_HW_BUTTON = "1140"
    const val EVENT_TIMER_ALERT_ACTIVITY_PALM_DOWN = "1141"
    const val EVENT_TIMER_ALERT_ACTIVITY_TURN_OVER = "1142"

    /** Timer PIP */
    const val EVENT_TIMER_PIP_RETURN_TO_APP = "5501"
    const val EVENT_TIMER_PIP_CLOSED = "5502"
    const val EVENT_TIMER_PIP_PAUSE_BUTTON = "5503"
    const val EVENT_TIMER_PIP_RESUME_BUTTON = "5504"
    const val EVENT_TIMER_PIP_DISMISS_BUTTON = "5505"
    const val EVENT_TIMER_PIP_DELETE_BUTTON = "5506"
    const val EVENT_TIMER_PIP_NAVIGATION_BUTTON = "5507"

    /** Widget */

    const val EVENT_TAP_ALARM_WIDGET_B5 = "5600"
    const val EVENT_EDIT_ALARM_WIDGET_B5 = "5601"
    const val EVENT_TURN_ON_OFF_ALARM_WIDGET_B5 = "5602"
    const val EVENT_ADD_ALARM_WIDGET_B5 = "5603"
    const val EVENT_ALARM_WIDGET_CANCEL_EDIT_ALARM = "5604"
    const val EVENT_ALARM_WIDGET_MODIFY_ALARM = "5605"
    const val EVENT_ALARM_SNOOZED_B5 = "5615"
    const val EVENT_ALARM_WIDGET_SNOOZE = "5300"
    const val EVENT_ALARM_WIDGET_DISMISS = "5301"

    // Timer widget
    const val EVENT_TIMER_WIDGET_RESTART = "5302"
    const val EVENT_TIMER_WIDGET_DISMISS = "5303"
    const val EVENT_TIMER_WIDGET_PRESET_TIME = "5400"
    const val EVENT_TIMER_WIDGET_START_BUTTON = "5401"
    const val EVENT_TIMER_WIDGET_PREV_BUTTON = "5402"
    const val EVENT_TIMER_WIDGET_NEXT_BUTTON = "5403"
    const val EVENT_TIMER_WIDGET_PAUSE_BUTTON = "5404"
    /**
     * This name and EVENT_TIMER_WIDGET_PAUSE_BUTTON are two names for "5404". Likewise the two
     * cancel names below both hold "5405". Either name in a pair logs the same value.
     */
    const val EVENT_TIMER_WIDGET_PAUSE_TIMER = "5404"
    const val EVENT_TIMER_WIDGET_CANCEL_BUTTON = "5405"
    const val EVENT_TIMER_WIDGET_CANCEL_TIMER = "5405"
    const val EVENT_TIMER_WIDGET_RESUME_TIMER = "5406"
    const val EVENT_TIMER_WIDGET_SWIPE_TIMER = "5611"
    const val EVENT_TIMER_WIDGET_START_MULTI_TIMER = "5612"
    const val EVENT_TIMER_WIDGET_START_PRESET_TIMER = "5613"
    const val EVENT_TIMER_WIDGET_START_CUSTOM_TIMER = "5614"

    // Stopwatch widget
    const val EVENT_SWITCH_FROM_ANALOG_TO_DIGITAL = "5621"
    const val EVENT_SWITCH_FROM_DIGITAL_TO_ANALOG = "5622"
    const val EVENT_START_STOPWATCH_IN_DIGITAL = "5623"
    const val EVENT_START_STOPWATCH_IN_ANALOG = "5624"
    const val EVENT_LAP = "5625"
    const val EVENT_PAUSE = "5626"
    const val EVENT_RESUME = "5627"
    const val EVENT_RESET = "5628"

    // Analog clock widget
    const val EVENT_ANALOG_CLOCK_WIDGET_ENTER = "1376"
    // Dual clock widget
    const val EVENT_DIGITAL_CLOCK_WIDGET_ENTER = "1375"
    /**
     * First and second city changes get separate IDs, 1373 and 1374 for the digital dual clock and
     * 1377 and 1378 for the analog one. This lets each slot and widget style be told apart.
     */
    const val EVENT_DUAL_CLOCK_CHANGE_CITY_FIRST = "1373"
    const val EVENT_DUAL_CLOCK_CHANGE_CITY_SECOND = "1374"
    // Dual anaolog
    const val EVENT_DUAL_CLOCK_CHANGE_CITY_FIRST_ANALOG = "1377"
    const val EVENT_DUAL_CLOCK_CHANGE_CITY_SECOND_ANALOG = "1378"

    const val EVENT_ALARM_WIDGET_SELECT_ALARM_ON_OFF = "1151"
    const val EVENT_ALARM_WIDGET_ALARM_EDIT = "1371"
    const val EVENT_ALARM_WIDGET_ADD_NEW = "1372"

    /** Stopwatch stopwatchfragment */

    const val EVENT_STOPWATCH_START_BUTTON = "1301"
    const val EVENT_STOPWATCH_LAP_BUTTON = "1304"
    const val EVENT_STOPWATCH_RESUME_BUTTON = "1305"
    const val EVENT_STOPWATCH_STOP_BUTTON = "1303"
    const val EVENT_STOPWATCH_RESET_BUTTON = "1306"
    const val EVENT_STOPWATCH_COPY_RECORD = "1205"
    const val EVENT_STOPWATCH_VIEW_PREVIOUS_LAP_LIST = "1206"

    /** Alarm sound */

    const val EVENT_ALARM_LIST_DETAIL_SOUND_AND_VOLUME_ON_OFF = "1036"
    /**
     * Every sound-source choice has its own string ID. Like the other IDs, they are matched by
     * exact text.
     */
    const val EVENT_ALARM_SOUND_MAIN_SELECT_BIXBY_OR_SPOTIFY_OR_ALARM = "3010"
    const val EVENT_ALARM_SOUND_MAIN_SELECT_BIXBY = "3020"
    const val EVENT_ALARM_SOUND_MAIN_SELECT_SPOTIFY = "3021"
    const val EVENT_ALARM_SOUND_MAIN_SELECT_YT_MUSIC = "3027"
    const val EVENT_ALARM_EDIT_ACTIVITY_SOUND_AND_VOLUME_ON_OFF = "3012"
    const val EVENT_ALARM_SOUND_MAIN_ACTIVITY_NAVIGATE_UP = "3011"
    const val EVENT_ALARM_SOUND_MAIN_ALARM_TONE = "1061"
    const val EVENT_ALARM_TONE_PICKER_ACTIVITY_RINGTONE_LIST = "1030"
    const val EVENT_ALARM_TONE_PICKER_ACTIVITY_ADD = "1031"
    const val EVENT_ALARM_VIB_PATTERN_ACTIVITY_ON_OFF = "1050"
    const val EVENT_ALARM_VIB_PATTERN_ACTIVITY_VIBRATION_LIST = "1051"

    // Spotify
    const val EVENT_SPOTIFY_NAVIGATE_UP_BUTTON = "3021"
    const val EVENT_SPOTIFY_SEARCH_BUTTON = "3022"
    const val EVENT_SPOTIFY_SELECT_ALARM_SOUND = "3023"
    const val EVENT_SPOTIFY_GO_TO_SPOTIFY = "3024"
    const val EVENT_SPOTIFY_MORE = "3025"
    const val EVENT_SPOTIFY_VOLUME_CONTROL = "3026"
    const val EVENT_ALARM_SPOTIFY_SEARCH_ACTIVITY_NAVIGATE_UP = "3031"
    const val EVENT_ALARM_SPOTIFY_SEARCH_ACTIVITY_SELECT_SEARCH_RESULT = "3035"
    const val EVENT_ALARM_SPOTIFY_SEARCH_ACTIVITY_VIEW_MORE = "3036"

    // YouTube Music
    const val EVENT_YT_MUSIC_NAVIGATE_UP_BUTTON = "3021"
    const val EVENT_YTMUSIC_GO_TO_YT_MUSIC = "3027"
    const val EVENT_YT_MUSIC_SEARCH_BUTTON = "3028"
    const val EVENT_YT_MUSIC_SELECT_ALARM_SOUND = "3029"
    const val EVENT_YT_MUSIC_MORE = "3030"
    const val EVENT_YT_MUSIC_VOLUME_CONTROL = "3032"
    const val EVENT_YT_MUSIC_SETTING_MENU = "3033"

    /**
     * Status IDs in the 2500 range sit next to alarm background event IDs in the 2000 to 2200
     * range. The range is only a convention of these values and is not checked anywhere here.
     */
    const val STATUS_ALARM_BG_TYPE = "2500"
    const val STATUS_NUMBER_OF_BACKGROUND = "2521"
    const val STATUS_ALARM_BG_LAYOUT_ID_TYPE = "2502"
    const val STATUS_ALARM_BG_VIDEO_TIME_SIZE = "2511"
    const val EVENT_ALARM_BG_LIST_ACTIVITY_NAVIGATE_UP = "2101"
    const val EVENT_ALARM_BG_LIST_ACTIVITY_CUSTOM_LIST_BUTTON = "2102"
    const val EVENT_ALARM_BG_LIST_ACTIVITY_CUSTOM_ITEM_SELECTED = "2103"
    const val EVENT_ALARM_BG_LIST_ACTIVITY_GALLERY_LIST_BUTTON = "2104"
    const val EVENT_ALARM_BG_LIST_ACTIVITY_GALLERY_ITEM_SELECTED = "2105"
    const val EVENT_ALARM_BG_LIST_ACTIVITY_FEATURED_LIST_BUTTON = "2106"
    const val EVENT_ALARM_BG_LIST_ACTIVITY_FEATURED_ITEM_SELECTED = "2107"
    const val EVENT_ALARM_BG_LIST_ACTIVITY_GO_TO_AR_EMOJI_BUTTON = "2110"
    const val EVENT_ALARM_BG_LAYOUT_ID_DEFAULT = "2121"
    const val EVENT_ALARM_BG_LAYOUT_ID_MIN = "2122"
    const val EVENT_ALARM_BG_LAYOUT_ID_MAX = "2123"
    const val EVENT_ALARM_BG_PREVIEW_ACTIVITY_BACKGROUND_BUTTON = "2001"
    const val EVENT_ALARM_BG_PREVIEW_ACTIVITY_DONE_BUTTON = "2002"
    /**
     * These detail keys are free text like the alarm edit save details. Note the lowercase
     * "layout" against "Selected type": both must be used exactly as written.
     */
    const val EVENT_ALARM_BG_PREVIEW_ACTIVITY_DONE_BUTTON_DETAIL_1 = "layout"
    const val EVENT_ALARM_BG_PREVIEW_ACTIVITY_DONE_BUTTON_DETAIL_2 = "Selected type"
    const val EVENT_ALARM_BG_PREVIEW_ACTIVITY_USE_VIDEO_SOUND_BUTTON = "2011"
    const val EVENT_ALARM_BG_PREVIEW_ACTIVITY_EDIT_VIDEO_BUTTON = "2012"
    const val EVENT_ALARM_BG_PREVIEW_ACTIVITY_EDIT_TRIM_BUTTON = "2013"
    const val EVENT_ALARM_BG_PREVIEW_ACTIVITY_EDIT_PLAY_BUTTON = "2014"
    const val EVENT_ALARM_BG_PREVIEW_ACTIVITY_EDIT_CANCEL_BUTTON = "2016"
    const val EVENT_ALARM_BG_PREVIEW_ACTIVITY_EDIT_DONE_BUTTON = "2017"
    const val EVENT_ALARM_BG_PREVIEW_ACTIVITY_CLOCK_PANEL_BUTTON = "2003"
    const val EVENT_ALARM_BG_DETAIL_LIST_ACTIVITY_NAVIGATE_UP = "2201"
    const val EVENT_ALARM_BG_DETAIL_LIST_ACTIVITY_ITEM_SELECTED = "2203"
    const val EVENT_ALARM_BG_DETAIL_LIST_ACTIVITY_DELETE_BUTTON = "2202"
    const val EVENT_ALARM_BG_DETAIL_LIST_ACTIVITY_DELETE_DIALOG_OK_BUTTON = "2206"
    const val EVENT_ALARM_BG_DETAIL_LIST_ACTIVITY_DELETE_DIALOG_CANCEL_BUTTON = "2205"
    const val EVENT_ALARM_BG_DETAIL_LIST_ACTIVITY_ACTION_MODE_DELETE_BUTTON = "2204"

    /**
     * Clock widgets
     */
    const val EVENT_CLOCK_4x4_SWITCH_TO_ALARM = "5701"
    const val EVENT_CLOCK_4x4_SWITCH_TO_TIMER = "5702"
    const val EVENT_CLOCK_4x4_SWITCH_TO_STOPWATCH = "5703"
    const val EVENT_CLOCK_4x4_ALARM_TAP_TO_EDIT = "5601"
    const val EVENT_CLOCK_4x4_ALARM_ON_OFF = "5602"
    const val EVENT_CLOCK_4x4_ALARM_ADD_ALARM = "5603"
    const val EVENT_CLOCK_4x4_TIMER_TAP_TO_PAUSE = "5404"
    const val EVENT_CLOCK_4x4_TIMER_TAP_TO_CANCEL = "5405"
    const val EVENT_CLOCK_4x4_TIMER_TAP_TO_RESUME = "5406"
    const val EVENT_CLOCK_4x4_TIMER_OPEN_TIME_PICKER = "5610"
    const val EVENT_CLOCK_4x4_TIMER_START_PRESET_TIMER = "5613"
    const val EVENT_CLOCK_4x4_STOPWATCH_START_STOPWATCH = "5624"
    const val EVENT_CLOCK_4x4_STOPWATCH_LAP_STOPWATCH = "5625"
    const val EVENT_CLOCK_4x4_STOPWATCH_PAUSE_STOPWATCH = "5626"
    const val EVENT_CLOCK_4x4_STOPWATCH_RESUME_STOPWATCH = "5627"
    const val EVENT_CLOCK_4x4_STOPWATCH_RESET_STOPWATCH = "5628"
    const val EVENT_CLOCK_4x4_STOPWATCH_OPEN_LAP_LIST_ACTIVITY = "5641"
    const val EVENT_CLOCK_4x4_STOPWATCH_LAP_LIST_ACTIVITY_NAVIGATE_UP = "5642"
    /**
     * The small-widget IDs use blocks of their own, 5631 to 5636 for the timer, 5651 to 5656 for
     * the stopwatch and 5711 to 5713 for alarms, with no overlap with the 4x4 IDs.
     */
    const val EVENT_CLOCK_SMALL_WIDGETS_TIMER_OPEN_4x4 = "5631"
    const val EVENT_CLOCK_SMALL_WIDGETS_TIMER_OPEN_TIME_PICKER = "5632"
    const val EVENT_CLOCK_SMALL_WIDGETS_TIMER_START_TIMER = "5633"
    const val EVENT_CLOCK_SMALL_WIDGETS_TIMER_CANCEL_TIMER = "5634"
    const val EVENT_CLOCK_SMALL_WIDGETS_TIMER_PAUSE_TIMER = "5635"
    const val EVENT_CLOCK_SMALL_WIDGETS_TIMER_RESUME_TIMER = "5636"
    const val EVENT_CLOCK_SMALL_WIDGETS_STOPWATCH_OPEN_4x4 = "5651"
    const val EVENT_CLOCK_SMALL_WIDGETS_STOPWATCH_START = "5652"
    const val EVENT_CLOCK_SMALL_WIDGETS_STOPWATCH_LAP = "5653"
    const val EVENT_CLOCK_SMALL_WIDGETS_STOPWATCH_PAUSE = "5654"
    const val EVENT_CLOCK_SMALL_WIDGETS_STOPWATCH_RESET = "5655"
    const val EVENT_CLOCK_SMALL_WIDGETS_STOPWATCH_RESUME = "5656"
    const val EVENT_CLOCK_SMALL_WIDGETS_ALARM_OPEN_4x4 = "5711"
    const val EVENT_CLOCK_SMALL_WIDGETS_ALARM_EDIT_ALARM = "5712"
    const val EVENT_CLOCK_SMALL_WIDGETS_ALARM_ON_OFF = "5713"

    const val EVENT_DISMISS_ALL_ALARM_ON_NOTIFICATION = "4236"
    const val EVENT_DISMISS_ONLY_UPCOMING_ALARM = "4241"

    const val EVENT_ALARM_ALERT_TIME_OVER_SNOOZE = "3049"

    /**
     * Alarm
     */
    const val EVENT_ALARM_SNOOZE_INTERVAL = "1041"
    const val EVENT_ALARM_SNOOZE_REPEAT = "1042"
    const val EVENT_ALARM_SNOOZE_ON_OFF = "1040"
    const val EVENT_ALARM_ALERT_DISMISSED = "1028"
    const val EVENT_ALARM_ALERT_GOES_OFF = "1027"
    const val EVENT_READ_TIME_ALOUD = "1026"
    const val EVENT_ALARM_EDIT_ACTIVITY_VIBRATION_ON_OFF = "1025"
    const val EVENT_UPCOMING_ALARM_NOTIFICATION = "3090"
    const val EVENT_UPCOMING_ALARM_NOTIFICATION_DISMISS = "3091"
    const val EVENT_SMART_UPCOMING_ALARM_NOTIFICATION = "3092"
    const val EVENT_SMART_UPCOMING_ALARM_NOTIFICATION_DISMISS = "3093"
    const val EVENT_MISSED_ALARM_NOTI = "1033"

    /**
     * Alarm alert
     */
    const val EVENT_ALARM_ALERT_POPUP_SERVICE_DISMISS_BUTTON = "1053"
    const val EVENT_ALARM_ALERT_POPUP_SERVICE_SNOOZE_BUTTON = "1054"
    const val EVENT_ALARM_ALERT_POPUP_SERVICE_SWIPE_TO_DISMISS = "1243"
    const val EVENT_SNOOZE_POPUP_DISMISS = "1056"
    const val EVENT_ALARM_ALERT_DISMISS_BY_RING = "1058"
    const val EVENT_FIRST_ALARM_ALERT_DURATION = "1246"
    const val EVENT_SNOOZE_ALARM_ALERT_DURATION = "1247"
    const val EVENT_ALARM_ALERT_HOUR = "1248"
    const val EVENT_ALARM_ALERT_ACTIVITY_SNOOZE_DEC_BUTTON = "3041"
    const val EVENT_ALARM_ALERT_ACTIVITY_SNOOZE_BUTTON = "3042"
    const val EVENT_ALARM_ALERT_ACTIVITY_SNOOZE_INC_BUTTON = "3043"
    const val EVENT_ALARM_ALERT_ACTIVITY_SWIPE_TO_DISMISS = "3044"
    const val EVENT_ALERT_ACTIVITY_HW_BUTTON = "3045"
    const val EVENT_ALERT_ACTIVITY_PALMDOWN = "3046"
    const val EVENT_ALERT_ACTIVITY_TURN_OVER = "3047"
    const val EVENT_ALARM_ALERT_DISMISSED_BY_TIMEOVER = "3048"
    const val EVENT_ALARM_ALERT_ACTIVITY_SPOTIFY_SNOOZE_DEC_BUTTON = "3051"
    const val EVENT_ALARM_ALERT_ACTIVITY_SPOTIFY_SNOOZE_BUTTON = "3052"
    const val EVENT_ALARM_ALERT_ACTIVITY_SPOTIFY_SNOOZE_INC_BUTTON = "3053"
    const val EVENT_ALARM_ALERT_BG_TYPE = "4209"

    /**
     * Widget Platform
     */
    const val TASK_WIDGET_ACTION_ALARM = "action.task.widget.TASK_WIDGET_ACTION_ALARM"
    const val TASK_WIDGET_ACTION_WC = "action.task.widget.TASK_WIDGET_ACTION_WC"

    /**
     * The status ID is a String, while the two widget types under it are Ints 1 and 2, meant to be
     * distinguished by equality.
     */
    const val STATUS_WIDGET_TYPE = "5130"
    const val WIDGET_TYPE_4x2 = 1
    const val WIDGET_TYPE_2x2 = 2

    /**
     * This is an extra key. Whoever puts and whoever gets the value must use this exact key text,
     * and a mismatch yields no value at all.
     */
    const val EXTRA_POSITION_TIMER = "timerPosFromWidgetClick"

    const val EXTRA_SLIDING_PANE_ENABLED = "sliding_pane_enabled"

    /**
     * The name is used as spelled. Callers refer to it by this exact identifier.
     */
    const val MIN_SCREEN_WDITH_FOR_FREEFORM = 250

    /**
     * Two Int modes, 0 and 1, that differ only in value and are compared by equality.
     */
    const val SEM_LIVEICON_DEFAULT = 0
    const val SEM_LIVEICON_LOCKSCREEN_SHORTCUT = 1

    const val STATUS_ANALOG_WIDGET_COUNT = "5135"
    const val STATUS_DUAL_CLOCK_COUNT = "5133"
    const val STATUS_DIGITAL_CLOCK_COUNT = "5132"
    const val STATUS_NUMBER_OFF_ALARMS = "5140"
    const val STATUS_NUMBER_ON_ALARMS = "5141"
    const val STATUS_ALARM_GROUP_ALARMS_COUNT = "5060"
    const val STATUS_ALARM_GROUPS_COUNT = "5061"
    const val STATUS_ALARM_GROUPS_ON_OFF = "5062"
    const val STATUS_WORLDCLOCK_CITY_COUNT = "5101"

    /**
     * Status logging
     */
    const val STATUS_LOG = "SASettingPref"
    const val STATUS_WORLDCLOCK_WEATHER_INFO_USAGE = "5102"
    const val STATUS_TIMER_PRESET_COUNT = "5111"
    const val STATUS_CLOCK_ADDED_WIDGET_COUNT = "5113"
    const val STATUS_ALARM_WIDGET_DETAIL = "5114"
    const val STATUS_VIBRATION_PATTERN_USAGE = "5115"
    const val STATUS_ALARM_WIDGET_COUNT = "5134"
    const val STATUS_DUAL_ANALOG_COUNT = "5136"
    const val STATUS_BEDTIME_VOLUME_LEVEL = "5015"
    const val STATUS_BEDTIME_REPEAT_DAYS_SELECTED = "5020"
    const val STATUS_RINGTONE_VOLUME_LEVEL = "5050"
    const val STATUS_SHOW_MINI_TIMER = "3082"

    /**
     * Group alarm
     */
    const val SCREEN_GROUP_ALARM_LIST_ACTIVITY = "190"
    const val SCREEN_GROUP_DIALOG_MOVE_ADD_ALARM = "101"
    const val SCREEN_GROUP_LIST_ACTIVITY = "192"
    const val SCREEN_GROUP_ALARM_LIST_SELECTION_MODE = "193"

    const val EVENT_TURN_ON_ALL_GROUP_ALARMS = "1804"
    const val EVENT_TURN_OFF_ALL_GROUP_ALARMS = "1805"
    const val EVENT_RENAME_GROUP = "1806"
    const val EVENT_DONE_RENAME_GROUP = "1809"
    const val EVENT_CANCEL_RENAME_GROUP = "1808"
    const val EVENT_ADD_GROUP = "1810"
    const val EVENT_CANCEL_ADD_GROUP_DIALOG = "1815"
    const val EVENT_DONE_ADD_GROUP_DIALOG = "1816"

    const val EVENT_ADD_NEW_ALARM_IN_GROUP = "3095"
    const val EVENT_MOVE_ALARM_CANCEL = "1812"

    const val EVENT_GROUP_CLICK = "1800"
    const val EVENT_GROUP_TURN_ON = "1801"
    const val EVENT_GROUP_TURN_OFF = "1802"
    const val EVENT_MOVE_ALARM_GROUP_SELECTED = "1811"
    const val EVENT_MOVE_ALARM_DONE = "1813"
    const val EVENT_EDIT_ALARM_GROUPS = "1817"
    const val EVENT_TURN_ON_ALARM_GROUPS = "1818"
    const val EVENT_ALARM_GROUP_CLICK = "1819"
    const val EVENT_ADD_GROUP_CLICK = "1820"
    const val EVENT_SELECT_ALL_GROUPS = "1821"
    const val EVENT_CANCEL_EDIT_GROUPS = "1822"
    const val EVENT_SELECT_EDIT_GROUPS = "1823"
    const val EVENT_RENAME_EDIT_GROUPS = "1825"
    const val EVENT_UNGROUP_EDIT_GROUPS = "1826"
    const val EVENT_DELETE_EDIT_GROUPS = "1827"
    const val EVENT_MOVE_EDIT_GROUPS_DIALOG = "1828"
    const val EVENT_DELETE_EDIT_GROUPS_DIALOG = "1829"
    const val EVENT_VIEW_MOVED_ALARM = "1830"
    const val EVENT_ADD_GROUP_ALARM_EDIT = "4200"
    const val EVENT_CANCEL_ADD_GROUP_DIALOG_EDIT = "4201"
    const val EVENT_DONE_ADD_GROUP_DIALOG_EDIT = "4202"
    const val EVENT_LOAD_ALARM_IN_GROUP = "3096"
    const val EVENT_GROUP_UPCOMING_ALARM_NOTIFICATION = "4242"
    const val EVENT_TURN_OFF_UPCOMING_ALARM_SUGGESTION = "4206"

    const val EVENT_SUGGESTION_APP_BAR_TYPE = "1600"
    const val EVENT_SUGGESTION_APP_BAR_SETTINGS = "1601"
    const val EVENT_SUGGESTION_APP_BAR_CLOSE = "1602"
    const val EVENT_SUGGESTION_APP_BAR_SWIPE_GESTURE = "1604"

    const val EVENT_ALARM_SUGGESTION_CREATE_GROUP = "4207"
    const val EVENT_ALARM_SUGGESTION_APP_BAR_COUNT = "1605"

    /**
     * Two Int selectors, 0 and 1. Code that picks between alarm and timer by this value needs the
     * two to stay distinct.
     */
    const val ALARM = 0
    const val TIMER = 1
    const val PKG_SAMSUNGAPPS = "com.sec.android.app.samsungapps"

    /**
     * In increasing order these are MIN_PHONE 360, MAX_PHONE 411, MIN_TABLET 457 and TABLET 600. A
     * width check built from them depends on that ordering holding.
     */
    const val MAX_PHONE_SCREEN_DP = 411
    const val TABLET_SCREEN_DP = 600
    const val MIN_PHONE_SCREEN_DP = 360
    const val MIN_TABLET_SCREEN_DP = 457
    const val TAB_LAYOUT_CONTAINER_DEFAULT_HEIGHT = 168
    /**
     * Together with TIME_PICKER_DEFAULT_MIN, this gives a default picker time of hour 6 and minute
     * 0, which is 06:00.
     */
    const val TIME_PICKER_DEFAULT_HOUR = 6
    const val TIME_PICKER_DEFAULT_MIN = 0
    /**
     * A full action string under the app's own namespace, matched by exact text like the other
     * actions.
     */
    const val COVER_OPEN_PERMISSION_ACTIVITY = "com.sec.android.app.clockpackage.open_permission_activity_cover"
    const val B5_COVER_SCREEN_ALARM_ALERT_ACTIVITY = "160"
    const val B5_COVER_SCREEN_ALARM_ALERT_SPOTIFY_ACTIVITY = "161"
    const val B5_COVER_SCREEN_ALARM_ALERT_SPOTIFY_CONTINUE_ACTIVITY = "162"


    const val SCREEN_ALARM_ALERT_SPOTIFY_ACTIVITY = "305"
    const val SCREEN_ALARM_SOUND_MAIN_SPOTIFY_ACTIVITY = "301"
    const val SCREEN_ALARM_ALERT_SPOTIFY_CONTINUE_ACTIVITY = "306"

    const val EVENT_SPOTIFY_GO_TO_SPOTIFY_SETTINGS = "3033"

    /**
     * Alarm list span count
     */
    const val ALARM_SPAN_COUNT_DEFAULT = 12
    const val ALARM_SPAN_COUNT_EIGHT = 8
    const val ALARM_SPAN_COUNT_SIX = 6
    const val ALARM_SPAN_COUNT_FOUR = 4
    const val ALARM_SPAN_COUNT_THREE = 3
    const val ALARM_SPAN_COUNT_FOUR_ITEM_BREAKPOINT = 1124
    const val ALARM_SPAN_COUNT_THREE_ITEM_BREAKPOINT = 591

    /**
     * These are plain Int widths and counts. They take on meaning only through the comparisons
     * their callers make.
     */
    const val FOLD_SCREEN_MIN_WIDTH_THRESHOLD = 800
    const val DEFAULT_SCREEN_WIDTH_PHONE_LANDSCAPE = 752
    const val EASYMODE_SCREENWIDTH = 320
    const val SWIPE_GESTURE_NAVIGATION_BAR = 2
    /**
     * Intent EXTRA_KEY
     */
    const val EXTRA_KEY_POSITION_NOTI_UPDATE = "EXTRA_KEY_POSITION_NOTI_UPDATE"
    const val EXTRA_POSITION_TIMER_LISTVIEW = 1
    const val EXTRA_POSITION_STOPWATCH_LISTVIEW = 2
    const val EXTRA_POSITION_ALL_LISTVIEW = -1

    /**
     * Each entry is one exact title string. A match by text needs one constant per title, so every
     * yearly variant has its own line. Changing a single character stops that title from matching.
     */
    const val SAMSUNG_BRAND_THE_VOYAGE = "The Voyage"
    const val SAMSUNG_BRAND_GALAXY_BELLS = "Galaxy Bells"
    const val SAMSUNG_BRAND_OVER_THE_HORIZON = "Over the Horizon"
    const val SAMSUNG_BRAND_OVER_THE_HORIZON_BY_BTS = "Over the Horizon by SUGA of BTS"
    const val SAMSUNG_BRAND_OVER_THE_HORIZON_2022_BY_BTS = "Over the Horizon 2022 produced by SUGA of BTS"
    const val SAMSUNG_BRAND_OVER_THE_HORIZON_2024 = "Over the Horizon 2024"
    const val SAMSUNG_BRAND_OVER_THE_HORIZON_2025 = "Over the Horizon 2025"
    const val SAMSUNG_BRAND_OVER_THE_HORIZON_2026 = "Over the Horizon 2026"

    /*
     Alarm Add/Edit activity's window size breakpoints
  */
    const val BREAKPOINT_SCREEN_DP_FOR_SLIDING_PANE = 960

    const val MIN_TABLET_SCREEN_DP_FOR_SLIDING_PANE = 599

    const val MIN_TABLET_SCREEN_DP_FOR_SLIDING_PANE_MULTI_WINDOW = 599

    const val BREAKPOINT_SCREEN_DP_FOR_FULL_SCREEN_ALERT = 960


    /**
     * 1130 is a bound separate from TABLET_WIDTH_SCREEN_DP (1124) and MIN_DEX_SCREEN_DP (1200).
     * Each is its own constant, and none is derived from another.
     */
    const val TABLET_LANDSCAPE_MIN_DP = 1130


    const val HIDE_STATUS_BAR_SCREEN_DP = 523

    /**
     * MinWidth of Content pane(detail view  description pane) MinWidth for portrait view (or) folded
     * state
     */
    const val LIST_MIN_WIDTH_THRESHOLD = 1400

    /** minWidth of content pane for tablet view  */
    const val LIST_MIN_WIDTH_THRESHOLD_TABLET = 710

    /**
     * minimumWidth for sliding pane for combining content pane into list pane
     */
    const val SLIDING_PANE_MIN_WIDTH = 72
    const val SLIDING_PANE_MAX_WIDTH = 300

    /**
     * fixedWIdth of detail description pane when screen width is more than  3/5th of device width
     * except for LargeTabs
     */
    const val FIXED_CONTENT_WIDTH_FOR_XLARGE_SCREEN_WIDTH = 840f

    /**
     * Bottom bar value
     */
    @JvmField
    var ACTION_MODE_BOTTOM_BAR_INITIAL_HEIGHT = 100
    /**
     * This is an Int selector, 3, not a logging string ID, even though it sits near the String
     * IDs.
     */
    const val SMART_TIP_WORLDCLOCK_TAB_SELECTED = 3

    /**
     * Widget
     */
    const val STATUS_SELECTED_ANALOG_WIDGET = "5142"

    /**
     * Multi window
     */
    const val MULTI_WINDOW_SIZE_SMALL_WIDTH_BREAKPOINT = 350
    const val MULTI_WINDOW_SIZE_MEDIUM_WIDTH_BREAKPOINT = 550
    const val MULTI_WINDOW_SIZE_TO_SHOW_ONLY_DIGITAL = 748
    const val SQUARE_FOLD_SUBSCREEN_WINDOW_SIZE_TO_SHOW_ONLY_DIGITAL = 450


    /**
     * Despite its plain name, this is a numeric string ID like the logging IDs, not a key.
     */
    const val ALARM_BACKGROUND = "3084"

    const val FIXED_WIDTH_LANDSCAPE_BREAKPOINT = 959


    /**
     * The volume IDs run from 3100 to 3113 and are Strings like the other IDs.
     */
    const val EVENT_ALARM_VOLUME_ACTIVITY = "3100"
    const val STATUS_ALARM_VOLUME_SETTINGS = "3111"
    const val STATUS_ALARM_VOLUME_SET_ALL = "3112"
    const val STATUS_ALARM_VOLUME_ALL = "3113"

    /**
     * POP view
     */
    const val POP_VIEW_NORMAL_HEIGHT = 420f

    /**
     * alarm
     */
    const val DUPLICATE_ALARM_ADDED = 6

    /**
     * zoom
     */
    const val SCREEN_DENSITY_FOR_COVER_SCREEN_B7 = 2.375f
    const val SCREEN_DENSITY_FOR_COVER_SCREEN = 2.0f

    /**
     * A window or screen is categorised into by its zoom level value
     */
    const val SCREEN_ZOOM_HUGE = 4
    const val SCREEN_ZOOM_EXTRA_LARGE = 3
    const val SCREEN_ZOOM_LARGE = 2
    const val SCREEN_ZOOM_MEDIUM = 1
    const val SCREEN_ZOOM_SMALLEST = 0

    const val BOTTOM_BAR_HEIGHT = 430

    /**
     * Three distinct Ints, 2, 4 and 5, that are compared by equality. Their numeric order has no
     * use here.
     */
    const val VISITED_ABOUT_CLOCK = 4
    const val VISITED_GROUP_LIST = 5
    const val NORMAL_LAUNCHED = 2

    const val TABLET_WIDTH_SCREEN_DP = 1124
    const val MIN_DEX_SCREEN_DP = 1200
    /**
     * The same density rule applies: 100 dp comes to 337.5 px at 3.375.
     */
    const val SCREEN_ZOOM_HUGE_DENSITY = 3.375f


    const val Q7M_MAX_ZOOM_MULTI_WINDOW_DP = 554


    /**
     * The volume range is inclusive from 1 to 15, which gives 15 levels. LARGE_SCREEN_DP and
     * VOLUME_SMOOTHNESS_FACTOR are unrelated Ints that happen to be declared beside them.
     */
    const val LARGE_SCREEN_DP = 480
    const val VOLUME_INDEX_MIN = 1
    const val VOLUME_INDEX_MAX = 15
    const val VOLUME_SMOOTHNESS_FACTOR = 200

    /**
     * 255 is the top of Android's 0 to 255 alpha range, where a color or drawable is fully opaque.
     */
    const val MAX_ALPHA_BACKGROUND = 255

    /**
     * One below CARD_2_COLUMN_WIDTH_BREAKPOINT_TABLET (800). For whole-dp widths, a check of width
     * > 799 matches width >= 800.
     */
    const val WORLD_CLOCK_2_COLUMN_WIDTH_DP = 799

    /**
     * Despite the ACTION_ prefix, these hold numeric string IDs, not intent actions.
     */
    const val ACTION_DISMISS_BEDTIME_TIP = "1407"
    const val ACTION_SHOW_BEDTIME_TIP = "1406"
    const val WORLDCLOCK_PRESET = "worldclockPreset"

    // minimum width breakpoint between one-column and two-column screens in dp
    const val CARD_2_COLUMN_WIDTH_BREAKPOINT = 589

    // minimum width breakpoint between one-column and two-column screens in dp
    const val CARD_2_COLUMN_WIDTH_BREAKPOINT_TABLET = 800

    const val CARD_2_COLUMN_HEIGHT_BREAKPOINT = 411

    /**
     * A key string. It is the text "offset" that gets stored or passed, not the constant name.
     */
    const val OFFSET = "offset"

    const val WORLDCLOCK_ZOOM_INOUT_BUTTON_SCREEN_HEIGHT = 265

    /**
     * Sleeping Mode
     */
    const val EVENT_BEDTIME_EDIT_SET_BEDTIME_BY = "1401"
    const val SET_BEDTIME_BY_WHEEL = 1
    const val SET_BEDTIME_BY_TIME_PICKER = 2
    const val EVENT_SLEEP_DETAILS = "5010"
    const val EVENT_SLEEP_MODE = "5011"

    /**
     * These are three distinct lowercase or camelCase type strings, matched by exact text.
     */
    const val ALARM_STRING = "alarm"
    const val GROUP_ALARM_STRING = "groupAlarm"
    const val GROUP_STRING = "group"

    const val USING_NETWORK = "usingNetwork"

    const val VERSION_CODE = "marketVersionCode"

    /**
     * Alarm vibration intensity offset
     */
    const val ALARM_VIBRATION_INTENSITY_MULTIPLIER = 1800
    const val ALARM_DEFAULT_VIBRATION_INTENSITY = 5

    /**
     * The group notification screen ID "311" is also the value of SCREEN_YT_MUSIC_ACTIVITY. A
     * consumer keyed on the value sees both as one.
     */
    const val UPCOMING_ALARM_NOTIFICATION = "3083"
    const val SCREEN_UPCOMING_ALARM_NOTIFICATION = "309"
    const val SCREEN_GROUP_UPCOMING_NOTIFICATION = "311"

    /**
     * The stored key is the value text, "isSetDefault", not the constant name. Renaming the
     * constant has no effect on stored data, but editing the string does.
     */
    const val IS_PRESET_NEEDED = "isSetDefault"

    const val EVENT_ALARM_GROUP_MENU = "1803"

    /**
     * These are extra key names, so the putting side and the reading side must agree on the exact
     * text.
     */
    const val ANALOG_CLOCK_WIDGET_CLICK_INTENT = "isAppOpenedFromAnalogClockWidget"
    const val DIGITAL_CLOCK_WIDGET_CLICK_INTENT = "isAppOpenedFromDigitalClockWidget"

    /**
     * The brief-position values are the Strings "0" and "3", the same text as the alarm and world
     * clock capsule positions below. They are compared as strings, not Ints.
     */
    const val TASK_WIDGET_BRIEF_POSITION_KEY = "TASK_WIDGET_BRIEF_POSITION_KEY"
    const val TASK_WIDGET_BRIEF_POSITION_ALARM = "0"
    const val TASK_WIDGET_BRIEF_POSITION_WORLDCLOCK = "3"

    // Timezone converter
    const val EVENT_TIMEZONE_CONVERTER_SCALE_SLIDER = "4210"
    const val EVENT_TIMEZONE_CONVERTER_REFRESH_SLIDER = "4211"

    /**
     * The first value is a full action string. The next two keys begin with ":settings:" and have
     * to equal, character for character, whatever keys the receiving side reads.
     */
    const val SETTINGS_HIGHLIGHT_ITEM =
        "com.sec.android.app.clockpackage.settings.SETTINGS_HIGHLIGHT_ITEM"
    const val SETTINGS_EXTRA_FRAGMENT_ARGS_KEY = ":settings:fragment_args_key"
    const val SETTINGS_EXTRA_SHOW_FRAGMENT_ARGS = ":settings:show_fragment_args"

    // Customization Fragment
    const val EVENT_INCLUDE_NEWS_IN_BIXBY_ALARMS = "3072"

    /**
     * For taskwidget's capsule
     */
    const val TASK_WIDGET_POSITION = "android.appwidget.taskwidget.clock.TASK_WIDGET_POSITION"
    const val TASK_WIDGET_ITEM_ID_KEY = "TASK_WIDGET_ITEM_ID_KEY"

    const val TASK_WIDGET_TIMER_SCROLL_OPTION = "android.appwidget.taskwidget.clock.TASK_WIDGET_TIMER_SCROLL_OPTION"

    /**
     * The four capsule positions are the Strings "0" to "3" for alarm, timer, stopwatch and world
     * clock. Since they are text, "1" and "01" would not be equal.
     */
    const val TASK_WIDGET_CAPSULE_POSITION_KEY = "TASK_WIDGET_CAPSULE_POSITION_KEY"
    const val TASK_WIDGET_CAPSULE_POSITION_ALARM = "0"
    const val TASK_WIDGET_CAPSULE_POSITION_TIMER = "1"
    const val TASK_WIDGET_CAPSULE_POSITION_STOPWATCH = "2"
    const val TASK_WIDGET_CAPSULE_POSITION_WORLD_CLOCK = "3"

    /*
     * Clock other
     */
    const val CLOCK = "Clock"
    /**
     * An Int upper limit of 7. It sits under the same heading as the CLOCK name string.
     */
    const val MAX_SLEEP_ALARM_COUNT = 7

    /**
     * This name follows the Android pattern for the default preferences file, package name plus
     * "_preferences". The temp name only adds a "_temp" suffix. Changing any preference or key
     * name here leaves values saved under the old name unreachable.
     */
    const val CLOCK_COMMON_PREF = "com.sec.android.app.clockpackage_preferences"
    const val CLOCK_TEMP_COMMON_PREF = "com.sec.android.app.clockpackage_preferences_temp"
    const val CLOCK_LASTALARM_PREF = "LastAlarm"
    const val LAST_ALERTED_ALARM = "LastAlertedAlarm"
    const val VOLUME_FOR_ALARMS = "volume_for_alarms"
    const val VOLUME_FOR_ALARMS_SETTING = "is_same_volume_for_alarms_value"
    const val ALARM_PRESET_STATE = "alarmBootState"

    const val ALARM_FROM_BEDTIME_ALARM = "FROM_ALARM_BEDTIME"

    const val KEY_SPINNER_OPEN = "spinner_open"

    /**
     * The context menu IDs are Ints: alarm 0, world clock 1, timer 2. They are not in declaration
     * order, so code must use the constants rather than assume a sequence.
     */
    const val ALARM_CONTEXT_MENU_ID = 0
    const val TIMER_CONTEXT_MENU_ID = 2
    const val WORLDCLOCK_CONTEXT_MENU_ID = 1
    /**
     * The preset flags are 0 for not inserted and 1 for inserted, so they can be tested with a
     * plain equality check.
     */
    const val NOT_INSERTED_PRESET_ALARM = 0
    const val INSERTED_PRESET_ALARM = 1

    const val MAX_ZOOM_H8 = 392

    /**
     * Another String event ID, separate from the 6003 timer reset button ID above.
     */
    const val EVENT_TIMER_RESET = "4225"
    /**
     * Declared explicitly as Int, 300. An API that takes a Long duration needs it converted with
     * toLong() first.
     */
    const val ANIMATION_DURATION: Int = 300

    /**
     * A plain Int width, 650. It sits between CARD_2_COLUMN_WIDTH_BREAKPOINT (589) and
     * CARD_2_COLUMN_WIDTH_BREAKPOINT_TABLET (800) and is declared on its own.
     */
    const val MIN_TIMER_FOLD_TABLET_CONSTRAINT_CHANGE_WIDTH = 650
}
