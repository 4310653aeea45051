/*
 * Holds one weather location as a mutable data class in which every field has a default, so
 * callers can set only the fields they know.
 */
package com.samsung.android.weather.api.entity.weather

/**
 * Derived defaults are computed once, at construction: with an empty label and cityName Paris,
 * displayName is Paris, and key cityId:current sets isCurrent. Reassigning key or label later
 * leaves these fields unchanged.
 */
data class Location(
    var priority: Int = 0,
    var key: String = "",
    var id: String = "",
    var cityName: String = "",
    var stateName: String = "",
    var countryName: String = "",
    var label: String = "",
    var labelType: String = "",
    var shortAddress: String = "",
    var displayName: String = if (label.isEmpty()) cityName else label,
    var countryCode: String = "",
    var postalCode: String = "",
    var isDisputedArea: Boolean = false,
    var updateTime: Long = 0,
    var isFavorite: Boolean = false,
    var isCurrent: Boolean = (key == "cityId:current"),
    var isRepresent: Boolean = (key == "cityId:represent"),
    var positioningState: PositioningState = PositioningState.INVISIBLE
)
