/*
 * Pairs a LifeStyleType-tagged Int type with an allowed flag.
 */
package com.samsung.android.weather.api.entity.settings

import com.samsung.android.weather.api.entity.type.LifeStyleType

data class LifeStyleSettings(
    @LifeStyleType val type: Int,
    val allowed: Boolean,
)
