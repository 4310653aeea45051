/*
 * Fetches the weather provider name from the config URL with a blocking GET and reports it through
 * the optional listener. On success the listener gets the name, otherwise an error text. The
 * stream and connection are released in finally before the listener is called.
 */
package com.sec.android.app.clockpackage.worldclock.weather.chn

import android.content.Context
import com.sec.android.app.clockpackage.common.util.Log
import java.io.InputStream
import java.net.HttpURLConnection
import org.json.JSONException
import org.json.JSONObject

class ChnConfigTask(context: Context, private val mListener: IOnConfigFinishListener?) : BaseTask() {

    private val mAppContext = context.applicationContext

    /**
     * Reads the "CPName" field. A body that is not JSON, or that lacks the field, gives null.
     */
    private fun parseConfig(response: String?): String? {
        try {
            return JSONObject(response).getString("CPName")
        } catch (e: JSONException) {
        }
        return null
    }

    fun getConfigInfo() {
        val url = ChnWeatherUrlManager.getConfigUrl(mAppContext)
        var inputStream: InputStream? = null
        var conn: HttpURLConnection? = null
        var result: String? = null

        var errorMessage = ""
        try {
            conn = makeConnection(url)
            // Any status but 200 puts the status message and error body into errorMessage and
            // leaves result null.
            if (conn.responseCode != 200) {
                errorMessage = """
                    ${conn.responseMessage}
                    ${readStream(conn.contentEncoding, conn.errorStream)}
                    """.trimIndent()
                Log.secE(TAG, "getConfigInfo error:$errorMessage")
            } else {
                Log.secD(TAG, "connection successful")
                inputStream = conn.inputStream
                if (inputStream != null) {
                    errorMessage = ""
                    val response = readStream(conn.contentEncoding, inputStream)
                    Log.secD(TAG, "ConfigResponse:$response")
                    result = parseConfig(response)
                }
            }
        } catch (e: Exception) {
            // Exceptions from connecting, reading or decoding end here, so the listener is still
            // called exactly once.
            errorMessage = e.message.toString()
        } finally {
            closeStream(inputStream)
            conn?.disconnect()
        }
        // Success needs a non-empty name. For example, the body {"CPName":"BestWeather"} gives
        // onFinish(true, "BestWeather"), while a 200 body without CPName gives onFinish(false,
        // "").
        val isSuccess = result?.isNotEmpty() == true
        mListener?.onFinish(isSuccess, if (isSuccess) result else errorMessage)
    }

    companion object {
        private const val TAG = "ChnConfigTask"
    }
}
