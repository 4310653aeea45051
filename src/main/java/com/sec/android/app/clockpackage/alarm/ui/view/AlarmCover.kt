/*
 * The alarm's face on a closed flip cover's window. While the cover is shut the ringing screen
 * hands its weather-icon requests (the Bixby briefing's weather) to the cover's controller.
 */
package com.sec.android.app.clockpackage.alarm.ui.view

import android.view.View
import android.widget.ImageView
import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.ui.activity.AlarmAlertSubScreenB2Activity
import com.sec.android.app.clockpackage.alarm.utils.AlarmAlertUtils

class AlarmCover(coverView: View) {
    val weatherIconController = WeatherIconController(coverView.findViewById(R.id.alarm_weather_icon))

    /** Shows the briefing's weather icon in its view; a condition without an icon leaves it as it is. */
    class WeatherIconController(private val icon: ImageView?) {
        fun update() {
            val iconRes = AlarmAlertSubScreenB2Activity.getWeatherIcon(AlarmAlertUtils.sBixbyBriefWeatherConditionCode)
            if (icon == null || iconRes == 115) return
            icon.setImageResource(iconRes)
            icon.visibility = View.VISIBLE
        }
    }
}
