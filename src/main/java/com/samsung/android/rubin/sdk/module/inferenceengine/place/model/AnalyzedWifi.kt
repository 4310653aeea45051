/*
 * Holds one analyzed Wi-Fi network as an immutable value, tying its ssid and bssid to a place id,
 * category, registered type and confidence. ContractKey names each key, and the enum and flag
 * fields name mapper classes through ContractMapper.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.place.model

import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.common.IntToBooleanMapper
import com.samsung.android.rubin.sdk.module.inferenceengine.common.PlaceRegisteredType
import com.samsung.android.rubin.sdk.module.inferenceengine.common.PlaceRegisteredTypeMapper

/**
 * The flag is named isConfidence but uses the "is_confident" key; -1 and "UNKNOWN" mark fields
 * left at their defaults.
 */
data class AnalyzedWifi(

    @ContractKey(key = "ssid")
    val ssid: String = "UNKNOWN",

    @ContractKey(key = "bssid")
    val bssid: String = "UNKNOWN",

    @ContractKey(key = "place_id")
    val placeId: Long = -1,

    @ContractKey(key = "place_category")
    @ContractMapper(PlaceCategoryMapper::class)
    val placeCategory: PlaceCategory = PlaceCategory.UNKNOWN,

    @ContractKey(key = "registered_type")
    @ContractMapper(PlaceRegisteredTypeMapper::class)
    val placeRegisteredType: PlaceRegisteredType = PlaceRegisteredType.UNKNOWN,

    @ContractKey(key = "confidence")
    val confidence: Float = -1f,

    @ContractKey(key = "is_confident")
    @ContractMapper(IntToBooleanMapper::class)
    val isConfidence: Boolean = false
)
