package com.sec.android.app.clockpackage.worldclock.model.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import com.sec.android.app.clockpackage.alarm.model.AlarmConfig

/**
 * Database for city information
 */
abstract class WorldClockDatabase : RoomDatabase() {
    /**
     * Dao for database
     * @return Dao for database
     */
    abstract fun getWorldClockDao(): WorldClockDao

    companion object {
        @Volatile
        var INSTANCE: WorldClockDatabase? = null
        val CALLBACK = WorldClockConverter(21)
        val MIGRATION_3_4 = AlarmConfig(0b0011, 0b0100, 2)
        val MIGRATION_4_5 = AlarmConfig(0b0100, 0b0101, 3)
        val MIGRATION_5_6 = AlarmConfig(0b0101, 0b0110, 4)

        /** One instance per process, over worldclock.db (WorldclockProvider reads and writes it). */
        @JvmStatic
        fun getDatabase(context: Context): WorldClockDatabase = INSTANCE ?: synchronized(this) {
            INSTANCE ?: open(context)
        }

        /** Opens worldclock.db anew as the process's instance; WorldclockProvider does so when it starts. */
        @JvmStatic
        fun open(context: Context): WorldClockDatabase = synchronized(this) {
            INSTANCE?.close()
            Room.databaseBuilder(context.applicationContext, WorldClockDatabase::class.java, "worldclock.db")
                .addMigrations(MIGRATION_3_4, MIGRATION_4_5, MIGRATION_5_6)
                .addCallback(CALLBACK)
                .allowMainThreadQueries()
                .build().also { INSTANCE = it }
        }
    }
}
