/*
 * Holds a sunrise time and phrase. arcticType defaults to ArcticType.NORMAL when it is not given.
 */
package com.samsung.android.weather.api.entity.weather

data class Sunrise(
    val epochTime: Long = 0L,
    val title: String = "",
    val phrase: String = "",
    val arcticType: ArcticType = ArcticType.NORMAL,
    val url: String = ""
)
