/*
 * Moves a travel-state query option across a Parcel as a raw Bundle. CREATOR and the private
 * Parcel constructor read back exactly what writeToParcel wrote, and toOption reads only the
 * "contentFill" flag from it.
 */
package com.samsung.android.sdk.moneta.memory.option.wrapper.v3.query

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import com.samsung.android.sdk.moneta.memory.option.TravelStateQueryOption

/**
 * Parcelable wrapper that carries the properties of a TravelStateQueryOption in a Bundle.
 */
class TravelStateQueryOptionBundleWrapper(
    val properties: Bundle
) : Parcelable {

    fun toOption(): TravelStateQueryOption {
        // A missing key, or a key holding a non-boolean value, yields false.
        return TravelStateQueryOption(properties.getBoolean(BUNDLE_KEY_CONTENT_FILL, false))
    }

    /**
     * A null Bundle from the parcel becomes an empty one, so toOption then builds an option with
     * contentFill false.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readBundle(TravelStateQueryOptionBundleWrapper::class.java.classLoader) ?: Bundle()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeBundle(properties)
    }

    companion object {
        const val BUNDLE_KEY_CONTENT_FILL = "contentFill"

        @JvmField
        val CREATOR = object : Parcelable.Creator<TravelStateQueryOptionBundleWrapper> {
            override fun createFromParcel(parcel: Parcel): TravelStateQueryOptionBundleWrapper {
                return TravelStateQueryOptionBundleWrapper(parcel)
            }

            override fun newArray(size: Int): Array<out TravelStateQueryOptionBundleWrapper?> {
                return arrayOfNulls(size)
            }
        }
    }
}
