package com.sec.android.app.clockpackage.alarm.ui.view

import org.json.JSONException
import org.json.JSONObject

/**
 * Reads one value ("title", "subtitle", "imageUrl", ...) of the track an alarm keeps in its music
 * path (a JSON object); null when the path or the value is missing.
 */
object SpotifyMetadataReader {
    @JvmStatic
    fun parseValue(musicPath: String?, key: String): String? {
        if (musicPath.isNullOrEmpty()) return null
        return try {
            JSONObject(musicPath).optString(key).ifEmpty { null }
        } catch (e: JSONException) {
            null
        }
    }
}
