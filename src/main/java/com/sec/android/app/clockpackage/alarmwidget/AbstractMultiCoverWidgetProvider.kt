/*
 * The cover screen's 2x2 and 4x2 alarm widgets. Each widget shows one alarm of the alarm store: the
 * one picked for it (kept under the widget's id in the size's preference file; a group's next alarm
 * when a group was picked), or else the next active alarm. Its switch turns that alarm on or off in
 * the store and AlarmManager; a tap on the time opens the alarm list. The host's update, alarm
 * changes and the picker's ALARM_APPWIDGET_SELECT redraw the widgets.
 */
package com.sec.android.app.clockpackage.alarmwidget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.text.format.DateFormat
import android.view.View
import com.sec.android.app.clockpackage.R
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepo
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepoHelper
import com.sec.android.app.clockpackage.alarm.utils.AlarmUtilBase
import com.sec.android.app.clockpackage.utils.MultiCoverWidgetPrefType
import java.util.Calendar

abstract class AbstractMultiCoverWidgetProvider : AppWidgetProvider() {
    protected lateinit var prefType: MultiCoverWidgetPrefType
    protected lateinit var bnrPrefType: MultiCoverWidgetPrefType

    abstract fun cacheHolder(): CoverCacheHolder

    abstract fun providerClass(): Class<*>

    abstract fun createWidget(): ClickActionConfig

    /** Redraws every widget of this size off the main thread. */
    protected abstract fun updateAllWidgets(context: Context)

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (widgetId in appWidgetIds) updateWidget(context, widgetId, alarmIdOf(context, widgetId))
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        when (intent.action) {
            ClickActionConfig.ACTION_TOGGLE -> {
                val alarmId = intent.getIntExtra(AlarmUtilBase.EXTRA_ALARM_ID, -1)
                val alarm = AlarmMainDbRepoHelper.getAlarm(context, alarmId) ?: return
                AlarmMainDbRepo.setAlarmActive(context, arrayOf(alarmId), alarm.mActivate == 0, alarm.mActivate, null, 1, true)
                redrawAll(context)
            }
            ACTION_ALARM_CHANGED, Intent.ACTION_TIME_CHANGED, Intent.ACTION_TIMEZONE_CHANGED, Intent.ACTION_LOCALE_CHANGED -> redrawAll(context)
            ACTION_WALLPAPER_UPDATE -> updateAllWidgets(context)
        }
    }

    /** The alarm list picked an alarm (or a group) for one of these widgets. */
    fun handleAlarmSelect(context: Context, intent: Intent) {
        val widgetId = intent.getIntExtra("widgetId", AppWidgetManager.INVALID_APPWIDGET_ID)
        val alarmId = intent.getIntExtra(AlarmUtilBase.EXTRA_ALARM_ID, -1)
        setWidgetAlarm(context, widgetId, alarmId, intent.getIntExtra(EXTRA_GROUP_ID, -1))
        updateWidget(context, widgetId, alarmIdOf(context, widgetId))
    }

    /** The host restored widgets of this size: their old ids -> new ids, applied when the restore is done (UPDATE_TIMER_SUB_WIDGETS). */
    override fun onRestored(context: Context, oldWidgetIds: IntArray, newWidgetIds: IntArray) {
        val map = if (bnrPrefType == MultiCoverWidgetPrefType.BNR_ALARM_2X2) oldAlarmCoverWidgetToNewIdMap2X2 else oldAlarmCoverWidgetToNewIdMap4X2
        oldWidgetIds.forEachIndexed { i, oldId -> map[oldId] = Pair(newWidgetIds[i], bnrPrefType) }
    }

    /** Keeps the widget's alarm, or its group when alarmId is -1. */
    fun setWidgetAlarm(context: Context, widgetId: Int, alarmId: Int, groupId: Int) {
        prefs(context).edit().putInt(widgetId.toString(), if (alarmId != -1) alarmId else groupId)
            .putBoolean(widgetId.toString() + GROUP_SUFFIX, alarmId == -1 && groupId != -1).apply()
    }

    /** The alarm the widget shows: its own, its group's next one, or the next active alarm. */
    fun alarmIdOf(context: Context, widgetId: Int): Int {
        val saved = prefs(context).getInt(widgetId.toString(), -1)
        val repo = AlarmMainDbRepo(context)
        val alarms = when {
            saved == -1 -> repo.getAllAlarms()
            prefs(context).getBoolean(widgetId.toString() + GROUP_SUFFIX, false) -> repo.getAlarmInGroup(saved)
            else -> return saved
        }
        return alarms.filter { it.mActivate > 0 }.minByOrNull { it.mAlarmAlertTime }?.mId ?: -1
    }

    fun updateWidget(context: Context, widgetId: Int, alarmId: Int) {
        val alarm: AlarmItem? = AlarmMainDbRepoHelper.getAlarm(context, alarmId)
        val views = cacheHolder().createViews(context)
        val clicks = createWidget()
        views.setViewVisibility(R.id.alarm_cover_widget_switch, if (alarm == null) View.GONE else View.VISIBLE)
        if (alarm == null) {
            views.setTextViewText(R.id.alarm_cover_widget_time, context.getString(R.string.no_alarms))
            views.setTextViewText(R.id.alarm_cover_widget_name, "")
        } else {
            val time = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, alarm.mAlarmTime / 100)
                set(Calendar.MINUTE, alarm.mAlarmTime % 100)
            }
            views.setTextViewText(R.id.alarm_cover_widget_time, DateFormat.getTimeFormat(context).format(time.time))
            views.setTextViewText(R.id.alarm_cover_widget_name, alarm.mAlarmName ?: "")
            views.setTextViewText(R.id.alarm_cover_widget_switch,
                context.getString(if (alarm.mActivate > 0) R.string.alarm_cover_widget_on else R.string.alarm_cover_widget_off))
            views.setOnClickPendingIntent(R.id.alarm_cover_widget_switch, clicks.toggleIntent(context, providerClass(), widgetId, alarm.mId))
        }
        views.setOnClickPendingIntent(R.id.alarm_cover_widget_time, clicks.openAlarmsIntent(context, widgetId))
        AppWidgetManager.getInstance(context).updateAppWidget(widgetId, views)
    }

    private fun redrawAll(context: Context) {
        val manager = AppWidgetManager.getInstance(context)
        onUpdate(context, manager, manager.getAppWidgetIds(ComponentName(context, providerClass())))
    }

    private fun prefs(context: Context) = context.getSharedPreferences(prefType.prefName, Context.MODE_PRIVATE)

    companion object {
        const val ACTION_ALARM_CHANGED = "com.sec.android.widgetapp.alarmclock.NOTIFY_ALARM_CHANGE_WIDGET"
        private const val ACTION_WALLPAPER_UPDATE = "com.sec.android.app.clockpackage.WALLPAPER_UPDATE"
        private const val EXTRA_GROUP_ID = "com.samsung.sec.android.clockpackage.alarm.GROUP_ALARM_ID"
        const val GROUP_SUFFIX = "_group"

        /** A restore's old widget id -> (the new widget id, the preference file its alarm was saved in). */
        val oldAlarmCoverWidgetToNewIdMap2X2 = HashMap<Int, Pair<Int, MultiCoverWidgetPrefType>>()
        val oldAlarmCoverWidgetToNewIdMap4X2 = HashMap<Int, Pair<Int, MultiCoverWidgetPrefType>>()
    }
}
