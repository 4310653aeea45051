/*
 * Pairs a geohash string with start and end latitude and longitude values, each under its own
 * short contract key such as start_lng.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.place.model

import com.samsung.android.rubin.sdk.common.ContractKey

/**
 * Unset coordinates are NaN; check them with isNaN().
 */
data class DailyLivingArea(
    @ContractKey(key = "geohash")
    val geoHash: String = "UNKNOWN",

    @ContractKey(key = "start_lat")
    val startLatitude: Double = Double.NaN,

    @ContractKey(key = "start_lng")
    val startLongitude: Double = Double.NaN,

    @ContractKey(key = "end_lat")
    val endLatitude: Double = Double.NaN,

    @ContractKey(key = "end_lng")
    val endLongitude: Double = Double.NaN
)
