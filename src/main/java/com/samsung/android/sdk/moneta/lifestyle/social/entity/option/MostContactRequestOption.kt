/*
 * Holds an optional contact channel and an optional phone number and sends them through an Android
 * Parcel. Its private constructor leaves CREATOR as the only way shown to create one, rebuilding
 * it from writeToParcel's output.
 */
package com.samsung.android.sdk.moneta.lifestyle.social.entity.option

import android.os.Parcel
import android.os.Parcelable
import com.samsung.android.sdk.moneta.lifestyle.social.entity.ContactChannel

class MostContactRequestOption private constructor(
    /**
     * Represents App category. ex) call, message, IM...
     */
    val contactChannel: ContactChannel? = null,
    val myPhoneNumber: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The channel is stored as its enum name behind a flag. For example, MESSAGE becomes 1 then
     * "MESSAGE". Because let yields Unit, the elvis writes 0 only for a null channel. A null phone
     * number is written as-is and reads back as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        contactChannel?.let {
            dest.writeInt(1)
            dest.writeString(it.name)
        } ?: dest.writeInt(0)
        dest.writeString(myPhoneNumber)
    }

    companion object {
        // Reads the fields in the order writeToParcel writes them; a leading 0 marks a missing channel.
        @JvmField
        val CREATOR: Parcelable.Creator<MostContactRequestOption> =
            object : Parcelable.Creator<MostContactRequestOption> {
                // valueOf fails with IllegalArgumentException if the name is not a ContactChannel
                // constant.
                override fun createFromParcel(parcel: Parcel): MostContactRequestOption =
                    MostContactRequestOption(
                        if (parcel.readInt() == 0) null else ContactChannel.valueOf(parcel.readString()!!),
                        parcel.readString()
                    )

                override fun newArray(size: Int): Array<MostContactRequestOption?> = arrayOfNulls(size)
            }
    }
}
