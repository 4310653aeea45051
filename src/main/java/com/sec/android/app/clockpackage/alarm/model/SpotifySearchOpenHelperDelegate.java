/*
 * Creates and opens searchhistory.db (version 3): the searchhistory table of SpotifySearchDao_Impl,
 * the music apps' recent searches.
 */
package com.sec.android.app.clockpackage.alarm.model;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

public final class SpotifySearchOpenHelperDelegate extends RoomOpenDelegate {
    static final String CREATE_SEARCH_HISTORY = "CREATE TABLE IF NOT EXISTS `searchhistory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "`searchstring` TEXT NOT NULL DEFAULT '', `timestamp` INTEGER NOT NULL DEFAULT 0, `musicType` INTEGER NOT NULL DEFAULT 0)";

    private final SpotifySearchDatabase_Impl database;

    public SpotifySearchOpenHelperDelegate(SpotifySearchDatabase_Impl database) {
        super(3, "searchhistory_db_3", "searchhistory_db_3");
        this.database = database;
    }

    @Override
    public void createAllTables(SQLiteConnection connection) {
        SQLite.execSQL(connection, CREATE_SEARCH_HISTORY);
    }

    @Override
    public void dropAllTables(SQLiteConnection connection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `searchhistory`");
    }

    @Override
    public void onCreate(SQLiteConnection connection) {
    }

    @Override
    public void onOpen(SQLiteConnection connection) {
        database.onConnectionOpened(connection);
    }

    @Override
    public void onPreMigrate(SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
    }

    @Override
    public void onPostMigrate(SQLiteConnection connection) {
    }

    @Override
    public ValidationResult onValidateSchema(SQLiteConnection connection) {
        return new ValidationResult(true, null);
    }
}
