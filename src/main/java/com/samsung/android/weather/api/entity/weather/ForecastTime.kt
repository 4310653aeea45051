/*
 * Holds a forecast's times, its day/night state and its polar-light type, and decides whether a
 * moment is daytime: isDay computes isDayOrNight once via checkDayOrNight, caches it, then lets
 * arcticNightType override it.
 */
package com.samsung.android.weather.api.entity.weather

data class ForecastTime(
    var epochTime: Long = 0,
    var timeZone: String = "",
    var ianaTimeZone: String = "",
    var isDST: Boolean = false,
    var sunRiseTime: Long = 0,
    var sunSetTime: Long = 0,
    var moonRiseTime: Long = 0,
    var moonSetTime: Long = 0,
    var updateTime: Long = 0,
    var publishTime: Long = 0,
    var expireTime: Long = 0,
    var isDayOrNight: Int = UNSPECIFIED,
    var arcticNightType: Int = 0
) {
    companion object {
        const val DAY = 1
        const val NIGHT = 2
        const val UNSPECIFIED = 3
        const val INVALID_EXPIRE_TIME = 0L

        const val NORMAL_SUN = 0
        const val WHITE_NIGHT = 1
        const val POLAR_NIGHT = 2
    }
}

// Returns 1 for day, 2 for night and 3 when any of the times is missing.
fun checkDayOrNight(currentTime: Long, sunRiseTime: Long, sunSetTime: Long): Int {
    if (0L == currentTime || 0L == sunRiseTime || 0L == sunSetTime) {
        return 3
    }
    // Compare only the time of day (milliseconds per day).
    val currentTimeOfDay = currentTime % 86400000L
    val sunriseTimeOfDay = sunRiseTime % 86400000L
    val sunsetTimeOfDay = sunSetTime % 86400000L
    // Times are compared as UTC time of day; sunrise's own millisecond counts as night and
    // sunset's as day. If sunset falls below sunrise, e.g. sunrise 23:00 and sunset 10:00, a
    // current time of 05:00 lies outside the night span, so it is day.
    if (sunriseTimeOfDay < sunsetTimeOfDay) {
        return if (sunriseTimeOfDay + 1 <= currentTimeOfDay
                && currentTimeOfDay <= sunsetTimeOfDay) {
            1
        } else {
            2
        }
    } else {
        return if (sunsetTimeOfDay + 1 <= currentTimeOfDay
                && currentTimeOfDay <= sunriseTimeOfDay) {
            2
        } else {
            1
        }
    }
}

fun ForecastTime.isDay(currentTime: Long): Boolean {
    if (0L == currentTime || 0L == sunRiseTime || 0L == sunSetTime) {
        return true
    }
    // Later calls with other times reuse the cached value until it is set back to 3.
    if (3 == isDayOrNight) {
        isDayOrNight = checkDayOrNight(currentTime, sunRiseTime, sunSetTime)
    }
    return when (arcticNightType) {
        1 -> true
        2 -> false
        else -> 1 == isDayOrNight
    }
}
