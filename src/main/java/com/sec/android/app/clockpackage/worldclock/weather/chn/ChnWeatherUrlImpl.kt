/*
 * Builds the request URLs for three weather lookups: a location search by city name, and current
 * conditions and daily forecasts by location key. Each public method takes a fresh request date
 * and signs it through getAccessKey and getHMACMD5. It then passes the URL-encoded language
 * string, its own argument and the signature as format arguments into the file part of a URL. Any
 * MalformedURLException is logged, and the method returns null.
 */
package com.sec.android.app.clockpackage.worldclock.weather.chn

import android.net.Uri

import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.worldclock.weather.utils.WorldClockWeatherLanguageUtils

import fk.b_2

import java.io.UnsupportedEncodingException
import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder
import java.nio.charset.Charset
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Locale
import java.util.TimeZone

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object ChnWeatherUrlImpl {
    private const val TAG = "ChnWeatherUrlImpl"

    @JvmStatic
    fun getHwcLocationKeyUrl(cityName: String): URL? {
        // url stays null if URL construction throws, so callers must handle a null result.
        var url: URL? = null
        // The date is computed once so that the same value goes both into the format arguments and
        // into the signature.
        val requestDate = getRequestDate()
        try {
            val language = Uri.encode(WorldClockWeatherLanguageUtils.getLanguageString())
            url = URL(
                "",
                "",
                String.format(
                    Locale.US,
                    "",
                    cityName,
                    "",
                    requestDate,
                    getAccessKey(requestDate, ""),
                    language,
                    ""
                )
            )
        } catch (malformedURLException: MalformedURLException) {
            Log.secE(TAG, "MalformedURLException")
        }
        return url
    }

    @JvmStatic
    fun getHwcCurConditionUrl(locationKey: String): URL? {
        var url: URL? = null
        val requestDate = getRequestDate()
        try {
            val language = Uri.encode(WorldClockWeatherLanguageUtils.getLanguageString())
            url = URL(
                "",
                "",
                String.format(
                    Locale.US,
                    "",
                    locationKey,
                    "",
                    requestDate,
                    getAccessKey(requestDate, ""),
                    language,
                    ""
                )
            )
        } catch (malformedURLException: MalformedURLException) {
            Log.secE(TAG, "MalformedURLException")
        }
        return url
    }

    @JvmStatic
    fun getDailyForecastsUrl(locationKey: String): URL? {
        // Unlike the other two builders, this one passes no trailing argument after the language.
        var url: URL? = null
        val requestDate = getRequestDate()
        try {
            val language = Uri.encode(WorldClockWeatherLanguageUtils.getLanguageString())
            url = URL(
                "",
                "",
                String.format(
                    Locale.US,
                    "",
                    locationKey,
                    "",
                    requestDate,
                    getAccessKey(requestDate, ""),
                    language
                )
            )
        } catch (malformedURLException: MalformedURLException) {
            Log.secE(TAG, "MalformedURLException")
        }
        return url
    }

    private fun getAccessKey(requestDate: String, apiContentType: String): String? {
        // The signed text is a CRLF, the content type, another CRLF and the request date, in that
        // order.
        val publicKey = "\r\n$apiContentType\r\n$requestDate"
        Log.secD(TAG, "publicKey:$publicKey")
        val hmacmd5 = getHMACMD5(publicKey)
        Log.secD(TAG, "accessKey generated")
        return hmacmd5
    }

    private fun getHMACMD5(publicKey: String): String? {
        var str: String? = null
        try {
            val charset: Charset = b_2.a
            val secretKeySpec = SecretKeySpec("".toByteArray(charset), "hmacmd5")
            val mac = Mac.getInstance("hmacmd5")
            mac.init(secretKeySpec)
            mac.update(publicKey.toByteArray(charset))
            // An MD5 digest is 16 bytes, so its Base64 form is 24 characters ending in ==.
            // URL-encoding then turns any +, / or = into percent escapes such as %3D, so the key
            // can sit in a query string.
            str = URLEncoder.encode(Base64.getEncoder().encodeToString(mac.doFinal()), "UTF-8")
        } catch (e: NoSuchAlgorithmException) {
            Log.secD(TAG, e.message)
        } catch (e2: InvalidKeyException) {
            Log.secD(TAG, e2.message)
        } catch (e3: UnsupportedEncodingException) {
            Log.secD(TAG, e3.message)
        }
        return str
    }

    private fun getRequestDate(): String {
        val simpleDateFormat = SimpleDateFormat("yyyyMMddHHmm", Locale.ENGLISH)
        simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
        val format = simpleDateFormat.format(System.currentTimeMillis())
        // Dropping the last character keeps only the tens digit of the minute. Every request in
        // the same ten-minute UTC window, such as minutes 30 to 39, therefore gets the same
        // 11-character value and the same signature.
        val substring = format.substring(0, format.length - 1)
        return substring
    }
}
