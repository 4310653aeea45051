/*
 * Holds the entry-point codes 0 to 3 for the alarm background screen, kept under a
 * source-retention annotation.
 */
package com.sec.android.app.clockpackage.alarmbackground.utils

@Retention(AnnotationRetention.SOURCE)
annotation class AlarmBgEntry {
    companion object {
        var FROM_CLOCK_SETTINGS = 0
        var FROM_ALARM_EDIT = 1
        var FROM_ALARM_ALERT = 2
        var FROM_AREMOJI_EXTERNAL = 3
    }
}
