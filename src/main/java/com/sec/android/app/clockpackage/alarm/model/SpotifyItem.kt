/*
 * A song, album or playlist picked in Spotify or YouTube Music for an alarm, and a row of the
 * music pickers' lists (a category title, a playable item, or a "more" row that folds the rest of
 * a group). The alarm keeps the pick as a JSON object in its music path (mSpotifyMusicPath), which
 * toSpotifyData writes and parseData reads back; the static readers take one value out of that
 * string, or "" when the path is empty, not JSON, or lacks the value.
 */
package com.sec.android.app.clockpackage.alarm.model

import android.content.Context
import android.os.Parcel
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.text.TextUtils
import org.json.JSONException
import org.json.JSONObject

/** A search result or browse row of the music apps: the same item under the name its readers use. */
typealias SpotifySearchItem = SpotifyItem

class SpotifyItem() {
    var mediaId: String? = null
    var title: String? = null
    var subText: String? = null
    var uri: String? = null
    var imageUrl: String? = null
    private var category: String? = null
    private var type = listItemType.TYPE_DATA
    /** For a "more" row: the index of the group whose rest it folds. */
    var moreIndex = -1
    var isChecked = false
    var isMarked = false
    var isPlaying = false
    var isLastItem = false

    /** The picker's kinds of rows. */
    enum class listItemType { TYPE_CATEGORY, TYPE_DATA, TYPE_MORE }

    /** A "more" row titled with the count it folds, for group moreIndex of the given category. */
    constructor(title: String?, category: String?, moreIndex: Int) : this() {
        this.title = title
        this.category = category
        this.moreIndex = moreIndex
        type = listItemType.TYPE_MORE
    }

    constructor(
        title: String?, subText: String?, uri: String?, category: String?, imageUrl: String?,
        type: listItemType, moreIndex: Int
    ) : this() {
        this.title = title ?: category
        this.subText = subText
        this.uri = uri
        this.category = category
        this.imageUrl = imageUrl
        this.moreIndex = moreIndex
        this.type = type
    }

    /** A child that the music app's media browser sent; its group comes from the browse hint. */
    constructor(item: MediaItem, type: listItemType) : this(
        item.description.title?.toString(), item.description.subtitle?.toString(),
        item.description.mediaUri?.toString() ?: item.mediaId,
        item.description.extras?.getString(GROUP_TITLE_HINT), item.description.iconUri?.toString(), type, -1
    ) {
        mediaId = item.mediaId
    }

    fun itemType(): listItemType = type

    fun category(): String? = category

    /** The pick as the JSON object that the alarm stores in its music path. */
    fun toSpotifyData(): String = JSONObject()
        .put(KEY_ID, mediaId).put(KEY_TITLE, title).put(KEY_SUB_TEXT, subText)
        .put(KEY_URI, uri).put(KEY_IMAGE_URL, imageUrl).toString()

    /** Takes the values of a stored pick (toSpotifyData's JSON); a value it lacks stays null. */
    fun parseData(data: String) {
        val json = try {
            JSONObject(data)
        } catch (e: JSONException) {
            return
        }
        mediaId = json.optString(KEY_ID).ifEmpty { null }
        title = json.optString(KEY_TITLE).ifEmpty { null }
        subText = json.optString(KEY_SUB_TEXT).ifEmpty { null }
        uri = json.optString(KEY_URI).ifEmpty { null }
        imageUrl = json.optString(KEY_IMAGE_URL).ifEmpty { null }
        type = listItemType.TYPE_DATA
    }

    /** The search screen's pick as Parcel fields, in the order readFrom takes them back. */
    fun writeTo(parcel: Parcel) {
        parcel.writeString(mediaId)
        parcel.writeString(title)
        parcel.writeString(subText)
        parcel.writeString(uri)
        parcel.writeString(imageUrl)
    }

    /** The kind of media the row is (its group in the music app), shown before the artist. */
    fun getTypeText(context: Context): String = category ?: ""

    companion object {
        /** A pick written by writeTo. */
        @JvmStatic
        fun readFrom(parcel: Parcel): SpotifyItem = SpotifyItem().apply {
            mediaId = parcel.readString()
            title = parcel.readString()
            subText = parcel.readString()
            uri = parcel.readString()
            imageUrl = parcel.readString()
        }

        /** A pick that a search screen returned as the Parcel bytes of writeTo. */
        @JvmStatic
        fun readFrom(bytes: ByteArray): SpotifyItem {
            val parcel = Parcel.obtain()
            parcel.unmarshall(bytes, 0, bytes.size)
            parcel.setDataPosition(0)
            return readFrom(parcel).also { parcel.recycle() }
        }

        private const val KEY_ID = "id"
        private const val KEY_TITLE = "title"
        private const val KEY_URI = "uri"
        private const val KEY_SUB_TEXT = "subtitle"
        private const val KEY_IMAGE_URL = "imageUrl"
        private const val GROUP_TITLE_HINT = "android.media.browse.CONTENT_STYLE_GROUP_TITLE_HINT"

        /** The pick's title, which the sound screen's music rows show. */
        @JvmStatic
        fun getTitle(data: String?): String = getValue(data, KEY_TITLE)

        /** The pick's media uri, which the music app plays. */
        @JvmStatic
        fun getURI(data: String?): String = getValue(data, KEY_URI)

        /** The pick's media id, which YouTube Music plays. */
        @JvmStatic
        fun getID(data: String?): String = getValue(data, KEY_ID)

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
