/*
 * Holds a pressure reading. valueInt has no default, so every construction must pass it.
 */
package com.samsung.android.weather.api.entity.weather

data class Pressure(
    val title: String = "",
    val value: Float = 0F,
    val valueInt: Int,
    val valueUnitPhrase: String = "",
    val unit: Int = 0,
    val url: String = ""
)
