/*
 * Maps a document's id, plus a Bundle of URI, title and file id, into a Document, and writes the
 * id and then the Bundle to a Parcel. getUnknownContent builds a blank Document without touching
 * the stored values.
 */
package com.samsung.android.sdk.moneta.memory.entity.bundlewrapper.content

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import com.samsung.android.sdk.moneta.memory.entity.content.Document
import com.samsung.android.sdk.moneta.memory.entity.wrapper.ContentWrapper

import f0.DocumentCreator

// Parcelable is wrapper of Bundle
internal class DocumentBundleWrapper(
    val id: String,
    val properties: Bundle
) : ContentWrapper() {
    override fun toContent(): Document {
        // Each field falls back when its key is absent: empty strings for the URI and title, and 0
        // for rawFileId.
        val contentUri = properties.getString(BUNDLE_KEY_CONTENT_URI, "")
        val title = properties.getString(BUNDLE_KEY_TITLE, "")
        val rawFileId = properties.getLong(BUNDLE_KEY_RAW_FILE_ID, 0)

        return Document(
            id = id,
            contentUri = contentUri,
            title = title,
            rawFileId = rawFileId
        )
    }

    override fun describeContents(): Int = 0

    fun getUnknownContent(): Document {
        return Document(
            id = "",
            contentUri = "",
            title = "",
            rawFileId = 0
        )
    }

    /**
     * Any reader must take the id string before the Bundle.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeBundle(properties)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DocumentBundleWrapper> = DocumentCreator(1)

        const val BUNDLE_KEY_CONTENT_URI = "contentUri"
        const val BUNDLE_KEY_TITLE = "title"
        const val BUNDLE_KEY_RAW_FILE_ID = "rawFileId"
    }
}
