/*
 * Bundles a WeatherCode int, a Float temperature, a SunStatus and a DeviceType.
 */
package com.normevik.agsl_shader_clock

data class WeatherAGSLModel(
    @WeatherCode val weatherCode: Int,
    val temp: Float,
    val sunStatus: SunStatus,
    val devicePerformance: DeviceType
)
