/*
 * Builds the app-wide Room database for timer presets, running timers and cover-widget bindings,
 * and carries it from older schemas to version 7. getDatabase creates one shared instance and
 * registers the 3→4, 4→5, 5→6 and 6→7 migrations, which Room chains in order for an existing file.
 * It also attaches a callback that seeds default presets only when the file is newly created. The
 * migrations rebuild or extend tables with raw SQL that must produce exactly the schema Room
 * expects from the entity classes, or opening the database fails.
 */
package com.sec.android.app.clockpackage.timer.db

import android.content.Context
import android.content.Intent
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.timer.R
import com.sec.android.app.clockpackage.timer.model.TimerItem
import com.sec.android.app.clockpackage.timer.model.TimerPresetItem
import com.sec.android.app.clockpackage.timer.model.TimerWidgetItem
import java.util.concurrent.Executors

@Database(entities = [TimerPresetItem::class, TimerItem::class, TimerWidgetItem::class], version = 7)
abstract class TimerDatabase : RoomDatabase() {
    abstract fun timerPresetDao(): TimerPresetDao
    abstract fun timerDao(): TimerDao
    abstract fun timerWidgetDao(): TimerWidgetDao

    companion object {
        private const val TAG = "TimerDatabase"

        /**
         * Volatile so a thread that reads INSTANCE outside the lock sees an instance another
         * thread assigned.
         */
        @Volatile
        private var INSTANCE: TimerDatabase? = null

        private val MIGRATION_3_4: Migration = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Log.secD(TAG, "Timer DB upgrade 3 to 4")
                reCreateTableForRoom(database)
            }
        }

        private val MIGRATION_4_5: Migration = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Log.secD(TAG, "Timer DB upgrade 4 to 5")
                reCreateTableForMultiTimer(database)
            }
        }

        private val MIGRATION_5_6: Migration = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Log.secD(TAG, "Timer DB upgrade 5 to 6")
                database.beginTransaction()
                // SQLite needs a default to add a NOT NULL column to a table that already has
                // rows, so every existing timer gets the uuid 'multitimer'.
                try {
                    // Create a new column "uuid" with a default value
                    database.execSQL("ALTER TABLE '${TimerDataBaseConstants.TABLE_NAME}' ADD COLUMN ${TimerDataBaseConstants.UUID} TEXT NOT NULL DEFAULT 'multitimer'")
                    // Create a new table "timerWidget"
                    database.execSQL("CREATE TABLE IF NOT EXISTS `${TimerDataBaseConstants.TIMER_COVER_WIDGET_TABLE_NAME}` (`appWidgetId` INTEGER NOT NULL, `inputMillis` INTEGER NOT NULL, `widgetType` INTEGER NOT NULL, `${TimerDataBaseConstants.UUID}` TEXT NOT NULL, PRIMARY KEY(`appWidgetId`))")
                    // Create the unique index
                    database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `${TimerDataBaseConstants.TIMER_WIDGET_APP_ID}` ON `${TimerDataBaseConstants.TIMER_COVER_WIDGET_TABLE_NAME}` (`appWidgetId`)")
                    // Mark the transaction as successful to commit changes
                    database.setTransactionSuccessful()
                } finally {
                    // When an execSQL throws, setTransactionSuccessful is skipped, so
                    // endTransaction rolls the changes back and the exception still propagates.
                    database.endTransaction()
                }
            }
        }

        private val MIGRATION_6_7: Migration = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Log.secD(TAG, "Timer DB upgrade 6 to 7")
                database.beginTransaction()
                try {
                    // Existing rows first get 0, then the UPDATE copies timerInputTime into the
                    // new column, so a row with timerInputTime 300000 ends with
                    // originalTimerInputTime 300000.
                    database.execSQL("ALTER TABLE '${TimerDataBaseConstants.TABLE_NAME}' ADD COLUMN ${TimerDataBaseConstants.TIMER_ORIGINAL_INPUT_MILLIS} INTEGER NOT NULL DEFAULT 0")
                    database.execSQL("UPDATE '${TimerDataBaseConstants.TABLE_NAME}' SET ${TimerDataBaseConstants.TIMER_ORIGINAL_INPUT_MILLIS} = ${TimerDataBaseConstants.TIMER_INPUT_TIME}")
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }
        }

        /**
         * Rebuilds MultiTimer to add the timerOrder column filled from id: rows with ids 3, 7 and
         * 9 get orders 3, 7 and 9, so sorting by timerOrder starts out equal to sorting by id. The
         * copy has to finish before the DROP, and the rename gives the new table the name the DAO
         * queries use.
         */
        private fun reCreateTableForMultiTimer(database: SupportSQLiteDatabase) {
            //create temp table
            database.execSQL("CREATE TABLE IF NOT EXISTS 'temp1' (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,timerState INTEGER NOT NULL,timerName TEXT,timerInputTime INTEGER NOT NULL,timerEndTime INTEGER NOT NULL,timerElapsedTime INTEGER NOT NULL,timerRemainingTime INTEGER NOT NULL,timerOrder INTEGER NOT NULL)")
            //preserve all data, using the id as the initial order
            database.execSQL(
                "INSERT INTO 'temp1' (id, timerState, timerName, timerInputTime, timerEndTime,timerElapsedTime,timerRemainingTime,timerOrder) SELECT id, timerState, timerName, timerInputTime, timerEndTime,timerElapsedTime," +
                    "timerRemainingTime, id FROM MultiTimer"
            )
            //delete existing table
            database.execSQL("DROP TABLE MultiTimer")
            //rename temp table
            database.execSQL("ALTER TABLE 'temp1' RENAME TO MultiTimer")
        }

        /**
         * Rebuilds timerlife so it holds only the five kept columns with NOT NULL constraints; a
         * source row with NULL in any of them makes the INSERT fail and the migration abort. It
         * then creates MultiTimer if absent, already including timerOrder, though MIGRATION_4_5
         * still rebuilds it afterward.
         */
        private fun reCreateTableForRoom(database: SupportSQLiteDatabase) {
            //create temp table for version (<=3)
            database.execSQL("CREATE TABLE IF NOT EXISTS 'temp' (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,timername TEXT NOT NULL,timerimagename TEXT NOT NULL,time TEXT NOT NULL,timerorder INTEGER NOT NULL)")
            //preserve the data of the kept columns
            database.execSQL("INSERT INTO 'temp' (id, timername, timerimagename, time, timerorder) SELECT id, timername, timerimagename, time, timerorder FROM timerlife")
            //delete timerlife table
            database.execSQL("DROP TABLE timerlife")
            //rename the tmp table
            database.execSQL("ALTER TABLE 'temp' RENAME TO timerlife")
            // for multi timer
            val columnInformation = "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "timerState INTEGER NOT NULL," + "timerName TEXT," + "timerInputTime INTEGER NOT NULL," +
                "timerEndTime INTEGER NOT NULL," + "timerElapsedTime INTEGER NOT NULL," + "timerRemainingTime INTEGER NOT NULL," + "timerOrder INTEGER NOT NULL"
            database.execSQL("CREATE TABLE IF NOT EXISTS MultiTimer " + "(" + columnInformation + ")")
        }

        /**
         * The Room file name matches DATABASE_NAME, and allowMainThreadQueries lets the DAOs'
         * synchronous methods run on the UI thread instead of throwing.
         */
        fun getDatabase(context: Context): TimerDatabase {
            if (INSTANCE == null) {
                synchronized(TimerDatabase::class.java) {
                    if (INSTANCE == null) INSTANCE =
                        Room.databaseBuilder(context, TimerDatabase::class.java, "timer.db")
                            .addMigrations(MIGRATION_3_4).addMigrations(MIGRATION_4_5)
                            .addMigrations(MIGRATION_5_6).addMigrations(MIGRATION_6_7)
                            .allowMainThreadQueries()
                            .addCallback(object : Callback() {
                                // Room calls onCreate only when the database file is first
                                // created, not after a migration, so upgraded installs never reach
                                // addDefaultPresets from here.
                                override fun onCreate(db: SupportSQLiteDatabase) {
                                    addDefaultPresets(context, db)
                                }
                            }).build()
                }
            }
            return INSTANCE!!
        }

        /**
         * Seeds the preset table from three parallel resource arrays, reading through the raw
         * handle Room passes to onCreate; if timerlife already has rows it closes the cursor and
         * returns without inserting.
         */
        fun addDefaultPresets(context: Context, db: SupportSQLiteDatabase) {
            val cursor = db.query("SELECT * FROM timerlife")
            Log.i(TAG, "Timer Database add default presets.")
            if (cursor != null && cursor.count > 0) {
                Log.i(TAG, "Timer Data Already Exists!!")
                cursor.close()
                return
            }
            cursor.close()
            val timerName: Array<String> =
                context.resources.getStringArray(R.array.timer_global_default_preset_name)
            val time: Array<String> =
                context.resources.getStringArray(R.array.timer_global_default_preset_time)
            val timerOrder: IntArray =
                context.resources.getIntArray(R.array.timer_global_default_preset_order)
            // Index i picks the name, time and order of one preset, so the time and order arrays
            // must be at least as long as the name array.
            for (i in timerName.indices) {
                val item = TimerPresetItem()
                item.name = timerName[i]
                item.image = "default"
                item.time = time[i]
                item.order = timerOrder[i]
                // Each preset is inserted through the content resolver on its own new
                // single-thread executor, so inserts run off this thread in no fixed order and may
                // finish after the broadcast below.
                val executor = Executors.newSingleThreadScheduledExecutor()
                executor.execute {
                    val resolver = context.contentResolver
                    TimerPresetItem.addPreset(resolver, item)
                }
                executor.shutdown()
            }
            // let listeners know that the default presets are being added
            val intent = Intent("com.sec.android.app.clockpackage.timer.db_preset_added")
            // setPackage limits delivery to receivers in this package.
            intent.setPackage("com.sec.android.app.clockpackage")
            context.sendBroadcast(intent)
        }
    }
}
