/*
 * Rebuilds a WatchingVideoActivity from an id and a Bundle of keyed values, and passes that pair
 * through a Parcel unchanged. toActivity and toActivityV4 share one builder, which changes only
 * the class used to read the contents list; the execution apps, the iconic media session and the
 * timestamps are read the same way in both. Every piece has a fallback, so an empty Bundle still
 * yields an activity with empty lists, a placeholder session, start 0 and end -1.
 */
package com.samsung.android.sdk.moneta.memory.entity.bundlewrapper.activity

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import com.samsung.android.sdk.moneta.memory.entity.activity.WatchingVideoActivity
import com.samsung.android.sdk.moneta.memory.entity.bundlewrapper.ContentBundleWrapper
import com.samsung.android.sdk.moneta.memory.entity.bundlewrapper.content.MediaSessionBundleWrapper
import com.samsung.android.sdk.moneta.memory.entity.bundlewrapper.content.MobileApplicationBundleWrapper
import com.samsung.android.sdk.moneta.memory.entity.content.MediaSession
import com.samsung.android.sdk.moneta.memory.entity.content.MediaType
import com.samsung.android.sdk.moneta.memory.entity.wrapper.ActivityWrapper
import com.samsung.android.sdk.moneta.memory.entity.wrapper.ContentWrapper

import xg.WidgetState

// Parcelable is wrapper of Bundle
internal class WatchingVideoActivityBundleWrapper(
    val id: String,
    val properties: Bundle,
) : ActivityWrapper() {
    override fun toActivity(): WatchingVideoActivity {
        return createActivity(ContentWrapper::class.java)
    }

    @Suppress("deprecation")
    private fun <T : Parcelable> createActivity(bundleWrapperClass: Class<T>): WatchingVideoActivity {
        // Each element is converted through whichever of the two wrapper types it is; any other
        // type throws IllegalArgumentException, while a missing key gives an empty list.
        val contents = properties.getParcelableArrayList(BUNDLE_KEY_CONTENTS, bundleWrapperClass)
            ?.map { bundleWrapper ->
                when (bundleWrapper) {
                    is ContentBundleWrapper -> bundleWrapper.toContent()
                    is ContentWrapper -> bundleWrapper.toContent()
                    else -> throw IllegalArgumentException("Unsupported content type: ${bundleWrapper.javaClass}")
                }
            } ?: emptyList()

        // Each MobileApplicationBundleWrapper is turned into content with toContent, so
        // executionApp is a content list that is empty when the key is absent.
        val executionApp = properties.getParcelableArrayList(BUNDLE_KEY_EXECUTION_APP, MobileApplicationBundleWrapper::class.java)?.map { it.toContent() } ?: emptyList()
        // Falls back to an empty media session of type OTHER when none is stored.
        val iconic = properties.getParcelable(BUNDLE_KEY_ICONIC, MediaSessionBundleWrapper::class.java)?.toContent()
            ?: MediaSession("", "", MediaType.OTHER, null, null, null, null, null, null, null, null, null, null, null)
        val startTimestamp = properties.getLong(BUNDLE_KEY_START_TIMESTAMP, 0)
        // The end defaults to -1 and the start to 0, so a Bundle holding only startTimestamp =
        // 1000 yields start 1000 and end -1.
        val endTimestamp = properties.getLong(BUNDLE_KEY_END_TIMESTAMP, -1)

        return WatchingVideoActivity(
            id = id,
            contents = contents,
            iconic = iconic,
            startTimestamp = startTimestamp,
            endTimestamp = endTimestamp,
            executionApp = executionApp,
        )
    }

    override fun describeContents(): Int = 0

    // Reads the contents as ContentBundleWrapper instances.
    fun toActivityV4(): WatchingVideoActivity {
        return createActivity(ContentBundleWrapper::class.java)
    }

    /**
     * The id string is written before the Bundle, and any reader must take them back in that
     * order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeBundle(properties)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WatchingVideoActivityBundleWrapper> = WidgetState(6)

        const val BUNDLE_KEY_CONTENTS = "contents"
        const val BUNDLE_KEY_EXECUTION_APP = "executionApp"
        const val BUNDLE_KEY_ICONIC = "iconic"
        const val BUNDLE_KEY_START_TIMESTAMP = "startTimestamp"
        const val BUNDLE_KEY_END_TIMESTAMP = "endTimestamp"
    }
}
