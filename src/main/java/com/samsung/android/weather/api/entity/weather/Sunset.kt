/*
 * Sunset time, display text, arctic type and link, each with a default.
 */
package com.samsung.android.weather.api.entity.weather

data class Sunset(
    val epochTime: Long = 0L,
    val title: String = "",
    val phrase: String = "",
    val arcticType: ArcticType = ArcticType.NORMAL,
    val url: String = ""
)
