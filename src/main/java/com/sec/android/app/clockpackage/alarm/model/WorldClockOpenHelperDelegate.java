/*
 * Creates and opens worldclock.db (version 6): the worldclock table of the saved world-clock cities,
 * under the column names of WorldclockConst.WC_COLUMNS, which WorldClockDao reads and writes.
 */
package com.sec.android.app.clockpackage.alarm.model;

import androidx.sqlite.SQLiteConnection;
import com.sec.android.app.clockpackage.worldclock.model.database.WorldClockDatabase_Impl;

public final class WorldClockOpenHelperDelegate extends SchemaOpenDelegate {
    public static final String CREATE_WORLDCLOCK = "CREATE TABLE IF NOT EXISTS `worldclock` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "`city` TEXT, `timezone` TEXT, `dst` INTEGER DEFAULT -1, `uniqueid` INTEGER, `latitude` REAL, `longitude` REAL)";

    private final WorldClockDatabase_Impl database;

    public WorldClockOpenHelperDelegate(WorldClockDatabase_Impl database) {
        super(6, "worldclock_6", new String[] {"worldclock"}, CREATE_WORLDCLOCK);
        this.database = database;
    }

    @Override
    protected void onConnectionOpened(SQLiteConnection connection) {
        database.onConnectionOpened(connection);
    }
}
