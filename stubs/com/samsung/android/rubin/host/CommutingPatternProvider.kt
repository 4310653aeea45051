/*
 * Stand-in for the Runestone app's commuting-pattern provider (another app, a host this app only
 * reads): it keeps the rows put into it in memory and answers the query that
 * common.util.CommutingPatternDataBroker makes. Register it under CommutingPatternContract.AUTHORITY
 * (e.g. Robolectric.setupContentProvider) to play the Runestone app.
 */
package com.samsung.android.rubin.host

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri

class CommutingPatternProvider : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE commuting_pattern (week_type TEXT, home_out_time INTEGER, work_in_time INTEGER, " +
            "work_out_time INTEGER, home_in_time INTEGER, confidence REAL, is_confident INTEGER, analyzed_time INTEGER)")
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?,
                       selectionArgs: Array<out String>?, sortOrder: String?): Cursor =
        db.query(uri.lastPathSegment!!, projection, selection, selectionArgs, null, null, sortOrder)

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val id = db.insert(uri.lastPathSegment!!, null, values)
        return if (id < 0) null else Uri.withAppendedPath(uri, id.toString())
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int =
        db.update(uri.lastPathSegment!!, values, selection, selectionArgs)

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int =
        db.delete(uri.lastPathSegment!!, selection, selectionArgs)

    override fun getType(uri: Uri): String? = null
}
