/*
 * Receives a JSON array result on success, or an error string.
 */
package com.sec.android.app.clockpackage.worldclock.callback

import org.json.JSONArray

interface JsonArrayResponseHandler {
    fun onSuccess(reader: JSONArray?)

    fun onError(error: String?)
}
