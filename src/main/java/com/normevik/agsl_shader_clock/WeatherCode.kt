/*
 * Names the weather integers as constants and doubles as an annotation that marks Int fields
 * holding them. Runtime retention keeps it readable through reflection. The annotation does not
 * limit which values a field may take, at compile time or at run time.
 */
package com.normevik.agsl_shader_clock

/**
 * 天气类型
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class WeatherCode {
    companion object {
        /**
         * Sits outside the 0 to 28 range that all the other codes use.
         */
        const val NONE = -1
        /**
         * Codes run from 0 to 28 with no gaps, so any value v with 0 <= v <= 28 is a real code.
         */
        const val SUNNY = 0
        const val PARTLY_SUNNY = 1
        const val CLOUDY = 2
        const val FOG = 3
        const val RAIN = 4
        const val SHOWER = 5
        const val MOSTLY_CLOUDY_W_SHOWER = 6
        const val PARTLY_SUNNY_W_SHOWER = 7
        const val THUNDER = 8
        const val PARTLY_SUNNY_W_THUNDER = 9
        const val FLURRIES = 10
        const val MOSTLY_CLOUDY_W_FLURRIES = 11
        const val PARTLY_SUNNY_W_FLURRIES = 12
        const val SNOW = 13
        const val MOSTLY_CLOUDY_W_SNOW = 14
        const val RAIN_AND_SNOW = 15
        const val ICE = 16
        const val HOT = 17
        const val COLD = 18
        const val WINDY = 19
        const val RAIN_W_THUNDER = 20
        const val HEAVY_RAIN = 21
        const val DUST = 22
        const val HURRICANE = 23
        const val MOSTLY_SUNNY = 24
        const val MOSTLY_CLOUDY = 25
        const val RAIN_AND_SLEET = 26
        const val HAIL = 27
        const val HEAVY_SNOW = 28
    }
}
