/*
 * Interval codes for lifestyle data: hourly is 0 and daily is 1.
 */
package com.samsung.android.weather.api.entity.type

@Retention(AnnotationRetention.RUNTIME)
annotation class LifeStyleIntervalType {
    companion object {
        const val HOUR = 0b00
        const val DAY  = 0b01
    }
}
