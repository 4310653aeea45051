/*
 * Creates and opens alertbg.db (version 2): the alertBg table that AlarmBgDao_Impl reads and
 * writes, under the column names of AlarmBgConstants.
 */
package com.sec.android.app.clockpackage.alarmbackground.model;

import androidx.sqlite.SQLiteConnection;
import com.sec.android.app.clockpackage.alarm.model.SchemaOpenDelegate;

public final class AlarmBgOpenHelperDelegate extends SchemaOpenDelegate {
    public static final String CREATE_ALERT_BG = "CREATE TABLE IF NOT EXISTS `alertBg` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "`is_preload` INTEGER NOT NULL DEFAULT 0, `uri` TEXT, `type` INTEGER NOT NULL DEFAULT 0, "
            + "`main_image_bound` TEXT NOT NULL DEFAULT '', `cover_image_bound` TEXT NOT NULL DEFAULT '')";

    private final AlarmBgDataBase_Impl database;

    public AlarmBgOpenHelperDelegate(AlarmBgDataBase_Impl database) {
        super(2, "alertbg_2", new String[] {"alertBg"}, CREATE_ALERT_BG);
        this.database = database;
    }

    @Override
    protected void onConnectionOpened(SQLiteConnection connection) {
        database.onConnectionOpened(connection);
    }
}
