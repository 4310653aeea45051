/*
 * One step of alarm.db's schema history (startVersion to endVersion). The steps' own SQL is not
 * in the program; each step brings the tables to the columns that AlarmDao_Impl and GroupDao_Impl
 * use: it creates a missing table and adds each missing column with its default.
 */
package com.sec.android.app.clockpackage.alarm.model

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class AlarmMigration(startVersion: Int, endVersion: Int, val step: Int) : Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(AlarmOpenHelperDelegate.CREATE_ALARM)
        db.execSQL(AlarmOpenHelperDelegate.CREATE_GROUP)
        addMissingColumns(db, "alarm", AlarmOpenHelperDelegate.CREATE_ALARM)
        addMissingColumns(db, "groupAlarm", AlarmOpenHelperDelegate.CREATE_GROUP)
    }

    private fun addMissingColumns(db: SupportSQLiteDatabase, table: String, createSql: String) {
        val present = HashSet<String>()
        db.query("PRAGMA table_info(`$table`)").use { c ->
            while (c.moveToNext()) present.add(c.getString(1))
        }
        createSql.substringAfter("(").substringBeforeLast(")").split(", `").map { it.trim('`', ' ') }
            .filter { !it.contains("PRIMARY KEY") }
            .forEach { def ->
                val name = def.substringBefore('`')
                if (name !in present) db.execSQL("ALTER TABLE `$table` ADD COLUMN `$name`" + def.substringAfter('`'))
            }
    }
}
