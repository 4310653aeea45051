/*
 * Gathers the stopwatch database's file name, version, table name and column names, and builds
 * from them the parenthesised column list of a table definition.
 */
package com.sec.android.app.clockpackage.stopwatch.model

object StopwatchDatabaseConstants {
    /**
     * SQL type fragments that COLUMN_INFO appends after each column name.
     */
    private const val COLUMN_ID_TYPE = "INTEGER PRIMARY KEY NOT NULL"
    private const val COLUMN_TIME_TYPE = "INTEGER NOT NULL"
    private const val COLUMN_TEXT_TYPE = "TEXT"

    const val DATABASE_VERSION = 3
    const val DATABASE_NAME = "Stopwatch.db"
    const val TABLE_NAME = "lapHistory"


    const val STOPWATCH_ID = "id"
    const val ELAPSED_TIME = "ElapsedTime"
    const val TIME = "Time"
    const val MILLISECOND = "millisecond"
    const val TIME_DIFF = "TimeDiff"
    const val TIME_DIFF_MILLI = "MilliSecondDiff"
    const val TIME_DESCRIPTION = "TimeDescription"
    const val TIME_DIFF_DESCRIPTION = "TimeDiffDescription"

    /**
     * Expands to "(id INTEGER PRIMARY KEY NOT NULL, ElapsedTime INTEGER NOT NULL, Time TEXT, …",
     * so only id and ElapsedTime are non-null.
     */
    const val COLUMN_INFO = "(${STOPWATCH_ID} ${COLUMN_ID_TYPE}, " +
            "${ELAPSED_TIME} ${COLUMN_TIME_TYPE}, " +
            "${TIME} ${COLUMN_TEXT_TYPE}, " +
            "${MILLISECOND}  ${COLUMN_TEXT_TYPE}, " +
            "${TIME_DIFF} ${COLUMN_TEXT_TYPE}, " +
            "${TIME_DIFF_MILLI} ${COLUMN_TEXT_TYPE}, " +
            "${TIME_DESCRIPTION} ${COLUMN_TEXT_TYPE}, " +
            "${TIME_DIFF_DESCRIPTION} ${COLUMN_TEXT_TYPE})"
}
