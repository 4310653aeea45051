/*
 * One step of searchhistory.db's schema history (startVersion to endVersion). The steps' own SQL
 * is not in the program; each step brings the table to the columns SpotifySearchDao_Impl uses.
 */
package com.sec.android.app.clockpackage.alarm.model

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class SpotifySearchMigration(startVersion: Int, endVersion: Int, val step: Int) : Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(SpotifySearchOpenHelperDelegate.CREATE_SEARCH_HISTORY)
        val present = HashSet<String>()
        db.query("PRAGMA table_info(`searchhistory`)").use { c ->
            while (c.moveToNext()) present.add(c.getString(1))
        }
        if ("timestamp" !in present) db.execSQL("ALTER TABLE `searchhistory` ADD COLUMN `timestamp` INTEGER NOT NULL DEFAULT 0")
        if ("musicType" !in present) db.execSQL("ALTER TABLE `searchhistory` ADD COLUMN `musicType` INTEGER NOT NULL DEFAULT 0")
    }
}
