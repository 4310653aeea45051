/*
 * Bundles version, country and air-quality flags with a required Region; only oneUiVersion and
 * countryCode are reassignable.
 */
package com.samsung.android.weather.api.entity.profile

data class WeatherProfile(
    var oneUiVersion: Int = 80500,
    var countryCode: String = "",
    val supportAQI: Boolean = false,
    val supportFindDust: Boolean = false,
    val supportUltraFindDust: Boolean = false,
    val region: Region
)
