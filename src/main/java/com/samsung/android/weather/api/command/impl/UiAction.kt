/*
 * Collects action strings as compile-time constants. The public actions sit under several
 * different prefixes. The internal detail actions are all built from one base string, so every
 * splash variant begins with that base followed by a dot. Because each value is a const val, the
 * templates are resolved when the code compiles.
 */
package com.samsung.android.weather.api.command.impl

object UiAction {
    const val GET_CURRENT_LOCATION =
        "com.samsung.android.weather.daemon.REQUEST_LOCATION_WEATHER_DATA"
    /**
     * ACTION_REFRESH is GET_CURRENT_LOCATION's text with "_REFRESH" appended, so a prefix test
     * such as startsWith on GET_CURRENT_LOCATION matches both; only exact comparison tells them
     * apart.
     */
    const val ACTION_REFRESH =
        "com.samsung.android.weather.daemon.REQUEST_LOCATION_WEATHER_DATA_REFRESH"
    const val ACTION_GO_TO_DETAIL = "com.samsung.android.weather.intent.action.DETAIL"
    const val ACTION_GO_TO_SEARCH = "com.samsung.android.weather.intent.action.SEARCH"
    const val ACTION_GO_TO_LOCATIONS = "com.samsung.android.weather.intent.action.CITYLIST"
    const val ACTION_GO_TO_SETTING = "com.samsung.android.weather.intent.action.SETTING"
    const val ACTION_INTERVAL_REFRESH = "com.samsung.android.weather.action.INTERVAL_REFRESH"
    const val ACTION_GO_TO_EULA = "com.samsung.android.weather.intent.action.USE_CURRENT_LOCATION"
    const val ACTION_CURRENT_TO_FAV = "com.samsung.android.weather.action.CurrentToFav"


    // internal intent
    const val ACTION_DETAIL_INTERNAL = "com.samsung.android.weather.intent.action.internal.DETAIL"

    /**
     * Each splash action appends ".<CONDITION>_<DAY|NIGHT>" to the base. For example, RAIN_NIGHT
     * gives "com.samsung.android.weather.intent.action.internal.DETAIL.RAIN_NIGHT".
     */
    const val ACTION_DETAIL_SPLASH_SUNNY_DAY = "${ACTION_DETAIL_INTERNAL}.SUNNY_DAY"
    const val ACTION_DETAIL_SPLASH_SUNNY_NIGHT = "${ACTION_DETAIL_INTERNAL}.SUNNY_NIGHT"
    const val ACTION_DETAIL_SPLASH_CLOUDY_DAY = "${ACTION_DETAIL_INTERNAL}.CLOUDY_DAY"
    const val ACTION_DETAIL_SPLASH_CLOUDY_NIGHT = "${ACTION_DETAIL_INTERNAL}.CLOUDY_NIGHT"
    const val ACTION_DETAIL_SPLASH_RAIN_DAY = "${ACTION_DETAIL_INTERNAL}.RAIN_DAY"
    const val ACTION_DETAIL_SPLASH_RAIN_NIGHT = "${ACTION_DETAIL_INTERNAL}.RAIN_NIGHT"
    const val ACTION_DETAIL_SPLASH_SNOW_DAY = "${ACTION_DETAIL_INTERNAL}.SNOW_DAY"
    const val ACTION_DETAIL_SPLASH_SNOW_NIGHT = "${ACTION_DETAIL_INTERNAL}.SNOW_NIGHT"
    const val ACTION_DETAIL_SPLASH_THUNDER_DAY = "${ACTION_DETAIL_INTERNAL}.THUNDER_DAY"
    const val ACTION_DETAIL_SPLASH_THUNDER_NIGHT = "${ACTION_DETAIL_INTERNAL}.THUNDER_NIGHT"
    const val ACTION_DETAIL_SPLASH_DUST_DAY = "${ACTION_DETAIL_INTERNAL}.DUST_DAY"
    /**
     * Six conditions, each with a day and a night form, give twelve splash actions.
     */
    const val ACTION_DETAIL_SPLASH_DUST_NIGHT = "${ACTION_DETAIL_INTERNAL}.DUST_NIGHT"
}
