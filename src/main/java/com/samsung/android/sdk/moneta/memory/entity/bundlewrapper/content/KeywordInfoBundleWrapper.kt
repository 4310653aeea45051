/*
 * Moves a keyword-info Bundle across a Parcel and converts it into a KeywordInfo. Only the Bundle
 * is written and read back, so its whole set of keys survives the round trip. toContent reads the
 * keyword and extra entries from it.
 */
package com.samsung.android.sdk.moneta.memory.entity.bundlewrapper.content

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import com.samsung.android.sdk.moneta.memory.entity.content.KeywordInfo

internal class KeywordInfoBundleWrapper(val properties: Bundle) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KeywordInfoBundleWrapper> =
            object : Parcelable.Creator<KeywordInfoBundleWrapper> {
                // The !! throws when the parcel holds a null Bundle.
                override fun createFromParcel(parcel: Parcel) = KeywordInfoBundleWrapper(
                    parcel.readBundle(KeywordInfoBundleWrapper::class.java.classLoader)!!
                )

                override fun newArray(size: Int) = arrayOfNulls<KeywordInfoBundleWrapper>(size)
            }
        const val BUNDLE_KEY_KEYWORD = "keyword"
        const val BUNDLE_KEY_EXTRA = "extra"
        const val BUNDLE_KEY_MEDIA_ID_LIST = "mediaIdList"
        const val BUNDLE_KEY_WAVE_LIST = "waveList"
        const val BUNDLE_KEY_SCORE = "score"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A missing keyword becomes an empty string and a missing extra becomes a fresh empty Bundle,
     * so KeywordInfo never receives null for either.
     */
    fun toContent() = KeywordInfo(
        keyword = properties.getString(BUNDLE_KEY_KEYWORD, ""),
        extra = properties.getBundle(BUNDLE_KEY_EXTRA) ?: Bundle(),
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeBundle(properties)
    }
}
