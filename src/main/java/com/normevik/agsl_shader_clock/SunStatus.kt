/*
 * Four sun phases, one of which each WeatherAGSLModel carries.
 */
package com.normevik.agsl_shader_clock

enum class SunStatus {
    DAY,
    NIGHT,
    SUNRISE,
    SUNSET
}
