package com.sec.android.app.clockpackage.stopwatch.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Leaving the id at 0 lets Room generate the key on insert. Only ElapsedTime is numeric; the other
 * fields hold text.
 */
@Entity(tableName = "lapHistory")
data class StopwatchItem(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") var mStopwatchId: Long = 0L,
    @ColumnInfo(name = "ElapsedTime") var mElapsedTime: Long = 0,
    @ColumnInfo(name = "Time") var mTime: String? = null,
    @ColumnInfo(name = "millisecond") var mMilliSecond: String? = null,
    @ColumnInfo(name = "TimeDiff") var mTimeDiff: String? = null,
    @ColumnInfo(name = "MilliSecondDiff") var mMilliSecondDiff: String? = null,
    @ColumnInfo(name = "TimeDescription") var mTimeDescription: String? = null,
    @ColumnInfo(name = "TimeDiffDescription") var mTimeDiffDescription: String? = null,
)
