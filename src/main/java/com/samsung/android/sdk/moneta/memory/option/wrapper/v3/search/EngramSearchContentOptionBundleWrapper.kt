/*
 * Converts a Bundle into an EngramSearchContentOption and parcels the wrapper by writing the
 * Bundle as it is. toOption pulls out keywords, paging values and a content type code, and
 * substitutes defaults for anything absent or mistyped, so a partial or empty Bundle still
 * produces an option.
 */
package com.samsung.android.sdk.moneta.memory.option.wrapper.v3.search

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import com.samsung.android.sdk.moneta.memory.entity.content.ContentType
import com.samsung.android.sdk.moneta.memory.option.EngramSearchContentOption

import optioncreator.IntOptionCreator

class EngramSearchContentOptionBundleWrapper(val properties: Bundle) : Parcelable {

    fun toOption(): EngramSearchContentOption {
        val keywords = properties.getString(BUNDLE_KEY_KEYWORDS, "")
        // getInt yields 20 for limit and 0 for offset when the key is missing or holds a non-Int
        // such as a Long.
        val limit = properties.getInt(BUNDLE_KEY_LIMIT, 20)
        val offset = properties.getInt(BUNDLE_KEY_OFFSET, 0)
        // Any Number is accepted and truncated by toInt, so 2.7 becomes fromValue(2); non-numbers
        // and unknown codes map to ContentType.Other.
        val contentType = properties.get(BUNDLE_KEY_CONTENT_TYPE)
        val contentTypeEnum = if (contentType is Number) {
            ContentType.fromValue(contentType.toInt()) ?: ContentType.Other
        } else {
            ContentType.Other
        }
        return EngramSearchContentOption(keywords, limit, offset, contentTypeEnum)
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
        const val BUNDLE_KEY_CONTENT_TYPE = "contentType"
        @JvmField
        val CREATOR: Parcelable.Creator<EngramSearchContentOptionBundleWrapper> =
            IntOptionCreator(24)
    }
}
