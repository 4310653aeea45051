/*
 * Converts a Bundle into an EngramSearchOption holding keywords, paging values and the contentFill
 * flag, and parcels the wrapper by writing only that Bundle. Every key is optional, because each
 * read supplies a default. An empty Bundle therefore yields empty keywords, limit 20, offset 0 and
 * contentFill false.
 */
package com.samsung.android.sdk.moneta.memory.option.wrapper.v3.search

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import com.samsung.android.sdk.moneta.memory.option.EngramSearchOption

import parcelcreator.OptionBundleCreator

class EngramSearchOptionBundleWrapper(val properties: Bundle) : Parcelable {

    fun toOption(): EngramSearchOption {
        val keywords = properties.getString(BUNDLE_KEY_KEYWORDS, "")
        val limit = properties.getInt(BUNDLE_KEY_LIMIT, 20)
        val offset = properties.getInt(BUNDLE_KEY_OFFSET, 0)
        // getBoolean returns false when the key is missing or holds a non-Boolean, such as the
        // String "true".
        val contentFill = properties.getBoolean(BUNDLE_KEY_CONTENT_FILL, false)
        return EngramSearchOption(
            keywords = keywords,
            limit = limit,
            offset = offset,
            contentFill = contentFill
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeBundle(this.properties)
    }

    companion object {
        const val BUNDLE_KEY_KEYWORDS = "keywords"
        const val BUNDLE_KEY_LIMIT = "limit"
        const val BUNDLE_KEY_OFFSET = "offset"
        const val BUNDLE_KEY_CONTENT_FILL = "contentFill"
        @JvmField
        val CREATOR: Parcelable.Creator<EngramSearchOptionBundleWrapper> =
            OptionBundleCreator(25)
    }
}
