package com.sec.android.app.clockpackage.alarm.util;

import com.sec.android.app.clockpackage.R;

import java.util.Arrays;
import java.util.List;

/**
 * The weather background music of a Bixby briefing alarm: the sounds it can play, and in the same
 * order the names the option screens show for them.
 */
public class Alarm {
    private static final String RAW = "android.resource://com.sec.android.app.clockpackage/raw/";

    public static final List<String> ALARM_BIXBY_BACKGROUND = Arrays.asList(
            RAW + "sunny_clear_hot_warm", RAW + "cloudy_fog", RAW + "rain_shower", RAW + "snow_cold");

    public static final List<Integer> ALARM_BIXBY_BACKGROUND_TEXT = Arrays.asList(
            R.string.alarm_bgm_sunny, R.string.alarm_bgm_cloudy, R.string.alarm_bgm_rain, R.string.alarm_bgm_snow);
}
