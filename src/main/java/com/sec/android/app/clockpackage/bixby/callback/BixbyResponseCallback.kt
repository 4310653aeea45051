package com.sec.android.app.clockpackage.bixby.callback

/**
 * The assistant's reply channel for the bixby/ action handlers: each handler answers a request
 * with one JSON string (result, description and the action's data), or null when it has none.
 */
fun interface BixbyResponseCallback {
    fun onResponse(response: String?)
}
