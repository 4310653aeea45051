/*
 * Creates and opens alarm.db (version 12): the alarm table that AlarmDao_Impl reads and writes,
 * and the groupAlarm table of GroupDao_Impl. Integer columns default to 0 so that rows written
 * through the provider with only some columns are complete.
 */
package com.sec.android.app.clockpackage.alarm.model;

import androidx.sqlite.SQLiteConnection;

/**
 * Hands alarm.db's schema to SchemaOpenDelegate and passes each opened connection on to the Room
 * database object given at construction.
 */
public final class AlarmOpenHelperDelegate extends SchemaOpenDelegate {
    /**
     * Besides creating the table, AlarmMigration parses this string: it takes the text between the
     * first "(" and the last ")", splits it on ", `", skips the part holding "PRIMARY KEY", and
     * adds each column an old table lacks with the rest of its definition. So a new column must be
     * written as ", `name` TYPE ...", and a NOT NULL column needs its DEFAULT, because SQLite will
     * not add a NOT NULL column without a non-null default.
     */
    static final String CREATE_ALARM = "CREATE TABLE IF NOT EXISTS `alarm` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "`active` INTEGER NOT NULL DEFAULT 0, `createtime` INTEGER NOT NULL DEFAULT 0, `alerttime` INTEGER NOT NULL DEFAULT 0, "
            + "`alarmtime` INTEGER NOT NULL DEFAULT 0, `repeattype` INTEGER NOT NULL DEFAULT 0, `notitype` INTEGER NOT NULL DEFAULT 0, "
            + "`snzactive` INTEGER NOT NULL DEFAULT 0, `snzduration` INTEGER NOT NULL DEFAULT 0, `snzrepeat` INTEGER NOT NULL DEFAULT 0, "
            + "`snzcount` INTEGER NOT NULL DEFAULT 0, `dailybrief` INTEGER NOT NULL DEFAULT 0, `sbdactive` INTEGER NOT NULL DEFAULT 0, "
            + "`sbdduration` INTEGER NOT NULL DEFAULT 0, `sbdtone` INTEGER NOT NULL DEFAULT 0, `alarmsound` INTEGER NOT NULL DEFAULT 0, "
            + "`alarmtone` INTEGER NOT NULL DEFAULT 0, `volume` INTEGER NOT NULL DEFAULT 0, `sbduri` INTEGER NOT NULL DEFAULT 0, "
            + "`alarmuri` TEXT, `name` TEXT, `locationactive` INTEGER NOT NULL DEFAULT 0, `latitude` REAL NOT NULL DEFAULT 0, "
            + "`longitude` REAL NOT NULL DEFAULT 0, `locationtext` TEXT, `map` TEXT, `vibrationpattern` INTEGER NOT NULL DEFAULT 0, "
            + "`bedalarmtime` INTEGER NOT NULL DEFAULT 0, `vibrationIntensity` INTEGER NOT NULL DEFAULT 0, "
            + "`alarm_bg_category` INTEGER NOT NULL DEFAULT 0, `alarm_bg_id` INTEGER NOT NULL DEFAULT 0, "
            + "`alarm_bg_layout_id` INTEGER NOT NULL DEFAULT 0, `alarm_group_id` INTEGER NOT NULL DEFAULT 0)";
    /**
     * AlarmMigration parses this string the same way. IF NOT EXISTS lets every migration step run
     * it on a database that already has the table.
     */
    static final String CREATE_GROUP = "CREATE TABLE IF NOT EXISTS `groupAlarm` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "`group_name` TEXT, `sort_order` INTEGER NOT NULL DEFAULT 0)";

    private final AlarmDatabase_Impl database;

    public AlarmOpenHelperDelegate(AlarmDatabase_Impl database) {
        super(12, "alarm_db_12", new String[] {"alarm", "groupAlarm"}, CREATE_ALARM, CREATE_GROUP);
        this.database = database;
    }

    @Override
    protected void onConnectionOpened(SQLiteConnection connection) {
        // Every connection the delegate opens goes through the database object, so whatever that
        // object does on open applies to every connection.
        database.onConnectionOpened(connection);
    }
}
