/*
 * Defines the integer codes for weather conditions as constants in the companion object of an
 * IntDef annotation. Applying WeatherIcon to an Int parameter, field or return value lets lint
 * flag any value outside the listed constants. The constants are referenced as WeatherIcon.SUNNY
 * and so on.
 */
package com.samsung.android.weather.api.command.resource

import androidx.annotation.IntDef

/**
 * RUNTIME retention also keeps the annotation visible to reflection, beyond the source-level lint
 * check.
 */
@Retention(AnnotationRetention.RUNTIME)
@IntDef(value = [WeatherIcon.SUNNY,WeatherIcon.CLEAR,WeatherIcon.PARTLY_SUNNY,WeatherIcon.PARTLY_CLEAR,WeatherIcon.CLOUDY,WeatherIcon.FOG,WeatherIcon.RAIN,
    WeatherIcon.SHOWER,WeatherIcon.PARTLY_SUNNY_W_SHOWER,WeatherIcon.THUNDER,WeatherIcon.PARTLY_SUNNY_W_THUNDER,WeatherIcon.FLURRIES,WeatherIcon.PARTLY_SUNNY_W_FLURRIES,
    WeatherIcon.SNOW,WeatherIcon.RAIN_AND_SNOW,WeatherIcon.ICE,WeatherIcon.HOT,WeatherIcon.COLD,WeatherIcon.WINDY,WeatherIcon.RAIN_W_THUNDER,WeatherIcon.HEAVY_RAIN,WeatherIcon.DUST,
    WeatherIcon.HURRICANE,WeatherIcon.MOSTLY_SUNNY,WeatherIcon.MOSTLY_CLEAR,WeatherIcon.MOSTLY_CLOUDY,WeatherIcon.MOSTLY_CLOUDY_CLEAR,WeatherIcon.HEAVY_SNOW,WeatherIcon.RAIN_AND_SLEET,WeatherIcon.HAIL,WeatherIcon.NONE])
/**
 * The annotation has no members of its own; only its companion object holds the values.
 */
annotation class WeatherIcon {
    companion object {
        const val SUNNY = 0
        const val CLEAR = 1
        const val PARTLY_SUNNY = 2
        const val PARTLY_CLEAR = 3
        const val CLOUDY = 4
        const val FOG = 5
        const val RAIN = 6
        const val SHOWER = 7
        const val PARTLY_SUNNY_W_SHOWER = 8
        const val THUNDER = 9
        const val PARTLY_SUNNY_W_THUNDER = 10
        const val FLURRIES = 11
        const val PARTLY_SUNNY_W_FLURRIES = 12
        const val SNOW = 13
        const val RAIN_AND_SNOW = 14
        const val ICE = 15
        const val HOT = 16
        const val COLD = 17
        const val WINDY = 18
        const val RAIN_W_THUNDER = 19
        const val HEAVY_RAIN = 20
        const val DUST = 21
        const val HURRICANE = 22
        const val MOSTLY_SUNNY = 23
        const val MOSTLY_CLEAR = 24
        const val MOSTLY_CLOUDY = 25
        const val MOSTLY_CLOUDY_CLEAR = 26
        const val HEAVY_SNOW = 27
        const val RAIN_AND_SLEET = 28
        const val HAIL = 29
        /**
         * NONE is the only negative code; the others run from 0 to 29 without gaps, 30 values in
         * all.
         */
        const val NONE = -1
    }
}
