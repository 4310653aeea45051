/*
 * Room's migration step from schema version 1 to 2; its migrate body runs no SQL.
 */
package com.sec.android.app.clockpackage.stopwatch.model;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;

final class StopwatchDatabase_AutoMigration_1_2_Impl extends Migration {
    public StopwatchDatabase_AutoMigration_1_2_Impl() {
        super(1, 2);
    }

    /**
     * The empty body leaves existing tables and rows untouched during this step.
     */
    @Override
    public void migrate(SQLiteConnection db) {
    }
}
