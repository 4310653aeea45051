/*
 * The saved world-clock cities (WorldclockProvider, WorldclockConst.DATA_URI) as the newer world
 * clock code reads and updates them.
 */
package com.sec.android.app.clockpackage.worldclock.model

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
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
}
