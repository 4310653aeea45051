/*
 * Restores a CallLog from an id and a Bundle that holds a content URI, a call id and an optional
 * person, and passes that id and Bundle through a Parcel. getUnknownContent returns a blank
 * CallLog without reading any stored value.
 */
package com.samsung.android.sdk.moneta.memory.entity.bundlewrapper.content

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import com.samsung.android.sdk.moneta.memory.entity.bundlewrapper.context.PersonBundleWrapper
import com.samsung.android.sdk.moneta.memory.entity.content.CallLog
import com.samsung.android.sdk.moneta.memory.entity.wrapper.ContentWrapper

import f0.CallLogCreator

// Parcelable is wrapper of Bundle
internal class CallLogBundleWrapper(
    val id: String,
    val properties: Bundle
) : ContentWrapper() {
    override fun toContent(): CallLog {
        val contentUri = properties.getString(BUNDLE_KEY_CONTENT_URI, "")
        // A missing callId reads as 0, the same value the blank CallLog uses.
        val callId = properties.getLong(BUNDLE_KEY_CALL_ID, 0)
        // The person is stored as a PersonBundleWrapper and converted with toContext; if the key
        // is absent, the field is null.
        val senderOrRecipient =
            properties.getParcelable(BUNDLE_KEY_SENDER_OR_RECIPIENT, PersonBundleWrapper::class.java)
                ?.toContext()

        return CallLog(
            id = id,
            contentUri = contentUri,
            callId = callId,
            senderOrRecipient = senderOrRecipient
        )
    }

    override fun describeContents(): Int = 0

    fun getUnknownContent(): CallLog {
        return CallLog(
            id = "",
            contentUri = "",
            callId = 0,
            senderOrRecipient = null
        )
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeBundle(properties)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CallLogBundleWrapper> = CallLogCreator(1)

        const val BUNDLE_KEY_CONTENT_URI = "contentUri"
        const val BUNDLE_KEY_CALL_ID = "callId"
        const val BUNDLE_KEY_SENDER_OR_RECIPIENT = "senderOrRecipient"
    }
}
