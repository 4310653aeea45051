/*
 * Temperature units, each with an integer code: Celsius 1, Fahrenheit 0.
 */
package com.samsung.android.weather.api.entity.weather

enum class TempUnit(val value: Int) {
    CELSIUS(1),
    FAHRENHEIT(0)
}
