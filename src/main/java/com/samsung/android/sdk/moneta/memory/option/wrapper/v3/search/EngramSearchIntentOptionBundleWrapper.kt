/*
 * Builds an EngramSearchIntentOption from a Bundle and parcels the Bundle itself. Here limit and
 * offset stay nullable instead of taking defaults, so an absent value reaches the option as null
 * rather than as a number.
 */
package com.samsung.android.sdk.moneta.memory.option.wrapper.v3.search

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import com.samsung.android.sdk.moneta.memory.option.EngramSearchIntentOption

import optioncreator.IntOptionCreator

class EngramSearchIntentOptionBundleWrapper(val properties: Bundle) : Parcelable {

    fun toOption(): EngramSearchIntentOption {
        val keywords = properties.getString(BUNDLE_KEY_KEYWORDS, "")
        // The safe cast accepts only a boxed Int: a missing key, or a limit stored as 10L, gives
        // null.
        val limit = properties.get(BUNDLE_KEY_LIMIT) as? Int
        val offset = properties.get(BUNDLE_KEY_OFFSET) as? Int
        return EngramSearchIntentOption(keywords = keywords, limit = limit, offset = offset)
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
        @JvmField
        val CREATOR: Parcelable.Creator<EngramSearchIntentOptionBundleWrapper> =
            IntOptionCreator(25)
    }
}
