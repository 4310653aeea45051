/*
 * The preference files of the cover screen's 2x2 and 4x2 alarm and timer widgets, keyed by widget
 * id: the alarm (or group) and the timer each widget shows, and the BNR_* copies a restore writes.
 */
package com.sec.android.app.clockpackage.utils

enum class MultiCoverWidgetPrefType {
    ALARM_2X2, ALARM_4X2, BNR_ALARM_2X2, BNR_ALARM_4X2, TIMER_2X2, TIMER_4X2, BNR_TIMER_2X2, BNR_TIMER_4X2;

    /** For example TIMER_2X2 is "MULTI_COVER_WIDGET_TIMER_2X2", the name the restore receiver writes BNR_TIMER_2X2 under. */
    val prefName: String get() = "MULTI_COVER_WIDGET_$name"
}
