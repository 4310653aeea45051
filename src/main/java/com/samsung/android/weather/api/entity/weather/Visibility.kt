/*
 * Visibility as a float and an integer, plus text and unit; valueInt must be supplied.
 */
package com.samsung.android.weather.api.entity.weather

data class Visibility(
    val title: String = "",
    val value: Float = 0f,
    val valueInt: Int,
    val valueUnitPhrase: String = "",
    val unit: Int = 0,
    val url: String = "",
)
