package com.sec.android.widgetapp.analogclock.analogglancewidget

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import androidx.glance.GlanceId
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.glance.GlanceModifier
import androidx.glance.currentState
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.glance.action.clickable
import androidx.glance.appwidget.AndroidRemoteViews
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.provideContent
import androidx.glance.appwidget.updateAll
import androidx.glance.layout.fillMaxSize
import com.sec.android.app.clockpackage.R

/**
 * The home-screen analog clock. Each widget shows the face its settings pick (theme 1 is the dark
 * face) and opens the clock when tapped.
 */
class AnalogGlanceWidget : GlanceAppWidget() {

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        val appWidgetId = GlanceAppWidgetManager(context).getAppWidgetId(id)
        val openClock = Intent(Intent.ACTION_MAIN)
            .setComponent(ComponentName(context.packageName, "com.sec.android.app.clockpackage.ClockPackage"))
            .addCategory(Intent.CATEGORY_LAUNCHER)
        provideContent {
            val theme = currentState(THEME_KEY) ?: themeOf(context, appWidgetId)
            val layout = if (theme == THEME_DARK) R.layout.analog_glance_clock_dark else R.layout.analog_glance_clock
            AndroidRemoteViews(
                RemoteViews(context.packageName, layout),
                GlanceModifier.fillMaxSize().clickable(actionStartActivity(openClock))
            )
        }
    }

    companion object {
        /** The theme in the widget's Glance state, copied from its settings when they change. */
        val THEME_KEY = intPreferencesKey("theme")
        const val PREFS = "BNR_CLOCK_WIDGET_SETTING"
        const val THEME_DARK = 1

        /** The theme the widget's settings keep for it ("theme<id>" in the clock-widget settings). */
        fun themeOf(context: Context, appWidgetId: Int): Int =
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("theme$appWidgetId", 0)
    }
}

/** Redraws every analog clock after the time or the time zone changed. */
suspend fun TimeChangedUpdate(context: Context, receiver: AnalogGlanceWidgetReceiver) = receiver.glanceAppWidget.updateAll(context)

/** Redraws every analog clock with the settings its setting screen just kept. */
suspend fun SettingChangedUpdate(context: Context, receiver: AnalogGlanceWidgetReceiver) {
    val manager = GlanceAppWidgetManager(context)
    val widget = receiver.glanceAppWidget
    manager.getGlanceIds(widget.javaClass).forEach { id ->
        val theme = AnalogGlanceWidget.themeOf(context, manager.getAppWidgetId(id))
        updateAppWidgetState(context, id) { it[AnalogGlanceWidget.THEME_KEY] = theme }
        widget.update(context, id)
    }
}

/** Redraws every analog clock after the launcher changed its sync mode. */
suspend fun SyncModeUpdate(context: Context, receiver: AnalogGlanceWidgetReceiver) = receiver.glanceAppWidget.updateAll(context)
