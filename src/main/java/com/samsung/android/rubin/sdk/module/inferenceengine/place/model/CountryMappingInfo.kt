/*
 * Holds one place's country mapping: its category and registered type, an id, a centre point with
 * a radius, a country code and an update time. Each field carries a contract key name, and the two
 * enum fields also name the mapper that turns a stored string into the enum.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.place.model

import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.module.inferenceengine.common.PlaceRegisteredType
import com.samsung.android.rubin.sdk.module.inferenceengine.common.PlaceRegisteredTypeMapper

/**
 * Unset numbers stay -1 or NaN; test coordinates with isNaN(), since NaN equals nothing.
 */
data class CountryMappingInfo(
    @ContractKey(key = "place_category")
    @ContractMapper(PlaceCategoryMapper::class)
    val placeCategory: PlaceCategory = PlaceCategory.UNKNOWN,

    @ContractKey(key = "registered_type")
    @ContractMapper(PlaceRegisteredTypeMapper::class)
    val placeRegisteredType: PlaceRegisteredType = PlaceRegisteredType.UNKNOWN,

    @ContractKey(key = "place_id")
    val placeId: Long = -1L,

    @ContractKey(key = "latitude")
    val latitude: Double = Double.NaN,

    @ContractKey(key = "longitude")
    val longitude: Double = Double.NaN,

    @ContractKey(key = "radius")
    val radius: Int = -1,

    @ContractKey(key = "country_code")
    val countryCode: String = "UNKNOWN",

    @ContractKey(key = "updated_time")
    val updatedTime: Long = -1L
)
