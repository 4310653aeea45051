package com.sec.android.app.clockpackage

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.action.clickable
import androidx.glance.appwidget.AndroidRemoteViews
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.provideContent
import androidx.glance.currentState
import androidx.glance.layout.fillMaxSize

/**
 * The world clock widget: the time in the city kept for it, with the city and country names.
 * Tapping it opens the world clock at that city (through the complication activity).
 */
class WorldClockGlanceWidget : GlanceAppWidget() {

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        val appWidgetId = GlanceAppWidgetManager(context).getAppWidgetId(id)
        val open = Intent().setComponent(ComponentName(context.packageName,
            "com.sec.android.app.clockpackage.worldClockComplicationWidget.WorldclockGlobeComplicationActivity"))
            .putExtra("appWidgetId", appWidgetId)
        provideContent {
            // The state holds "city|country", written by the receiver whenever the names change.
            val names = currentState(CITY_KEY)?.split('|')
            val city = WidgetCityStore.getCity(appWidgetId, context)
            val views = RemoteViews(context.packageName, R.layout.world_clock_glance_widget).apply {
                setTextViewText(R.id.world_clock_city, names?.getOrNull(0) ?: city?.cityName.orEmpty())
                setTextViewText(R.id.world_clock_country, names?.getOrNull(1) ?: city?.countryName.orEmpty())
                setString(R.id.world_clock_time, "setTimeZone", city?.timeZoneId)
            }
            AndroidRemoteViews(views, GlanceModifier.fillMaxSize().clickable(actionStartActivity(open)))
        }
    }

    companion object {
        val CITY_KEY = stringPreferencesKey("city")
    }
}
