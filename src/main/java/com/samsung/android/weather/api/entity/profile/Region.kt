/*
 * Holds four region flags as independent booleans, with no check between them.
 */
package com.samsung.android.weather.api.entity.profile

data class Region(
    val isGlobal: Boolean,
    val isKorea: Boolean,
    val isJapan: Boolean,
    val isChina: Boolean
)
