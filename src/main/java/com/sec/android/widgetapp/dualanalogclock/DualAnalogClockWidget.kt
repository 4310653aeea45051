/*
 * The dual analog clock widget's Glance content and the update jobs its receiver launches: two
 * analog clocks, each set to the zone of its city from the widget's rows in the dual analog table
 * (homezone 1 the first clock, 2 the second), with the city names, in the colours of the widget's
 * kept settings (theme, transparency, night mode) that the receiver copies into the Glance state.
 * A tap on a clock opens the world-clock city picker (WCCities, "menu_analog") for that clock.
 */
package com.sec.android.widgetapp.dualanalogclock

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.widget.RemoteViews
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.appwidget.AndroidRemoteViews
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.provideContent
import androidx.glance.appwidget.updateAll
import androidx.glance.currentState
import androidx.glance.layout.fillMaxSize
import com.sec.android.app.clockpackage.R
import com.sec.android.app.clockpackage.worldclock.WCCities
import com.sec.android.app.clockpackage.worldclock.model.CityInfoProvider
import java.util.TimeZone

class DualAnalogClockWidget : GlanceAppWidget() {

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        val appWidgetId = GlanceAppWidgetManager(context).getAppWidgetId(id)
        val cities = citiesOf(context, appWidgetId)
        provideContent {
            val textColor = Color.parseColor("#" + (currentState(TEXT_COLOR_KEY) ?: "FFFFFF"))
            val transparency = currentState(TRANSPARENCY_KEY) ?: 0
            AndroidRemoteViews(buildViews(context, appWidgetId, cities, textColor, transparency), GlanceModifier.fillMaxSize())
        }
    }

    private fun buildViews(context: Context, appWidgetId: Int, cities: Map<Int, Pair<String, String>>, textColor: Int,
                           transparency: Int): RemoteViews {
        val views = RemoteViews(context.packageName, R.layout.dual_analog_clock_widget)
        // White text stands on a black background and black text on a white one; transparency is in percent.
        val alpha = 255 * (100 - transparency.coerceIn(0, 100)) / 100
        views.setInt(R.id.dual_analog_clock_bg, "setBackgroundColor",
            Color.argb(alpha, 255 - Color.red(textColor), 255 - Color.green(textColor), 255 - Color.blue(textColor)))
        for ((homeZone, clock, cityText, panel) in listOf(
            arrayOf(1, R.id.dual_analog_clock_first, R.id.dual_analog_first_city, R.id.dual_analog_clock_first_panel),
            arrayOf(2, R.id.dual_analog_clock_second, R.id.dual_analog_second_city, R.id.dual_analog_clock_second_panel))) {
            val city = cities[homeZone]
            views.setTextViewText(cityText, city?.first ?: context.getString(R.string.dualclockdigital_add_city))
            views.setTextColor(cityText, textColor)
            views.setString(clock, "setTimeZone", city?.second ?: TimeZone.getDefault().id)
            val pick = Intent(context, WCCities::class.java).putExtra("where", "menu_analog")
                .putExtra("homezone", homeZone).putExtra("wid", appWidgetId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            views.setOnClickPendingIntent(panel, PendingIntent.getActivity(context, appWidgetId * 10 + homeZone, pick,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
        }
        return views
    }

    /** Each clock's city name and zone id, by homezone. */
    private fun citiesOf(context: Context, appWidgetId: Int): Map<Int, Pair<String, String>> {
        if (!CityInfoProvider.isLoaded) CityInfoProvider.loadCities(context)
        val cities = HashMap<Int, Pair<String, String>>()
        context.contentResolver.query(DualClockTable.CONTENT_URI, null, "homezone > 0 and wid = ?",
            arrayOf(appWidgetId.toString()), "homezone asc")?.use { c ->
            while (c.moveToNext()) {
                val uniqueId = c.getInt(c.getColumnIndexOrThrow("uniqueid"))
                val zone = (CityInfoProvider.getCityByUniqueId(uniqueId) ?: DualClockUtils.findCity(uniqueId, context))?.timeZoneId
                    ?: TimeZone.getAvailableIDs(c.getInt(c.getColumnIndexOrThrow("gmt"))).firstOrNull() ?: TimeZone.getDefault().id
                cities[c.getInt(c.getColumnIndexOrThrow("homezone"))] = c.getString(c.getColumnIndexOrThrow("city")) to zone
            }
        }
        return cities
    }

    companion object {
        val THEME_KEY = intPreferencesKey("theme")
        val TRANSPARENCY_KEY = intPreferencesKey("transparency")
        val NIGHT_MODE_KEY = intPreferencesKey("nightMode")
        val TEXT_COLOR_KEY = stringPreferencesKey("textColor")
    }
}

/** Redraws the widgets [appWidgetIds] (every dual analog widget when null) with their kept settings. */
suspend fun updateDualClocks(context: Context, receiver: DualAnalogClockWidgetProvider, appWidgetIds: IntArray? = null) {
    val manager = GlanceAppWidgetManager(context)
    val ids = appWidgetIds?.map { manager.getGlanceIdBy(it) } ?: manager.getGlanceIds(DualAnalogClockWidget::class.java)
    ids.forEach { receiver.updateWidgetState(context, it) }
}

/** Redraws the one widget an intent names ("wid", or "appWidgetId"), or all when it names none. */
suspend fun updateDualClocks(context: Context, receiver: DualAnalogClockWidgetProvider, intent: Intent) {
    val id = intent.getIntExtra("wid", intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID))
    updateDualClocks(context, receiver, if (id == AppWidgetManager.INVALID_APPWIDGET_ID) null else intArrayOf(id))
}

/** Redraws every dual analog widget with the state it has. */
suspend fun redrawDualClocks(context: Context) = DualAnalogClockWidget().updateAll(context)
