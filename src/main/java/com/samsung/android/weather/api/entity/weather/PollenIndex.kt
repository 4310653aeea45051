/*
 * Holds one pollen reading, with level defaulting to 999 and maxIndex to 4.
 */
package com.samsung.android.weather.api.entity.weather

data class PollenIndex(
    val title: String = "",
    val level: Int = 999,
    val levelText: String = "",
    val maxIndex: Int = 4,
    val url: String = ""
)
