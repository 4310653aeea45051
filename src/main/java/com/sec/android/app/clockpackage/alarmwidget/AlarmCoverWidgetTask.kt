/*
 * Redraws cover alarm widgets off the main thread: the widgets an update intent names, or every
 * widget of the provider's size when there is no intent. code tells the caller apart in the log.
 */
package com.sec.android.app.clockpackage.alarmwidget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import logging.TaskWidgetLog

class AlarmCoverWidgetTask(
    private val context: Context,
    private val provider: AbstractMultiCoverWidgetProvider,
    private val intent: Intent?,
    private val code: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val ids = intent?.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)
            ?: AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, provider.providerClass()))
        TaskWidgetLog.log("AlarmCoverWidgetTask", "task $code: ${ids.size} widgets")
        for (widgetId in ids) provider.updateWidget(context, widgetId, provider.alarmIdOf(context, widgetId))
    }
}
