/*
 * The saved world-clock cities (WorldclockProvider, WorldclockConst.DATA_URI) as the newer world
 * clock code reads and updates them.
 */
package com.sec.android.app.clockpackage.worldclock.model

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteFullException
import android.database.Cursor
import com.sec.android.app.clockpackage.worldclock.City
import com.sec.android.app.clockpackage.worldclock.CityManager
import com.sec.android.app.clockpackage.worldclock.common.WorldclockConst

object WorldclockDBManager {
    /** Every saved city, in the order they were saved. */
    @JvmStatic
    fun getDBAll(context: Context): Cursor? =
        context.contentResolver.query(WorldclockConst.DATA_URI, WorldclockConst.WC_COLUMNS, null, null, null)

    /** Renames every saved city to its "name / country" label in the current language. */
    @JvmStatic
    fun updateDBLocale(context: Context) {
        CityInfoProvider.loadCities(context)
        getDBAll(context)?.use { cursor ->
            while (cursor.moveToNext()) {
                val city = CityInfoProvider.getCityByUniqueId(cursor.getInt(4)) ?: continue
                val values = ContentValues()
                values.put(WorldclockConst.WC_COLUMNS[1], "${city.cityName} / ${city.countryName}")
                context.contentResolver.update(WorldclockConst.DATA_URI, values,
                    WorldclockConst.WC_COLUMNS[0] + " = ?", arrayOf(cursor.getLong(0).toString()))
            }
        }
    }

    /** How many cities are saved (the world clock holds at most 20). */
    @JvmStatic
    fun getDBCursorCnt(context: Context): Int = getDBAll(context)?.use { it.count } ?: 0

    /** Whether the city with this unique id is saved already. */
    @JvmStatic
    fun isDuplication(context: Context, uniqueId: Int): Boolean =
        context.contentResolver.query(WorldclockConst.DATA_URI, WorldclockConst.WC_COLUMNS,
            WorldclockConst.WC_COLUMNS[4] + " = ?", arrayOf(uniqueId.toString()), null)?.use { it.count > 0 } ?: false

    /** Saves a catalogue city as the last row; false when the provider refuses it. */
    @JvmStatic
    fun saveDB(context: Context, city: City): Boolean {
        val values = ContentValues()
        values.put(WorldclockConst.WC_COLUMNS[1], city.name + " / " + city.country)
        values.put(WorldclockConst.WC_COLUMNS[2], city.timeZoneID)
        values.put(WorldclockConst.WC_COLUMNS[3], -1)
        values.put(WorldclockConst.WC_COLUMNS[4], city.uniqueID)
        values.put(WorldclockConst.WC_COLUMNS[5], city.latitude)
        values.put(WorldclockConst.WC_COLUMNS[6], city.longitude)
        return context.contentResolver.insert(WorldclockConst.DATA_URI, values) != null
    }

    @JvmStatic
    fun deleteDB(context: Context, selection: String?): Int =
        context.contentResolver.delete(WorldclockConst.DATA_URI, selection, null)

    @JvmStatic
    fun deleteDB(context: Context, selection: String?, selectionArgs: Array<String?>?): Int =
        context.contentResolver.delete(WorldclockConst.DATA_URI, selection, selectionArgs)

    /**
     * Deletes every saved city; false when the storage is full. With notify, the world clock is
     * told its cities changed.
     */
    @JvmStatic
    fun deleteDB(context: Context, notify: Boolean): Boolean = try {
        context.contentResolver.delete(WorldclockConst.DATA_URI, null, null)
        if (notify) {
            context.sendBroadcast(Intent("com.sec.android.app.clockpackage.worldclock.NOTIFY_WORLDCLOCK_CHANGE")
                .setPackage(context.packageName))
        }
        true
    } catch (e: SQLiteFullException) {
        false
    }

    /**
     * Saves the list so that the world clock, which shows the last row first, shows it in this
     * order: the first item becomes the last row. False when a row can't be written.
     */
    @JvmStatic
    fun saveDB(context: Context, items: List<ListItem>): Boolean = try {
        items.asReversed().all { item ->
            val values = ContentValues()
            values.put(WorldclockConst.WC_COLUMNS[1], item.topLabel)
            values.put(WorldclockConst.WC_COLUMNS[2], item.timeZoneId)
            values.put(WorldclockConst.WC_COLUMNS[3], -1)
            values.put(WorldclockConst.WC_COLUMNS[4], item.uniqueId)
            values.put(WorldclockConst.WC_COLUMNS[5], item.latitude)
            values.put(WorldclockConst.WC_COLUMNS[6], item.longitude)
            context.contentResolver.insert(WorldclockConst.DATA_URI, values) != null
        }
    } catch (e: SQLiteFullException) {
        false
    }

    /** Marks the saved cities in the catalogue (City.getDBSelected). */
    @JvmStatic
    fun updateCityChoice(context: Context) {
        CityManager.cleanDBSelected()
        getDBAll(context)?.use { cursor ->
            while (cursor.moveToNext()) {
                CityManager.findCityByUniqueId(cursor.getInt(4))?.setDBSelected(true)
            }
        }
    }
}
