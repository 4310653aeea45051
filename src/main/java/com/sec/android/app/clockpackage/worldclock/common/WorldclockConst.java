/*
 * Addresses and column names of the world-clock data: the saved cities (WorldclockProvider) and
 * the city rows of the dual-clock widgets.
 */
package com.sec.android.app.clockpackage.worldclock.common;

import android.net.Uri;

public class WorldclockConst {
    public static final String AUTHORITY = "com.sec.android.provider.clockpackage.worldclock";
    public static final Uri DATA_URI = Uri.parse("content://" + AUTHORITY + "/worldclock");

    /** _id, "city / country" label, time zone ID, DST setting (-1 automatic), unique ID, latitude, longitude. */
    public static final String[] WC_COLUMNS = {
            "_id", "city", "timezone", "dst", "uniqueid", "latitude", "longitude"
    };

    public static final Uri DUAL_ANALOG_DATA_URI =
            Uri.parse("content://com.sec.android.provider.clockpackage.dualanalogclock/dualanalogclock");
    public static final Uri DUAL_DIGITAL_DATA_URI =
            Uri.parse("content://com.sec.android.provider.clockpackage.dualclockdigital/HOMEZONE");
    public static final Uri DUAL_DIGITAL4X2_DATA_URI =
            Uri.parse("content://com.sec.android.provider.clockpackage.dualclockdigital4x2/HOMEZONE");

    /** Same order as the dual-clock widget table: _id, city, gmt, dst, homezone, uniqueid, wid. */
    public static final String[] WIDGET_WC_COLUMNS = {
            "_id", "city", "gmt", "dst", "homezone", "uniqueid", "wid"
    };
}
