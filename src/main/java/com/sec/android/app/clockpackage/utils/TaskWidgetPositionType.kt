/*
 * The task widget's lists whose scroll position the widget host reports, and the key each one is
 * kept under in the "MULTI_COVER_WIDGET_TASK_WIDGET" preferences.
 */
package com.sec.android.app.clockpackage.utils

enum class TaskWidgetPositionType(val key: String) {
    ALARM_POS("task_widget_position_alarm"),
    TIMER_POS("task_widget_position_timer"),
}
