/*
 * Plain data for one wind reading; speedInt and level have no defaults, so every construction must
 * pass them.
 */
package com.samsung.android.weather.api.entity.weather

import androidx.annotation.Keep

@Keep
data class Wind(
    val title: String = "",
    val speed: Float = 0f,
    val speedInt: Int,
    val speedPhrase: String = "",
    val level: Int,
    val direction: String = "",
    val description: String = "",
    val unit: Int = 0,
    val url: String = "",
)
