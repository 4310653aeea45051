package com.sec.android.app.clockpackage.worldclock.model.database

import com.sec.android.app.clockpackage.alarm.model.AlarmConfig

import p8.t_2

import converter.WorldClockConverter

import worldclockdata.WorldClockDao

/**
 * Database for city information
 */
abstract class WorldClockDatabase : t_2() {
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
    }
}
