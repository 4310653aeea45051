/*
 * One city as the newer world-clock screens, widgets and receivers pass it around: its catalogue
 * id (uniqueId, the position in the city arrays), names, time zone and, for a city the user made,
 * its custom id. Parcelable, as the complication activity sends it in "city_object".
 */
package com.sec.android.app.clockpackage.worldclock.model

import android.os.Parcel
import android.os.Parcelable
import java.util.TimeZone

class CityInfo(
    var cityName: String?,
    var countryName: String?,
    var timeZoneId: String?,
    val uniqueId: Int,
    var customCityId: Int = -1,
) : Parcelable {
    var isCurrentLocation: Boolean = false

    /** The city's own name, as the dual clock and the watch show it. */
    val name: String?
        get() = cityName

    /** The zone's offset from GMT now in milliseconds, daylight saving included. */
    fun getGmtOffset(): Int = TimeZone.getTimeZone(timeZoneId).getOffset(System.currentTimeMillis())

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cityName)
        parcel.writeString(countryName)
        parcel.writeString(timeZoneId)
        parcel.writeInt(uniqueId)
        parcel.writeInt(customCityId)
        parcel.writeInt(if (isCurrentLocation) 1 else 0)
    }

    override fun toString(): String = "CityInfo{$uniqueId $cityName / $countryName $timeZoneId}"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CityInfo> = object : Parcelable.Creator<CityInfo> {
            override fun createFromParcel(parcel: Parcel): CityInfo =
                CityInfo(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readInt())
                    .apply { isCurrentLocation = parcel.readInt() == 1 }

            override fun newArray(size: Int): Array<CityInfo?> = arrayOfNulls(size)
        }
    }
}
