/*
 * Named integer constants: one value shared by all plugin keys, a 3001–3018 block and a 4001–4003
 * block.
 */
package com.samsung.android.weather.api.internal

import androidx.annotation.Keep

@Keep
object CommandKey {
    const val NONE = 0
    /**
     * All eight plugin keys equal 0x108, so a comparison against any one of them also matches the
     * others.
     */
    const val FIT3_PLUGIN = 0x108
    const val FIT4_PLUGIN = 0x108
    const val WATCH4_PLUGIN = 0x108
    const val WATCH5_PLUGIN = 0x108
    const val WATCH6_PLUGIN = 0x108
    const val WATCH7_PLUGIN = 0x108
    const val WATCH_UNITE_PLUGIN = 0x108
    const val RTOS_WATCH_PLUGIN = 0x108
    const val MODE_N_ROUTINE = 3001
    /**
     * AOD and SYSTEM both equal 3004 and cannot be told apart by value.
     */
    const val AOD = 3004
    const val SYSTEM = 3004
    const val DAILY_BOARD = 3006
    const val SDHMS = 3007
    const val AI_BRIEF = 3008
    const val CALENDAR = 3003
    const val SMART_THINGS = 3009
    const val SMART_PAGE_CN = 3010
    const val SAMSUNG_ASSISTANT_CN = 3011
    const val WATCH_COMPLICATION_HELPER = 3012
    const val WALLPAPER_STYLE = 3013
    const val WALLPAPER = 3005
    const val SAMSUNG_NEWS = 3002
    const val SAMSUNG_WALLET = 3017
    const val CLOCK = 3016
    const val DRIVING_PLUS = 3015
    const val GALAXY_STORE = 3018
    const val DEV_OPTS = 4001
    const val WPI_TEST = 4002
    const val GONGBANG_TEST = 4003
}
