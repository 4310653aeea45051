/*
 * Wraps a Bundle of a person's fields so it can cross a Parcel, then rebuilds a Person from it.
 * Only the Bundle is written, so the id travels inside it under the id key rather than as a
 * separate parcel field.
 */
package com.samsung.android.sdk.moneta.memory.entity.bundlewrapper.context

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import com.samsung.android.sdk.moneta.memory.entity.context.Person

import e5.BundleWrapperCreator

class PersonBundleWrapper(val properties: Bundle) : Parcelable {
    companion object {
        const val BUNDLE_KEY_ID = "id"
        const val BUNDLE_KEY_NAME = "name"
        const val BUNDLE_KEY_RELATIONSHIPS = "relationships"
        const val BUNDLE_KEY_CONTACT_ID = "contactId"
        const val BUNDLE_KEY_PERSON_ID = "personId"
        @JvmField
        val CREATOR: Parcelable.Creator<PersonBundleWrapper> = BundleWrapperCreator(11)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeBundle(properties)
    }

    /**
     * Missing keys fall back to defaults: empty strings for id and name, an empty list for
     * relationships, and -1 for both contactId and personId.
     */
    fun toContext(): Person {
        return Person(
            id = properties.getString(BUNDLE_KEY_ID, ""),
            name = properties.getString(BUNDLE_KEY_NAME, ""),
            relationships = properties.getStringArrayList(BUNDLE_KEY_RELATIONSHIPS) ?: listOf(),
            contactId = properties.getLong(BUNDLE_KEY_CONTACT_ID, -1L),
            personId = properties.getLong(BUNDLE_KEY_PERSON_ID, -1L)
        )
    }
}
