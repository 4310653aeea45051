/*
 * Holds a moon phase code with its text and link, all with default values.
 */
package com.samsung.android.weather.api.entity.weather

data class MoonPhase(
    val code: Int = 0,
    val phrase: String = "",
    val url: String = ""
)
