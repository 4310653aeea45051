/*
 * Carries a travel state as a Bundle through a Parcel and rebuilds a TravelState from it, with an
 * engram wrapper nested inside that Bundle.
 */
package com.samsung.android.sdk.moneta.memory.entity.bundlewrapper.context

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import com.samsung.android.sdk.moneta.memory.entity.bundlewrapper.EngramBundleWrapper
import com.samsung.android.sdk.moneta.memory.entity.context.TravelState

import f0.AlarmDaoImpl

class TravelStateBundleWrapper(val properties: Bundle) : Parcelable {
    companion object {
        const val BUNDLE_KEY_ENGRAM = "engram"
        const val BUNDLE_KEY_COUNTRY_CODE = "countryCode"
        const val BUNDLE_KEY_IS_ABROAD = "isAbroad"
        @JvmField
        val CREATOR: Parcelable.Creator<TravelStateBundleWrapper> = AlarmDaoImpl(11)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeBundle(properties)
    }

    /**
     * The engram is read back as an EngramBundleWrapper and converted with toEngram, and it stays
     * null when that key is absent. countryCode has no default, so it is null when missing, while
     * isAbroad defaults to false.
     */
    fun toContext(): TravelState {
        return TravelState(
            engram = properties.getParcelable(BUNDLE_KEY_ENGRAM, EngramBundleWrapper::class.java)?.toEngram(),
            countryCode = properties.getString(BUNDLE_KEY_COUNTRY_CODE),
            isAbroad = properties.getBoolean(BUNDLE_KEY_IS_ABROAD, false)
        )
    }
}
