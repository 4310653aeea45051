/*
 * Compile-time database constants; SCHEMA_PATH needs an integer and then a string when it is
 * formatted.
 */
package com.samsung.android.weather.persistence

object DbConstants {
    const val AUTO_REFRESH_UNKNOWN = -1
    const val SCHEMA_PATH = "com.samsung.android.weather.database.WeatherDatabase/%d.%s"
}
