/*
 * Holds a moonrise epoch time with display text and link, all with default values.
 */
package com.samsung.android.weather.api.entity.weather

data class Moonrise(
    val epochTime: Long = 0L,
    val title: String = "",
    val phrase: String = "",
    val url: String = ""
)
