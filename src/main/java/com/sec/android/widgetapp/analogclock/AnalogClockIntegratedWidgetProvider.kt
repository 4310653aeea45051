/*
 * Supplies a Glance-based analog clock widget and keeps its per-widget settings in step with the
 * platform's widget broadcasts. Update broadcasts reach onReceive, which reads each widget's
 * transparency, theme, style, background and second-hand choice through CoverWidgetHelper, copies
 * them into the widget's Glance state and asks the renderer to redraw. onUpdate also restores
 * settings saved under an old widget id to the new id, clears leftovers once restored data is
 * stale, and starts background alarm-widget repair work. Every settings key is built with the
 * fixed theme slot 3.
 */
package com.sec.android.widgetapp.analogclock

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import analogwidget.AnalogClockRenderer

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import androidx.glance.appwidget.state.updateAppWidgetState

import clockutil.DrawableLoader

import com.samsung.glance.appwidget.support.utils.FitsTextsAlgorithm
import com.samsung.glance.appwidget.support.utils.o_2
import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.common.util.DeviceUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import o9.r_2

import widgetkeys.PathUtils

import widgetsettings.CoverWidgetHelper
import widgetsettings.CoverWidgetManager
import widgetsettings.CoverWidgetRunner

open class AnalogClockIntegratedWidgetProvider : GlanceAppWidgetReceiver() {
    /**
     * The Glance widget returned by glanceAppWidget; updateWidget calls update on this same
     * instance after writing state, so the two must stay one object.
     */
    val renderer = AnalogClockRenderer()
    val TAG = "AnalogClockIntegratedWidgetProvider"

    /**
     * Theme slot passed to the CoverWidgetHelper key builders and setters; the literal 3 passed in
     * updateWidget's first three reads has the same value.
     */
    val defaultTheme = 3

    final override val glanceAppWidget: GlanceAppWidget
        get() = renderer

    /**
     * Copies one widget's stored settings into its Glance preference state and then redraws it.
     * The suspending state write finishes before renderer.update runs, so the redraw sees the new
     * values; toInt throws if the glance id text holds no digits or more digits than an Int can
     * hold.
     */
    suspend fun updateWidget(context: Context, gid: GlanceId) {
        // The widget id is the numeric part of the glance id's text form.
        val widgetId = gid.toString().filter { it.isDigit() }.toInt()
        ClockLog.log(TAG, "gid: $gid")

        val transparency = CoverWidgetHelper.getTransparency(context, widgetId, 3)
        val theme = CoverWidgetHelper.getTheme(context, widgetId, 3, 3)
        val clockStyle = CoverWidgetHelper.getClockStyle(context, widgetId, 3)
        val showBackground = CoverWidgetHelper.getShowBackground(context, widgetId, defaultTheme)
        // The device's second-hand default is used only when no per-widget value is stored under
        // the second-hand key.
        val secondHandDefault = DeviceUtils.isSecondHandDefault()
        val showSecondHand = DrawableLoader.getBoolean(
            context,
            CoverWidgetHelper.secondHandKey(widgetId, defaultTheme),
            secondHandDefault
        )
        ClockLog.log(
            TAG,
            "transparency : $transparency, theme : $theme, clockStylePos : $clockStyle showSecondHand : $showSecondHand"
        )

        // The key names and types written here must match whatever reads this state; note the
        // second-hand flag is stored as showSecondsHand.
        updateAppWidgetState(context, gid) { preferences ->
            preferences[intPreferencesKey("transparency")] = transparency
            preferences[intPreferencesKey("theme")] = theme
            preferences[intPreferencesKey("clockStyle")] = clockStyle
            preferences[booleanPreferencesKey("showBackground")] = showBackground
            preferences[booleanPreferencesKey("showSecondsHand")] = showSecondHand
        }
        renderer.update(context, gid)
    }

    final override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle
    ) {
        // Touch the text-fitting support before the new options are handled.
        val fitsTextsAlgorithm: FitsTextsAlgorithm = o_2.j
        r_2.W()
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
    }

    /**
     * Runs the platform handling first, then drops the stored widget records for this provider
     * class through CoverWidgetManager.
     */
    final override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        ClockLog.log(TAG, "onDeleted()")
        CoverWidgetManager.clear(
            context,
            com.sec.android.widgetapp.analogclock.AnalogClockIntegratedWidgetProvider::class.java
        )
    }

    /**
     * Called when the first instance of this widget is added; CoverWidgetManager.enable runs after
     * the platform handling.
     */
    final override fun onEnabled(context: Context) {
        super.onEnabled(context)
        ClockLog.log(TAG, "onEnabled()")
        CoverWidgetManager.enable(context)
    }

    /**
     * super.onReceive runs first so the receiver dispatches the broadcast to onUpdate, onDeleted
     * and the other callbacks before the extra work below.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        ClockLog.log(TAG, "action : {${intent.action}}")
        when (intent.action) {
            "android.appwidget.action.APPWIDGET_UPDATE",
            "android.appwidget.action.APPWIDGET_UPDATE_OPTIONS" -> {
                CoverWidgetRunner.run(this@AnalogClockIntegratedWidgetProvider, Dispatchers.IO) {
                    // A broadcast without the appWidgetIds array falls back to the single
                    // appWidgetId extra, which becomes 0 when that extra is also missing, so one
                    // lookup for id 0 still happens.
                    val appWidgetIds = intent.getIntArrayExtra("appWidgetIds")
                        ?: intArrayOf(intent.getIntExtra("appWidgetId", 0))
                    val glanceManager = GlanceAppWidgetManager(context)
                    // Each id is mapped to its Glance id and updated in turn, in the order the
                    // broadcast lists them.
                    for (appWidgetId in appWidgetIds) {
                        updateWidget(context, glanceManager.getGlanceIdBy(appWidgetId))
                    }
                }
            }

            "android.appwidget.action.APPWIDGET_DELETED" -> {
                val appWidgetId = intent.getIntExtra(
                    "appWidgetId",
                    0
                )
                // The deleted id goes over as its decimal text with false, the opposite flag from
                // the true sent by onUpdate.
                CoverWidgetHelper().updateWidgets(context, appWidgetId.toString(), false)
                com.bumptech.glide.e_2.v0(context)
            }
        }
    }

    /**
     * Restores settings carried over from an old widget id, cleans up stale restored data, and
     * launches alarm-widget repair work. The three coroutines are launched and not awaited, so
     * onUpdate returns before they finish and they may overlap with each other.
     */
    final override fun onUpdate(
        context: Context,
        awm: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        super.onUpdate(context, awm, appWidgetIds)
        ClockLog.log(TAG, "onUpdate ")
        CoverWidgetManager.prepare(context)

        // Restored data counts as stale only if the AlarmWidgetIDs preferences exist, hold a
        // positive WidgetSettingsRestoredTime and at least 10 minutes have passed; a missing time
        // reads as 0L and yields false.
        val hasRestoredData = if (DrawableLoader.getPreferences(context, "AlarmWidgetIDs") != null) {
            val restorePreferences = DrawableLoader.getPreferences(context, "AlarmWidgetIDs")
            val isWidgetRestored =
                if (restorePreferences != null && !TextUtils.isEmpty("WidgetSettingsRestoredTime")) {
                    restorePreferences.getLong("WidgetSettingsRestoredTime", 0L)
                } else {
                    0L
                }
            // Milliseconds to whole seconds, then to minutes; for example 660,000 ms gives 660 s,
            // and 660 / 60 = 11 minutes, which passes the 10-minute test.
            val elapsedMinutes = (System.currentTimeMillis() - isWidgetRestored) / 1000 / 60
            isWidgetRestored > 0L && elapsedMinutes >= 10L
        } else {
            false
        }

        if (hasRestoredData) {
            ClockLog.log(TAG, "onUpdate removeRestoredData")
            // For every widget of this provider still carrying an Old_WidgetId in its options, the
            // settings stored under that old id are deleted.
            val mWidgetManager = AppWidgetManager.getInstance(context)
            val mapWidgetIds = CoverWidgetManager.getWidgetIds(
                context,
                AnalogClockIntegratedWidgetProvider::class.java
            )
            if (mapWidgetIds != null) {
                for (mCurrentAppWidgetId in mapWidgetIds) {
                    val options = mWidgetManager.getAppWidgetOptions(mCurrentAppWidgetId)
                    if (options != null) {
                        val oldWidgetId = options.getInt("Old_WidgetId", -1)
                        // An absent key reads as -1, like an explicit -1, and skips the deletion.
                        if (oldWidgetId != -1) {
                            CoverWidgetHelper().deleteSettings(oldWidgetId, context)
                        }
                    }
                }
            }
        }

        // Alarm background setup runs on the IO dispatcher in a fresh scope whose job is not kept.
        CoroutineScope(Dispatchers.IO).launch {
            AlarmWidgetRepairHelper.setAlarmBG(context)
        }

        if (appWidgetIds.isNotEmpty()) {
            // The ids are passed as the list's text form, for example intArrayOf(4, 9) becomes
            // "[4, 9]", with true as the flag.
            CoverWidgetHelper().updateWidgets(context, appWidgetIds.toList().toString(), true)
            com.bumptech.glide.e_2.v0(context)
            ClockLog.log(TAG, "onUpdate appWidetIds.length : ${appWidgetIds.size}")

            ClockLog.log(TAG, "onUpdate hasValidRestoredData")
            // Only the first id's options are checked for a pending restore, even when the
            // broadcast lists several widgets.
            val options = awm.getAppWidgetOptions(appWidgetIds[0])
            if (options != null) {
                val oldWidgetId = options.getInt("Old_WidgetId", -1)
                val newWidgetId = options.getInt("New_WidgetId", -1)
                ClockLog.log(TAG, "oldWidgetId: $oldWidgetId newWidgetId: $newWidgetId")

                // Each setting is read from the BNR_CLOCK_WIDGET_SETTING file under a key built
                // from the old id; a missing key or file leaves the default in place.
                val transparencyKey = PathUtils.widgetKey(oldWidgetId, "transparency")
                var transparency = CoverWidgetManager.getDefaultTransparency()
                val transparencyPreferences = if (!TextUtils.isEmpty("BNR_CLOCK_WIDGET_SETTING")) {
                    context.getSharedPreferences("BNR_CLOCK_WIDGET_SETTING", 0)
                } else {
                    null
                }
                if (transparencyPreferences != null && transparencyKey != null) {
                    transparency = transparencyPreferences.getInt(transparencyKey, transparency)
                }

                val themeKey = PathUtils.widgetKey(oldWidgetId, "theme")
                val themePreferences = if (!TextUtils.isEmpty("BNR_CLOCK_WIDGET_SETTING")) {
                    context.getSharedPreferences("BNR_CLOCK_WIDGET_SETTING", 0)
                } else {
                    null
                }
                // Defaults when nothing was saved: theme 3, night mode true, clock style 1,
                // background true, transparency from CoverWidgetManager, second hand from the
                // device default.
                val theme = if (themePreferences != null && themeKey != null) {
                    themePreferences.getInt(themeKey, 3)
                } else {
                    3
                }

                val nightModeKey = PathUtils.widgetKey(oldWidgetId, "nightMode")
                val nightModePreferences = if (!TextUtils.isEmpty("BNR_CLOCK_WIDGET_SETTING")) {
                    context.getSharedPreferences("BNR_CLOCK_WIDGET_SETTING", 0)
                } else {
                    null
                }
                val nightMode = if (nightModePreferences != null && !TextUtils.isEmpty(nightModeKey)) {
                    nightModePreferences.getBoolean(nightModeKey, true)
                } else {
                    true
                }

                val clockStyleKey = PathUtils.widgetKey(oldWidgetId, "clockStyle")
                val clockStylePreferences = if (!TextUtils.isEmpty("BNR_CLOCK_WIDGET_SETTING")) {
                    context.getSharedPreferences("BNR_CLOCK_WIDGET_SETTING", 0)
                } else {
                    null
                }
                val clockStyle = if (clockStylePreferences != null && clockStyleKey != null) {
                    clockStylePreferences.getInt(clockStyleKey, 1)
                } else {
                    1
                }

                val showBackgroundKey = PathUtils.widgetKey(oldWidgetId, "showBackground")
                val showBackgroundPreferences = if (!TextUtils.isEmpty("BNR_CLOCK_WIDGET_SETTING")) {
                    context.getSharedPreferences("BNR_CLOCK_WIDGET_SETTING", 0)
                } else {
                    null
                }
                val showBackground =
                    if (showBackgroundPreferences != null && !TextUtils.isEmpty(showBackgroundKey)) {
                        showBackgroundPreferences.getBoolean(showBackgroundKey, true)
                    } else {
                        true
                    }

                val showSecondHandKey = PathUtils.widgetKey(oldWidgetId, "showSecondsHand")
                var showSecondHand = DeviceUtils.isSecondHandDefault()
                val showSecondHandPreferences = if (!TextUtils.isEmpty("BNR_CLOCK_WIDGET_SETTING")) {
                    context.getSharedPreferences("BNR_CLOCK_WIDGET_SETTING", 0)
                } else {
                    null
                }
                if (showSecondHandPreferences != null && !TextUtils.isEmpty(showSecondHandKey)) {
                    showSecondHand = showSecondHandPreferences.getBoolean(showSecondHandKey, showSecondHand)
                }

                // Settings are copied only when both ids are set; an id of -1 means no restore is
                // pending.
                if (oldWidgetId != -1 && newWidgetId != -1) {
                    ClockLog.log(TAG, "onUpdate restoreWidgetSettings")

                    CoverWidgetHelper().setTransparency(
                        context,
                        newWidgetId,
                        defaultTheme,
                        transparency
                    )
                    CoverWidgetHelper().saveTheme(context, newWidgetId, defaultTheme, theme)
                    CoverWidgetHelper().saveNightMode(newWidgetId, defaultTheme, context, nightMode)

                    // Clock style, background and second hand are written straight into the
                    // clockwidgets_preferences file under the new id's keys, each edit applied on
                    // its own.
                    val widgetClockStyleKey = CoverWidgetHelper.clockStyleKey(
                        newWidgetId,
                        defaultTheme
                    )
                    val clockStyleEditor = DrawableLoader.getPreferences(
                        context,
                        "com.sec.android.widgetapp.clockwidgets_preferences"
                    )?.edit()
                    if (clockStyleEditor != null && !TextUtils.isEmpty(widgetClockStyleKey)) {
                        clockStyleEditor.putInt(widgetClockStyleKey, clockStyle).apply()
                    }

                    val widgetBackgroundKey = CoverWidgetHelper.backgroundKey(
                        newWidgetId,
                        defaultTheme
                    )
                    val backgroundEditor = DrawableLoader.getPreferences(
                        context,
                        "com.sec.android.widgetapp.clockwidgets_preferences"
                    )?.edit()
                    if (backgroundEditor != null && !TextUtils.isEmpty(widgetBackgroundKey)) {
                        backgroundEditor.putBoolean(widgetBackgroundKey, showBackground).apply()
                    }

                    val widgetSecondHandKey = CoverWidgetHelper.secondHandKey(
                        newWidgetId,
                        defaultTheme
                    )
                    val secondHandEditor = DrawableLoader.getPreferences(
                        context,
                        "com.sec.android.widgetapp.clockwidgets_preferences"
                    )?.edit()
                    if (secondHandEditor != null && !TextUtils.isEmpty(widgetSecondHandKey)) {
                        secondHandEditor.putBoolean(widgetSecondHandKey, showSecondHand).apply()
                    }

                    // Resetting both ids to -1 and writing the options back marks the restore as
                    // done, so later onUpdate calls neither copy again nor delete the old
                    // settings.
                    options.putInt("Old_WidgetId", -1)
                    options.putInt("New_WidgetId", -1)
                    awm.updateAppWidgetOptions(appWidgetIds[0], options)
                }
            }
        }

        // Repair and migration run in separate fresh scopes after the restore, each receiving this
        // provider and the same id array.
        CoroutineScope(Dispatchers.Default).launch {
            AlarmWidgetRepairHelper.refreshAlarmWidget(context, appWidgetIds, this@AnalogClockIntegratedWidgetProvider)
        }
        CoroutineScope(Dispatchers.IO + uv.c0_2.e()).launch {
            AlarmWidgetRepairHelper.migrateOldWidgetAlarmIds(context, appWidgetIds, this@AnalogClockIntegratedWidgetProvider)
        }
    }

    companion object {
        const val ZERO = 0
    }
}
