package com.sec.android.widgetapp.dualanalogclock

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri
import android.util.Log
import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.commonwidget.BaseSharedPreferences
import com.sec.android.app.clockpackage.worldclock.common.WorldclockConst
import com.sec.android.app.clockpackage.worldclock.model.CityInfo
import com.sec.android.app.clockpackage.worldclock.model.CityInfoProvider
import org.json.JSONObject
import java.util.TimeZone

/** The dual analog widget's city table: one row per widget slot (homezone 1 and 2) of widget wid. */
object DualClockTable {
    /** The one address of the table (WCCities writes it as WorldclockConst.DUAL_ANALOG_DATA_URI). */
    @JvmField val CONTENT_URI: Uri = WorldclockConst.DUAL_ANALOG_DATA_URI
    /** The widget table's columns; the setting screen reads a row's city id at index 3. */
    @JvmField val PROJECTION: Array<String> = arrayOf("_id", "city", "gmt", "uniqueid", "homezone", "dst", "wid")
}

/** Opens the dual clock widgets' database (type 0: the analog widget's). */
class DualClockDbHelper(context: Context?, type: Int) :
    SQLiteOpenHelper(context, if (type == 0) "dualanalogclock.db" else "dualclockdigital.db", null, 1) {
    var database: SQLiteDatabase? = null
        private set

    fun open() {
        if (database?.isOpen != true) database = writableDatabase
    }

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE dualanalogclock_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, city TEXT, gmt TEXT,"
            + " dst INTEGER, homezone INTEGER, uniqueid INTEGER, wid INTEGER)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }
}

class DualClockUtils private constructor() {
    /** A widget that had no city got its first one: it redraws with it. */
    fun onFirstCityInserted(wid: Int, context: Context?) {
        context?.sendBroadcast(Intent("com.sec.android.widgetapp.dualanalogclock.ACTION_DUAL_CLOCK_ANALOG_SETTING_CHANGED")
            .setPackage(context.packageName).putExtra("wid", wid))
    }

    companion object {
        val instance = DualClockUtils()
        private const val IDS = "DACWidgetIDs"
        private const val CUSTOM_CITIES = "DualClockCustomCities"
        private const val FIRST_CUSTOM_ID = 1000

        @JvmStatic
        fun putInt(value: Int, context: Context?, name: String, key: String) =
            BaseSharedPreferences().putIntValue(context, name, key, value)

        @JvmStatic
        fun remove(context: Context?, name: String, key: String) = BaseSharedPreferences().removeValue(context, name, key)

        /** Appends [appWidgetId] to the widget id list (length key plus keys numbered from 1) unless it is there. */
        @JvmStatic
        fun addWidgetId(appWidgetId: Int, context: Context) {
            val prefs = context.getSharedPreferences(IDS, Context.MODE_PRIVATE)
            val length = prefs.getInt("DACWidgetID_Length", 0)
            if ((1..length).any { prefs.getInt("DACWidgetIDs$it", 0) == appWidgetId }) return
            prefs.edit().putInt("DACWidgetIDs" + (length + 1), appWidgetId).putInt("DACWidgetID_Length", length + 1).apply()
        }

        /** The widget's clock [homeZone] shows the catalogue city [uniqueId]; the widget redraws. */
        @JvmStatic
        fun changeCity(homeZone: Int, appWidgetId: Int, uniqueId: Int, context: Context, fromCoverScreen: Boolean) {
            ClockLog.i("DualClockUtils", "changeCity $homeZone $appWidgetId $uniqueId cover=$fromCoverScreen")
            saveHomezoneCity(context, homeZone, appWidgetId, uniqueId)
            instance.onFirstCityInserted(appWidgetId, context)
        }

        @JvmStatic
        fun addCity(context: Context, homeZone: Int, appWidgetId: Int, city: CityInfo) =
            saveRow(context, toContentValues(city, homeZone, appWidgetId))

        @JvmStatic
        fun addCityById(context: Context, homeZone: Int, appWidgetId: Int, uniqueId: Int) =
            saveHomezoneCity(context, homeZone, appWidgetId, uniqueId)

        /** Writes (inserts or updates) the row of clock [homeZone] of the widget with the city [uniqueId]. */
        @JvmStatic
        fun saveHomezoneCity(context: Context, homeZone: Int, appWidgetId: Int, uniqueId: Int) {
            if (!CityInfoProvider.isLoaded) CityInfoProvider.loadCities(context)
            val city = CityInfoProvider.getCityByUniqueId(uniqueId) ?: findCity(uniqueId, context) ?: return
            saveRow(context, toContentValues(city, homeZone, appWidgetId))
        }

        private fun saveRow(context: Context, values: ContentValues) {
            val args = arrayOf(values.getAsString("homezone"), values.getAsString("wid"))
            val resolver = context.contentResolver
            val count = resolver.query(DualClockTable.CONTENT_URI, null, "homezone = ? and wid = ?", args, null)?.use { it.count } ?: 0
            if (count == 0) resolver.insert(DualClockTable.CONTENT_URI, values)
            else resolver.update(DualClockTable.CONTENT_URI, values, "homezone = ? and wid = ?", args)
        }

        @JvmStatic
        fun toContentValues(city: CityInfo, homeZone: Int, appWidgetId: Int) = ContentValues().apply {
            put("city", city.name)
            put("gmt", TimeZone.getTimeZone(city.timeZoneId).rawOffset)
            put("dst", -1)
            put("homezone", homeZone)
            put("uniqueid", city.uniqueId)
            put("wid", appWidgetId)
        }

        /** Keeps a city that is not in the catalogue (one restored from a backup) and returns its new id. */
        @JvmStatic
        fun registerCity(context: Context, city: CityInfo): Int {
            val prefs = context.getSharedPreferences(CUSTOM_CITIES, Context.MODE_PRIVATE)
            val id = FIRST_CUSTOM_ID + prefs.all.size
            val json = JSONObject().put("name", city.cityName).put("country", city.countryName).put("timezone", city.timeZoneId)
            prefs.edit().putString(id.toString(), json.toString()).apply()
            return id
        }

        /** A city kept by [registerCity], or null. */
        @JvmStatic
        fun findCity(uniqueId: Int, context: Context): CityInfo? {
            val json = context.getSharedPreferences(CUSTOM_CITIES, Context.MODE_PRIVATE).getString(uniqueId.toString(), null) ?: return null
            return JSONObject(json).let { CityInfo(it.getString("name"), it.optString("country"), it.getString("timezone"), uniqueId) }
        }

        /** The city of the cursor's row: the catalogue's, or a kept one, or null. */
        @JvmStatic
        fun getCityFromCursor(cursor: Cursor): CityInfo? {
            val uniqueId = cursor.getInt(cursor.getColumnIndexOrThrow("uniqueid"))
            return CityInfoProvider.getCityByUniqueId(uniqueId)
        }
    }
}

internal object PathUtils {
    fun concat(value: Int, prefix: String): String = prefix + value
}

internal object ExceptionLogger {
    fun message(uri: Uri, prefix: String): String = prefix + uri

    fun log(e: Exception, message: String, tag: String) {
        Log.e(tag, message + e)
    }
}
