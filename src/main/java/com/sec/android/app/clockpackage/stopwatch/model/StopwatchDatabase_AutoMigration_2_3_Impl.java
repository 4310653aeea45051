/*
 * Room's migration step from schema version 2 to 3; its migrate body runs no SQL.
 */
package com.sec.android.app.clockpackage.stopwatch.model;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;

final class StopwatchDatabase_AutoMigration_2_3_Impl extends Migration {
    public StopwatchDatabase_AutoMigration_2_3_Impl() {
        super(2, 3);
    }

    /**
     * No statements run, so stored data passes to version 3 as it was.
     */
    @Override
    public void migrate(SQLiteConnection db) {
    }
}
