/*
 * Rebuilds a RecommendationsGetOption from a Bundle carrying a list of media id strings and an
 * optional nested Bundle of extras, and parcels the wrapper by writing the outer Bundle unchanged.
 */
package com.samsung.android.sdk.moneta.memory.option.wrapper.v3.search

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import com.samsung.android.sdk.moneta.memory.option.RecommendationsGetOption

import parcelcreator.CityWeatherInfoCreator

class RecommendationsGetOptionBundleWrapper(val properties: Bundle) : Parcelable {

    fun toOption(): RecommendationsGetOption {
        // A missing or mistyped list becomes a new empty ArrayList, while extras stay null when
        // absent, so only the list is guaranteed non-null.
        val mediaIdList = properties.getStringArrayList(BUNDLE_KEY_MEDIA_ID_LIST) ?: arrayListOf()
        val extras = properties.getBundle(BUNDLE_KEY_EXTRAS)
        return RecommendationsGetOption(
            mediaIdList = mediaIdList,
            extras = extras
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeBundle(this.properties)
    }

    companion object {
        const val BUNDLE_KEY_MEDIA_ID_LIST = "mediaIdList"
        const val BUNDLE_KEY_EXTRAS = "extras"
        @JvmField
        val CREATOR: Parcelable.Creator<RecommendationsGetOptionBundleWrapper> =
            CityWeatherInfoCreator(25)
    }
}
