/*
 * Keeps the row a task-widget list was scrolled to, as the widget host reports it
 * (APPWIDGET_CURRENT_POSITION with appwidgetCurrentPosition), so the widget shows that row again.
 */
package com.sec.android.app.clockpackage.utils

import android.content.Context
import android.content.Intent
import logging.TaskWidgetLog

object TaskWidgetPositionHelper {
    fun handlePositionChange(tag: String, intent: Intent?, context: Context?, type: TaskWidgetPositionType) {
        if (context == null || intent?.action != "com.sec.android.app.clockpackage.APPWIDGET_CURRENT_POSITION") return
        val position = intent.getIntExtra("appwidgetCurrentPosition", 0)
        TaskWidgetLog.log(tag, "${type.name} -> $position")
        context.getSharedPreferences("MULTI_COVER_WIDGET_TASK_WIDGET", 0).edit().putInt(type.key, position).apply()
    }
}
