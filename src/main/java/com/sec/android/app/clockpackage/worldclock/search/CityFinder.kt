/*
 * Finds the catalogue cities of the country the mobile network reports (its country code), for
 * the search screen's current-location list.
 */
package com.sec.android.app.clockpackage.worldclock.search

import android.content.Context
import com.sec.android.app.clockpackage.worldclock.common.TimeZoneFinder
import com.sec.android.app.clockpackage.worldclock.model.CityInfoProvider

class CityFinder(private val context: Context) {
    /** Unique ids of the country's cities, or null before findCities or when none is known. */
    var cityIds: List<Int>? = null
        private set

    fun findCities() {
        if (!CityInfoProvider.isLoaded) CityInfoProvider.loadCities(context)
        val finder = TimeZoneFinder(context)
        cityIds = finder.isoCode2CitiesMap[finder.currentISOCode]
    }
}
