/*
 * Sentinel constants plus time getters on Weather: per-weather getters read the update time and
 * the earliest forecast expiry, and list getters take the minimum across weathers, giving 0 when
 * the list is empty.
 */
@file:JvmName("WeatherKt")

package com.samsung.android.weather.api.entity.weather

import kotlin.math.min

const val ABNORMAL_TEMP = 999

const val ABNORMAL_TEMP_F = 999.0f

const val ABNORMAL_VALUE = "--"

const val KEY_CURRENT_LOCATION = "cityId:current"

const val KEY_REPRESENT_LOCATION = "cityId:represent"

val Weather.updateTime: Long
    get() = this.currentObservation.time.updateTime

/**
 * A missing first entry counts as Long.MAX_VALUE, so a weather whose hourly and daily lists are
 * both empty yields Long.MAX_VALUE.
 */
val Weather.forecastExpireTime: Long
    get() = min(
        this.hourlyObservations.getOrNull(0)?.time?.expireTime ?: Long.MAX_VALUE,
        this.dailyObservations.getOrNull(0)?.time?.expireTime ?: Long.MAX_VALUE
    )

val List<Weather>.minForecastExpireTime: Long
    get() = try {
        // minWith throws on an empty list, and the catch returns 0 instead.
        minWith { w1, w2 -> w1.forecastExpireTime.compareTo(w2.forecastExpireTime) }.forecastExpireTime
    } catch (e: Throwable) {
        0L
    }

val List<Weather>.minUpdateTime: Long
    get() = try {
        minWith { w1, w2 -> w1.updateTime.compareTo(w2.updateTime) }.updateTime
    } catch (e: Throwable) {
        0L
    }

val List<Weather>.observationExpireTime: Long
    get() {
        if (this.isEmpty()) {
            return 0L
        }
        var min: Long? = null
        for (element in this) {
            val newMin = element.currentObservation.time.expireTime
            if (min == null || min > newMin) {
                min = newMin
            }
        }
        // The list is non-empty here, so min has been set.
        return min!!
    }
