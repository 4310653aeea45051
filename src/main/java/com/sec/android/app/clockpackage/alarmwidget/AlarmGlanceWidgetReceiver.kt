/*
 * Turns app-widget broadcasts for the alarm Glance widget into background work. Time, time-zone
 * and alarm-change broadcasts, plus WindowInsetsHelper.UPDATE_ACTION, start an
 * AlarmWidgetRefreshTask on the Default dispatcher. Widget update and option broadcasts run the
 * same task through CoverWidgetLauncher.goAsync on IO, with a different last argument. onUpdate
 * adds an AlarmBgInsertTask after the base update, and widget() gives the base class one
 * WindowInsetsHelper that lasts as long as the receiver.
 */
package com.sec.android.app.clockpackage.alarmwidget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import `as`.AlarmBgInsertTask
import appwidget.WidgetReceiverBase
import appwidget.WidgetState
import com.samsung.glance.appwidget.support.utils.o_2
import coverwidget.CoverWidgetLauncher
import glancestate.AlarmStateUpdate
import intents.DetailIntents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.LogUtil
import on.AlarmWidgetRefreshTask
import on.WindowInsetsHelper
import widgetid.ActionInput
import widgetstate.CoverWidgetSender

class AlarmGlanceWidgetReceiver : WidgetReceiverBase() {
    /**
     * Returned by widget() on every call, while refreshWidgets builds a separate instance of its
     * own.
     */
    private val stateHolder = WindowInsetsHelper()
    private val logTag: String = "AlarmGlanceWidgetReceiver"

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // The scope has no parent, so the task keeps running after onUpdate returns and nothing
        // cancels it.
        CoroutineScope(Dispatchers.Default).launch(block = AlarmBgInsertTask(7, context, null))
    }

    override fun onReceive(context: Context, intent: Intent) {
        LogUtil.d("onReceive(): action = ", intent.action, logTag)
        super.onReceive(context, intent)
        val action = intent.action
        // The base class has already handled the intent by now, and an action not listed here or
        // in the branch below starts no refresh.
        if (action == "android.intent.action.TIME_SET" || action == "android.intent.action.TIMEZONE_CHANGED" || action == WindowInsetsHelper.UPDATE_ACTION || action == "com.sec.android.widgetapp.alarmclock.NOTIFY_ALARM_CHANGE_WIDGET") {
            CoroutineScope(Dispatchers.Default).launch(block = AlarmWidgetRefreshTask(context, this, null, 0))
        } else if (action == "android.appwidget.action.APPWIDGET_UPDATE" || action == "android.appwidget.action.APPWIDGET_UPDATE_OPTIONS") {
            CoverWidgetLauncher.goAsync(this, Dispatchers.IO, AlarmWidgetRefreshTask(context, this, null, 1))
        }
    }

    override fun onAppWidgetOptionsChanged(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, newOptions: Bundle) {
        o_2.j
        // Runs before the base class handles the new options.
        DetailIntents.reset()
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
    }

    override fun widget(): WidgetState {
        return stateHolder
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
    }

    companion object {
        suspend fun refreshWidgets(receiver: AlarmGlanceWidgetReceiver, context: Context, glanceId: ActionInput) {
            CoverWidgetSender.updateState(context, glanceId, AlarmStateUpdate(receiver, context, null, 4))
            val helper = WindowInsetsHelper()
            helper.update(context, glanceId)
        }
    }
}
