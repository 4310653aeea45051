/*
 * Fetches current weather for one world-clock city in three chained HTTP GET steps and reports the
 * result to a listener. The city's English name is turned into a location key. That key fetches
 * current conditions, which parseWeatherResponse stores in mCityWeatherInfo, and the same key then
 * fetches a daily forecast whose sunrise and sunset are written into that stored object. Each step
 * calls the next from inside its own try, so earlier connections stay open until the later steps
 * return. A step that hands off returns early and skips its own failure call, so a run ends in
 * onSuccess with the stored info or in onFailure with a code and message.
 */
package com.sec.android.app.clockpackage.worldclock.weather.chn

import android.content.Context
import android.text.TextUtils
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.worldclock.model.CityManager
import com.sec.android.app.clockpackage.worldclock.model.WorldclockCityWeatherInfo
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.zip.GZIPInputStream

/**
 * mPosition is passed back in both callbacks so the listener can tell which city a result belongs
 * to.
 */
class HuaFengWeatherTask(context: Context, private val mPosition: Int, private val mCityName: String?, private val mListener: IOnNetWorkFinishListener?) {
    /**
     * Only the application context is kept, so a task does not hold on to the caller's context.
     */
    private val mAppContext: Context = context.applicationContext
    /**
     * Set by parseWeatherResponse and then filled further by the sunrise step; this is what
     * onSuccess hands out, and it stays null if parsing fails.
     */
    private var mCityWeatherInfo: WorldclockCityWeatherInfo? = null
    private val TAG = "HuaFengWeatherTask"

    companion object {
        /**
         * These codes are negative so they stay apart from HTTP status codes, which onFailure also
         * receives when a server answers with something other than 200.
         */
        private const val ERROR_CODE_EMPTY_LOCATION_KEY = -2
        private const val ERROR_CODE_EXCEPTION_GET_LOCATION_KEY = -3
        private const val ERROR_CODE_EXCEPTION_GET_WEATHER_INFO = -4
        private const val ERROR_CODE_PARSE_WEATHER_RESPONSE_FAILED = -5
    }

    /**
     * An IOException on close is only logged, so cleanup in the finally blocks does not replace
     * the result a step has already decided.
     */
    private fun closeStream(closeable: Closeable?) {
        if (closeable != null) {
            try {
                closeable.close()
            } catch (e: IOException) {
                Log.e(TAG, "IOException : $e")
            }
        }
    }

    private fun fillSunRiseAndSunSetInformation(response: String) {
        HwcWeatherJsonParser.parseSunRiseAndSunSetData(mCityWeatherInfo, response)
    }

    /**
     * A null URL throws here, and inside a step's try that becomes the step's exception code.
     * Because gzip is requested, responses may come back compressed, so readStream must handle
     * both encodings. The connect waits up to 6000 ms.
     */
    private fun makeConnection(url: URL?): HttpURLConnection {
        val conn = url!!.openConnection() as HttpURLConnection
        conn.connectTimeout = 6000
        conn.requestMethod = "GET"
        conn.setRequestProperty("Accept-Encoding", "gzip")
        return conn
    }

    private fun onFailureCallBack(responseCode: Int, errorStr: String) {
        mListener?.onFailure(responseCode, mPosition, errorStr)
    }

    private fun onSuccessCallBack() {
        mListener?.onSuccess(mPosition, mCityWeatherInfo)
    }

    /**
     * Returns false when the parser yields null; on success the position is copied into the info
     * so it travels with the result.
     */
    private fun parseWeatherResponse(response: String): Boolean {
        mCityWeatherInfo = HwcWeatherJsonParser.parseWeatherData(mAppContext, response)
        if (mCityWeatherInfo == null) {
            return false
        }
        mCityWeatherInfo!!.position = mPosition
        return true
    }

    @Throws(IOException::class)
    private fun readStream(contentEncoding: String?, inputStream: InputStream): String {
        if ("gzip" == contentEncoding) {
            val stringBuffer = StringBuffer()
            val gzipInputStream = GZIPInputStream(inputStream)
            val bufferedReader = BufferedReader(InputStreamReader(gzipInputStream))
            // Lines are joined without their line breaks, which does not affect the JSON the
            // parsers read.
            while (true) {
                val line = bufferedReader.readLine()
                if (line == null) {
                    break
                }
                stringBuffer.append(line.toByteArray(Charset.forName("UTF-8")).toString(Charsets.UTF_8))
            }
            bufferedReader.close()
            gzipInputStream.close()
            return stringBuffer.toString()
        }
        // Copies the stream in 1024-byte chunks until read returns -1 at end of stream.
        val buffer = ByteArray(1024)
        val byteArrayOutputStream = ByteArrayOutputStream()
        while (true) {
            val read = inputStream.read(buffer)
            if (read == -1) {
                break
            }
            byteArrayOutputStream.write(buffer, 0, read)
        }
        inputStream.close()
        byteArrayOutputStream.close()
        return String(byteArrayOutputStream.toByteArray(), StandardCharsets.UTF_8)
    }

    /**
     * mCityName must be non-null. It is mapped to an English name, and a city with no English name
     * gives a null URL, so makeConnection throws and the failure is reported with
     * ERROR_CODE_EXCEPTION_GET_LOCATION_KEY.
     */
    private fun stepGetLocationKey() {
        val engCityName: String? = CityManager.findEngCityNameByCityName(mAppContext, mCityName!!)
        var errorMsg = ""
        // code starts at 0 and becomes the HTTP status once connected, so a non-200 answer is
        // reported with that status, for example 404 with the server's message.
        var code = 0
        val locationKeyUrl = if (engCityName != null) ChnWeatherUrlImpl.getHwcLocationKeyUrl(engCityName) else null
        var conn: HttpURLConnection? = null
        var `is`: InputStream? = null

        // Closes the body stream and then disconnects; it reads conn and `is` when it runs, so it
        // sees whatever the try assigned to them.
        fun stepDisconnect() {
            this.closeStream(`is`)
            conn?.disconnect()
        }

        try {
            conn = makeConnection(locationKeyUrl)
            code = conn.responseCode
            if (code != 200) {
                val errorMsg1 = conn.responseMessage
                val contentEncoding = conn.contentEncoding
                val error = conn.errorStream
                // trimIndent drops the first and last blank lines and the shared indent, so a
                // message "Not Found" and a one-line body "{}" become "Not Found\n{}".
                errorMsg = ("\n                    " + errorMsg1 + "\n                    " + readStream(contentEncoding, error) + "\n                    ").trimIndent()
                Log.secE(TAG, "locationKey error:" + errorMsg)
            } else {
                Log.secD(TAG, "connection successful")
                `is` = conn.inputStream
                // If the success stream is null, nothing below runs, and the failure callback
                // still fires with code 200 and an empty message.
                if (`is` != null) {
                    val locationkeyResponse = readStream(conn.contentEncoding, `is`)
                    Log.secD(TAG, "locationkeyResponse:$locationkeyResponse")
                    val locationKey = HwcWeatherJsonParser.parseLocationKeyByResponse(locationkeyResponse)
                    if (TextUtils.isEmpty(locationKey)) {
                        errorMsg = "locationKey is empty!"
                        code = ERROR_CODE_EMPTY_LOCATION_KEY
                    } else {
                        // The next step runs while this connection is still open; finally closes
                        // it only after that step returns.
                        stepGetWeatherInfo(locationKey!!)
                        // the next steps report the result themselves
                        return
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception, such as a null URL or a network error, ends here and replaces the
            // HTTP code with this step's own negative code.
            errorMsg = e.message.toString()
            code = ERROR_CODE_EXCEPTION_GET_LOCATION_KEY
        } finally {
            stepDisconnect()
        }
        onFailureCallBack(code, errorMsg)
    }

    /**
     * Fetches current conditions for the key. On a 200 with parsable JSON it moves on to the
     * sunrise step; otherwise it reports the HTTP status, ERROR_CODE_PARSE_WEATHER_RESPONSE_FAILED
     * or ERROR_CODE_EXCEPTION_GET_WEATHER_INFO.
     */
    private fun stepGetWeatherInfo(locationKey: String) {
        val weatherUrl = ChnWeatherUrlImpl.getHwcCurConditionUrl(locationKey)
        var code = 0
        var errorMsg = ""
        var conn: HttpURLConnection? = null
        var `is`: InputStream? = null

        fun stepDisconnect() {
            this.closeStream(`is`)
            conn?.disconnect()
        }

        try {
            conn = makeConnection(weatherUrl)
            code = conn!!.responseCode
            if (code == 200) {
                Log.secD(TAG, "GetWeatherInfo connection successful")
                `is` = conn.inputStream
                if (`is` != null) {
                    val response = readStream(conn.contentEncoding, `is`)
                    Log.secD(TAG, "WeatherResponse:$response")
                    if (parseWeatherResponse(response)) {
                        stepGetSunRiseAndSunSetInformation(locationKey)
                        // the sunrise/sunset step reports the result
                        return
                    } else {
                        code = ERROR_CODE_PARSE_WEATHER_RESPONSE_FAILED
                        errorMsg = "parse weather response failed"
                    }
                }
            } else {
                val errorMsg1 = conn.responseMessage
                val contentEncoding = conn.contentEncoding
                val error = conn.errorStream
                errorMsg = ("\n                    " + errorMsg1 + "\n                    " + readStream(contentEncoding, error) + "\n                    ").trimIndent()
                Log.secE(TAG, "GetWeatherInfo error:" + errorMsg)
            }
        } catch (e: Exception) {
            errorMsg = e.message.toString()
            code = ERROR_CODE_EXCEPTION_GET_WEATHER_INFO
        } finally {
            stepDisconnect()
        }
        onFailureCallBack(code, errorMsg)
    }

    /**
     * Entry point that runs every network step on the calling thread, so it must be called off the
     * Android main thread, as HwcHttpTool does.
     */
    fun getWeatherInfo() {
        stepGetLocationKey()
    }

    /**
     * A failure in this step is only logged: onSuccess is called anyway, so the listener gets the
     * parsed conditions without sunrise and sunset filled in when the forecast could not be read.
     */
    fun stepGetSunRiseAndSunSetInformation(locationKey: String) {
        val dailyForecastsUrl = ChnWeatherUrlImpl.getDailyForecastsUrl(locationKey)
        var conn: HttpURLConnection? = null
        var `is`: InputStream? = null

        fun stepDisconnect() {
            this.closeStream(`is`)
            conn?.disconnect()
        }

        try {
            conn = makeConnection(dailyForecastsUrl)
            if (conn!!.responseCode == 200) {
                Log.secD(TAG, "DailyForecasts connection successful")
                `is` = conn.inputStream
                if (`is` != null) {
                    fillSunRiseAndSunSetInformation(readStream(conn.contentEncoding, `is`))
                }
            } else {
                val errorMsg = conn.responseMessage
                val contentEncoding = conn.contentEncoding
                val error = conn.errorStream
                val readError = readStream(contentEncoding, error)
                val errorMsg2 = ("\n                    " + errorMsg + "\n                    " + readError + "\n                    ").trimIndent()
                Log.secE(TAG, "GetSunRiseAndSunSet error:$errorMsg2")
            }
        } catch (e: Exception) {
            Log.e(TAG, "GetSunRiseAndSunSet Exception: $e")
        } finally {
            stepDisconnect()
        }
        onSuccessCallBack()
    }
}
