package com.samsung.android.weather.api.entity.weather

// Returns 1 for day, 2 for night and 3 when any of the times is missing.
fun checkDayOrNight(currentTime: Long, sunRiseTime: Long, sunSetTime: Long): Int {
    if (0L == currentTime || 0L == sunRiseTime || 0L == sunSetTime) {
        return 3
    }
    // Compare only the time of day (milliseconds per day).
    val currentTimeOfDay = currentTime % 86400000L
    val sunriseTimeOfDay = sunRiseTime % 86400000L
    val sunsetTimeOfDay = sunSetTime % 86400000L
    if (sunriseTimeOfDay < sunsetTimeOfDay) {
        // Exactly at sunrise counts as night and exactly at sunset as day; e.g. sunrise 21600000,
        // sunset 64800000, current 21600000 gives 2.
        return if (sunriseTimeOfDay + 1 <= currentTimeOfDay
                && currentTimeOfDay <= sunsetTimeOfDay) {
            1
        } else {
            2
        }
    } else {
        // Times of day wrap at UTC midnight, so sunset can fall before sunrise; day is then
        // outside that span.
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
    // Only the first computed result is stored, so later calls ignore a new currentTime.
    if (3 == isDayOrNight) {
        isDayOrNight = checkDayOrNight(currentTime, sunRiseTime, sunSetTime)
    }
    // arcticNightType 1 or 2 overrides the computed result.
    return when (arcticNightType) {
        1 -> true
        2 -> false
        else -> 1 == isDayOrNight
    }
}
