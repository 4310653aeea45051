/*
 * One step of a database's schema history (startVersion to endVersion), as the clock's Room
 * databases declare them. The step number tells whose schema it brings up to date; the steps' own
 * SQL is not in the program, so a step creates its tables when missing and adds each missing
 * column with its default. Step 5 is the alarm background store (alertbg.db); steps 2 to 4 are the
 * world clock's saved cities (worldclock.db).
 */
package com.sec.android.app.clockpackage.alarm.model

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.sec.android.app.clockpackage.alarmbackground.model.AlarmBgOpenHelperDelegate

class AlarmConfig(startVersion: Int, endVersion: Int, val step: Int) : Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        when (step) {
            5 -> bringUpToDate(db, "alertBg", AlarmBgOpenHelperDelegate.CREATE_ALERT_BG)
            2, 3, 4 -> bringUpToDate(db, "worldclock", WorldClockOpenHelperDelegate.CREATE_WORLDCLOCK)
        }
    }

    private fun bringUpToDate(db: SupportSQLiteDatabase, table: String, createSql: String) {
        db.execSQL(createSql)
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
