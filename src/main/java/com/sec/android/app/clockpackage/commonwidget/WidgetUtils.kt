package com.sec.android.app.clockpackage.commonwidget

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import java.util.Calendar

/** What the clock widget receivers share: their ids, their broadcasts and alarms, the home app's state. */
object WidgetUtils {
    private const val MIDNIGHT = "com.sec.android.app.clockpackage.ACTION_MIDNIGHT_DATE_CHANGED"

    @JvmStatic
    fun isDarkMode(context: Context): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    /** Notes whether the home app is Samsung's launcher (whose sync mode the widgets follow). */
    @JvmStatic
    fun refreshSettings(context: Context?) {
        context ?: return
        val home = context.packageManager.resolveActivity(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0)
        BaseSharedPreferences().putBooleanValue(context, ClockWidgetsPrefManager.PREFS, "isSamsungHome",
            home?.activityInfo?.packageName == "com.sec.android.app.launcher")
    }

    @JvmStatic
    fun getWidgetIds(context: Context, provider: Class<*>): IntArray? =
        AppWidgetManager.getInstance(context)?.getAppWidgetIds(ComponentName(context, provider))

    @JvmStatic
    fun getWidgetCount(context: Context, manager: AppWidgetManager, provider: Class<*>): Int =
        manager.getAppWidgetIds(ComponentName(context, provider))?.size ?: 0

    /** The broadcast [action] to this app, as the widgets' alarms send it. */
    @JvmStatic
    fun getBroadcast(context: Context?, action: String): PendingIntent =
        PendingIntent.getBroadcast(context, 0, Intent(action).setPackage(context!!.packageName),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

    @JvmStatic
    fun setAlarm(context: Context, triggerAtMillis: Long, operation: PendingIntent) =
        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).set(AlarmManager.RTC, triggerAtMillis, operation)

    @JvmStatic
    fun getNextMidnight(): Long = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_YEAR, 1)
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    /** The first widget of a kind is placed: its date turns over at the next midnight. */
    @JvmStatic
    fun prepare(context: Context?) {
        context ?: return
        setAlarm(context, getNextMidnight(), getBroadcast(context, MIDNIGHT))
    }

    /** A widget of [provider] was removed: once none is left, no midnight turn-over is needed. */
    @JvmStatic
    fun clearWidget(context: Context, provider: Class<*>) {
        if (getWidgetIds(context, provider)?.isNotEmpty() != true && !hasAnyWidget(context)) {
            (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(getBroadcast(context, MIDNIGHT))
        }
    }

    @JvmStatic
    fun hasAnyWidget(context: Context): Boolean {
        val manager = AppWidgetManager.getInstance(context) ?: return false
        return manager.installedProviders.any {
            it.provider.packageName == context.packageName && manager.getAppWidgetIds(it.provider)?.isNotEmpty() == true
        }
    }
}
