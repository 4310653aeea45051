/*
 * One saved world-clock city as the newer world clock lists it: its row id, "city / country"
 * label, time zone, catalogue unique id and coordinates, plus the weather place id of its city.
 */
package com.sec.android.app.clockpackage.worldclock.model

import java.util.TimeZone

class ListItem(
    val id: Int,
    val topLabel: String?,
    val timeZoneId: String?,
    val uniqueId: Int,
    val latitude: Float,
    val longitude: Float,
) {
    var placeId: String = ""

    val timeZone: TimeZone
        get() = TimeZone.getTimeZone(timeZoneId)
}
