/*
 * Stands for content whose kind is not known and carries only its id across a Parcel.
 * writeToParcel writes just that string and the creator reads it back. toContent wraps the id in
 * an UnknownContent with nothing else.
 */
package com.samsung.android.sdk.moneta.memory.entity.bundlewrapper.content

import android.os.Parcel
import android.os.Parcelable

import com.samsung.android.sdk.moneta.memory.entity.content.UnknownContent
import com.samsung.android.sdk.moneta.memory.entity.wrapper.ContentWrapper

internal class UnknownContentBundleWrapper(val id: String) : ContentWrapper() {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UnknownContentBundleWrapper> =
            object : Parcelable.Creator<UnknownContentBundleWrapper> {
                // A null string in the parcel makes the !! throw.
                override fun createFromParcel(parcel: Parcel) =
                    UnknownContentBundleWrapper(parcel.readString()!!)

                override fun newArray(size: Int) = arrayOfNulls<UnknownContentBundleWrapper>(size)
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toContent() = UnknownContent(id)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
    }
}
