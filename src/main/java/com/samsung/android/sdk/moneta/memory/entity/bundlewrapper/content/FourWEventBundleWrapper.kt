/*
 * Rebuilds a FourWEvent from an id and a Bundle of event fields, and sends the id and Bundle
 * through a Parcel unchanged. Unlike the calendar wrapper, location and points of interest are
 * read as Place and Poi objects directly, so no wrapper conversion runs. getUnknownContent returns
 * a blank event with a null description, location and poi.
 */
package com.samsung.android.sdk.moneta.memory.entity.bundlewrapper.content

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import com.samsung.android.sdk.moneta.memory.entity.content.FourWEvent
import com.samsung.android.sdk.moneta.memory.entity.context.Place
import com.samsung.android.sdk.moneta.memory.entity.context.Poi
import com.samsung.android.sdk.moneta.memory.entity.wrapper.ContentWrapper

import f0.FourWEventCreator

// Parcelable is wrapper of Bundle
internal class FourWEventBundleWrapper(
    val id: String,
    val properties: Bundle
) : ContentWrapper() {
    override fun toContent(): FourWEvent {
        val eventId = properties.getString(BUNDLE_KEY_EVENT_ID, "")
        val title = properties.getString(BUNDLE_KEY_TITLE, "")
        // description has no default, so it is null when absent, which matches the blank event.
        val description = properties.getString(BUNDLE_KEY_DESCRIPTION)
        val timeBegin = properties.getLong(BUNDLE_KEY_TIME_BEGIN, 0)
        val timeEnd = properties.getLong(BUNDLE_KEY_TIME_END, 0)
        // A missing location key leaves location null.
        val location = properties.getParcelable<Place>(BUNDLE_KEY_LOCATION, Place::class.java)
        // categories falls back to an empty list, while poi on the next line stays null when
        // absent, so callers must handle both shapes.
        val categories = properties.getStringArrayList(BUNDLE_KEY_CATEGORIES) ?: emptyList()
        val poi = properties.getParcelableArrayList(BUNDLE_KEY_POI, Poi::class.java)

        return FourWEvent(
            id = id,
            eventId = eventId,
            title = title,
            description = description,
            timeBegin = timeBegin,
            timeEnd = timeEnd,
            location = location,
            categories = categories,
            poi = poi
        )
    }

    override fun describeContents(): Int = 0

    fun getUnknownContent(): FourWEvent {
        return FourWEvent(
            id = "",
            eventId = "",
            title = "",
            description = null,
            timeBegin = 0,
            timeEnd = 0,
            location = null,
            categories = emptyList(),
            poi = null,
        )
    }

    /**
     * The id is written before the Bundle, and reading back must use that order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeBundle(properties)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FourWEventBundleWrapper> = FourWEventCreator(1)

        const val BUNDLE_KEY_EVENT_ID = "eventId"
        const val BUNDLE_KEY_TITLE = "title"
        const val BUNDLE_KEY_DESCRIPTION = "description"
        const val BUNDLE_KEY_TIME_BEGIN = "timeBegin"
        const val BUNDLE_KEY_TIME_END = "timeEnd"
        const val BUNDLE_KEY_LOCATION = "location"
        const val BUNDLE_KEY_CATEGORIES = "categories"
        const val BUNDLE_KEY_POI = "poi"
    }
}
