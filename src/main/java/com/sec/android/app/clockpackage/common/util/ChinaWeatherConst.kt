/*
 * Groups compile-time string constants in one object so they can be referenced without creating an
 * instance.
 */
package com.sec.android.app.clockpackage.common.util

object ChinaWeatherConst {
    const val HWC_HOME_URL_PREFIX = "http://www.weather.com"
    const val HWC_PARTNER_CODE: String = ""
    const val HWC_PRIVACY_LINK: String = ""
    const val HWC_LEGAL_LINK: String = ""
    const val SAMSUNG_HOST: String = ""
    const val FILE_CONFIG: String = ""
    const val FILE_TRANSLATE: String = ""
    const val FILE_WEATHER: String = ""
    const val BEST_HOST: String = ""
    const val BEST_LEGAL_LINK: String = ""
    const val BEST_PRIVACY_LINK: String = ""
    const val BEST_FILE_WEATHER: String = ""
    const val BEST_HOME_URL: String = ""
}
