/*
 * Holds the string constants the alarm and timer alert code uses as broadcast actions, receiver
 * permission, target package and intent extra keys.
 */
package com.sec.android.app.clockpackage.commonalert.util

object Alert {
    /**
     * Sent to the LED back-cover package when an alarm alert stops; the timer counterpart is
     * ACTION_TIMER_STOPPED_IN_ALERT.
     */
    const val ACTION_ALARM_STOPPED_IN_ALERT: String = "com.samsung.sec.android.clockpackage.alarm.ALARM_STOPPED_IN_ALERT"
    const val ACTION_ALARM_SNOOZED_CHANGED_IN_ALERT: String =
        "com.samsung.sec.android.clockpackage.alarm.ACTION_ALARM_SNOOZED_CHANGED_IN_ALERT"
    /**
     * Besides the LED back cover, stopLedFlipSuitAlert sends this to the LED flip-suit package.
     */
    const val ACTION_TIMER_STOPPED_IN_ALERT: String = "com.sec.android.app.clockpackage.timer.TIMER_STOPPED_IN_ALERT"
    /**
     * Sent by sentAlarmAlertStartedIntent; its timer counterpart on the next lines is sent by
     * sentTimerAlertStartedIntent, and the two use different prefixes, so receivers must match the
     * exact string.
     */
    const val ACTION_ALARM_STARTED_IN_ALERT: String = "com.samsung.sec.android.clockpackage.alarm.ALARM_STARTED_IN_ALERT"
    const val ACTION_TIMER_STARTED_IN_ALERT: String = "com.sec.android.app.clockpackage.timer.TIMER_STARTED_IN_ALERT"
    const val ACTION_TIMER_STARTED_IN_ALERT_INTERNAL: String = "com.sec.android.app.clockpackage.timer.TIMER_STARTED_IN_ALERT_INTERNAL"
    const val ACTION_TIMER_ALERT_FROM_TIMER: String = "com.samsung.sec.android.clockpackage.timer.EXPLICIT_TIMER_ALERT"
    const val ACTION_ALARM_ALERT_FROM_ALARM: String = "com.samsung.sec.android.clockpackage.alarm.ALARM_ALERT_FROM_ALARM"
    /**
     * These local start and stop actions all carry the alarm prefix, including the timer ones.
     */
    const val ACTION_LOCAL_ALARM_ALERT_START: String = "com.samsung.sec.android.clockpackage.alarm.ACTION_LOCAL_ALARM_ALERT_START"
    const val ACTION_LOCAL_ALARM_ALERT_STOP: String = "com.samsung.sec.android.clockpackage.alarm.ACTION_LOCAL_ALARM_ALERT_STOP"
    const val ACTION_LOCAL_STOP_SERVICE: String = "com.samsung.sec.android.clockpackage.alarm.ACTION_LOCAL_STOP_SERVICE"
    const val ACTION_LOCAL_TIMER_ALERT_START: String = "com.samsung.sec.android.clockpackage.alarm.ACTION_LOCAL_TIMER_ALERT_START"
    const val ACTION_LOCAL_TIMER_ALERT_START_PIP: String =
        "com.samsung.sec.android.clockpackage.alarm.ACTION_LOCAL_TIMER_ALERT_START_PIP"
    const val ACTION_TIMER_ALERT_STOP_FROM_TIMER: String = "com.samsung.sec.android.clockpackage.timer.ACTION_TIMER_ALERT_STOP"
    const val ACTION_ALARM_ALERT_NOTIFICATION_CLICK: String =
        "com.sec.android.app.clockpackage.alarm.ACTION_ALARM_ALERT_NOTIFICATION_CLICK"
    /**
     * sendIntentForBudsGesture picks one of these two actions and puts the clock package name
     * under KEY_PACKAGE_NAME.
     */
    const val ACTION_GESTURE_ENABLE: String = "com.samsung.android.app.intent.action.GESTURE_ENABLE"
    const val ACTION_GESTURE_DISABLE: String = "com.samsung.android.app.intent.action.GESTURE_DISABLE"
    /**
     * A permission name, not an action: only receivers holding it get the gesture broadcasts.
     */
    const val ACTION_BUDS_GESTURE_PERMISSION: String = "com.samsung.accessory.hearablemgr.permission.ACCESS_UNIFIED_HOST_MANAGER"
    const val KEY_PACKAGE_NAME: String = "packageName"
    /**
     * Sent only to one accessory package with the extras timerName, timerTime and timerCnt.
     */
    const val ACTION_TIMER_STARTED_IN_ALERT_BUDS_TTS: String = "com.sec.android.app.clockpackage.timer.TIMER_STARTED_IN_ALERT_BUDS_TTS"
    /**
     * The *_BG_VIDEO_SURFACE actions carry a Surface under the "surface" extra and the
     * *_REQUEST_BG_VIDEO_SIZE_UPDATE actions carry nothing; both are sent through
     * LocalBroadcastManager, so they stay inside the app process.
     */
    const val ALARM_BG_VIDEO_SURFACE: String = "com.samsung.sec.android.clockpackage.ALARM_BG_VIDEO_SURFACE"
    const val ALARM_BG_VIDEO_SIZE_UPDATE: String = "com.samsung.sec.android.clockpackage.ALARM_BG_VIDEO_SIZE_UPDATE"
    const val ALARM_REQUEST_BG_VIDEO_SIZE_UPDATE: String = "com.samsung.sec.android.clockpackage.ALARM_REQUEST_BG_VIDEO_SIZE_UPDATE"
    const val TIMER_BG_VIDEO_SURFACE: String = "com.samsung.sec.android.clockpackage.TIMER_BG_VIDEO_SURFACE"
    const val TIMER_BG_VIDEO_SIZE_UPDATE: String = "com.samsung.sec.android.clockpackage.TIMER_BG_VIDEO_SIZE_UPDATE"
    const val TIMER_REQUEST_BG_VIDEO_SIZE_UPDATE: String = "com.samsung.sec.android.clockpackage.TIMER_REQUEST_BG_VIDEO_SIZE_UPDATE"
    /**
     * The spelling inside the positive action string must stay as is to match the sender.
     */
    const val GESTURE_ACTION_POSITIVE: String = "com.samsung.android.accessory.GESTURE_ACTION_POSSITIVE"
    const val GESTURE_ACTION_NEGATIVE: String = "com.samsung.android.accessory.GESTURE_ACTION_NEGATIVE"
    const val ACTION_ALARM_MUTED_IN_ALERT: String = "com.samsung.sec.android.clockpackage.alarm.ALARM_MUTED_IN_ALERT"
    const val ACTION_TIMER_MUTED_IN_ALERT: String = "com.samsung.sec.android.clockpackage.timer.ACTION_TIMER_MUTED_IN_ALERT"
    const val STOP_BY_SNOOZE: String = "com.samsung.sec.android.clockpackage.STOP_BY_SNOOZE"
    const val DELAY_START: String = "com.samsung.sec.android.clockpackage.DELAY_START"
    const val ACTION_TAB_CHANGE_REQUEST: String = "com.samsung.sec.android.clockpackage.alert.ACTION_TAB_CHANGE_REQUEST"
    const val WEAR_PKG_NAME: String = "com.samsung.android.waterplugin"
    /**
     * These copy the media framework's stream-mute broadcast action and its extra key.
     */
    const val STREAM_MUTE_CHANGED_ACTION: String = "android.media.STREAM_MUTE_CHANGED_ACTION"
    const val EXTRA_STREAM_VOLUME_MUTED: String = "android.media.EXTRA_STREAM_VOLUME_MUTED"
    const val ACTION_CAMERA_COVER_OPEN: String = "com.samsung.sec.android.clockpackage.alert.ACTION_CAMERA_COVER_OPEN"
    /**
     * An intent extra key, not an action.
     */
    const val ALARM_DYNAMIC_SNOOZE_DURATION_EXTRA: String = "dynamicSnoozeDuration"
}
