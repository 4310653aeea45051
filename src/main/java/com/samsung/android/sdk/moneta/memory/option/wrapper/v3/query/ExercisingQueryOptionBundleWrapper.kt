/*
 * Moves an exercising query option across a Parcel as a raw Bundle. writeToParcel writes the whole
 * properties Bundle, and the private Parcel constructor, called by CREATOR, reads it back
 * unchanged. Only toOption picks out the nested "extras" Bundle to rebuild the option, so other
 * keys survive the round trip but are ignored.
 */
package com.samsung.android.sdk.moneta.memory.option.wrapper.v3.query

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import com.samsung.android.sdk.moneta.memory.option.ExercisingQueryOption

/**
 * Parcelable wrapper that carries the properties of an ExercisingQueryOption in a Bundle.
 */
class ExercisingQueryOptionBundleWrapper(
    val properties: Bundle
) : Parcelable {

    fun toOption(): ExercisingQueryOption {
        // getBundle gives null when the key is absent, and that null is passed on as it is.
        return ExercisingQueryOption(properties.getBundle(BUNDLE_KEY_EXTRAS))
    }

    /**
     * A null Bundle read from the parcel becomes an empty one, so properties is never null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readBundle(ExercisingQueryOptionBundleWrapper::class.java.classLoader) ?: Bundle()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeBundle(properties)
    }

    companion object {
        const val BUNDLE_KEY_EXTRAS = "extras"

        @JvmField
        val CREATOR = object : Parcelable.Creator<ExercisingQueryOptionBundleWrapper> {
            override fun createFromParcel(parcel: Parcel): ExercisingQueryOptionBundleWrapper {
                return ExercisingQueryOptionBundleWrapper(parcel)
            }

            override fun newArray(size: Int): Array<out ExercisingQueryOptionBundleWrapper?> {
                return arrayOfNulls(size)
            }
        }
    }
}
