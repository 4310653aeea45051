package com.samsung.android.weather.api.entity.weather

/**
 * valueInt has no default, so every construction must pass it.
 */
data class DewPoint(
    val title: String = "",
    val value: Float = 0F,
    val valueInt: Int,
    val valueUnitPhrase: String = "",
    val unit: Int = 0,
    val url: String = ""
)
