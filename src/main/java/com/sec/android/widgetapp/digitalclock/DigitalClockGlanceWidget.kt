package com.sec.android.widgetapp.digitalclock

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.action.clickable
import androidx.glance.appwidget.AndroidRemoteViews
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.provideContent
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.glance.appwidget.updateAll
import androidx.glance.currentState
import androidx.glance.layout.fillMaxSize
import com.sec.android.app.clockpackage.R

/**
 * The home-screen digital clock: time and date, in the text colour its theme picks (theme 1 is
 * dark text for light wallpapers), opening the clock when tapped.
 */
class DigitalClockGlanceWidget : GlanceAppWidget() {

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        val appWidgetId = GlanceAppWidgetManager(context).getAppWidgetId(id)
        val openClock = Intent(Intent.ACTION_MAIN)
            .setComponent(ComponentName(context.packageName, "com.sec.android.app.clockpackage.ClockPackage"))
            .addCategory(Intent.CATEGORY_LAUNCHER)
        provideContent {
            val theme = currentState(THEME_KEY) ?: themeOf(context, appWidgetId)
            val color = context.getColor(if (theme == THEME_DARK) R.color.widget_changed_text_color else R.color.widget_text_color)
            val views = RemoteViews(context.packageName, R.layout.digital_glance_clock).apply {
                setTextColor(R.id.digital_clock_time, color)
                setTextColor(R.id.digital_clock_date, color)
            }
            AndroidRemoteViews(views, GlanceModifier.fillMaxSize().clickable(actionStartActivity(openClock)))
        }
    }

    companion object {
        val THEME_KEY = intPreferencesKey("theme")
        const val PREFS = "BNR_CLOCK_WIDGET_SETTING"
        const val THEME_DARK = 1

        fun themeOf(context: Context, appWidgetId: Int): Int =
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("theme$appWidgetId", 0)
    }
}

/** Redraws the digital clocks of the given receiver class. */
suspend fun UpdateAllWidgets(context: Context, receiver: Class<out GlanceAppWidgetReceiver>) {
    receiver.getDeclaredConstructor().newInstance().glanceAppWidget.updateAll(context)
}

/** Redraws every digital clock after the time, the time zone or the clock style changed. */
suspend fun WidgetTimeUpdate(receiver: DigitalClockGlanceWidgetProvider, context: Context) =
    receiver.glanceAppWidget.updateAll(context)

/** Redraws every digital clock with the settings kept for it (theme), after a widget update request. */
suspend fun WidgetActionUpdate(receiver: DigitalClockGlanceWidgetProvider, context: Context) {
    val manager = GlanceAppWidgetManager(context)
    val widget = receiver.glanceAppWidget
    manager.getGlanceIds(widget.javaClass).forEach { id ->
        val theme = DigitalClockGlanceWidget.themeOf(context, manager.getAppWidgetId(id))
        updateAppWidgetState(context, id) { it[DigitalClockGlanceWidget.THEME_KEY] = theme }
        widget.update(context, id)
    }
}
