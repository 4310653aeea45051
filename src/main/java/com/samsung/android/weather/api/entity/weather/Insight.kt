/*
 * Holds one weather insight with its priority, kind code, title, phrasings, time, source JSON and
 * link, and names the kind codes.
 */
package com.samsung.android.weather.api.entity.weather

data class Insight(
    val priority: Int,
    val type: Int = 0,
    val title: String,
    val phase: String,
    val shortPhase: String,
    val defaultPhase: String,
    val time: String,
    val serializedJson: String,
    val url: String
) {
    /**
     * Codes for the type field; the default type of 0 matches none of them, and the numbering
     * skips 6, 10, 14, 15 and 19.
     */
    companion object {
        const val THUNDERSTORM_IMPACT = 1
        const val SNOW_FALL = 2
        const val SHORT_TERM_PRECIP = 3
        const val PRECIPITATION = 4
        const val RECORD_TEMPERATURE = 5
        const val FEELS_LIKE_TEMPERATURE = 7
        const val UV = 8
        const val WIND = 9
        const val POLLEN = 11
        const val TEMPERATURE_CHANGE = 12
        const val AIR_QUALITY = 13
        const val SUNRISE_SUNSET = 16
        const val FINE_DUST = 17
        const val ULTRA_FINE_DUST = 18
        const val TOMORROW_COMMENT = 20
    }
}
