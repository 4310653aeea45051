/*
 * Receives the digital clock widget's broadcasts and turns each one into background work. Most
 * system and clock broadcasts start both a refresh task and a provider update task. A settings
 * change or a platform update broadcast starts a WidgetUpdateAction instead, and a deletion
 * records the removed id. onUpdate also copies backed-up settings from an old widget id to a new
 * one, signalled through the widget's option bundle, before it launches two WidgetAppUpdate tasks.
 * The companion's updateWidget reads one widget's stored theme, transparency and night mode,
 * pushes them into its state and redraws the DigitalClockWidget that the provider holds.
 */
package com.sec.android.widgetapp.digitalclock

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import tasks.AlarmBgInsertTask
import tasks.ProviderUpdateTask

import digitalclockwidget.DigitalClockWidget
import digitalclockwidget.WidgetAppUpdate
import digitalclockwidget.WidgetRefreshTask
import digitalclockwidget.WidgetUpdateAction

import com.bumptech.glide.e_2
import com.sec.android.app.clockpackage.common.util.ClockLog

import clockwidget.CoverWidgetHelper
import clockwidget.ReceiverCoroutines
import clockwidget.WidgetUtils

import widgetstate.CoverWidgetSender

import detail.DetailIntents

import coroutines.CoroutineLauncher
import coroutines.CoroutineScopeHolder

import widgetbase.BaseWidgetReceiver
import widgetbase.WidgetId
import widgetbase.WidgetState

import common.LogUtil

import dispatchers.CoroutineDispatchers

import contexts.AlarmItemQuery

import preferences.DrawableLoader

import paths.PathUtils

import arrays.IntArrays

import widgetprefs.PreferencesUpdateAction

open class DigitalClockIntegratedWidgetProvider : BaseWidgetReceiver() {

    /**
     * Each receiver object holds one widget instance. getWidgetState hands it to the base
     * receiver, and updateWidget redraws it.
     */
    @JvmField
    val widget = DigitalClockWidget()

    final override fun getWidgetState(): WidgetState = widget
    /**
     * The companion's updateWidget also uses this tag, reading it from the provider it is given.
     */
    @JvmField
    val logTag = "DigitalClockIntegratedWidgetProvider"

    /**
     * Starts a ProviderUpdateTask for this provider on the default dispatcher's scope and does not
     * wait for it; onReceive pairs it with launchRefresh for most broadcasts.
     */
    fun launchUpdate(context: Context) {
        CoroutineLauncher.launch(CoroutineLauncher.scopeOf(CoroutineScopeHolder.defaultDispatcher), null, null, ProviderUpdateTask(context, this, null, 1), 3)
    }

    /**
     * DetailIntents is cleared on every options change, before the base class handles it.
     */
    final override fun onAppWidgetOptionsChanged(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, newOptions: Bundle) {
        DetailIntents.invalidate()
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
    }

    /**
     * The base class handles the deletion first, and WidgetUtils is then told about deletions for
     * this provider class as a whole, not for the specific ids.
     */
    final override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        ClockLog.i(logTag, "onDeleted()")
        WidgetUtils.onWidgetsDeleted(context, DigitalClockIntegratedWidgetProvider::class.java)
    }

    /**
     * The context parameter is nullable here; when it is null, only the base class runs and
     * WidgetUtils is not notified.
     */
    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        context?.apply {
            WidgetUtils.onWidgetEnabled(this)
        }
    }

    /**
     * The base receiver handles every intent first, and a null action stops after that.
     */
    final override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        val action = intent.action
        ClockLog.i(logTag, "onReceive() action: $action")
        // Every branch returns except the two platform update actions, which fall through to the
        // shared refresh and WidgetUpdateAction launch after the when. Unknown actions are
        // ignored, and the many repeated branches each start the same refresh and provider update
        // pair.
        action?.let { str ->
            when (str) {
                "com.sec.android.widgetapp.digitalclock.ACTION_DIGITAL_CLOCK_SETTING_CHANGED" -> {
                    // A settings change skips the refresh and only runs a WidgetUpdateAction on
                    // the default dispatcher's scope.
                    CoroutineLauncher.launch(CoroutineLauncher.scopeOf(CoroutineScopeHolder.defaultDispatcher), null, null, WidgetUpdateAction(context, intent, this, null), 3)
                    return
                }
                "com.sec.android.app.clockpackage.ACTION_CLOCK_WIDGET_UPDATE" -> {
                    launchRefresh(context)
                    launchUpdate(context)
                    return
                }
                "com.sec.android.app.launcher.intent.action.UPDATE_SYNC_MODE" -> {
                    launchRefresh(context)
                    launchUpdate(context)
                    return
                }
                "android.appwidget.action.APPWIDGET_UPDATE_OPTIONS", "android.appwidget.action.APPWIDGET_UPDATE" -> {
                }
                "com.sec.android.app.clockpackage.ACTION_MIDNIGHT_DATE_CHANGED" -> {
                    launchRefresh(context)
                    launchUpdate(context)
                    return
                }
                "com.sec.android.app.clockpackage.WALLPAPER_UPDATE" -> {
                    launchRefresh(context)
                    launchUpdate(context)
                    return
                }
                "android.intent.action.LOCALE_CHANGED" -> {
                    launchRefresh(context)
                    launchUpdate(context)
                    return
                }
                "android.intent.action.CONFIGURATION_CHANGED" -> {
                    launchRefresh(context)
                    launchUpdate(context)
                    return
                }
                "com.sec.android.app.clockpackage.UPDATE_SHARE" -> {
                    launchRefresh(context)
                    launchUpdate(context)
                    return
                }
                "com.samsung.intent.action.OMC_CHANGED" -> {
                    launchRefresh(context)
                    launchUpdate(context)
                    return
                }
                "android.appwidget.action.APPWIDGET_DELETED" -> {
                    // The deleted id is recorded with false, the counterpart of onUpdate saving
                    // the first new id with true; a missing extra gives id 0.
                    CoverWidgetHelper().saveWidgetIds(context, intent.getIntExtra("appWidgetId", 0).toString(), false)
                    e_2.v0(context)
                    return
                }
                "android.intent.action.TIMEZONE_CHANGED" -> {
                    launchRefresh(context)
                    launchUpdate(context)
                    return
                }
                "android.intent.action.TIME_SET" -> {
                    launchRefresh(context)
                    launchUpdate(context)
                    return
                }
                "com.sec.android.app.clockpackage.AESTHETIC_WIDGET_UPDATE" -> {
                    launchRefresh(context)
                    launchUpdate(context)
                    return
                }
                else -> return
            }
            // Only APPWIDGET_UPDATE and APPWIDGET_UPDATE_OPTIONS reach this point. They get a
            // refresh plus a WidgetUpdateAction launched through ReceiverCoroutines on
            // CoroutineDispatchers.instance, with intent and context passed in the opposite order
            // from the settings-changed branch.
            launchRefresh(context)
            ReceiverCoroutines.launchAsync(this, CoroutineDispatchers.instance, WidgetUpdateAction(intent, context, this, null))
        }
    }

    /**
     * The alarm insert task is launched first and is not awaited. The restored-data cleanup and
     * the settings copy below run on the calling thread, before the two WidgetAppUpdate tasks are
     * launched.
     */
    final override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        ClockLog.i(logTag, "onUpdate called")
        WidgetUtils.onWidgetsUpdated(context)
        LogUtil.logValue(appWidgetIds.size, "onUpdate() /appWidgetIds.length=  ", logTag)
        CoroutineLauncher.launch(CoroutineLauncher.scopeOf(CoroutineDispatchers.instance), null, null, AlarmBgInsertTask(1, context, null), 3)
        // This is set only when a restore timestamp exists and its elapsed time passes the minutes
        // test below.
        var removeRestoredData = false

        if (DrawableLoader.getPreferences(context, "AlarmWidgetIDs") != null) {
            val sharedPreferences = DrawableLoader.getPreferences(context, "AlarmWidgetIDs")
            // A missing preferences file or key gives 0, which fails the > 0 test and leaves the
            // restored data alone.
            val restoredTime = sharedPreferences?.takeIf { !TextUtils.isEmpty("WidgetSettingsRestoredTime") }?.getLong("WidgetSettingsRestoredTime", 0L) ?: 0L
            // Elapsed milliseconds become seconds and are then divided into whole minutes:
            // 1500000 ms gives 1500 s, and 1500 / 60 = 25, which meets the limit of 10.
            if (restoredTime > 0 && (System.currentTimeMillis() - restoredTime) / 1000 / 60 >= 10) {
                removeRestoredData = true
            }
        }
        if (removeRestoredData) {
            ClockLog.i(logTag, "onUpdate removeRestoredData")
            val appWidgetManager2 = AppWidgetManager.getInstance(context)
            // Every widget of this provider is checked. An Old_WidgetId of -1 means there is
            // nothing to remove, and a missing key reads as -1.
            WidgetUtils.getAppWidgetIds(context, DigitalClockIntegratedWidgetProvider::class.java)?.forEach { appWidgetId ->
                    val bundleAppWidgetOptions = appWidgetManager2.getAppWidgetOptions(appWidgetId)
                    if (bundleAppWidgetOptions != null) {
                        val oldWidgetId = bundleAppWidgetOptions.getInt("Old_WidgetId", -1)
                        if (oldWidgetId != -1) {
                            CoverWidgetHelper().removeRestoredData(oldWidgetId, context)
                        }
                    }
                }
        }
        // Only the first id of the batch is saved and checked for a pending restore; other ids in
        // the same call are not.
        if (appWidgetIds.isNotEmpty()) {
            CoverWidgetHelper().saveWidgetIds(context, IntArrays.first(appWidgetIds).toString(), true)
            e_2.v0(context)
            // Old_WidgetId and New_WidgetId in the options bundle carry a restore from a backed-up
            // widget over to this one.
            val bundleAppWidgetOptions2 = appWidgetManager.getAppWidgetOptions(appWidgetIds[0])
            if (bundleAppWidgetOptions2 != null) {
                val oldWidgetId = bundleAppWidgetOptions2.getInt("Old_WidgetId", -1)
                val newWidgetId = bundleAppWidgetOptions2.getInt("New_WidgetId", -1)
                // Each value is read from BNR_CLOCK_WIDGET_SETTING under a key built from the old
                // id. When the key is null or empty it falls back: transparency to WidgetUtils'
                // default, theme to 3, night mode to true, background shape to 0, show background
                // to true and Hijri to true.
                val transparencyKey = PathUtils.buildKey(oldWidgetId, "transparency")
                val widgetTransparencyDefaultValue = WidgetUtils.getDefaultTransparency()

                val transparencyPrefs = if (!TextUtils.isEmpty("BNR_CLOCK_WIDGET_SETTING")) context.getSharedPreferences("BNR_CLOCK_WIDGET_SETTING", 0) else null
                val transparency = transparencyPrefs?.takeIf { transparencyKey != null }?.getInt(transparencyKey, widgetTransparencyDefaultValue) ?: widgetTransparencyDefaultValue
                val themeKey = PathUtils.buildKey(oldWidgetId, "theme")
                val themePrefs = if (!TextUtils.isEmpty("BNR_CLOCK_WIDGET_SETTING")) context.getSharedPreferences("BNR_CLOCK_WIDGET_SETTING", 0) else null
                val theme = themePrefs?.takeIf{ themeKey != null }?.getInt(themeKey, 3) ?: 3
                val nightModeKey = PathUtils.buildKey(oldWidgetId, "nightMode")
                val nightModePrefs = if (!TextUtils.isEmpty("BNR_CLOCK_WIDGET_SETTING")) context.getSharedPreferences("BNR_CLOCK_WIDGET_SETTING", 0) else null
                val isDarkModeOn = nightModePrefs?.takeIf { !TextUtils.isEmpty(nightModeKey) }?.getBoolean(nightModeKey, true) ?: true
                val backgroundShapeKey = PathUtils.buildKey(oldWidgetId, "widgetBackgroundShape")
                val backgroundShapePrefs = if (!TextUtils.isEmpty("BNR_CLOCK_WIDGET_SETTING")) context.getSharedPreferences("BNR_CLOCK_WIDGET_SETTING", 0) else null
                val backgroundShape = backgroundShapePrefs?.takeIf { backgroundShapeKey != null }?.getInt(backgroundShapeKey, 0) ?: 0
                val showBackgroundKey = PathUtils.buildKey(oldWidgetId, "showBackground")
                val showBackgroundPrefs = if (!TextUtils.isEmpty("BNR_CLOCK_WIDGET_SETTING")) context.getSharedPreferences("BNR_CLOCK_WIDGET_SETTING", 0) else null
                val showBackground = showBackgroundPrefs?.takeIf { !TextUtils.isEmpty(showBackgroundKey) }?.getBoolean(showBackgroundKey, true) ?: true
                val isHijriEnableKey = PathUtils.buildKey(oldWidgetId, "isHijriEnable")
                val hijriPrefs = if (!TextUtils.isEmpty("BNR_CLOCK_WIDGET_SETTING")) context.getSharedPreferences("BNR_CLOCK_WIDGET_SETTING", 0) else null
                val isHijriEnable = hijriPrefs?.takeIf { !TextUtils.isEmpty(isHijriEnableKey) }?.getBoolean(isHijriEnableKey, true) ?: true
                ClockLog.i(logTag, "Digital Clock restored value, theme: $theme transparency: $transparency isDarkModeOn: $isDarkModeOn backgroundShapes: $backgroundShape showBackground: $showBackground isHijriEnable: $isHijriEnable")
                // Values are copied only when both ids are present; -1 on either side means no
                // restore is pending.
                if (oldWidgetId != -1 && newWidgetId != -1) {
                    CoverWidgetHelper().setTransparency(context, newWidgetId, 0, transparency)
                    CoverWidgetHelper().setTheme(context, newWidgetId, 0, theme)
                    CoverWidgetHelper().setNightMode(newWidgetId, 0, context, isDarkModeOn)
                    CoverWidgetHelper().setBackgroundShape(context, newWidgetId, 0, backgroundShape)
                    // The show-background and Hijri flags are written straight into the clock
                    // widget preferences file under keys for the new id. apply() commits them in
                    // the background, and an empty key skips the write.
                    val rvShowBackgroundKey = CoverWidgetHelper.showBackgroundKey(newWidgetId, 0)
                    val sharedPreferencesEdit = DrawableLoader.getPreferences(context, "com.sec.android.widgetapp.clockwidgets_preferences")
                    sharedPreferencesEdit?.edit()?.takeIf { !TextUtils.isEmpty(rvShowBackgroundKey) }?.putBoolean(rvShowBackgroundKey, showBackground)?.apply()
                    val hijriCalendarSettingKey = CoverWidgetHelper.hijriEnableKey(newWidgetId, 0)
                    val sharedPreferencesEdit2 = DrawableLoader.getPreferences(context, "com.sec.android.widgetapp.clockwidgets_preferences")
                    sharedPreferencesEdit2?.edit()?.takeIf { !TextUtils.isEmpty(hijriCalendarSettingKey) }?.putBoolean(hijriCalendarSettingKey, isHijriEnable)?.apply()
                    // Both option ids are reset to -1 and written back, so a later onUpdate for
                    // this widget does not copy the backup again.
                    bundleAppWidgetOptions2.putInt("Old_WidgetId", -1)
                    bundleAppWidgetOptions2.putInt("New_WidgetId", -1)
                    appWidgetManager.updateAppWidgetOptions(appWidgetIds[0], bundleAppWidgetOptions2)
                }
            }
        }
        // Two WidgetAppUpdate tasks for the same ids, which differ only in their last argument,
        // run on separate scopes: the default dispatcher's scope, and one that combines
        // CoroutineDispatchers.instance with CoroutineLauncher's supervisor job.
        CoroutineLauncher.launch(CoroutineLauncher.scopeOf(CoroutineScopeHolder.defaultDispatcher), null, null, WidgetAppUpdate(appWidgetIds, context, this, null, 0), 3)
        CoroutineLauncher.launch(CoroutineLauncher.scopeOf(AlarmItemQuery.combine(CoroutineDispatchers.instance, CoroutineLauncher.supervisorJob())), null, null, WidgetAppUpdate(appWidgetIds, context, this, null, 1), 3)
    }

    companion object {
        const val DEFAULT_ID = 0

        /**
         * Suspends while the widget state is updated, then redraws the widget. The digits are
         * joined in order, so a text such as id-4-2 gives 42, and text with no digit makes
         * parseInt throw NumberFormatException.
         */
        @JvmStatic
        suspend fun updateWidget(digitalClockProvider: DigitalClockIntegratedWidgetProvider, context: Context, widgetId: WidgetId) {
            // The app widget id is made of the digits in the widget id's text form
            val appWidgetId = Integer.parseInt(widgetId.toString().filter { it.isDigit() })
            // Theme falls back to 3 here, the same default used when restoring. All three reads
            // use the parsed id with a second argument of 0, as onUpdate uses when it writes these
            // settings.
            val theme = CoverWidgetHelper.getTheme(context, appWidgetId, 0, 3)
            val transparency = CoverWidgetHelper.getTransparency(context, appWidgetId, 0)
            val isDarkModeOn = CoverWidgetHelper.isNightModeEnabled(context, appWidgetId, 0)
            ClockLog.d(digitalClockProvider.logTag, "updated preferences $widgetId $appWidgetId $theme $transparency $isDarkModeOn")
            // The new values go into the widget state first, and only then is the redraw requested
            // for the same widget id.
            CoverWidgetSender.updateState(context, widgetId, PreferencesUpdateAction(digitalClockProvider, transparency, theme, context, appWidgetId, isDarkModeOn, null, 2))
            digitalClockProvider.widget.update(context, widgetId)
        }

        /**
         * Launches a WidgetRefreshTask on CoroutineDispatchers.instance without waiting for it; it
         * is static, so onReceive calls it unqualified alongside launchUpdate.
         */
        @JvmStatic
        fun launchRefresh(context: Context) {
            CoroutineLauncher.launch(CoroutineLauncher.scopeOf(CoroutineDispatchers.instance), null, null, WidgetRefreshTask(0, context, null), 3)
        }
    }
}
