/*
 * A song, album or playlist picked in Spotify or YouTube Music for an alarm. The alarm keeps the
 * pick as a JSON object in its music path (mSpotifyMusicPath); the static readers take one value
 * out of that string, or "" when the path is empty, not JSON, or lacks the value.
 */
package com.sec.android.app.clockpackage.alarm.model

import android.text.TextUtils
import org.json.JSONException
import org.json.JSONObject

class SpotifyItem {
    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_URI = "uri"
        private const val KEY_SUB_TEXT = "subtitle"
        private const val KEY_IMAGE_URL = "imageUrl"

        /** The pick's title, which the sound screen's music rows show. */
        @JvmStatic
        fun getTitle(data: String?): String = getValue(data, KEY_TITLE)

        /** The pick's media uri, which the music app plays. */
        @JvmStatic
        fun getURI(data: String?): String = getValue(data, KEY_URI)

        /** The pick's artist or owner line, which the ringing screens show under the title. */
        @JvmStatic
        fun getSubText(data: String?): String = getValue(data, KEY_SUB_TEXT)

        /** The pick's cover art address, which the ringing screens load. */
        @JvmStatic
        fun getImageUrl(data: String?): String = getValue(data, KEY_IMAGE_URL)

        private fun getValue(data: String?, key: String): String {
            if (TextUtils.isEmpty(data)) return ""
            return try {
                JSONObject(data!!).optString(key, "")
            } catch (e: JSONException) {
                ""
            }
        }
    }
}
