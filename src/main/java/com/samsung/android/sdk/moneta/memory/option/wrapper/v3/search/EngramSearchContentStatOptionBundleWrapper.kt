/*
 * Turns a Bundle holding keywords and a content type code into an EngramSearchContentStatOption,
 * and parcels the wrapper by writing that Bundle alone. Unlike the paged search wrappers it
 * carries no limit or offset, and the Bundle is read only when toOption is called.
 */
package com.samsung.android.sdk.moneta.memory.option.wrapper.v3.search

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import com.samsung.android.sdk.moneta.memory.entity.content.ContentType
import com.samsung.android.sdk.moneta.memory.option.EngramSearchContentStatOption

import parcelcreator.OptionBundleCreator

class EngramSearchContentStatOptionBundleWrapper(val properties: Bundle) : Parcelable {

    fun toOption(): EngramSearchContentStatOption {
        val keywords = properties.getString(BUNDLE_KEY_KEYWORDS, "")
        // A numeric code of any boxed type is narrowed with toInt and looked up; a missing,
        // non-numeric or unrecognised value yields ContentType.Other.
        val contentType = properties.get(BUNDLE_KEY_CONTENT_TYPE)
        val contentTypeEnum = if (contentType is Number) {
            ContentType.Companion.fromValue(contentType.toInt()) ?: ContentType.Other
        } else {
            ContentType.Other
        }
        return EngramSearchContentStatOption(keywords, contentTypeEnum)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeBundle(this.properties)
    }

    companion object {
        const val BUNDLE_KEY_KEYWORDS = "keywords"
        const val BUNDLE_KEY_CONTENT_TYPE = "contentType"
        @JvmField
        val CREATOR: Parcelable.Creator<EngramSearchContentStatOptionBundleWrapper> =
            OptionBundleCreator(24)
    }
}
