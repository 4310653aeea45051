/*
 * Rebuilds an EngramSearchActivityOption from a Bundle of loosely typed values, and moves that
 * Bundle across a Parcel unchanged. toOption reads each companion key. When a key is missing or
 * holds the wrong type, it falls back to a fixed default or to null. It also maps the raw activity
 * type number to an ActivityType.
 */
package com.samsung.android.sdk.moneta.memory.option.wrapper.v3.search

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import com.samsung.android.sdk.moneta.memory.entity.activity.ActivityType
import com.samsung.android.sdk.moneta.memory.option.EngramSearchActivityOption

import alarmhelper.AlarmOpenHelperDelegate

class EngramSearchActivityOptionBundleWrapper(val properties: Bundle) : Parcelable {

    fun toOption(): EngramSearchActivityOption {
        val keywords = properties.getString(BUNDLE_KEY_KEYWORDS, "")
        val limit = properties.getInt(BUNDLE_KEY_LIMIT, 20)
        val offset = properties.getInt(BUNDLE_KEY_OFFSET, 0)
        // A stored 3L or 3 both pass the Number check and become fromValue(3); a String, a missing
        // key, or a code that fromValue does not recognise all give ActivityType.Other.
        val activityType = properties.get(BUNDLE_KEY_ACTIVITY_TYPE)
        val activityTypeEnum = if (activityType is Number) {
            ActivityType.fromValue(activityType.toInt()) ?: ActivityType.Other
        } else {
            ActivityType.Other
        }
        val contentFill = properties.getBoolean(BUNDLE_KEY_CONTENT_FILL, false)
        // Safe casts leave a timestamp null when it is absent or is not a Long, so an Int 1000
        // yields null rather than 1000L.
        val startTimestamp = properties.get(BUNDLE_KEY_START_TIMESTAMP) as? Long?
        val endTimestamp = properties.get(BUNDLE_KEY_END_TIMESTAMP) as? Long?
        return EngramSearchActivityOption(
            keywords = keywords,
            limit = limit,
            offset = offset,
            activityType = activityTypeEnum,
            contentFill = contentFill,
            startTimestamp = startTimestamp,
            endTimestamp = endTimestamp
        )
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
        const val BUNDLE_KEY_ACTIVITY_TYPE = "activityType"
        const val BUNDLE_KEY_CONTENT_FILL = "contentFill"
        const val BUNDLE_KEY_START_TIMESTAMP = "startTimestamp"
        const val BUNDLE_KEY_END_TIMESTAMP = "endTimestamp"
        @JvmField
        val CREATOR: Parcelable.Creator<EngramSearchActivityOptionBundleWrapper> =
            AlarmOpenHelperDelegate(
                24
            )
    }
}
