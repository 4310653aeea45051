/*
 * The city catalogue for the newer world-clock code: the same cities CityManager reads from the
 * city arrays, as CityInfo objects, keyed by their "name / country" label and by unique id.
 */
package com.sec.android.app.clockpackage.worldclock.model

import android.content.Context
import com.sec.android.app.clockpackage.worldclock.CityManager
import java.util.TimeZone

object CityInfoProvider {
    /** "name / country" label to city. */
    @JvmStatic
    var cityMap: HashMap<String, CityInfo>? = null
        private set

    /** Unique id to "name / country" label. */
    @JvmStatic
    var cityNames: HashMap<Int, String>? = null
        private set

    /** Every city in catalogue order (index = unique id). */
    @JvmStatic
    var cities: Array<CityInfo?>? = null
        private set

    @JvmStatic
    val isLoaded: Boolean
        get() = cityMap != null

    /** Reads the catalogue again (e.g. after a locale change). */
    @JvmStatic
    @Synchronized
    fun loadCities(context: Context) {
        CityManager.initCity(context)
        val map = HashMap<String, CityInfo>()
        val all = arrayOfNulls<CityInfo>(CityManager.citiesByRawOffset.size)
        for (city in CityManager.citiesByRawOffset) {
            val info = CityInfo(city.name, city.country, city.timeZoneID, city.uniqueID)
            all[city.uniqueID] = info
            map["${city.name} / ${city.country}"] = info
        }
        cities = all
        cityNames = HashMap(CityManager.citiesID)
        cityMap = map
    }

    @JvmStatic
    fun getCityName(uniqueId: Int): String? = cityNames?.get(uniqueId)

    @JvmStatic
    fun getCityByUniqueId(uniqueId: Int): CityInfo? = cities?.getOrNull(uniqueId)

    /** The city whose zone is the device's, or null when none of the catalogue has it. */
    @JvmStatic
    fun getLocalCity(context: Context): CityInfo? {
        if (!isLoaded) loadCities(context)
        val zone = TimeZone.getDefault()
        val label = CityManager.findCityByTimezoneID(zone.id, zone.getOffset(System.currentTimeMillis()))
        return label?.let { cityMap?.get(it) }
    }

    /** The label of the default city [first], or of [second] where the device's own city is [first]. */
    @JvmStatic
    fun getDefaultCityKey(context: Context, first: Int, second: Int): String? {
        val local = getLocalCity(context)
        return getCityName(if (local?.uniqueId == first) second else first)
    }
}
