package com.sec.android.app.clockpackage.worldclock.weather

import android.content.Context
import android.widget.ImageView
import com.sec.android.app.clockpackage.R

/** Temperature scale and weather icons of the world clock's city weather. */
object WorldclockWeatherUtils {
    /** Countries that read temperatures in Fahrenheit. */
    private val FAHRENHEIT_COUNTRIES = setOf("US", "BS", "BZ", "KY", "PW", "LR")

    /** 1 (Fahrenheit) in the countries that use it, else 0 (Celsius). */
    @JvmStatic
    fun getDefaultTempScale(context: Context): Int =
        if (context.resources.configuration.locales[0].country.uppercase() in FAHRENHEIT_COUNTRIES) 1 else 0

    /** The world clock's weather unit ("WeatherUnit" of ClocksTabStatus): 1 Fahrenheit, 0 Celsius. */
    @JvmStatic
    fun getTempScale(context: Context): Int =
        context.getSharedPreferences("ClocksTabStatus", Context.MODE_PRIVATE).getInt("WeatherUnit", getDefaultTempScale(context))

    /** The icon of a weather code (0-47 of the weather server), in its night form after dark. */
    @JvmStatic
    fun setWeatherImg(view: ImageView, iconNum: Int, description: String?, isDay: Boolean) {
        val icon = when (iconNum) {
            0, 1, 2, 3, 4, 37, 38, 47 -> R.drawable.weather_15_41_42
            5, 7 -> R.drawable.weather_29
            6, 8, 10, 17, 18, 35 -> R.drawable.weather_24_25_26
            9, 11, 39, 45 -> R.drawable.weather_12_13_39_40
            12, 40 -> R.drawable.weather_18
            13, 14, 41, 46 -> R.drawable.weather_19_43
            15, 16, 42, 43 -> R.drawable.weather_22_23_44
            19, 20, 21, 22 -> R.drawable.weather_11
            23, 24 -> R.drawable.weather_32
            25 -> R.drawable.weather_31
            26, 27, 28 -> if (isDay) R.drawable.weather_06_07_08 else R.drawable.weather_38
            29, 30 -> if (isDay) R.drawable.weather_03_04_05 else R.drawable.weather_34_35_36_37
            31, 32, 33, 34 -> if (isDay) R.drawable.weather_01_02 else R.drawable.weather_33
            36 -> R.drawable.weather_30
            else -> 0
        }
        view.setImageResource(icon)
        view.contentDescription = description
    }
}
