package com.sec.android.app.clockpackage

import android.content.Context
import com.sec.android.app.clockpackage.worldclock.model.CityInfo
import org.json.JSONObject

/**
 * The city each world clock widget (and lock-screen complication) shows, kept as JSON in prefs
 * "AODPref" under city_object_json_<appWidgetId>.
 */
object WidgetCityStore {
    private const val PREFS = "AODPref"

    private fun key(appWidgetId: Int) = "city_object_json_$appWidgetId"

    fun getCity(appWidgetId: Int, context: Context): CityInfo? =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key(appWidgetId), null)
            ?.let { parseCity(context, it) }

    /** Keeps [city] for the widget; null forgets it. */
    fun saveCity(context: Context, appWidgetId: Int, city: CityInfo?) {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
        if (city == null) {
            prefs.remove(key(appWidgetId))
        } else {
            val json = JSONObject()
                .put("uniqueId", city.uniqueId)
                .put("customCityId", city.customCityId)
                .put("cityName", city.cityName)
                .put("countryName", city.countryName)
                .put("timeZoneId", city.timeZoneId)
            prefs.putString(key(appWidgetId), json.toString())
        }
        prefs.commit()
    }

    /** The city in [json], or null when it can't be read. */
    fun parseCity(context: Context, json: String): CityInfo? = try {
        val o = JSONObject(json)
        CityInfo(o.optString("cityName").takeIf { it.isNotEmpty() }, o.optString("countryName").takeIf { it.isNotEmpty() },
            o.optString("timeZoneId").takeIf { it.isNotEmpty() }, o.getInt("uniqueId"), o.optInt("customCityId", -1))
    } catch (e: org.json.JSONException) {
        null
    }
}
