/*
 * Receives a JSON array result with its position, or an error string.
 */
package com.sec.android.app.clockpackage.worldclock.callback

import org.json.JSONArray

interface JsonArrayJapanAndKoreaResponseHandler {
    fun onSuccess(reader: JSONArray?, position: Int)

    fun onError(error: String?)
}
