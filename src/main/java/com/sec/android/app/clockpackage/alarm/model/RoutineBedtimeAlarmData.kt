/*
 * Carries an hour, minute and offset across Android parcels; writeToParcel writes the three ints
 * in a fixed order, and the companion CREATOR reads them back in that order.
 */
package com.sec.android.app.clockpackage.alarm.model

import android.os.Parcel
import android.os.Parcelable

class RoutineBedtimeAlarmData(
    private val hour: Int,
    private val minute: Int,
    private val offset: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcel values carry no names, so this order must match the reads in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeInt(this.hour)
        out.writeInt(this.minute)
        out.writeInt(this.offset)
    }

    companion object CREATOR : Parcelable.Creator<RoutineBedtimeAlarmData> {

        override fun createFromParcel(parcel: Parcel): RoutineBedtimeAlarmData {
            return RoutineBedtimeAlarmData(
                hour = parcel.readInt(),
                minute = parcel.readInt(),
                offset = parcel.readInt()
            )
        }

        /**
         * Slots start null and are filled by the caller.
         */
        override fun newArray(size: Int): Array<RoutineBedtimeAlarmData?> {
            return arrayOfNulls(size)
        }
    }
}
