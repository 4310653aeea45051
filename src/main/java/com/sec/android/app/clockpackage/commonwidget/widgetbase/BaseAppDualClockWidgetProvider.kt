/*
 * Base for the clock app's home-screen widget providers. It keeps widgets refreshed through a
 * 30-minute repeating alarm set in onEnabled and cancelled once no widget of the provider remains.
 * When Hijri dates show, it also keeps a midnight alarm. Every broadcast passes through onReceive,
 * which holds a partial wake lock for three seconds and hands the action to the subclass's
 * onReceiveAppWidgetProvider. Helpers copy per-widget settings from backed-up preferences to a new
 * widget id and decide whether a restore is still recent.
 */
package com.sec.android.app.clockpackage.commonwidget.widgetbase

import android.app.AlarmManager
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.icu.util.Calendar
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import com.sec.android.app.clockpackage.common.util.Feature
import com.sec.android.app.clockpackage.common.util.ClockUtilsBaseExtended
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.PowerController
import com.sec.android.app.clockpackage.common.viewmodel.ClockFoldStateManager
import com.sec.android.app.clockpackage.commonwidget.AppWidgetUtils
import com.sec.android.app.clockpackage.commonwidget.ClockWidgetsPrefManager

import e3.r_2

import java.util.Locale

abstract class BaseAppDualClockWidgetProvider : r_2(), ClockFoldStateManager.FoldStateListener {
    val logTag: String
        get() = javaClass.simpleName

    /**
     * Evaluated once at construction, so it carries the concrete subclass's simple class name.
     */
    val TAG = logTag
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Thirty minutes in milliseconds (30 × 60 × 1000), used both as the first alarm delay and as
     * the repeat interval.
     */
    private val mHalfHourPeriod = 1800000
    private val mPowerController = PowerController()
    /**
     * Set only in onEnabled; onFoldStateChanged sends nothing while it is still null.
     */
    private var mContext: Context? = null

    // Hijri date is only shown for English or Arabic locales
    var needHjriVisible = Feature.isHijriCalendar() &&
            (Locale("en").language.equals(Locale.getDefault().language)
                    || Locale("ar").language.equals(Locale.getDefault().language, true))

    /**
     * Subclasses supply these values; the base class uses them for preference removal, widget-id
     * lookup, status logging and restored-settings keys.
     */
    abstract val insertSaLog: String
    abstract val removePreference: Int
    abstract val widgetProvider: Class<*>?
    abstract val widgetSAType: Int
    abstract val widgetStatusSA: String?
    abstract val widgetType: Int

    override fun onAppWidgetOptionsChanged(
        context: Context,
        awm: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle
    ) {
        super.onAppWidgetOptionsChanged(context, awm, appWidgetId, newOptions)
        Log.secD(TAG, "onAppWidgetOptionsChanged")
        AppWidgetUtils.setIsSamsungHome(context)

        // A valid single id is updated alone; otherwise every id of this provider is updated, and
        // a null lookup aborts the method.
        val appWidgetIds = when {
            AppWidgetUtils.isValidWidgetId(appWidgetId) -> intArrayOf(appWidgetId)
            else -> AppWidgetUtils.getAppWidgetIds(context, widgetProvider) ?: return
        }

        // The style is read for the callback's appWidgetId with type 3 and logged one-based, so a
        // stored style of 0 is sent as "1".
        val clockStyle = ClockWidgetsPrefManager().getAnalogClockWidgetStyle(context, appWidgetId, 3)
        ClockUtilsBaseExtended.insertSaLog("139", "5142", (clockStyle + 1).toString())
        onUpdateAppWidgetProvider(context, awm, appWidgetIds)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        for (appWidgetId in appWidgetIds) {
            ClockWidgetsPrefManager().removePreference(context, appWidgetId, removePreference)
        }
        val appWidgetManager = AppWidgetManager.getInstance(context)
        // Null when the subclass supplies no provider class, and then no status log is written.
        val widgetCount = widgetProvider?.let {
            AppWidgetUtils.getWidgetCount(context, appWidgetManager, it)
        }
        widgetStatusSA?.let { sa ->
            if (widgetCount != null) {
                ClockUtilsBaseExtended.insertSaStatusLog(context, sa, widgetCount)
            }
        }
        if (needHjriVisible && appWidgetIds.isEmpty()) {
            AppWidgetUtils.unRegisterAlarmManagerUpdate(
                context,
                AppWidgetUtils.getPendingIntent(context, "com.sec.android.app.clockpackage.ACTION_MIDNIGHT_DATE_CHANGED")
            )
        }

        // This cancels the half-hour alarm only after the last widget of this provider is gone.
        // The PendingIntent is built with the same action used in onEnabled so that it matches the
        // scheduled one.
        if (AppWidgetUtils.getAppWidgetIds(context, widgetProvider).isNullOrEmpty()) {
            val intent = AppWidgetUtils.getPendingIntent(context, "com.sec.android.app.clockpackage.ACTION_CLOCK_WIDGET_UPDATE")
            (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(intent)
        }
    }

    /**
     * Runs when the first widget of this provider is added. The context is stored here for
     * fold-state callbacks.
     */
    override fun onEnabled(context: Context) {
        Log.secD(TAG, "onEnabled()")
        AppWidgetUtils.setIsSamsungHome(context)
        mContext = context
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val broadcastReceiver = AppWidgetUtils.getPendingIntent(context, "com.sec.android.app.clockpackage.ACTION_CLOCK_WIDGET_UPDATE")
        // Clears any earlier schedule for this PendingIntent before the repeating alarm is set
        // again.
        alarmManager.cancel(broadcastReceiver)
        try {
            // With RTC, the alarm does not wake the device when it comes due. The first update
            // fires 30 minutes from now and then repeats every 30 minutes.
            alarmManager.setRepeating(
                AlarmManager.RTC, Calendar.getInstance().timeInMillis + mHalfHourPeriod,
                mHalfHourPeriod.toLong(), broadcastReceiver
            )
        } catch (e: Exception) {
            // Failures are logged and swallowed, so enabling still completes without a periodic
            // refresh.
            Log.e(TAG, "Exception $e")
        }
    }

    override fun onFlexModeChanged(isFlexMode: Boolean) {}

    override fun onFoldStateChanged(isFolded: Boolean) {
        val intent = Intent("com.sec.android.app.clockpackage.ACTION_CLOCK_WIDGET_UPDATE")
        intent.setPackage("com.sec.android.app.clockpackage")
        // A local broadcast reaches only receivers inside this app's process that are registered
        // with LocalBroadcastManager.
        mContext?.run { LocalBroadcastManager.getInstance(this).sendBroadcast(intent) }
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // A broadcast without an action is ignored before any wake lock is taken.
        intent.action ?: return
        // Keep the CPU awake while the widgets are updated
        mPowerController?.acquirePartial(context, TAG, 3 * 1000)
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val appWidgetIds = AppWidgetUtils.getAppWidgetIds(context, widgetProvider)
        if (appWidgetIds.isNullOrEmpty()) {
            return
        }
        // The midnight alarm is registered again on each received broadcast, so the Hijri date
        // keeps rolling over day by day.
        if (needHjriVisible) {
            AppWidgetUtils.registerAlarmManagerUpdate(
                context, AppWidgetUtils.getNextMidnightTimeMillis(),
                AppWidgetUtils.getPendingIntent(context, "com.sec.android.app.clockpackage.ACTION_MIDNIGHT_DATE_CHANGED")
            )
        }

        val action = intent.action
        Log.d(TAG, "onReceive() / action = $action")
        action?.let {
            onReceiveAppWidgetProvider(context, intent, appWidgetManager, it, appWidgetIds)
        }
        // Runs on the main looper and releases the partial wake lock three seconds later, matching
        // the acquire timeout passed above.
        mHandler.postDelayed({
            Log.secD(TAG, "mHandler.postDelayed(new Runnable() {")
            mPowerController?.releasePartial()
        }, 3 * 1000L)
    }

    /**
     * Subclasses handle each action here; widgetIds is already known to be non-empty when called.
     */
    abstract fun onReceiveAppWidgetProvider(context: Context, intent: Intent, awm: AppWidgetManager, action: String, widgetIds: IntArray?)

    fun onShowClockPackage(context: Context) {
        val componentName = ComponentName("com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.ClockPackage")
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        intent.component = componentName
        // Starts the launcher activity in a new task and clears any existing task of the app
        // first.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        context.startActivity(intent)
    }

    override fun onTableModeChanged(isTableMode: Boolean) {}

    fun onUpdateAppWidgetProvider(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
    }

    /**
     * Updates only the widget named in the intent. A null intent, a missing id or an invalid id
     * leaves all widgets untouched.
     */
    fun onActionWidgetSettingChanged(context: Context?, intent: Intent?, awm: AppWidgetManager?) {
        val id = intent?.run { AppWidgetUtils.getAppWidgetIdFromIntent(intent) }
        if (id == null || !AppWidgetUtils.isValidWidgetId(id)) {
            return
        }
        onUpdateAppWidgetProvider(context, awm, id?.run { intArrayOf(this) })
    }

    /**
     * True only when a restore time was stored and at least 10 whole minutes have passed. The
     * widgetType parameter shadows the property of the same name.
     */
    fun hasInvalidRestoredData(context: Context, widgetType: Int): Boolean {
        val backupTime = ClockWidgetsPrefManager().getLongValue(context, "BNR_CLOCK_WIDGET_SETTING", "WidgetSettingsRestoredTime$widgetType", 0L)
        // This is the total number of minutes elapsed since the restore.
        val timeDiff = (System.currentTimeMillis() - backupTime) / 1000 / 60

        // A stored time of 0 means no restore was recorded, so the method returns false. For
        // example, 12.5 minutes gives 750000 ms, which is 750 s and then 12 minutes; since 12 is
        // at least 10, the result is true.
        return backupTime > 0 && timeDiff >= 10
    }

    /**
     * Settings are read from backup keys suffixed with the old widget id and written for the new
     * id. Defaults are the default transparency, theme 0 and night mode on.
     */
    fun restoreWidgetSettingsData(context: Context, oldWidgetId: Int, newWidgetId: Int) {
        val transparencyValue = ClockWidgetsPrefManager().getIntValue(
            context, "BNR_CLOCK_WIDGET_SETTING", "transparency$oldWidgetId", AppWidgetUtils.getDefaultTransparency()
        )
        val themeValue = ClockWidgetsPrefManager().getIntValue(
            context, "BNR_CLOCK_WIDGET_SETTING", "theme$oldWidgetId", 0
        )
        val nightModeValue = ClockWidgetsPrefManager().getBooleanValue(
            context, "BNR_CLOCK_WIDGET_SETTING", "nightMode$oldWidgetId", true
        )

        Log.d(
            TAG,
            " transparency: $transparencyValue theme: $themeValue darkMode: $nightModeValue"
        )

        ClockWidgetsPrefManager().setTransparencyValue(
            context, newWidgetId, widgetType, transparencyValue
        )
        ClockWidgetsPrefManager().setThemeValue(
            context, newWidgetId, widgetType, themeValue
        )
        ClockWidgetsPrefManager().setDefaultAppSettings(
            context, newWidgetId, widgetType, nightModeValue
        )

        // These are the property widgetType, not a parameter. Type 3 also restores the analog
        // clock style, and type 1 restores the day/night display flag.
        if (widgetType == 3) {
            val style = ClockWidgetsPrefManager().getIntValue(
                context, "BNR_CLOCK_WIDGET_SETTING", "clockStyle$oldWidgetId", 0
            )
            ClockWidgetsPrefManager().setAnalogClockStyleValue(
                context, newWidgetId, widgetType, style
            )
        }
        if (widgetType == 1) {
            val showDayNight = ClockWidgetsPrefManager().getBooleanValue(
                context, "BNR_CLOCK_WIDGET_SETTING", "dayNightMode$oldWidgetId", true
            )
            ClockWidgetsPrefManager().setShowDayNightState(
                context, newWidgetId, widgetType, showDayNight
            )
        }
    }

    companion object {

        /**
         * Callable without a provider instance. For example, 9.5 minutes gives 570 s, which the
         * integer division turns into 9 minutes, so the result is true.
         */
        fun hasValidRestoredData(context: Context, widgetType: Int): Boolean {
            val backupTime = ClockWidgetsPrefManager().getLongValue(context, "BNR_CLOCK_WIDGET_SETTING", "WidgetSettingsRestoredTime$widgetType", 0L)
            // This uses the same elapsed-minute arithmetic as hasInvalidRestoredData. With a
            // stored time above 0, exactly one of the two returns true.
            val timeDiff = (System.currentTimeMillis() - backupTime) / 1000 / 60

            return backupTime > 0 && timeDiff < 10
        }

    }
}
