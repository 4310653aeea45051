/*
 * Models a current-place record: category and registered type mapped from strings, a place id, a
 * time, a timezone id and a confidence score. Each field carries a contract key, and the timezone
 * field reads the key timezone_id.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.place.model

import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.module.inferenceengine.common.PlaceRegisteredType
import com.samsung.android.rubin.sdk.module.inferenceengine.common.PlaceRegisteredTypeMapper

/**
 * Defaults of -1, -1.0F and "UNKNOWN" mark a value that was not given.
 */
data class CurrentPlaceEvent(
    @ContractKey(key = "place_category")
    @ContractMapper(PlaceCategoryMapper::class)
    val placeCategory: PlaceCategory = PlaceCategory.UNKNOWN,

    @ContractKey(key = "registered_type")
    @ContractMapper(PlaceRegisteredTypeMapper::class)
    val placeRegisteredType: PlaceRegisteredType = PlaceRegisteredType.UNKNOWN,

    @ContractKey(key = "place_id")
    val placeId: Long = -1L,

    @ContractKey(key = "time")
    val time: Long = -1L,

    @ContractKey(key = "timezone_id")
    val timezone: String = "UNKNOWN",

    @ContractKey(key = "confidence")
    val confidence: Float = -1.0F
)
