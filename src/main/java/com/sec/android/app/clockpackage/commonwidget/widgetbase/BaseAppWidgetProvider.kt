/*
 * Base of the clock widget providers. Each broadcast first runs AppWidgetProvider's own dispatch.
 * If it carries an action and at least one widget of this provider is placed, it then goes to the
 * subclass's onReceiveAppWidgetProvider with those ids. Subclasses build each widget's RemoteViews
 * in getViewUpdateAppWidget, and onUpdateAppWidgetProvider pushes them for whatever ids it is
 * given, so a setting change redraws one widget while a full id list redraws all.
 */
package com.sec.android.app.clockpackage.commonwidget.widgetbase

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews

/**
 * A clock widget drawn from RemoteViews: each broadcast that carries an action goes to
 * [onReceiveAppWidgetProvider] with this provider's placed widget ids, and a redraw puts the
 * views [getViewUpdateAppWidget] builds on each widget.
 */
abstract class BaseAppWidgetProvider : AppWidgetProvider() {
    val TAG: String get() = javaClass.simpleName

    abstract fun getViewUpdateAppWidget(context: Context?, appWidgetId: Int): RemoteViews
    abstract fun getWidgetProvider(): Class<out AppWidgetProvider>
    abstract fun onReceiveAppWidgetProvider(context: Context?, intent: Intent?, appWidgetManager: AppWidgetManager?, action: String?, appWidgetIds: IntArray?)
    abstract fun getWidgetType(): Int
    abstract fun getRemovePreference(): Int
    abstract fun getInsertSaLog(): String
    abstract fun getWidgetSAType(): Int
    abstract fun getWidgetStatusSA(): String

    override fun onReceive(context: Context, intent: Intent) {
        // Runs first so the standard callbacks such as onUpdate and onDeleted still fire; the
        // subclass hook below then also sees the same broadcast.
        super.onReceive(context, intent)
        val action = intent.action ?: return
        val appWidgetManager = AppWidgetManager.getInstance(context)
        // Ids are looked up under the class the subclass names, so each provider handles only its
        // own placed widgets.
        val appWidgetIds = appWidgetManager.getAppWidgetIds(ComponentName(context, getWidgetProvider()))
        // With no widget placed there is nothing to redraw.
        if (appWidgetIds == null || appWidgetIds.isEmpty()) return
        onReceiveAppWidgetProvider(context, intent, appWidgetManager, action, appWidgetIds)
    }

    fun onUpdateAppWidgetProvider(context: Context?, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            // One updateAppWidget call per id; an empty array changes nothing.
            appWidgetManager.updateAppWidget(appWidgetId, getViewUpdateAppWidget(context, appWidgetId))
        }
    }

    /** Redraws the one widget whose id the setting screen's broadcast names. */
    fun onActionWidgetSettingChanged(context: Context?, intent: Intent?, appWidgetManager: AppWidgetManager) {
        // A null intent and a missing extra both fall back to INVALID_APPWIDGET_ID, which the next
        // line drops.
        val appWidgetId = intent?.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
            ?: AppWidgetManager.INVALID_APPWIDGET_ID
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) return
        onUpdateAppWidgetProvider(context, appWidgetManager, intArrayOf(appWidgetId))
    }

    fun onShowClockPackage(context: Context) {
        // NEW_TASK is needed to start an activity from a receiver's context; CLEAR_TASK drops any
        // existing task so the clock opens on its main screen.
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setComponent(ComponentName(context.packageName, "com.sec.android.app.clockpackage.ClockPackage"))
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
    }
}
