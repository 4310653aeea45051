package com.sec.android.app.clockpackage.worldclock

import android.content.Context
import com.sec.android.app.clockpackage.worldclock.model.CityInfoProvider

/**
 * Looks up the cities a user made (custom ids) in the city catalogue, for the widgets that show
 * them; catalogue cities carry customCityId -1.
 */
class AlarmDaoImpl(private val context: Context) {
    class CustomCity(val id: Int, val cityName: String?, val countryName: String?)

    fun getCities(customCityIds: List<Int>): Result<List<CustomCity>> = runCatching {
        if (!CityInfoProvider.isLoaded) CityInfoProvider.loadCities(context)
        CityInfoProvider.cities.orEmpty().filterNotNull()
            .filter { it.customCityId != -1 && it.customCityId in customCityIds }
            .map { CustomCity(it.customCityId, it.cityName, it.countryName) }
    }
}
