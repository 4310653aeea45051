/*
 * Room database for alarm backgrounds, shared through one lazily built instance that hands out the
 * AlarmBgDao.
 */
package com.sec.android.app.clockpackage.alarmbackground.model

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.sec.android.app.clockpackage.alarm.model.AlarmConfig
import com.sec.android.app.clockpackage.alarmbackground.utils.AlarmBgConstants

@Database(entities = [AlarmBgItemEntity::class], version = 2, exportSchema = false)
abstract class AlarmBgDataBase : RoomDatabase() {
    abstract fun alarmBgDao(): AlarmBgDao

    companion object {
        @Volatile
        private var INSTANCE: AlarmBgDataBase? = null

        @JvmField
        val defaultConfig: AlarmConfig = AlarmConfig(
            1, 2, 5
        )

        @JvmStatic
        fun getInstance(context: Context): AlarmBgDataBase {
            // Double-checked locking: the @Volatile read skips the lock once built, and the second
            // null check inside synchronized stops two threads from each building a database.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    context,
                    AlarmBgDataBase::class.java,
                    AlarmBgConstants.DATABASE_NAME
                ).addMigrations(defaultConfig).allowMainThreadQueries().build().also { INSTANCE = it }
            }
        }
    }
}
