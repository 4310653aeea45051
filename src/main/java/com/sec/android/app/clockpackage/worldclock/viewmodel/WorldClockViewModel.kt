package com.sec.android.app.clockpackage.worldclock.viewmodel

import android.app.Application
import android.content.Context
import android.text.format.DateFormat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.sec.android.app.clockpackage.common.util.DeviceFeatures
import com.sec.android.app.clockpackage.worldclock.CityManager
import com.sec.android.app.clockpackage.worldclock.model.ListItem
import com.sec.android.app.clockpackage.worldclock.model.WorldclockDBManager
import com.sec.android.app.clockpackage.worldclock.repository.WorldClockRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The world clock screen's state: the saved cities (from the repository over the world clock
 * provider), the 24-hour setting, and the add-city request the screen answers by opening the
 * city picker.
 */
class WorldClockViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = WorldClockRepositoryImpl().apply { initialize(application) }

    val cities = MutableLiveData<List<ListItem>>(emptyList())
    val is24HourFormat = MutableLiveData(DateFormat.is24HourFormat(application))

    /** Counts add-city requests; the screen opens the city picker for each new value. */
    val addCityRequest = MutableLiveData(0)

    fun getAppContext(): Context = getApplication<Application>().applicationContext

    fun getCityCount(): Int = cities.value?.size ?: 0

    /** Reads the saved cities again. */
    fun refreshList() {
        viewModelScope.launch {
            repository.makeListItem(getAppContext()).onSuccess { cities.value = it }
        }
    }

    /** Whether the world clock shows each city's weather (the ClocksTabStatus switch). */
    fun isWeatherInfoEnabled(): Boolean =
        getAppContext().getSharedPreferences("ClocksTabStatus", Context.MODE_PRIVATE)
            .getBoolean("WeatherSwitch", !DeviceFeatures.isWeatherOffByDefault())

    /** The cities' weather is part of each row, so the rows are read and drawn again. */
    fun refreshWeather() = refreshList()

    /** After a restore: the saved cities get their names in the current language, then are listed. */
    suspend fun restoreCityInfoAllCity() {
        withContext(Dispatchers.IO) {
            CityManager.initCity(getAppContext())
            WorldclockDBManager.updateDBLocale(getAppContext())
        }
        repository.makeListItem(getAppContext()).onSuccess { cities.value = it }
    }

    /** Deletes the chosen saved cities, then lists the rest. */
    fun deleteCities(uniqueIds: List<Int>) {
        viewModelScope.launch {
            repository.deleteCities(getAppContext(), uniqueIds)
            repository.makeListItem(getAppContext()).onSuccess { cities.value = it }
        }
    }

    suspend fun requestAddCityBtnClick() {
        addCityRequest.value = (addCityRequest.value ?: 0) + 1
    }
}
