/*
 * Builds the HTTPS request URLs for the config, city-translate and weather calls. Every URL goes
 * through getUrl, which URL-encodes the caller's parameters and appends an auth_key. The auth_key
 * is derived from the current time in milliseconds, a random UUID with its dashes removed and an
 * MD5 over a string that includes the provider key, so each call yields a new signature. The
 * weather URL picks both the key and the spelling of the location parameter by provider.
 */
package com.sec.android.app.clockpackage.worldclock.weather.chn

import android.content.Context
import android.os.Build
import android.os.SemSystemProperties
import com.sec.android.app.clockpackage.worldclock.weather.utils.WorldClockWeatherLanguageUtils
import java.math.BigInteger
import java.net.URL
import java.net.URLEncoder
import java.security.MessageDigest
import java.util.UUID

object ChnWeatherUrlManager {
    @JvmStatic
    private fun calculateMd5hash(input: String): String {
        val bytes = MessageDigest.getInstance("MD5").digest(input.toByteArray())
        return BigInteger(1, bytes).toString(16).padStart(32, '0')
    }

    @JvmStatic
    private fun createAuth(timestamp: String, rand: String, key: String?, source: String? = null): String {
        val auth = StringBuilder()
        if (source != null) {
            auth.append("$source-")
        }
        auth.append("$timestamp-$rand-0-")
        if (key != null) {
            auth.append(key)
        }
        return auth.toString()
    }

    @JvmStatic
    fun getConfigUrl(context: Context): URL {
        val params: MutableMap<String?, String?>? = mutableMapOf(
            "model" to Build.MODEL,
            "oneUiVersion" to SemSystemProperties.getInt("ro.build.version.oneui", 0).toString()
        )
        return getUrl("", KeyUtils.getSamsungWeatherKey(context), "", params)
    }

    @JvmStatic
    fun getHomeUri(): String {
        if (ChnConfigManager.isBestWeather()) {
            return ""
        }
        return "http://www.weather.com"
    }

    @JvmStatic
    fun getTranslateCityUrl(context: Context, cityName: String): URL {
        return getUrl("", KeyUtils.getSamsungWeatherKey(context), "", mutableMapOf("q" to cityName))
    }

    // Appends the query parameters plus an auth_key signed with the MD5 of the key
    @JvmStatic
    private fun getUrl(version: String, key: String?, urlFile: String, params: MutableMap<String?, String?>? = null): URL {
        var params = params
        val timestamp: String = System.currentTimeMillis().toString()
        val rand: String = UUID.randomUUID().toString().replace("-", "")
        // The inner auth string contains the raw key and is hashed. The outer auth string omits
        // the source, so the key itself never appears in the URL, only its hash, giving
        // 1000-abc-0-<md5>.
        val auth: String = createAuth(timestamp, rand, createAuth(timestamp, rand, key, urlFile).let { calculateMd5hash(it) })
        val urlBuilder: StringBuilder = java.lang.StringBuilder(urlFile)
        if (params == null) {
            params = HashMap()
        }
        var paramSeparator = "?"
        // plus copies the map and adds auth_key after the caller's entries, so auth_key comes
        // last. The first parameter gets a question mark and the rest get an ampersand.
        for (entry in (params + ("auth_key" to auth)).entries) {
            val paramKey = entry.key
            // Only values are encoded, and a space becomes a plus sign; for example, q=New York is
            // written as ?q=New+York.
            val paramValue = entry.value?.let { URLEncoder.encode(it, "UTF-8") }
            val separator = paramSeparator
            paramSeparator = "&"
            urlBuilder.append("$separator$paramKey=$paramValue")
        }
        // version is passed as the URL host, and the built string is used as the file part.
        return URL("https", version, urlBuilder.toString())
    }

    @JvmStatic
    fun getWeatherUrl(context: Context, isBestWeather: Boolean, locationKey: String, isMetricUnits: Boolean): URL {
        // The location parameter is spelled locationKey for the best-weather provider and
        // locationkey for the other.
        val params: MutableMap<String?, String?> = mutableMapOf(
            if (isBestWeather) {
                "locationKey" to locationKey
            } else {
                "locationkey" to locationKey
            }
        )
        val languageInfo = WorldClockWeatherLanguageUtils.getLanguageString()
        if (languageInfo != null) {
            params["language"] = languageInfo
        }
        // The language parameter is omitted when no language string is available, but metric is
        // always sent as true or false.
        params["metric"] = if (isMetricUnits) "true" else "false"
        return getUrl("", if (isBestWeather) KeyUtils.getBestWeatherKey(context) else KeyUtils.getSamsungWeatherKey(context), "", params)
    }
}
