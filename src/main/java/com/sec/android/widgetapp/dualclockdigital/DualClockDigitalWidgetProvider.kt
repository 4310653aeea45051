/*
 * The dual digital clock widget: two clocks, each with its city, time and date, from the widget's
 * rows in the dual clock table (homezone 1 the upper clock, 2 the lower). A widget without an upper
 * city starts with the device's own time zone; a tap on a clock opens the world-clock city picker
 * (WCCities, "menu_digital") for that clock, and the picked city comes back through the table.
 * The widget's theme (WidgetSettingActivity, "theme<id>") picks light or dark colours.
 */
package com.sec.android.widgetapp.dualclockdigital

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import com.sec.android.app.clockpackage.R
import com.sec.android.app.clockpackage.commonwidget.WidgetConstants
import com.sec.android.app.clockpackage.commonwidget.WidgetSettingActivity
import com.sec.android.app.clockpackage.worldclock.CityManager
import com.sec.android.app.clockpackage.worldclock.WCCities
import java.util.TimeZone

class DualClockDigitalWidgetProvider : AppWidgetProvider() {

    override fun onReceive(context: Context, intent: Intent) {
        // super runs first so AppWidgetProvider still dispatches its standard update and deleted
        // broadcasts. A changed city or a changed device time zone can alter either clock, so both
        // redraw every placed widget.
        super.onReceive(context, intent)
        if (intent.action == WidgetConstants.Actions.ACTION_DUAL_CLOCK_DIGITAL_SETTING_CHANGED || intent.action == Intent.ACTION_TIMEZONE_CHANGED) {
            val manager = AppWidgetManager.getInstance(context)
            onUpdate(context, manager, manager.getAppWidgetIds(ComponentName(context, DualClockDigitalWidgetProvider::class.java)))
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (widgetId in appWidgetIds) {
            // Each widget's views are rebuilt in full from its table rows. No earlier state is
            // kept.
            appWidgetManager.updateAppWidget(widgetId, buildViews(context, widgetId))
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        for (widgetId in appWidgetIds) {
            // Removing a widget deletes all its rows, which covers both clocks.
            context.contentResolver.delete(WidgetConstants.DualClockDigital.DATA_URI, "wid = ?", arrayOf(widgetId.toString()))
        }
    }

    private fun buildViews(context: Context, widgetId: Int): RemoteViews {
        // This is a companion field that all widgets share, so it is set again for each widget
        // before any Draw call reads it. Text is black unless the saved theme equals THEME_DARK; a
        // widget with no saved theme reads 0.
        sNeedBlackText = context.getSharedPreferences("BNR_CLOCK_WIDGET_SETTING", Context.MODE_PRIVATE)
            .getInt("theme$widgetId", 0) != WidgetSettingActivity.THEME_DARK
        val views = RemoteViews(context.packageName, R.layout.dualclockdigital_widget)
        DualClockDigitalDraw.drawBg(views)
        val cities = citiesOf(context, widgetId)
        if (cities[HOME_UPPER] == null) {
            // The device zone is written as the upper clock's row, so later draws of this widget
            // read it from the table.
            cities[HOME_UPPER] = addDeviceZone(context, widgetId)
        }
        drawClock(context, views, true, cities[HOME_UPPER])
        // The lower clock may still be null here; it then shows the add-city prompt.
        drawClock(context, views, false, cities[HOME_LOWER])
        views.setOnClickPendingIntent(R.id.UpperClock, pickCity(context, widgetId, HOME_UPPER))
        // Each clock opens the picker for its own homezone, so the picked city replaces only that
        // clock's row.
        views.setOnClickPendingIntent(R.id.LowerClock, pickCity(context, widgetId, HOME_LOWER))
        return views
    }

    /** Each clock's city name and time zone id, by homezone. */
    private fun citiesOf(context: Context, widgetId: Int): MutableMap<Int, Pair<String, String>> {
        // The map is keyed by homezone. If two rows share a homezone, the later one in ORDER_BY
        // replaces the earlier.
        val cities = HashMap<Int, Pair<String, String>>()
        // The catalogue is loaded once so that findCityByUniqueId below can resolve ids.
        if (CityManager.citiesByRawOffset == null) CityManager.initCity(context)
        context.contentResolver.query(WidgetConstants.DualClockDigital.DATA_URI, null, "wid = ?", arrayOf(widgetId.toString()),
            WidgetConstants.DualClockDigital.ORDER_BY)?.use { c ->
            while (c.moveToNext()) {
                val name = c.getString(WidgetConstants.DualClockDigital.CITY)
                val uniqueId = c.getInt(WidgetConstants.DualClockDigital.UNIQUEID)
                // The zone is chosen in order. First comes the catalogue city's zone, when
                // uniqueid is 0 or more and the city is found. Next come the zones whose raw
                // offset equals the gmt column: one whose last part, with underscores as spaces,
                // equals the stored name is preferred, else the first of them. For example, gmt
                // 3600000 and name "Paris" pick "Europe/Paris". Last comes the device's zone.
                val zone = (if (uniqueId < 0) null else CityManager.findCityByUniqueId(uniqueId))?.timeZoneID
                    ?: TimeZone.getAvailableIDs(c.getInt(WidgetConstants.DualClockDigital.GMT)).let { ids -> ids.firstOrNull { it.substringAfterLast('/').replace('_', ' ') == name } ?: ids.firstOrNull() }
                    ?: TimeZone.getDefault().id
                // Each clock becomes a pair of its displayed name and its zone id.
                cities[c.getInt(WidgetConstants.DualClockDigital.HOMEZONE)] = name to zone
            }
        }
        return cities
    }

    /** The upper clock's first city: the device's zone, named by its city part ("America/New_York" is "New York"), no catalogue city (-1). */
    private fun addDeviceZone(context: Context, widgetId: Int): Pair<String, String> {
        val zone = TimeZone.getDefault()
        // The last part of the id is kept, with underscores as spaces: "America/Los_Angeles"
        // becomes "Los Angeles". An id without a slash, such as "UTC", stays whole.
        val name = zone.id.substringAfterLast('/').replace('_', ' ')
        context.contentResolver.insert(WidgetConstants.DualClockDigital.DATA_URI, ContentValues().apply {
            put("city", name)
            // This is the raw offset in milliseconds without DST, for example -28800000 for Los
            // Angeles; citiesOf later finds zones by it.
            put("gmt", zone.rawOffset)
            put("dst", -1)
            put("homezone", HOME_UPPER)
            // A uniqueid of -1 makes citiesOf skip the catalogue lookup and resolve the zone by
            // offset and name.
            put("uniqueid", -1)
            put("wid", widgetId)
        })
        // The pair is returned directly, so the widget draws without querying again.
        return name to zone.id
    }

    private fun drawClock(context: Context, views: RemoteViews, isMain: Boolean, city: Pair<String, String>?) {
        val cityText = if (isMain) R.id.UpperCityText else R.id.LowerCityText
        // buildViews always fills the upper city, so only the lower clock reaches this branch. For
        // that reason the hidden views are always the lower time, AM/PM and date.
        if (city == null) {
            DualClockDigitalDraw.drawCityText(context, views, cityText, context.getString(R.string.dualclockdigital_add_city))
            views.setViewVisibility(R.id.LowerClockText, View.GONE)
            views.setViewVisibility(R.id.LowerAmPm, View.GONE)
            views.setViewVisibility(R.id.LowerAmPm_left, View.GONE)
            views.setViewVisibility(R.id.date_text_Lower, View.GONE)
            return
        }
        DualClockDigitalDraw.drawCityText(context, views, cityText, city.first)
        // The same zone id goes to the time view and to both AM/PM views, so all three show one
        // zone's time.
        views.setString(if (isMain) R.id.UpperClockText else R.id.LowerClockText, "setTimeZone", city.second)
        views.setString(if (isMain) R.id.UpperAmPm else R.id.LowerAmPm, "setTimeZone", city.second)
        views.setString(if (isMain) R.id.UpperAmPm_left else R.id.LowerAmPm_left, "setTimeZone", city.second)
        DualClockDigitalDraw.drawTime(context, views, isMain)
        DualClockDigitalDraw.drawAmPm(context, views, false, isMain)
        DualClockDigitalDraw.drawDate(context, views, city.second, isMain)
    }

    private fun pickCity(context: Context, widgetId: Int, homeZone: Int): PendingIntent {
        val intent = Intent(context, WCCities::class.java)
            .putExtra(WidgetConstants.DualClockDigital.ExtraConst.WHERE, "menu_digital")
            .putExtra(WidgetConstants.DualClockDigital.ExtraConst.HOME_ZONE, homeZone)
            .putExtra(WidgetConstants.DualClockDigital.ExtraConst.WID, widgetId)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The request code widgetId * 10 + homeZone gives each clock of each widget its own
        // PendingIntent, for example 421 and 422 for widget 42. Without it, FLAG_UPDATE_CURRENT
        // would overwrite one clock's extras with the other's.
        return PendingIntent.getActivity(context, widgetId * 10 + homeZone, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    companion object {
        /**
         * These are the values of the table's homezone column for the two clocks.
         */
        private const val HOME_UPPER = 1
        private const val HOME_LOWER = 2

        /** Black text on the light background (the light theme); white on the dark one otherwise. */
        @JvmField
        var sNeedBlackText = false
    }
}
