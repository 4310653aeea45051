/*
 * Holds one analyzed place as an immutable value, where ContractKey ties each property to a key
 * name, PlaceCategoryMapper is attached to the category, and IntToBooleanMapper to both Boolean
 * flags.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.place.model

import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.common.IntToBooleanMapper

/**
 * The id uses the "_id" key, not "place_id" as in the event classes; latitude and longitude
 * default to NaN, so test them with isNaN(), since NaN == NaN is false.
 */
data class AnalyzedPlace(

    @ContractKey(key = "place_category")
    @ContractMapper(PlaceCategoryMapper::class)
    val placeCategory: PlaceCategory = PlaceCategory.UNKNOWN,

    @ContractKey(key = "_id")
    val placeId: Long = -1,

    @ContractKey(key = "confidence")
    val confidence: Float = -1f,

    @ContractKey(key = "is_confident")
    @ContractMapper(IntToBooleanMapper::class)
    val isConfident: Boolean = false,

    @ContractKey(key = "is_periodic")
    @ContractMapper(IntToBooleanMapper::class)
    val isPeriodic: Boolean = false,

    @ContractKey(key = "latitude")
    val latitude: Double = Double.NaN,

    @ContractKey(key = "longitude")
    val longitude: Double = Double.NaN
)
