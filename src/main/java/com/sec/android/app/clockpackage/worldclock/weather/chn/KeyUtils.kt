/*
 * Provides one key getter per weather provider, each taking a Context and returning a String.
 */
package com.sec.android.app.clockpackage.worldclock.weather.chn

import android.content.Context

object KeyUtils {
    fun getBestWeatherKey(context: Context): String {
        return ""
    }

    fun getSamsungWeatherKey(context: Context): String {
        return ""
    }
}
