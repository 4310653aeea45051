package com.sec.android.app.clockpackage.alarm.util;

import android.content.Context;
import android.widget.ImageView;

import com.sec.android.app.clockpackage.R;
import com.sec.android.app.clockpackage.common.util.Feature;

/**
 * The weather part of the Bixby briefing options: which background music paths are valid, and the
 * logo of the weather provider the briefing reads.
 */
public class AlarmWeatherUtil {

    /** A path is valid when it is one of the weather background sounds. */
    public static boolean isValidWeatherMusicPath(String path) {
        return path != null && Alarm.ALARM_BIXBY_BACKGROUND.contains(path);
    }

    /** Shows the logo of the weather provider of the device's country. */
    public static void setCpLogo(Context context, ImageView logoView) {
        if (Feature.isChina()) {
            logoView.setImageResource(R.drawable.weather_briefing_widget_logo_china);
        } else if (Feature.isKorea()) {
            logoView.setImageResource(R.drawable.alert_briefing_weather_korea);
        } else {
            logoView.setImageResource(R.drawable.alarm_weather_cp_logo);
        }
    }
}
