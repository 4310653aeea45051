/*
 * Declares the search database with its DAO accessor, a shared singleton slot and one migration
 * object for each step from version 1 to 3.
 */
package com.sec.android.app.clockpackage.alarm.model

import roomdata.BaseDatabase

abstract class SpotifySearchDatabase: BaseDatabase() {
    abstract fun getSpotifySearchDao(): SpotifySearchDao

    companion object {
        @JvmField
        @Volatile
        var instance: SpotifySearchDatabase? = null

        @JvmField
        val MIGRATION_2_3 = SpotifySearchMigration(2, 3, 1)

        @JvmField
        val MIGRATION_1_2 = SpotifySearchMigration(1, 2, 0)
    }
}
