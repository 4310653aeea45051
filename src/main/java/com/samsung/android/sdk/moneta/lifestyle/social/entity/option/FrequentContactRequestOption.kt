/*
 * Holds an optional contact channel and an optional phone number, and sends them through an
 * Android Parcel. The constructor is private, so CREATOR is the only way shown to build an
 * instance. CREATOR rebuilds each instance from what writeToParcel wrote.
 */
package com.samsung.android.sdk.moneta.lifestyle.social.entity.option

import android.os.Parcel
import android.os.Parcelable
import com.samsung.android.sdk.moneta.lifestyle.social.entity.ContactChannel

class FrequentContactRequestOption private constructor(
    /**
     * Represents App category. ex) call, message, IM...
     */
    val contactChannel: ContactChannel? = null,
    val myPhoneNumber: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The channel is written as a flag followed by its enum name, not its int value. For example,
     * CALL is written as 1 then "CALL". The let block returns Unit, so the elvis writes 0 only
     * when the channel is null.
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
        val CREATOR: Parcelable.Creator<FrequentContactRequestOption> =
            object : Parcelable.Creator<FrequentContactRequestOption> {
                // valueOf throws IllegalArgumentException if the stored name matches no
                // ContactChannel constant.
                override fun createFromParcel(parcel: Parcel): FrequentContactRequestOption =
                    FrequentContactRequestOption(
                        if (parcel.readInt() == 0) null else ContactChannel.valueOf(parcel.readString()!!),
                        parcel.readString()
                    )

                override fun newArray(size: Int): Array<FrequentContactRequestOption?> = arrayOfNulls(size)
            }
    }
}
