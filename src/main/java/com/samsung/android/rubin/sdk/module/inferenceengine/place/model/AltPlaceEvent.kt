/*
 * Holds one place event as an immutable value, with each property tied by ContractKey to a key
 * name and the category run through PlaceCategoryMapper.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.place.model

import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper

/**
 * Every property has a default, so a no-argument instance exists, and -1, "UNKNOWN" and -1f mark
 * fields not passed in.
 */
data class AltPlaceEvent(

    @ContractKey(key = "place_category")
    @ContractMapper(PlaceCategoryMapper::class)
    val placeCategory: PlaceCategory = PlaceCategory.UNKNOWN,

    @ContractKey(key = "place_id")
    val placeId: Long = -1,

    @ContractKey(key = "time")
    val time: Long = -1,

    @ContractKey(key = "timezone_id")
    val timezone: String = "UNKNOWN",

    @ContractKey(key = "confidence")
    val confidence: Float = -1f
)
