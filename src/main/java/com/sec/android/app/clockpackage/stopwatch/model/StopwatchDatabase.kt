/*
 * Abstract database exposing the lap-history DAO, plus a shared migration from version 1 to 3 that
 * makes sure the lapHistory table exists. getDatabase() hands out one instance per process over
 * Stopwatch.db.
 */
package com.sec.android.app.clockpackage.stopwatch.model

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

abstract class StopwatchDatabase : RoomDatabase() {
    abstract val stopwatchDao: StopwatchDao

    fun dao(): StopwatchDao = stopwatchDao

    companion object {
        @JvmField
        val MIGRATION_1_3 = object : Migration(1, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE IF NOT EXISTS ${StopwatchDatabaseConstants.TABLE_NAME} ${StopwatchDatabaseConstants.COLUMN_INFO}")
            }
        }

        @Volatile
        private var instance: StopwatchDatabase? = null

        @JvmStatic
        fun getDatabase(context: Context): StopwatchDatabase {
            return instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(context.applicationContext, StopwatchDatabase::class.java,
                    StopwatchDatabaseConstants.DATABASE_NAME).addMigrations(MIGRATION_1_3).build().also { instance = it }
            }
        }
    }
}
