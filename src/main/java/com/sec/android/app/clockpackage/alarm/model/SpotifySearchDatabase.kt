/*
 * Declares the search database with its DAO accessor, a shared singleton slot and one migration
 * object for each step from version 1 to 3.
 */
package com.sec.android.app.clockpackage.alarm.model

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase

abstract class SpotifySearchDatabase: RoomDatabase() {
    abstract fun getSpotifySearchDao(): SpotifySearchDao

    fun spotifySearchDao(): SpotifySearchDao = getSpotifySearchDao()

    companion object {
        @JvmField
        @Volatile
        var instance: SpotifySearchDatabase? = null

        @JvmField
        val MIGRATION_2_3 = SpotifySearchMigration(2, 3, 1)

        @JvmField
        val MIGRATION_1_2 = SpotifySearchMigration(1, 2, 0)

        /** One instance per process, over searchhistory.db. */
        @JvmStatic
        fun getDatabase(context: Context): SpotifySearchDatabase {
            return instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(context.applicationContext, SpotifySearchDatabase::class.java, "searchhistory.db")
                    .addMigrations(MIGRATION_1_2, MIGRATION_2_3)
                    .allowMainThreadQueries()
                    .build().also { instance = it }
            }
        }
    }
}
