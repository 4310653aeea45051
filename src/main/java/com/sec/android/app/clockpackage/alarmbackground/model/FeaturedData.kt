package com.sec.android.app.clockpackage.alarmbackground.model

import android.content.Context
import com.sec.android.app.clockpackage.alarmbackground.R

/**
 * The featured (preset, is_preload 1) backgrounds by id, as GradientBgView draws them: 1-3 the
 * featured gradients, 4-5 the day/night ones, 6 the snow (weather) background.
 */
object FeaturedData {
    @Suppress("UNUSED_PARAMETER")
    fun gradientMap(context: Context): Map<Int, Int> = mapOf(
        1 to R.drawable.full_screen_alert_orange,
        2 to R.drawable.full_screen_alert_lavender,
        3 to R.drawable.full_screen_alert_black,
        4 to R.drawable.full_screen_alert_orange,
        5 to R.drawable.full_screen_alert_lavender,
        6 to R.drawable.snow_weather_img
    )
}
