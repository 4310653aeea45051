/*
 * Wraps a Bundle whose keywords and destIri strings become an EngramSearchGraphOption, and sends
 * that Bundle through a Parcel unchanged.
 */
package com.samsung.android.sdk.moneta.memory.option.wrapper.v3.search

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import com.samsung.android.sdk.moneta.memory.option.EngramSearchGraphOption

import alarmhelper.AlarmOpenHelperDelegate

class EngramSearchGraphOptionBundleWrapper(val properties: Bundle) : Parcelable {

    fun toOption(): EngramSearchGraphOption {
        val keywords = properties.getString(BUNDLE_KEY_KEYWORDS, "")
        // Both strings fall back to the supplied empty default when the key is absent or holds a
        // non-String, so toOption never passes null for them.
        val destinationIri = properties.getString(BUNDLE_KEY_DEST_IRI, "")
        return EngramSearchGraphOption(keywords = keywords, destIri = destinationIri)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeBundle(this.properties)
    }

    companion object {
        const val BUNDLE_KEY_KEYWORDS = "keywords"
        const val BUNDLE_KEY_DEST_IRI = "destIri"
        @JvmField
        val CREATOR: Parcelable.Creator<EngramSearchGraphOptionBundleWrapper> =
            AlarmOpenHelperDelegate(
                25
            )
    }
}
