/*
 * Wraps an integer temperature that defaults to ABNORMAL_TEMP, 999, when none is given.
 */
package com.samsung.android.weather.api.entity.weather

data class Temp(
    val value: Int = ABNORMAL_TEMP
)
