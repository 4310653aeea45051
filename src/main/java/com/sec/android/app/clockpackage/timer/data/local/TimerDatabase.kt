/*
 * Declares the timer's database, which exposes three DAO accessors. Its companion holds a shared
 * TimerConverter and one migration object for each schema step from version 3 to version 9.
 */
package com.sec.android.app.clockpackage.timer.data.local

import com.sec.android.app.clockpackage.alarm.model.AlarmModelHelper
import com.sec.android.app.clockpackage.common.util.TimerConverter
import p8.t_2
import timerdao.TimerDao
import timerdao.TimerLifeDao
import timerdao.TimerStateDao

abstract class TimerDatabase : t_2() {
    abstract fun timerDao(): TimerDao
    abstract fun timerLifeDao(): TimerLifeDao
    abstract fun timerStateDao(): TimerStateDao

    companion object {
        @Volatile
        private var instance: TimerDatabase? = null

        @JvmField
        val converter = TimerConverter()

        @JvmField
        val MIGRATION_3_4 = AlarmModelHelper(3, 4, 7)
        @JvmField
        val MIGRATION_4_5 = AlarmModelHelper(4, 5, 8)
        @JvmField
        val MIGRATION_5_6 = AlarmModelHelper(5, 6, 9)
        @JvmField
        val MIGRATION_6_7 = AlarmModelHelper(6, 7, 10)
        @JvmField
        val MIGRATION_7_8 = AlarmModelHelper(7, 8, 11)
        @JvmField
        val MIGRATION_8_9 = AlarmModelHelper(8, 9, 12)
    }
}
