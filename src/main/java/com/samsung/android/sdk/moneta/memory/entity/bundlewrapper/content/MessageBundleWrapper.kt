/*
 * Carries a message's id and property Bundle across a Parcel as a ContentWrapper and rebuilds a
 * Message from them. The id is written before the Bundle and must be read back in that order. Both
 * toContent and toContentV4 go through createContent, so they give the same Message.
 * getUnknownContent supplies a placeholder with empty strings, a zero message id and no person.
 */
package com.samsung.android.sdk.moneta.memory.entity.bundlewrapper.content

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import com.samsung.android.sdk.moneta.memory.entity.bundlewrapper.context.PersonBundleWrapper
import com.samsung.android.sdk.moneta.memory.entity.content.Message
import com.samsung.android.sdk.moneta.memory.entity.wrapper.ContentWrapper

internal class MessageBundleWrapper(val id: String, val properties: Bundle) :
    ContentWrapper() {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessageBundleWrapper> =
            object : Parcelable.Creator<MessageBundleWrapper> {
                override fun createFromParcel(parcel: Parcel) = MessageBundleWrapper(
                    parcel.readString()!!,
                    parcel.readBundle(MessageBundleWrapper::class.java.classLoader)!!
                )

                override fun newArray(size: Int) = arrayOfNulls<MessageBundleWrapper>(size)
            }
        const val BUNDLE_KEY_CONTENT_URI = "contentUri"
        const val BUNDLE_KEY_MESSAGE_ID = "messageId"
        const val BUNDLE_KEY_SENDER_OR_RECIPIENT = "senderOrRecipient"
    }

    override fun describeContents(): Int {
        return 0
    }

    fun getUnknownContent() = Message(
        id = "",
        contentUri = "",
        messageId = 0L,
        senderOrRecipient = null,
    )

    /**
     * The sender or recipient is stored as a nested PersonBundleWrapper and turned into a context
     * through toContext. It becomes null when the key is absent. A missing messageId gives 0L and
     * a missing contentUri gives an empty string.
     */
    private fun createContent() = Message(
        id = id,
        contentUri = properties.getString(BUNDLE_KEY_CONTENT_URI, ""),
        messageId = properties.getLong(BUNDLE_KEY_MESSAGE_ID, 0L),
        senderOrRecipient = properties.getParcelable(
            BUNDLE_KEY_SENDER_OR_RECIPIENT,
            PersonBundleWrapper::class.java
        )?.toContext(),
    )

    override fun toContent(): Message {
        return createContent()
    }

    fun toContentV4(): Message {
        return createContent()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeBundle(properties)
    }
}
