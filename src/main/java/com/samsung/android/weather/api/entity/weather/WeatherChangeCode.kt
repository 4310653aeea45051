/*
 * Int constants for kinds of weather change, from NONE (-1) through UV (12); the annotation has
 * SOURCE retention, so the compiler drops it and only the constants remain at runtime.
 */
package com.samsung.android.weather.api.entity.weather

@Retention(AnnotationRetention.SOURCE)
annotation class WeatherChangeCode {
    companion object {
        const val NONE = -1
        const val FOG = 0
        const val HEAVY_RAIN = 1
        const val THUNDER = 2
        const val SNOW = 3
        const val ICE = 4
        const val HOT = 5
        const val COLD = 6
        const val WINDY = 7
        const val P_RAIN = 8
        const val P_SNOW = 9
        const val WARNING = 10
        const val AIR_QUALITY = 11
        const val UV = 12
    }
}
