/*
 * Abstract database exposing the lap-history DAO, plus a shared migration object built with the
 * arguments 1, 3 and 13.
 */
package com.sec.android.app.clockpackage.stopwatch.model

import com.sec.android.app.clockpackage.alarm.model.AlarmModelHelper
import p8.DatabaseBase
import vo.LapHistoryDao

abstract class StopwatchDatabase : DatabaseBase() {
    abstract val stopwatchDao: LapHistoryDao

    companion object {
        @JvmField
        val MIGRATION_1_3 = AlarmModelHelper(1, 3, 13)
    }
}
