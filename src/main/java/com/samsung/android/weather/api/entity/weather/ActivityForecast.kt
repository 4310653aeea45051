/*
 * Holds one activity forecast entry whose type is one of the integer codes in the companion
 * object.
 */
package com.samsung.android.weather.api.entity.weather

data class ActivityForecast(
    val type: Int,
    val title: String,
    val description: String,
    val state: String,
    val url: String
) {
    /**
     * The type codes run from 0 to 8, but the constructor does not check that type falls in this
     * range.
     */
    companion object {
        const val RUNNING = 0x0
        const val CYCLING = 0x1
        const val GARDENING = 0x2
        const val STARGAZING = 0x3
        const val TENNIS = 0x4
        const val WALKING = 0x5
        const val GOLF = 0x6
        const val HIKING = 0x7
        const val CAMPING = 0x8
    }
}
