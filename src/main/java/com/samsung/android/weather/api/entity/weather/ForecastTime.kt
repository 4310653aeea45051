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
    /**
     * isDayOrNight uses DAY, NIGHT or UNSPECIFIED. arcticNightType uses NORMAL_SUN, WHITE_NIGHT or
     * POLAR_NIGHT.
     */
    companion object {
        const val DAY = 1
        const val NIGHT = 2
        const val UNSPECIFIED = 3
        /**
         * Same as expireTime's default, so an unset expiry counts as invalid.
         */
        const val INVALID_EXPIRE_TIME = 0L

        const val NORMAL_SUN = 0
        const val WHITE_NIGHT = 1
        const val POLAR_NIGHT = 2
    }
}
