/*
 * Declares the alarm Room database (alarm.db) with its two DAO accessors. A companion holds a shared
 * singleton slot, two version markers and one migration object for each step from version 5 to 12.
 */
package com.sec.android.app.clockpackage.alarm.model

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase

abstract class AlarmDatabase: RoomDatabase() {
    abstract fun getAuxiliaryDao(): GroupDao?
    abstract fun getAlarmDao(): AlarmDao?

    fun alarmDao(): AlarmDao = getAlarmDao()!!

    fun groupDao(): GroupDao = getAuxiliaryDao()!!

    companion object {
        // Both version markers start at -1 and are mutable statics, so any code can overwrite
        // them.
        @JvmField
        var previousVersion = -1
        @JvmField
        var latestVersion = -1

        // Being @Volatile, a write to instance from one thread is seen by reads from other
        // threads.
        @JvmField
        @Volatile
        var instance: AlarmDatabase? = null

        // Each migration covers one consecutive version step; the third constructor argument
        // varies independently of that order.
        @JvmField
        val MIGRATION_11_12 = AlarmMigration(11, 12, 1)

        @JvmField
        val MIGRATION_10_11 = AlarmMigration(10, 11, 0)

        @JvmField
        val MIGRATION_9_10 = AlarmMigration(9, 10, 6)

        @JvmField
        val MIGRATION_8_9 = AlarmMigration(8, 9, 5)

        @JvmField
        val MIGRATION_7_8 = AlarmMigration(7, 8, 4)

        @JvmField
        val MIGRATION_6_7 = AlarmMigration(6, 7, 3)

        @JvmField
        val MIGRATION_5_6 = AlarmMigration(5, 6, 2)

        const val DATABASE_NAME = "alarm.db"

        // One instance per process, over alarm.db. Callers on the main thread (the provider, the
        // repos' main-dispatcher coroutines) read and write it directly.
        @JvmStatic
        fun getDatabase(context: Context): AlarmDatabase {
            return instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(context.applicationContext, AlarmDatabase::class.java, DATABASE_NAME)
                    .addMigrations(MIGRATION_5_6, MIGRATION_6_7, MIGRATION_7_8, MIGRATION_8_9, MIGRATION_9_10,
                        MIGRATION_10_11, MIGRATION_11_12)
                    .allowMainThreadQueries()
                    .build().also { instance = it }
            }
        }
    }
}
