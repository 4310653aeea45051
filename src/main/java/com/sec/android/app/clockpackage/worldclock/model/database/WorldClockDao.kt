/*
 * Reads and writes the worldclock table of WorldClockDatabase: the saved cities under the columns
 * of WorldclockConst.WC_COLUMNS, in the order they were inserted unless a sort order is given.
 */
package com.sec.android.app.clockpackage.worldclock.model.database

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteQueryBuilder
import com.sec.android.app.clockpackage.worldclock.common.WorldclockConst

class WorldClockDao(private val database: RoomDatabase) {
    private fun db() = database.openHelper.writableDatabase

    fun query(projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor =
        db().query(SupportSQLiteQueryBuilder.builder(TABLE)
            .columns(projection ?: WorldclockConst.WC_COLUMNS)
            .selection(selection, selectionArgs)
            .orderBy(sortOrder ?: WorldclockConst.WC_COLUMNS[0] + " ASC")
            .create())

    /** The new row's id, or -1 when it can't be written. */
    fun insert(values: ContentValues): Long = db().insert(TABLE, SQLiteDatabase.CONFLICT_NONE, values)

    fun update(values: ContentValues, selection: String?, selectionArgs: Array<String>?): Int =
        db().update(TABLE, SQLiteDatabase.CONFLICT_NONE, values, selection, selectionArgs)

    fun delete(selection: String?, selectionArgs: Array<String>?): Int = db().delete(TABLE, selection, selectionArgs)

    private companion object {
        const val TABLE = "worldclock"
    }
}
