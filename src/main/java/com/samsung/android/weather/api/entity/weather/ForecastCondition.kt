/*
 * Holds one forecast's condition codes, icon number, four temperatures, text and index entries;
 * the codes and icon number default to -1.
 */
package com.samsung.android.weather.api.entity.weather

data class ForecastCondition(
    var externalCode: Int = -1,
    var internalCode: Int = -1,
    var expansionCode: Int = -1,
    var iconNum: Int = -1,
    var temp: Temp = Temp(),
    var feelsLikeTemp: Temp = Temp(),
    var maxTemp: Temp = Temp(),
    var minTemp: Temp = Temp(),
    var weatherText: String = "",
    var narrative: String = "",
    var indexList: List<BaseIndex> = ArrayList()
)
