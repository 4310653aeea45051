/*
 * Turns a weather code into an icon index in two steps: a fixed lookup table yields the day icon,
 * then getIcon swaps certain of those icons for others when isDay is false. Icon indices reuse the
 * WeatherCode constant values plus 29, which has no named constant. The table is built once when
 * the object is first accessed, before any getIcon call runs.
 */
package com.samsung.android.weather.api.resource

import android.util.SparseIntArray
import com.samsung.android.weather.api.resource.WeatherCode.Companion.CLOUDY
import com.samsung.android.weather.api.resource.WeatherCode.Companion.COLD
import com.samsung.android.weather.api.resource.WeatherCode.Companion.DUST
import com.samsung.android.weather.api.resource.WeatherCode.Companion.FLURRIES
import com.samsung.android.weather.api.resource.WeatherCode.Companion.FOG
import com.samsung.android.weather.api.resource.WeatherCode.Companion.HAIL
import com.samsung.android.weather.api.resource.WeatherCode.Companion.HEAVY_RAIN
import com.samsung.android.weather.api.resource.WeatherCode.Companion.HEAVY_SNOW
import com.samsung.android.weather.api.resource.WeatherCode.Companion.HOT
import com.samsung.android.weather.api.resource.WeatherCode.Companion.HURRICANE
import com.samsung.android.weather.api.resource.WeatherCode.Companion.ICE
import com.samsung.android.weather.api.resource.WeatherCode.Companion.MOSTLY_CLOUDY
import com.samsung.android.weather.api.resource.WeatherCode.Companion.MOSTLY_CLOUDY_W_FLURRIES
import com.samsung.android.weather.api.resource.WeatherCode.Companion.MOSTLY_CLOUDY_W_SHOWER
import com.samsung.android.weather.api.resource.WeatherCode.Companion.MOSTLY_CLOUDY_W_SNOW
import com.samsung.android.weather.api.resource.WeatherCode.Companion.MOSTLY_SUNNY
import com.samsung.android.weather.api.resource.WeatherCode.Companion.NONE
import com.samsung.android.weather.api.resource.WeatherCode.Companion.PARTLY_SUNNY
import com.samsung.android.weather.api.resource.WeatherCode.Companion.PARTLY_SUNNY_W_FLURRIES
import com.samsung.android.weather.api.resource.WeatherCode.Companion.PARTLY_SUNNY_W_SHOWER
import com.samsung.android.weather.api.resource.WeatherCode.Companion.PARTLY_SUNNY_W_THUNDER
import com.samsung.android.weather.api.resource.WeatherCode.Companion.RAIN
import com.samsung.android.weather.api.resource.WeatherCode.Companion.RAIN_AND_SLEET
import com.samsung.android.weather.api.resource.WeatherCode.Companion.RAIN_AND_SNOW
import com.samsung.android.weather.api.resource.WeatherCode.Companion.RAIN_W_THUNDER
import com.samsung.android.weather.api.resource.WeatherCode.Companion.SHOWER
import com.samsung.android.weather.api.resource.WeatherCode.Companion.SNOW
import com.samsung.android.weather.api.resource.WeatherCode.Companion.SUNNY
import com.samsung.android.weather.api.resource.WeatherCode.Companion.THUNDER
import com.samsung.android.weather.api.resource.WeatherCode.Companion.WINDY

object WeatherIconConverter {
    /**
     * Example: PARTLY_SUNNY (1) reads icon CLOUDY (2), which is returned by day; at night CLOUDY
     * is swapped to FOG (3).
     */
    fun getIcon(code: Int, isDay: Boolean) : Int {
        // Codes missing from the table return NONE (-1), which no night case matches, so for
        // example 40 yields -1 either way, whereas NONE itself is a table key and yields SUNNY
        // (0).
        val icon = table.get(code, WeatherCode.NONE)
        return when (isDay) {
            // night replaces some day icons with their night variants
            false -> when (icon) {
                // The night cases match the icon from the table, not the incoming code: HURRICANE
                // (23) reads DUST (22) and passes through unchanged, while MOSTLY_SUNNY (24) reads
                // HURRICANE (23) and becomes MOSTLY_SUNNY (24) at night.
                WeatherCode.SUNNY -> WeatherCode.PARTLY_SUNNY
                WeatherCode.CLOUDY -> WeatherCode.FOG
                WeatherCode.THUNDER -> WeatherCode.PARTLY_SUNNY_W_SHOWER
                WeatherCode.FLURRIES -> WeatherCode.PARTLY_SUNNY_W_THUNDER
                WeatherCode.PARTLY_SUNNY_W_FLURRIES -> WeatherCode.MOSTLY_CLOUDY_W_FLURRIES
                WeatherCode.HURRICANE -> WeatherCode.MOSTLY_SUNNY
                WeatherCode.MOSTLY_CLOUDY -> WeatherCode.RAIN_AND_SLEET
                else -> icon
            }
            // By day the table value is returned without any swap.
            true -> icon
        }
    }

    // weather code -> day icon index
    private val table = SparseIntArray(30).apply {
        // Thirty pairs of (weather code, day icon), one per key from NONE to HEAVY_SNOW, matching
        // the initial capacity of 30; HAIL maps to 29, which WeatherCode.toString reports as
        // Unknown.
        val buf = arrayOf(
            Pair(NONE, SUNNY),
            Pair(SUNNY, SUNNY),
            Pair(PARTLY_SUNNY, CLOUDY),
            Pair(CLOUDY, RAIN),
            Pair(FOG, SHOWER),
            Pair(RAIN, MOSTLY_CLOUDY_W_SHOWER),
            Pair(SHOWER, PARTLY_SUNNY_W_SHOWER),
            Pair(MOSTLY_CLOUDY_W_SHOWER, PARTLY_SUNNY_W_SHOWER),
            Pair(PARTLY_SUNNY_W_SHOWER, THUNDER),
            Pair(THUNDER, PARTLY_SUNNY_W_THUNDER),
            Pair(PARTLY_SUNNY_W_THUNDER, FLURRIES),
            Pair(FLURRIES, MOSTLY_CLOUDY_W_FLURRIES),
            Pair(MOSTLY_CLOUDY_W_FLURRIES, MOSTLY_CLOUDY_W_FLURRIES),
            Pair(PARTLY_SUNNY_W_FLURRIES, PARTLY_SUNNY_W_FLURRIES),
            Pair(SNOW, SNOW),
            Pair(MOSTLY_CLOUDY_W_SNOW, SNOW),
            Pair(RAIN_AND_SNOW, MOSTLY_CLOUDY_W_SNOW),
            Pair(ICE, RAIN_AND_SNOW),
            Pair(HOT, ICE),
            Pair(COLD, HOT),
            Pair(WINDY, COLD),
            Pair(RAIN_W_THUNDER, WINDY),
            Pair(HEAVY_RAIN, RAIN_W_THUNDER),
            Pair(DUST, HEAVY_RAIN),
            Pair(HURRICANE, DUST),
            Pair(MOSTLY_SUNNY, HURRICANE),
            Pair(MOSTLY_CLOUDY, MOSTLY_CLOUDY),
            Pair(RAIN_AND_SLEET, HEAVY_SNOW),
            Pair(HAIL, 29),
            Pair(HEAVY_SNOW, HAIL)
        )
        // SparseIntArray.put replaces an existing mapping, so if a key were listed twice the later
        // pair would win; every key here is distinct.
        buf.forEach {
            put(it.first, it.second)
        }
    }


}
