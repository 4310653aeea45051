package com.sec.android.app.clockpackage.worldclock.repository

import android.content.Context
import android.content.Intent

import com.sec.android.app.clockpackage.worldclock.model.ListItem
import com.sec.android.app.clockpackage.worldclock.model.CityWeatherInfo

import java.util.ArrayList

/**
 * 세계 시계 데이터 관리를 위한 Repository 인터페이스
 * Repository interface for managing world clock data
 */
interface WorldClockRepository {
    // ListItem 관리 / ListItem management
    fun getItems(): List<ListItem>?
    fun setItems(items: List<ListItem>)
    fun clearItems()
    fun removeItemAt(position: Int)

    // 날씨 정보 관리 / Weather information management
    fun getCityWeatherInfo(): ArrayList<CityWeatherInfo>?
    fun setCityWeatherInfo(weatherInfo: ArrayList<CityWeatherInfo>)
    fun clearCityWeatherInfo()
    fun removeCityWeatherInfoAt(position: Int)

    // ID 리스트 관리 / ID list management
    fun getListIds(): ArrayList<Int>?
    fun removeListIdAt(position: Int)

    // 삭제 리스트 관리 / Delete list management
    fun getDeleteList(): ArrayList<Int>
    fun addToDeleteList(ids: List<Int>)
    fun clearDeleteList()

    // Delete Mode 선택 상태 관리 / Delete mode selection state management
    fun addDeleteId(id: Int)
    fun addSelectedPos(pos: Int)
    fun addToSelectedPosList(positions: List<Int>)
    fun clearSelectedPosList()
    fun getSelectedPosList(): ArrayList<Int>

    // 기타 상태 / Other states
    fun setIsCityRestored(isRestored: Boolean)
    fun initialize(context: Context)
    /**
     * Every suspend operation reports its outcome through Result, so callers check success or
     * failure on the returned value.
     */
    suspend fun makeListItem(context: Context): Result<ArrayList<ListItem>>
    suspend fun updateDatabaseAfterDelete(context: Context): Result<Boolean>
    suspend fun updateReorderDb(items: ArrayList<ListItem>): Result<Boolean>
    suspend fun deleteCities(context: Context, ids: List<Int>): Result<Boolean>
    suspend fun updateDBLocale(context: Context): Result<Boolean>
    /**
     * Weather data arrives in an Intent and is paired with the caller's current weather list;
     * update takes the same arguments as set.
     */
    suspend fun setListWeatherInfo(data: Intent, currentCityWeatherInfo: ArrayList<CityWeatherInfo>): Result<ArrayList<CityWeatherInfo>>
    suspend fun updateListWeatherInfo(data: Intent, currentCityWeatherInfo: ArrayList<CityWeatherInfo>): Result<Boolean>
    suspend fun updateCityChoice(context: Context): Result<Boolean>
}
