/*
 * Serves one SQLite table, dualanalogclock_table, through two content URIs that both map to it;
 * its rows hold per-widget cities keyed by wid and homezone. Every operation first calls
 * dbHelper.open() and then uses dbHelper.database, so onCreate must already have built the helper.
 * Each write calls notifyChange on the URI it was given, and query registers that same URI on the
 * cursor it returns, so anyone observing a query sees later inserts, updates and deletes. Before
 * writing, insert also checks whether the widget had any homezone rows, and reports the first city
 * to DualClockUtils.
 */
package com.sec.android.widgetapp.dualanalogclock

import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri

import com.sec.android.app.clockpackage.common.util.ClockLog

class DualAnalogClockDataContentProvider : ContentProvider() {

    companion object {
        /**
         * UriMatcher(-1) makes unmatched URIs return -1. Codes 1 (homezone) and 2
         * (dualanalogclock) are handled the same way by every operation, and any other URI throws
         * IllegalArgumentException.
         */
        val URI_MATCHER: UriMatcher = UriMatcher(-1).apply {
            addURI("com.sec.android.provider.clockpackage.dualanalogclock", "homezone", 1)
            addURI("com.sec.android.provider.clockpackage.dualanalogclock", "dualanalogclock", 2)
        }
    }

    /**
     * Set in onCreate; the !! in each operation depends on onCreate having run first.
     */
    var dbHelper: DualClockDbHelper? = null

    /**
     * A missing context or resolver is skipped by the safe calls, and only a NullPointerException
     * from the resolver is caught and logged.
     */
    fun notifyChange(uri: Uri) {
        try {
            context?.contentResolver?.notifyChange(uri, null)
        } catch (e: NullPointerException) {
            ClockLog.error("DualAnalogClockDataContentProvider", "Exception : $e")
        }
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        dbHelper!!.open()
        return when (URI_MATCHER.match(uri)) {
            1, 2 -> {
                dbHelper!!.database!!.delete("dualanalogclock_table", selection, selectionArgs)
                    .also {
                        notifyChange(uri)
                    }
            }
            else -> throw IllegalArgumentException(ExceptionLogger.message(uri, "Unknown URI "))
        }
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        dbHelper!!.open()
        // A missing wid value becomes 0.
        val wid = (values?.getAsInteger("wid") ?: 0)
        // The selection limits the lookup to this widget's rows whose homezone is above 0.
        val condition = PathUtils.concat(wid, "homezone > 0 and wid = ")
        val match = URI_MATCHER.match(uri)
        if (match != 1 && match != 2) {
            throw IllegalArgumentException(ExceptionLogger.message(uri, "Unknown URI "))
        }
        val contentResolver = context?.contentResolver
        // The lookup runs before the insert, so a count of zero means the widget had no homezone
        // rows until now. For example, the first row inserted for wid 7 triggers
        // onFirstCityInserted(7, context), and the second row does not.
        val cursor: Cursor? = contentResolver?.query(
            DualClockTable.CONTENT_URI,
            null,
            condition,
            null,
            "homezone asc"
        )
        // The count is read now: a cursor only runs its query when first read.
        val firstCity = cursor?.count == 0
        // The insert result is not checked, and the method returns the incoming uri rather than a
        // URI for the new row.
        dbHelper!!.database!!.insert("dualanalogclock_table", null, values)
        if (cursor != null) {
            try {
                // Any exception from the first-city callback is discarded, and the finally block
                // closes the cursor either way.
                if (firstCity) {
                    DualClockUtils.instance.onFirstCityInserted(wid, context)
                }
            } catch (e: Exception) {
                // Ignored.
            } finally {
                cursor.close()
            }
        }
        notifyChange(uri)
        return uri
    }

    override fun onCreate(): Boolean {
        dbHelper = DualClockDbHelper(context, 0)

        // Opening and closing the database once at startup exercises it early. A failure is only
        // logged, the provider still returns true, and later calls reopen the database through
        // open().
        try {
            dbHelper!!.open()
            dbHelper!!.database!!.close()
        } catch (e: Exception) {
            ExceptionLogger.log(e, "Exception during provider DB initialization: ", "DualAnalogClockDataContentProvider")
        }

        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        dbHelper!!.open()
        val cursor = when (URI_MATCHER.match(uri)) {
            1 -> {
                dbHelper!!.database!!.query(
                    "dualanalogclock_table",
                    DualClockTable.PROJECTION,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    sortOrder
                )
            }
            2 -> {
                dbHelper!!.database!!.query(
                    "dualanalogclock_table",
                    DualClockTable.PROJECTION,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    sortOrder
                )
            }
            else -> {
                throw IllegalArgumentException(ExceptionLogger.message(uri, "Unknown URI "))
            }
        }
        // The let only checks that a resolver is present. The cursor is then tied to uri, so
        // notifyChange calls from the write methods reach its observers.
        context?.contentResolver?.let {
            cursor.setNotificationUri(context?.contentResolver, uri)
        }
        return cursor
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        dbHelper!!.open()
        return when (URI_MATCHER.match(uri)) {
            1, 2 -> {
                dbHelper!!.database!!.update("dualanalogclock_table", values, selection, selectionArgs)
                    .also {
                        notifyChange(uri)
                    }
            }
            else -> throw IllegalArgumentException(ExceptionLogger.message(uri, "Unknown URI "))
        }
    }
}
