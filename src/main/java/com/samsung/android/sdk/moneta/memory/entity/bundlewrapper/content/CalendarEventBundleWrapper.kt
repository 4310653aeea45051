/*
 * Converts a calendar event, stored as an id plus a Bundle, into a CalendarEvent, and writes the
 * same id and Bundle to a Parcel. toContent reads each field by its companion key, mostly with a
 * default, and builds a nested place through PlaceBundleWrapper, so it never throws on absent
 * keys. getUnknownContent ignores id and properties and returns an event whose fields are all
 * empty, zero or null.
 */
package com.samsung.android.sdk.moneta.memory.entity.bundlewrapper.content

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import com.samsung.android.sdk.moneta.memory.entity.bundlewrapper.context.PlaceBundleWrapper
import com.samsung.android.sdk.moneta.memory.entity.content.CalendarEvent
import com.samsung.android.sdk.moneta.memory.entity.wrapper.ContentWrapper

import e5.CalendarEventCreator

// Parcelable is wrapper of Bundle
internal class CalendarEventBundleWrapper(
    val id: String,
    val properties: Bundle
) : ContentWrapper() {
    override fun toContent(): CalendarEvent {
        val contentUri = properties.getString(BUNDLE_KEY_CONTENT_URI, "")
        // Only the calendar id is read with getLongOrNull; the other numbers fall back to 0, and
        // getUnknownContent uses 0 for this field as well.
        val rawCalendarId = properties.getLongOrNull(BUNDLE_KEY_RAW_CALENDAR_ID)
        val rawEventId = properties.getString(BUNDLE_KEY_RAW_EVENT_ID, "")
        // allDay is kept as a Long rather than a Boolean, and it is 0 when absent.
        val allDay = properties.getLong(BUNDLE_KEY_ALL_DAY, 0)
        val title = properties.getString(BUNDLE_KEY_TITLE, "")
        val description = properties.getString(BUNDLE_KEY_DESCRIPTION, "")
        val timeBegin = properties.getLong(BUNDLE_KEY_TIME_BEGIN, 0)
        val timeEnd = properties.getLong(BUNDLE_KEY_TIME_END, 0)
        // A stored PlaceBundleWrapper becomes a context via toContext; without one, location stays
        // null.
        val location = properties.getParcelable(BUNDLE_KEY_LOCATION, PlaceBundleWrapper::class.java)?.toContext()

        return CalendarEvent(
            id = id,
            contentUri = contentUri,
            rawCalendarId = rawCalendarId,
            rawEventId = rawEventId,
            allDay = allDay,
            title = title,
            description = description,
            timeBegin = timeBegin,
            timeEnd = timeEnd,
            location = location,
        )
    }

    override fun describeContents(): Int = 0

    fun getUnknownContent(): CalendarEvent {
        return CalendarEvent(
            id = "",
            contentUri = "",
            rawCalendarId = 0,
            rawEventId = "",
            allDay = 0,
            title = "",
            description = "",
            timeBegin = 0,
            timeEnd = 0,
            location = null,
        )
    }

    /**
     * The id goes first and then the Bundle, the order any reader must follow.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeBundle(properties)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CalendarEventBundleWrapper> = CalendarEventCreator(1)

        const val BUNDLE_KEY_CONTENT_URI = "contentUri"
        const val BUNDLE_KEY_RAW_CALENDAR_ID = "rawCalendarId"
        const val BUNDLE_KEY_RAW_EVENT_ID = "rawEventId"
        const val BUNDLE_KEY_TIME_BEGIN = "timeBegin"
        const val BUNDLE_KEY_TIME_END = "timeEnd"
        const val BUNDLE_KEY_TITLE = "title"
        const val BUNDLE_KEY_DESCRIPTION = "description"
        const val BUNDLE_KEY_LOCATION = "location"
        const val BUNDLE_KEY_ALL_DAY = "allDay"
    }
}
