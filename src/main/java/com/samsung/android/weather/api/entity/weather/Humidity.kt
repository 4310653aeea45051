/*
 * Stores humidity as both a float and an integer; only valueInt has no default.
 */
package com.samsung.android.weather.api.entity.weather

data class Humidity(
    val value: Float = 0.0F,
    val valueInt: Int,
    val title: String = "",
    val valueUnitPhrase: String = "",
    val url: String = ""
)
