/*
 * Holds the database file name, table names, index name and MultiTimer column names as
 * compile-time constants, which lets TimerDao embed TABLE_NAME in its @Query annotations.
 */
package com.sec.android.app.clockpackage.timer.db

object TimerDataBaseConstants {
    const val DATABASE_NAME = "timer.db"
    const val TABLE_NAME = "MultiTimer"
    const val TIMER_WIDGET_APP_ID = "index_timerWidget_appWidgetId"

    // multi timer table variables
    const val TIMER_ID = "id"
    const val TIMER_NAME = "timerName"
    const val TIMER_INPUT_TIME = "timerInputTime"
    const val TIMER_END_TIME = "timerEndTime"
    const val TIMER_ELAPSED_REALTIME = "timerElapsedTime"
    const val TIMER_REMAINING_TIME = "timerRemainingTime"
    const val TIMER_STATE = "timerState"
    const val TIMER_ORDER = "timerOrder"
    const val UUID = "uuid"
    const val TIMER_COVER_WIDGET_TABLE_NAME = "timerWidget"
    const val TIMER_ORIGINAL_INPUT_MILLIS = "originalTimerInputTime"
    /**
     * Column list for the MultiTimer table, matching the table built by
     * reCreateTableForMultiTimer; uuid and originalTimerInputTime are absent because migrations
     * add them later with ALTER TABLE.
     */
    const val COLUMN_INFO = " ("
        .plus(TIMER_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,")
        .plus(TIMER_STATE + " INTEGER NOT NULL,")
        .plus(TIMER_NAME + " TEXT,")
        .plus(TIMER_INPUT_TIME + " INTEGER NOT NULL,")
        .plus(TIMER_END_TIME + " INTEGER NOT NULL,")
        .plus(TIMER_ELAPSED_REALTIME + " INTEGER NOT NULL,")
        .plus(TIMER_REMAINING_TIME + " INTEGER NOT NULL,")
        .plus("$TIMER_ORDER INTEGER NOT NULL)")
}
