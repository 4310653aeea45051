/*
 * Opens GET connections and turns their response bodies into strings for the weather tasks that
 * extend this class. A subclass calls makeConnection, then passes the response's content encoding
 * and stream to readStream. It finally releases the stream with closeStream.
 */
package com.sec.android.app.clockpackage.worldclock.weather.chn

import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset
import java.util.zip.GZIPInputStream

open class BaseTask {

    /**
     * Caller headers are added first, and gzip is then always requested, so readStream must get
     * the response's Content-Encoding to unpack the body. The request is only sent once the caller
     * reads a response field.
     */
    fun makeConnection(url: URL, headers: Map<String, String>? = null): HttpURLConnection {
        val urlConnection = url.openConnection() as HttpURLConnection
        urlConnection.connectTimeout = 6000
        urlConnection.requestMethod = "GET"
        if (headers != null) {
            for ((key, value) in headers.entries) {
                urlConnection.addRequestProperty(key, value)
            }
        }
        urlConnection.addRequestProperty("Accept-Encoding", "gzip")
        return urlConnection
    }

    fun readStream(encoding: String?, inputStream: InputStream): String {
        // The gzip branch joins lines with no separator, so line breaks in the body are dropped.
        // Any other encoding, null included, is copied in 1 KB chunks and decoded as UTF-8.
        return if ("gzip" == encoding) {
            val result = StringBuffer()
            GZIPInputStream(inputStream).use { gzip ->
                BufferedReader(InputStreamReader(gzip)).use { br ->
                    var line: String?
                    while (br.readLine().also { line = it } != null) {
                        result.append(String(line!!.toByteArray(Charset.forName("UTF-8"))))
                    }
                }
            }
            result.toString()
        } else {
            val baos = ByteArrayOutputStream()
            val buff = ByteArray(1024)
            var read: Int
            while (inputStream.read(buff).also { read = it } != -1) {
                baos.write(buff, 0, read)
            }
            inputStream.close()
            baos.close()
            String(baos.toByteArray())
        }
    }

    fun closeStream(closeable: Closeable?) {
        // A null argument does nothing, and an IOException from close is printed, not rethrown, so
        // cleanup in a finally block goes on.
        closeable ?: return
        try {
            closeable.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
