/*
 * Creates and opens searchhistory.db (version 3): the searchhistory table of SpotifySearchDao_Impl,
 * the music apps' recent searches.
 */
package com.sec.android.app.clockpackage.alarm.model;

import androidx.sqlite.SQLiteConnection;

public final class SpotifySearchOpenHelperDelegate extends SchemaOpenDelegate {
    static final String CREATE_SEARCH_HISTORY = "CREATE TABLE IF NOT EXISTS `searchhistory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "`searchstring` TEXT NOT NULL DEFAULT '', `timestamp` INTEGER NOT NULL DEFAULT 0, `musicType` INTEGER NOT NULL DEFAULT 0)";

    private final SpotifySearchDatabase_Impl database;

    public SpotifySearchOpenHelperDelegate(SpotifySearchDatabase_Impl database) {
        // One hash string fills both identity slots, and searchhistory is the only table
        // dropAllTables removes.
        super(3, "searchhistory_db_3", new String[] {"searchhistory"}, CREATE_SEARCH_HISTORY);
        this.database = database;
    }

    @Override
    protected void onConnectionOpened(SQLiteConnection connection) {
        database.onConnectionOpened(connection);
    }
}
