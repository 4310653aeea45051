/*
 * Holds one precipitation reading: its time and time zone, its probability and amount, and a
 * phrase for each.
 */
package com.samsung.android.weather.api.entity.weather

/**
 * Every field has a default, so Precipitation() with no arguments gives zeros and empty strings.
 */
data class Precipitation(
    val title: String = "",
    val epochTime: Long = 0L,
    val timeZone: String = "",
    val type: Int = 0,
    val probability: Float = 0F,
    val probabilityPhrase: String = "",
    val probabilityIcon: Int = 0,
    val amount: Float = 0F,
    val amountPhrase: String = "",
    val amountUnit: Int = 0,
    val url: String = ""
)
