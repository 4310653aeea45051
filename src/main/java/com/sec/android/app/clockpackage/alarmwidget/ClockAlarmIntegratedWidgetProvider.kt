/*
 * Runs the alarm widget's broadcast receiver. Every broadcast first sets the shared user-agent
 * value and runs the base receiver; then a deletion clears the widget's cover state, and update,
 * option, locale, time zone and time broadcasts start an async widget task. onUpdate first drops
 * restored backup data once its restore timestamp is old enough. It then copies settings saved
 * under a restored widget's old id onto its new id and clears the id pair, and finally starts
 * three coroutines. refreshAlarmWidget chooses what a widget shows (a single alarm, an alarm group
 * or an empty state) and then updates the shared widgetState.
 */
package com.sec.android.app.clockpackage.alarmwidget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils

import androidx.lifecycle.r0_2

import backup.WidgetBnrAction

import com.bumptech.glide.e_2
import com.samsung.glance.appwidget.support.utils.o_2
import com.sec.android.app.clockpackage.alarm.model.AlarmDatabase_Impl
import com.sec.android.app.clockpackage.alarm.model.AlarmGroup
import com.sec.android.app.clockpackage.alarm.model.AlarmGroupQuery
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.bixbyroutine.model.BixbyRoutineItem
import com.sec.android.app.clockpackage.common.util.ClockLog

import widgetutil.AppWidgetUtils
import widgetutil.CoverWidgetHelper
import widgetutil.ReceiverExtensions

import useragent.UserAgent

import kotlin.jvm.internal.a0_2

import alarmdata.AlarmItemQuery
import alarmdata.AlarmRepository

import widgetstate.CoverWidgetSender

import on.UpdateWidgetsAction
import on.WidgetGroupAction
import on.WidgetRefresh

import keys.PathUtils

import text.StringUtils

import tasks.WidgetAction

import coroutines.CoroutineLauncher
import coroutines.CoroutineScopeHolder

import widgetid.ActionInput

import database.DatabaseQueryHelper

import widget.WidgetReceiver
import widget.WidgetState

import repository.AlarmGroupRepository

import dispatchers.CoroutineDispatchers

import logging.ExceptionLogger

import storage.DrawableLoader

import intents.DetailIntents

class ClockAlarmIntegratedWidgetProvider : WidgetReceiver() {

    /**
     * provideWidgetState returns this one instance and refreshAlarmWidget updates it at its end,
     * so both work on the same object; onUpdate builds a separate ClickActionConfig for its last
     * job.
     */
    val widgetState: ClickActionConfig = ClickActionConfig()
    val logTag = "ClockAlarmIntegratedWidgetProvider"

    override fun provideWidgetState(): WidgetState = widgetState

    fun initUserAgent(context: Context, intent: Intent) {
        val packageName = context.packageName
        // A bracketed tag built from a substring of the package name, with the package name passed
        // as the fallback, plus the fixed glance-2.1.3 marker; it is written to a global before
        // any widget work runs.
        val userAgent = "[" + StringUtils.substringAfterLast('.', packageName, packageName) + ",glance-2.1.3]"
        UserAgent.value = userAgent
        // The base receiver runs here rather than in onReceive, so onReceive must call this method
        // exactly once and before its own handling, or the base onReceive would be skipped or run
        // twice.
        super.onReceive(context, intent)
    }

    override fun onReceive(context: Context, intent: Intent) {
        initUserAgent(context, intent)
        when (intent.action) {
            "android.appwidget.action.APPWIDGET_DELETED" -> {
                // A missing extra yields 0, which is then passed on as widget id 0.
                val widgetId = intent.getIntExtra("appWidgetId", 0)
                CoverWidgetHelper().setWidgetState(context, widgetId.toString(), false)
                e_2.v0(context)
            }

            "android.appwidget.action.APPWIDGET_UPDATE",
            "android.appwidget.action.APPWIDGET_UPDATE_OPTIONS",
            "android.intent.action.LOCALE_CHANGED",
            "android.intent.action.TIMEZONE_CHANGED",
            "android.intent.action.TIME_SET" -> {
                // Update, option, locale, time zone and clock changes all take this one path: the
                // work goes to launchAsync with a WidgetAction built from this intent, and other
                // actions get only the base handling done in initUserAgent.
                ReceiverExtensions.launchAsync(
                    this,
                    CoroutineDispatchers.INSTANCE,
                    WidgetAction(
                        intent,
                        context,
                        this,
                        null,
                        6
                    )
                )
            }
        }
    }

    /**
     * Order matters here. The base update and AppWidgetUtils.prepare run first. The restored-data
     * cleanup runs before the old-to-new copy, and both read Old_WidgetId. The three jobs start
     * last, after the copied settings are written.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        AppWidgetUtils.prepare(context)
        ClockLog.debug(logTag, "onUpdate() /appWidgetIds.length= " + appWidgetIds.size)

        // Restored settings are dropped once at least ten minutes have passed since the restore
        val isRestoredWidget = DrawableLoader.getPreferences(context, "AlarmWidgetIDs") != null && run {
            val preferences = DrawableLoader.getPreferences(context, "AlarmWidgetIDs")
            val restoredTime = if (preferences != null && !TextUtils.isEmpty("WidgetSettingsRestoredTime")) {
                preferences.getLong("WidgetSettingsRestoredTime", 0L)
            } else {
                0L
            }
            val minutesElapsed = (System.currentTimeMillis() - restoredTime) / 1000 / 60
            // A missing WidgetSettingsRestoredTime reads as 0, and the restoredTime > 0 test then
            // keeps isRestoredWidget false, so widgets that were never restored skip the cleanup.
            restoredTime > 0 && minutesElapsed >= 10
        }

        if (isRestoredWidget) {
            ClockLog.info(logTag, "onUpdate removeRestoredData")
            val widgetManager = AppWidgetManager.getInstance(context)
            // Walks every live widget of this provider; a null id array from getAppWidgetIds skips
            // the loop.
            AppWidgetUtils.getAppWidgetIds(context, ClockAlarmIntegratedWidgetProvider::class.java)?.forEach { widgetId ->
                val widgetOptions = widgetManager.getAppWidgetOptions(widgetId)
                widgetOptions?.let { bundle ->
                    val oldId = bundle.getInt("Old_WidgetId", -1)
                    // -1 marks a widget whose old id was already used, because the copy below
                    // resets Old_WidgetId to -1; any other value has its BNR_ALARM_WIDGET entry
                    // removed and its cover data cleared.
                    if (oldId != -1) {
                        ClockLog.info("BNR_CLOCK_ALARM", "bnr_alarmwidget : removeBnRAlarmWidget() / widgetId=$oldId")
                        val widgetIdStr = oldId.toString()
                        DrawableLoader.getPreferences(context, "BNR_ALARM_WIDGET")
                            ?.edit()
                            ?.takeIf { !TextUtils.isEmpty(widgetIdStr) }
                            ?.remove(widgetIdStr)
                            ?.apply()
                        CoverWidgetHelper().removeWidgetData(oldId, context)
                    }
                }
            }
        }

        // The old-to-new copy runs only when exactly one widget is updated, since it reads the
        // option pair of appWidgetIds[0] alone; a batch of several widgets skips it.
        if (appWidgetIds.size == 1) {
            val widgetOptions = appWidgetManager.getAppWidgetOptions(appWidgetIds[0])
            widgetOptions?.let { bundle ->
                val oldId = bundle.getInt("Old_WidgetId", -1)
                val newId = bundle.getInt("New_WidgetId", -1)
                ClockLog.info("BNR_CLOCK_ALARMWIDGET", "alarmwidget_bnr (**) : onUpdate  / widget ($oldId -> $newId)")
                val widgetIdStr = oldId.toString()
                // The type lookup gives -1 when the old id has no saved type.
                context.getSharedPreferences("BNR_ALARM_WIDGET_TYPE", 0)
                    .getInt(widgetIdStr, -1).let { type ->
                        ExceptionLogger.logValue(
                            type,
                            "bnr_alarm : getBnRAlarmWidgetType() / oldWidgetId=",
                            widgetIdStr,
                            " / type=",
                            "BNR_CLOCK_ALARM"
                        )
                        var alarmId = -1
                        var groupId = -1
                        // Type 1 means the restored item id is a group id; any other type,
                        // including the -1 default, treats it as an alarm id, and the unused one
                        // of the two stays -1.
                        if (type == 1) {
                            groupId = CoverWidgetHelper.getRestoredItemId(oldId, context)
                        } else {
                            alarmId = CoverWidgetHelper.getRestoredItemId(oldId, context)
                        }

                        // Each saved look setting is read from BNR_CLOCK_WIDGET_SETTING under a
                        // key built from the old id, with its own default when missing:
                        // transparency 0, theme 3, night mode true, background shape 0.
                        val transparencyKey = PathUtils.buildKey(oldId, "transparency")
                        val transparencyPreferences: SharedPreferences? =
                            if (!TextUtils.isEmpty("BNR_CLOCK_WIDGET_SETTING")) {
                                context.getSharedPreferences("BNR_CLOCK_WIDGET_SETTING", 0)
                            } else {
                                null
                            }
                        val transparency = if (transparencyPreferences != null && transparencyKey != null) {
                            transparencyPreferences.getInt(transparencyKey, 0)
                        } else {
                            0
                        }

                        val themeKey = PathUtils.buildKey(oldId, "theme")
                        val themePreferences: SharedPreferences? =
                            if (!TextUtils.isEmpty("BNR_CLOCK_WIDGET_SETTING")) {
                                context.getSharedPreferences("BNR_CLOCK_WIDGET_SETTING", 0)
                            } else {
                                null
                            }
                        val theme = if (themePreferences != null && themeKey != null) {
                            themePreferences.getInt(themeKey, 3)
                        } else {
                            3
                        }

                        val nightModeKey = PathUtils.buildKey(oldId, "nightMode")
                        val nightModePreferences: SharedPreferences? =
                            if (!TextUtils.isEmpty("BNR_CLOCK_WIDGET_SETTING")) {
                                context.getSharedPreferences("BNR_CLOCK_WIDGET_SETTING", 0)
                            } else {
                                null
                            }
                        val isDarkMode = if (nightModePreferences != null && !TextUtils.isEmpty(nightModeKey)) {
                            nightModePreferences.getBoolean(nightModeKey, true)
                        } else {
                            true
                        }

                        val bgShapeKey = PathUtils.buildKey(oldId, "widgetBackgroundShape")
                        val bgShapePreferences: SharedPreferences? =
                            if (!TextUtils.isEmpty("BNR_CLOCK_WIDGET_SETTING")) {
                                context.getSharedPreferences("BNR_CLOCK_WIDGET_SETTING", 0)
                            } else {
                                null
                            }
                        val bgShape = if (bgShapePreferences != null && bgShapeKey != null) {
                            bgShapePreferences.getInt(bgShapeKey, 0)
                        } else {
                            0
                        }

                        ClockLog.debug("BNR_CLOCK_ALARMWIDGET",
                            "alarmwidget_bnr (**) : onUpdate /oldWidgetId=$oldId/newWidgetId=$newId/alarmId=$alarmId")
                        ClockLog.debug("BNR_CLOCK_ALARMWIDGET", " transparency: $transparency theme: $theme darkMode: $isDarkMode")

                        // Settings are written under the new id only when both ids are set; the
                        // same alarm id is stored as both the current and the last alarm.
                        if (oldId != -1 && newId != -1) {
                            CoverWidgetHelper().setAlarmId(context, newId, alarmId)
                            CoverWidgetHelper().setLastAlarmId(context, newId, alarmId)
                            CoverWidgetHelper().setGroupId(context, newId, groupId)
                            CoverWidgetHelper().setTransparency(context, newId, 2, transparency)
                            CoverWidgetHelper().setTheme(context, newId, 2, theme)
                            CoverWidgetHelper().setNightMode(newId, 2, context, isDarkMode)
                            CoverWidgetHelper().setBackgroundShape(context, newId, 2, bgShape)
                        }

                        // Resetting both ids to -1 and writing the options back stops later
                        // updates from copying the same settings again and makes the restored-data
                        // cleanup above skip this widget.
                        bundle.putInt("Old_WidgetId", -1)
                        bundle.putInt("New_WidgetId", -1)
                        appWidgetManager.updateAppWidgetOptions(appWidgetIds[0], bundle)
                    }
            }
        }

        // Each of the three jobs is only launched, on its own scope; nothing here waits for them
        // or orders them against each other.
        CoroutineLauncher.launch(
            CoroutineLauncher.scope(CoroutineScopeHolder.defaultDispatcher),
            null,
            null,
            UpdateWidgetsAction(appWidgetIds, context, this, null, 0),
            3
        )

        val dispatcher = CoroutineDispatchers.INSTANCE
        val job = CoroutineLauncher.supervisorJob()
        CoroutineLauncher.launch(
            CoroutineLauncher.scope(AlarmItemQuery.combineContexts(dispatcher, job)),
            null,
            null,
            WidgetBnrAction(appWidgetIds, context, this, null, 12),
            3
        )

        val routineItem = BixbyRoutineItem(context, 13)
        val widget = ClickActionConfig()
        val firstRef = a0_2()
        val secondRef = a0_2()
        CoroutineLauncher.launch(
            CoroutineLauncher.scope(dispatcher),
            null,
            null,
            r0_2(context, widget, secondRef, firstRef, routineItem, null),
            3
        )
    }

    /**
     * Reads the saved alarm and group ids for the widget, tries the alarm first and then the
     * group, and otherwise resets the ids and sends a refresh state; in every case it then updates
     * widgetState.
     */
    suspend fun refreshAlarmWidget(context: Context, intent: ActionInput) {
        // The glance id's string form carries the app widget id
        val widgetId = intent.toString().filter { it.isDigit() }.toInt()
        val alarmId = CoverWidgetHelper.getAlarmId(widgetId, context)
        val groupId = CoverWidgetHelper.getGroupId(widgetId, context)
        val alarmItem: AlarmItem? = AlarmItemQuery.getAlarmItem(alarmId, context)
        // The group query runs even when the alarm is found, so both lookups happen before the
        // choice below.
        val alarmGroup = DatabaseQueryHelper.runQuery(
            AlarmGroupRepository.getInstance(context).database as AlarmDatabase_Impl,
            true,
            false,
            AlarmGroupQuery(groupId, 10)
        ) as AlarmGroup?

        if (alarmItem != null) {
            CoverWidgetSender.updateState(
                context, intent,
                WidgetAction(alarmId, this, alarmItem, context, widgetId, null, 7)
            )
        } else if (alarmGroup != null) {
            // Destructures the group's first enabled alarm id and its enabled alarm count; a
            // second query on the same group then fetches its name, which may be null.
            val (firstEnabledAlarmId, enabledAlarmCount) = AlarmRepository(context).getGroupAlarmInfo(groupId)
            val groupName = DatabaseQueryHelper.runQuery(
                AlarmGroupRepository.getInstance(context).database as AlarmDatabase_Impl,
                true,
                false,
                AlarmGroupQuery(groupId, 12)
            ) as String?
            CoverWidgetSender.updateState(
                context, intent,
                WidgetGroupAction(alarmId, firstEnabledAlarmId, groupId, enabledAlarmCount, groupName, null)
            )
        } else {
            // Neither an alarm nor a group was found, so all three stored ids are cleared to -1
            // before an empty refresh state is sent.
            CoverWidgetHelper().setAlarmId(context, widgetId, -1)
            CoverWidgetHelper().setLastAlarmId(context, widgetId, -1)
            CoverWidgetHelper().setGroupId(context, widgetId, -1)
            CoverWidgetSender.updateState(context, intent, WidgetRefresh(3, context, null))
        }

        // Runs after whichever state was sent above, on the same object that provideWidgetState
        // returns.
        widgetState.update(context, intent)
    }

    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle
    ) {
        o_2.j
        // Notifies DetailIntents before the base class handles the new options.
        DetailIntents.onWidgetOptionsChanged()
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
    }

    companion object {
        const val TYPE_DEFAULT = 0
    }
}
