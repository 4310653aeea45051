/*
 * Rebuilds a TakingPicturesActivity from an id and a Bundle of keyed values, and sends that same
 * id and Bundle through a Parcel. toActivity and toActivityV4 both call one private builder, which
 * differs only in the element class used to read the contents list. Missing keys never fail the
 * build: lists come back empty and the start time becomes 0.
 */
package com.samsung.android.sdk.moneta.memory.entity.bundlewrapper.activity

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import com.samsung.android.sdk.moneta.memory.entity.activity.TakingPicturesActivity
import com.samsung.android.sdk.moneta.memory.entity.bundlewrapper.ContentBundleWrapper
import com.samsung.android.sdk.moneta.memory.entity.bundlewrapper.context.PlaceBundleWrapper
import com.samsung.android.sdk.moneta.memory.entity.wrapper.ActivityWrapper
import com.samsung.android.sdk.moneta.memory.entity.wrapper.ContentWrapper

import xg.TakingPicturesCreator

// Parcelable is wrapper of Bundle
internal class TakingPicturesActivityBundleWrapper(
    val id: String,
    val properties: Bundle,
) : ActivityWrapper() {
    override fun toActivity(): TakingPicturesActivity {
        return createActivity(ContentWrapper::class.java)
    }

    @Suppress("deprecation")
    private fun <T : Parcelable> createActivity(bundleWrapperClass: Class<T>): TakingPicturesActivity {
        // An absent or mistyped contents entry gives an empty list, but any element that is
        // neither wrapper type aborts the build with IllegalArgumentException.
        val contents = properties.getParcelableArrayList(BUNDLE_KEY_CONTENTS, bundleWrapperClass)
            ?.map { bundleWrapper ->
                when (bundleWrapper) {
                    is ContentBundleWrapper -> bundleWrapper.toContent()
                    is ContentWrapper -> bundleWrapper.toContent()
                    else -> throw IllegalArgumentException("Unsupported content type: ${bundleWrapper.javaClass}")
                }
            } ?: emptyList()

        val locations = properties.getParcelableArrayList(BUNDLE_KEY_LOCATIONS, PlaceBundleWrapper::class.java)
            ?.map { it.toContext() } ?: emptyList()

        // Start falls back to 0 when absent, while the end goes through getLongOrNull and gets no
        // default here.
        val startTimestamp = properties.getLong(BUNDLE_KEY_START_TIMESTAMP, 0)
        val endTimestamp = properties.getLongOrNull(BUNDLE_KEY_END_TIMESTAMP)

        return TakingPicturesActivity(
            id = id,
            contents = contents,
            locations = locations,
            startTimestamp = startTimestamp,
            endTimestamp = endTimestamp,
        )
    }

    override fun describeContents(): Int = 0

    // Reads the contents as ContentBundleWrapper instances.
    fun toActivityV4(): TakingPicturesActivity {
        return createActivity(ContentBundleWrapper::class.java)
    }

    /**
     * Parcel has no field tags, so whatever reads this back must take the string first and the
     * Bundle second.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeBundle(properties)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TakingPicturesActivityBundleWrapper> = TakingPicturesCreator(5)

        /**
         * These keys must match the ones used to fill properties; a misspelt key silently reads as
         * a default.
         */
        const val BUNDLE_KEY_CONTENTS = "contents"
        const val BUNDLE_KEY_LOCATIONS = "locations"
        const val BUNDLE_KEY_START_TIMESTAMP = "startTimestamp"
        const val BUNDLE_KEY_END_TIMESTAMP = "endTimestamp"
    }
}
