/*
 * Builds the RemoteViews for a digital clock home-screen widget and routes broadcast actions to
 * the right handler. getViewUpdateAppWidget reads the widget's column span, then its stored
 * transparency, theme and night-mode state. From these it settles an effective theme and dark-mode
 * flag, writes that flag back, and fills a ClockWidgetModel that ClockWidgetRenderer turns into
 * RemoteViews. onReceiveAppWidgetProvider and onUpdate send most events to the inherited
 * onUpdateAppWidgetProvider. The remaining overrides return fixed values for this widget's type
 * and its SA codes.
 */
package com.sec.android.widgetapp.digitalclock

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews

import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.common.util.ClockUtilsBaseExtended
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.StateUtils
import com.sec.android.app.clockpackage.commonwidget.AppWidgetUtils
import com.sec.android.app.clockpackage.commonwidget.ClockWidgetsPrefManager
import com.sec.android.app.clockpackage.commonwidget.WidgetConstants
import com.sec.android.app.clockpackage.commonwidget.WidgetConstants.WidgetType.Companion.WIDGET_TYPE_DIGITAL_CLOCK
import com.sec.android.app.clockpackage.commonwidget.widgetbase.BaseAppWidgetProvider
import com.sec.android.app.clockpackage.commonwidget.widgetbase.BaseModel

class DigitalClockWidgetProviderOld : BaseAppWidgetProvider() {
    override fun getViewUpdateAppWidget(context: Context?, appWidgetId: Int): RemoteViews {
        val appWidgetManager =
            if (context == null) null else context.getSystemService("appwidget") as AppWidgetManager
        val options = appWidgetManager?.getAppWidgetOptions(appWidgetId)
        val columnSpan =
            options?.getInt("semAppWidgetColumnSpan", -1) ?: -1
        ClockLog.d("WidgetSettingUtils", "getWidgetSize widgetId : $appWidgetId columnSpan : $columnSpan")
        var widgetSize: Int
        // Maps span to size: below 3 gives 1, exactly 3 gives 3, exactly 4 gives 4, and 5 or more
        // gives 2; e.g. span 6 first sets 4, then the inner check overwrites it with 2.
        if (columnSpan < 3) {
            widgetSize = 1
        } else if (columnSpan != 3) {
            widgetSize = 4
            if (columnSpan != 4) {
                widgetSize = 2
            }
        } else {
            widgetSize = 3
        }
        val transparency =
            ClockWidgetsPrefManager.getTransparency(context!!, appWidgetId, WIDGET_TYPE_DIGITAL_CLOCK)
        val theme =
            DigitalClockGlanceWidget.themeOf(context, appWidgetId)
        val isDefaultAppSetting =
            ClockWidgetsPrefManager().isDefaultAppSetting(context, appWidgetId, WIDGET_TYPE_DIGITAL_CLOCK, AppWidgetUtils.getDefaultDarkModeSettings(WIDGET_TYPE_DIGITAL_CLOCK))
        val isDarkMode =
            ClockWidgetsPrefManager.getNightMode(context, appWidgetId, WIDGET_TYPE_DIGITAL_CLOCK)
        // Theme 2 never uses dark mode; otherwise dark mode follows the stored state and the system setting
        val darkModeTheme: Int
        if (theme == 2) {
            ClockWidgetsPrefManager().setNightMode(appWidgetId, WIDGET_TYPE_DIGITAL_CLOCK, context, false)
            darkModeTheme = theme
        } else if ((isDarkMode || !StateUtils.isMBU(context!!)) && isDefaultAppSetting && AppWidgetUtils.getDarkModeConfig(
                context!!
            )
        ) {
            // Only theme 0 is swapped, to 1; theme 3 with dark mode stays 3.
            darkModeTheme = if (theme == 0) 1 else theme
            // Each branch stores the night-mode flag it chose, so the saved state follows the most
            // recent render.
            ClockWidgetsPrefManager().setNightMode(appWidgetId, WIDGET_TYPE_DIGITAL_CLOCK, context, true)
        } else {
            ClockWidgetsPrefManager().setNightMode(appWidgetId, WIDGET_TYPE_DIGITAL_CLOCK, context, false)
            darkModeTheme = theme
        }
        val isDarkFont = WithContextHelper.isDarkFont(
            context!!,
            darkModeTheme,
            transparency
        )
        Log.secD(
            "DigitalClockDataManager",
            "loadModel mTransparency $transparency theme $darkModeTheme isDarkFont $isDarkFont widgetSize $widgetSize"
        )
        val model: BaseModel =
            ClockWidgetModel()
        // The model gets the complement of the stored value: a stored transparency of 55 becomes
        // 200, and 0 becomes 255.
        model.transparency = 255 - transparency
        model.backgroundColorFilter =
            WithContextHelper.getBackgroundColorFilter(
                darkModeTheme,
                context
            )
        model.textColor =
            WithContextHelper.getTextColor(context, isDarkFont)
        model.widgetSize = widgetSize
        val widgetRenderer =
            ClockWidgetRenderer(ClockViewBuilder(), model)
        // The view is refreshed for this widget id with -1 and false, and remoteViews is read only
        // after onRefresh has run with the filled model.
        widgetRenderer.onRefresh(
            context,
            WithContextHelper.buildRefreshData(
                appWidgetId, -1, false
            )
        )
        return widgetRenderer.remoteViews
    }

    override fun getWidgetProvider(): Class<out AppWidgetProvider> = DigitalClockWidgetProviderOld::class.java

    override fun onReceiveAppWidgetProvider(context: Context?, intent: Intent?, appWidgetManager: AppWidgetManager?, action: String?, appWidgetIds: IntArray?) {
        // A sync-mode broadcast updates the sync flag here, then also matches the refresh branch
        // of the when below, so the widgets get redrawn.
        if ("com.sec.android.app.launcher.intent.action.UPDATE_SYNC_MODE" == action) {
            AppWidgetUtils.updateIsSyncOn(context!!)
        }
        when (action) {
            "com.sec.android.widgetapp.digitalclock.ACTION_DIGITAL_CLOCK_SETTING_CHANGED" -> onActionWidgetSettingChanged(context, intent, appWidgetManager!!)
            "com.sec.android.app.launcher.intent.action.UPDATE_SYNC_MODE",
            "com.sec.android.app.clockpackage.ACTION_CLOCK_WIDGET_UPDATE",
            "com.sec.android.app.clockpackage.ACTION_MIDNIGHT_DATE_CHANGED",
            "com.sec.android.intent.action.WALLPAPER_CHANGED",
            "com.sec.android.app.clockpackage.WALLPAPER_UPDATE",
            "com.sec.android.intent.CHANGE_SHARE",
            "com.samsung.intent.action.OMC_CHANGED" -> onUpdateAppWidgetProvider(context, appWidgetManager!!, appWidgetIds!!)

            Intent.ACTION_TIMEZONE_CHANGED,
            Intent.ACTION_TIME_CHANGED,
            "com.sec.android.app.clockpackage.AESTHETIC_WIDGET_UPDATE" -> {
                // Time, timezone and aesthetic-update broadcasts mark a transition as requested
                // before the refresh. apply() updates the in-memory preferences at once and writes
                // to disk in the background.
                val aestheticWccPreferences = context!!.getSharedPreferences("aestheticDigitalCLockWidget", Context.MODE_PRIVATE)
                aestheticWccPreferences.edit().putBoolean("is_transition_req", true).apply()
                onUpdateAppWidgetProvider(context, appWidgetManager!!, appWidgetIds!!)
            }

            "com.sec.android.widgetapp.digitalclock.SHOW_CLOCKPACKAGE" -> {
                // Opens the clock app and then records SA event 1375 under screen 138.
                onShowClockPackage(context!!)
                ClockUtilsBaseExtended.insertSaLog("138", "1375")
            }
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        Log.d(TAG, "onUpdate")
        // The base onUpdate runs first, and only then does the refresh for the given ids.
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        onUpdateAppWidgetProvider(context, appWidgetManager, appWidgetIds)
    }

    override fun getWidgetType(): Int = WIDGET_TYPE_DIGITAL_CLOCK

    override fun getRemovePreference(): Int = 0

    override fun getInsertSaLog(): String = "138"

    override fun getWidgetSAType(): Int  = WidgetConstants.WidgetTypeForSA.WIDGET_TYPE_DIGITAL_CLOCK

    override fun getWidgetStatusSA(): String = "5132"

}
