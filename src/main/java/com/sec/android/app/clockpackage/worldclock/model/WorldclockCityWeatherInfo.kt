package com.sec.android.app.clockpackage.worldclock.model

/** One city's current weather as the weather servers' answers are parsed into it. */
class WorldclockCityWeatherInfo {
    var weatherIconNum: Int = -1
    /** True by day, false by night. */
    @JvmField var dayOrNight: Boolean = false
    var mobileLink: String = ""
    var currentTemperature: Float = 0f
    var weatherDescription: String = ""
    var currentState: Int = -1
    var sunriseTime: String = "0:00"
    var sunsetTime: String = "0:00"

    fun setDayOrNight(isDay: Boolean) {
        dayOrNight = isDay
    }

    override fun toString(): String =
        "WorldclockCityWeatherInfo{currentTemperature=$currentTemperature, weatherIconNum=$weatherIconNum, " +
            "mobileLink='$mobileLink', dayOrNight=$dayOrNight, currentState=$currentState, " +
            "sunriseTime='$sunriseTime', sunsetTime='$sunsetTime'}"
}
