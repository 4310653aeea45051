/*
 * Computes today's sunrise and sunset for a timezone and coordinates. It fills mSunriseTime,
 * mSunsetTime and mIsDayTime, which each getSunRiseSetTime call overwrites, so read them after
 * calling it. The method derives solar angles from the day of the year, turns UTC minutes into
 * local hours using the zone's current offset, and then asks checkIsDayOrNight about the zone's
 * current time.
 */
package com.sec.android.app.clockpackage.worldclock.model

import tuple.AlarmGroupState

import java.time.LocalDate
import java.util.Calendar
import java.util.TimeZone

import kotlin.math.PI
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.tan

import numeric.NumberClamp

class SunriseSunsetUtil {
    var mIsDayTime: Boolean = false
    var mSunriseTime: TimeFormat = TimeFormat()
    var mSunsetTime: TimeFormat = TimeFormat()

    class TimeFormat {
        var tmHour: Int = 0
        var tmIsdst: Int = 0
        var tmMillis: Long = 0
        var tmMin: Int = 0
    }

    private fun getTimezoneOffset(timezone: String): Double {
        val mTimeZone = TimeZone.getTimeZone(timezone)
        // getOffset includes daylight saving at this instant. Dividing milliseconds by 3,600,000
        // gives hours, so +5:30 becomes 5.5.
        return mTimeZone.getOffset(System.currentTimeMillis()).toDouble() / 3600000.0
    }

    fun checkIsDayOrNight(
        curHour: Int,
        curMin: Int,
        sunRiseHour: Int,
        sunRiseMin: Int,
        sunsetHour: Int,
        sunsetMin: Int
    ): Boolean {
        // Times are milliseconds since midnight. When sunset is before sunrise the span crosses
        // midnight, so sunset moves a day later and now is also tested a day later. For example,
        // with sunrise 06:00, sunset 02:00 and now 01:00, 25:00 falls in [06:00, 26:00) and the
        // result is true. With now 03:00 both tests fail and the result is false.
        val now = (curHour * 3600000) + (curMin * 60000)
        val sunRise = (sunRiseHour * 3600000) + (sunRiseMin * 60000)
        var sunset = (sunsetHour * 3600000) + (sunsetMin * 60000)

        if (sunset < sunRise) {
            sunset += 86400000
            if (now + 86400000 in sunRise..<sunset) {
                return now <= sunset
            }
        }
        return now in sunRise..<sunset
    }

    fun getSunRiseSetTime(
        timezone: String,
        latitude: Double,
        longitude: Double
    ): AlarmGroupState {
        val t: Double
        val dayOfYear = LocalDate.now().getDayOfYear()
        val zenith = 1.5853349194640092
        t = ((2.0 * PI) / 365.25) * (dayOfYear - 1)
        val timezoneOffset = getTimezoneOffset(timezone)
        val epsilon = (0.006918 - (0.399912 * cos(t))) + (0.070257 * sin(t)) - (0.006758 * cos(2.0 * t))
        val timeEqu = 229.18 * (7.5E-5 + (0.001868 * cos(t)) - (0.032077 * sin(t)) - (0.014615 * cos(
            2.0 * t
        )) - (0.040849 * sin(2.0 * t)))
        val latInRad = (latitude * PI) / 180.0
        val cosH = (cos(zenith) / (cos(latInRad) * cos(epsilon))) - (tan(latInRad) * tan(epsilon))
        // Clamping keeps acos defined at latitudes where the sun never sets or never rises. A cosH
        // below -1 yields 180. A cosH above 1 yields 0, which makes sunrise equal sunset, leaves
        // the half-open range empty, and counts as night.
        val hour = acos(
            NumberClamp.clamp(
                cosH,
                -1.0,
                1.0
            )
        ) * 180.0 / PI
        // riseMin and setHour are both minutes after UTC midnight. Dividing by 60 and adding the
        // offset gives local hours: 300 minutes with offset -8 gives -3, which wraps to 21:00.
        var riseMin = 720 - (hour + longitude) * 4 - timeEqu

        // Local hour of sunrise, wrapped into [0, 24)
        var riseLocal = riseMin / 60.0 + timezoneOffset
        if (riseLocal < 0.0) {
            riseLocal += 24.0
        }
        if (riseLocal >= 24.0) {
            riseLocal -= 24.0
        }

        mSunriseTime.tmHour = riseLocal.toInt()
        mSunriseTime.tmMin = ((riseLocal - mSunriseTime.tmHour) * 60).toInt()
        mSunriseTime.tmIsdst = -1

        // The calendar uses the device's default zone and today's date, so tmMillis is that wall
        // time on the device's day.
        val cal = Calendar.getInstance()
        cal.set(Calendar.HOUR_OF_DAY, mSunriseTime.tmHour)
        cal.set(Calendar.MINUTE, mSunriseTime.tmMin)
        mSunriseTime.tmMillis = cal.getTimeInMillis()

        var setHour = 720 - (longitude - hour) * 4 - timeEqu

        // Local hour of sunset, wrapped into [0, 24)
        var setLocal = setHour / 60.0 + timezoneOffset
        if (setLocal < 0.0) {
            setLocal += 24.0
        }
        if (setLocal >= 24.0) {
            setLocal -= 24.0
        }

        mSunsetTime.tmHour = setLocal.toInt()
        mSunsetTime.tmMin = ((setLocal - mSunsetTime.tmHour) * 60).toInt()
        mSunsetTime.tmIsdst = -1
        cal.set(Calendar.HOUR_OF_DAY, mSunsetTime.tmHour)
        cal.set(Calendar.MINUTE, mSunsetTime.tmMin)
        mSunsetTime.tmMillis = cal.getTimeInMillis()

        val calNow = Calendar.getInstance()
        calNow.setTimeZone(TimeZone.getTimeZone(timezone))

        // An hour angle of 180° means the sun never sets today, so it is day all day.
        mIsDayTime = hour >= 180.0 || checkIsDayOrNight(
            calNow.get(Calendar.HOUR_OF_DAY), calNow.get(Calendar.MINUTE),
            mSunriseTime.tmHour, mSunriseTime.tmMin,
            mSunsetTime.tmHour, mSunsetTime.tmMin
        )
        // The result carries the unwrapped UTC minutes, not the local hour and minute fields.
        val result =
            AlarmGroupState(riseMin, setHour)
        return result
    }

    companion object {
        private const val TAG = "SunriseSunsetUtil"
        private const val ZENITH_ANGLE = 1.5853349194640092 // ~90.83 degrees in radians
    }
}
