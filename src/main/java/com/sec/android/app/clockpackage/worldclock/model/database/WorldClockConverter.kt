/*
 * The callback WorldClockDatabase hands to its Room builder (CALLBACK). The code shows no work of
 * its own for it, so Room's create and open hooks run as they are.
 */
package com.sec.android.app.clockpackage.worldclock.model.database

import androidx.room.RoomDatabase

class WorldClockConverter(val kind: Int) : RoomDatabase.Callback()
