/*
 * Holds one city's weather snapshot (temperature, icon number, description, day flag, sunrise and
 * sunset text, list position and a state code) and lets it cross component or process boundaries
 * as a Parcelable. writeToParcel and CREATOR.createFromParcel must handle the twelve fields in the
 * same order, since a Parcel carries no field names, so adding or moving a field means changing
 * both.
 */
package com.sec.android.app.clockpackage.worldclock.model

import android.os.Parcel
import android.os.Parcelable

class CityWeatherInfo (
    var placeId: String,
    val cityName: String, // Name of city
    val cityNameEng: String, // English name of city
    var currentTemperature: Int, // Current temperature
    var weatherIconNum: Int, // Weather icon number
    var mobileLink: String,
    var weatherDescription: String, // Weather description
    var isDayTime: Boolean, // Is it day time?
    var position: Int,
    var currentState: Int, // current state for weather info
    var sunriseTime: String, // Sunrise time of current city
    var sunsetTime: String // Sunset time of current city
): Parcelable{
    /**
     * Empty instance: blank strings, zero temperature and position, -1 for the icon number and the
     * state, and "0:00" for both sun times.
     */
    constructor() : this("", "", "", 0,-0b0001, "", "", false, 0, -0b0001, "0:00", "0:00")

    override fun describeContents(): Int = 0

    /**
     * cityName and cityNameEng are left out of this text.
     */
    override fun toString(): String {
        return "CityWeatherInfo{" +
                "placeId='" + placeId + '\'' +
                ", currentTemperature=" + currentTemperature +
                ", weatherIconNum=" + weatherIconNum +
                ", mobileLink='" + mobileLink + '\'' +
                ", weatherDescription='" + weatherDescription + '\'' +
                ", isDayTime='" + isDayTime + '\'' +
                ", position='" + position + '\'' +
                ", currentState=" + currentState +
                ", sunriseTime='" + sunriseTime + '\'' +
                ", sunsetTime='" + sunsetTime +
                '}'
    }

    /**
     * The Boolean goes out as the Int 1 or 0, because it is written with writeInt rather than a
     * boolean call.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel){
            writeString(placeId)
            writeString(cityName)
            writeString(cityNameEng)
            writeInt(currentTemperature)
            writeInt(weatherIconNum)
            writeString(mobileLink)
            writeString(weatherDescription)
            writeInt(if (isDayTime) 0b0001 else 0b0000)
            writeInt(position)
            writeInt(currentState)
            writeString(sunriseTime)
            writeString(sunsetTime)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CityWeatherInfo> = object : Parcelable.Creator<CityWeatherInfo> {
            override fun createFromParcel(parcel: Parcel): CityWeatherInfo = with(parcel) {
                // Reads back in writeToParcel's order; each !! throws if a string slot held null,
                // and the day flag is true only for exactly 1.
                CityWeatherInfo(readString()!!, readString()!!, readString()!!, readInt(), readInt(), readString()!!,
                    readString()!!, readInt() == 0b0001, readInt(), readInt(), readString()!!, readString()!!)
            }

            override fun newArray(size: Int): Array<CityWeatherInfo?> = arrayOfNulls(size)
        }
    }
}
