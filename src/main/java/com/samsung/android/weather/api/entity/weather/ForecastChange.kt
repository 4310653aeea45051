/*
 * Describes an expected weather change whose code is one of the companion constants, defaulting to
 * NONE.
 */
package com.samsung.android.weather.api.entity.weather

data class ForecastChange(
    val code: Int = NONE,
    val title: String = "",
    val description: String = "",
    val expireTime: Long = 0L
) {
    companion object {
        /**
         * NONE is the default code, marking that no change applies; RAIN and SNOW mark the two
         * named kinds.
         */
        const val NONE = -1
        const val RAIN = 8
        const val SNOW = 9
    }
}
