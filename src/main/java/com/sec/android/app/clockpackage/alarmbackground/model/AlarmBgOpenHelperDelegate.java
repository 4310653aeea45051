/*
 * Creates and opens alertbg.db (version 2): the alertBg table that AlarmBgDao_Impl reads and
 * writes, under the column names of AlarmBgConstants.
 */
package com.sec.android.app.clockpackage.alarmbackground.model;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

public final class AlarmBgOpenHelperDelegate extends RoomOpenDelegate {
    public static final String CREATE_ALERT_BG = "CREATE TABLE IF NOT EXISTS `alertBg` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "`is_preload` INTEGER NOT NULL DEFAULT 0, `uri` TEXT, `type` INTEGER NOT NULL DEFAULT 0, "
            + "`main_image_bound` TEXT NOT NULL DEFAULT '', `cover_image_bound` TEXT NOT NULL DEFAULT '')";

    private final AlarmBgDataBase_Impl database;

    public AlarmBgOpenHelperDelegate(AlarmBgDataBase_Impl database) {
        super(2, "alertbg_2", "alertbg_2");
        this.database = database;
    }

    @Override
    public void createAllTables(SQLiteConnection connection) {
        SQLite.execSQL(connection, CREATE_ALERT_BG);
    }

    @Override
    public void dropAllTables(SQLiteConnection connection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `alertBg`");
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
