/*
 * Describes one weather alert, giving its expiry as a Long but its issue time and zone as strings.
 */
package com.samsung.android.weather.api.entity.weather

/**
 * Every field has a default, and only webUrl can be reassigned after construction.
 */
data class ForecastAlert(
    val id: String = "",
    val severityCode: Int = 0,
    val description: String = "",
    val expireTime: Long = 0,
    val issueTime: String = "",
    val issueTimeZone: String = "",
    var webUrl: String = ""
)
