/*
 * The app's alarm ContentProvider over alarm.db: rows of the alarm table at CONTENT_URI (one row
 * at CONTENT_URI/<id>) and the groups at GROUPS_URI. Writes notify the URI written.
 */
package com.sec.android.app.clockpackage.alarm.model

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.telephony.TelephonyManager
import com.samsung.android.sem.semIsInEmergencyCallbackMode
import android.content.Intent
import android.content.UriMatcher
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteQueryBuilder

class AlarmProvider : ContentProvider() {

    override fun onCreate(): Boolean = true

    private fun db(): SupportSQLiteDatabase =
        AlarmDatabase.getDatabase(context!!).openHelper.writableDatabase

    private fun table(uri: Uri): String = when (MATCHER.match(uri)) {
        ALARMS, ALARM_ID -> "alarm"
        GROUPS -> "groupAlarm"
        else -> throw IllegalArgumentException("Unknown URI $uri")
    }

    // A row URI adds its id to the selection, as a parameter after the caller's.
    private fun where(uri: Uri, selection: String?): String? {
        if (MATCHER.match(uri) != ALARM_ID) return selection
        return if (selection.isNullOrEmpty()) "_id = ?" else "($selection) AND _id = ?"
    }

    private fun args(uri: Uri, selectionArgs: Array<String>?): Array<String>? {
        if (MATCHER.match(uri) != ALARM_ID) return selectionArgs
        return (selectionArgs ?: emptyArray()) + ContentUris.parseId(uri).toString()
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?,
                       selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        val query = SupportSQLiteQueryBuilder.builder(table(uri))
            .columns(projection)
            .selection(where(uri, selection), args(uri, selectionArgs))
            .orderBy(sortOrder)
            .create()
        val cursor = db().query(query)
        cursor.setNotificationUri(context!!.contentResolver, uri)
        return cursor
    }

    override fun getType(uri: Uri): String? = when (MATCHER.match(uri)) {
        ALARMS -> "vnd.android.cursor.dir/alarm"
        ALARM_ID -> "vnd.android.cursor.item/alarm"
        GROUPS -> "vnd.android.cursor.dir/groupAlarm"
        else -> null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val rowId = db().insert(table(uri), SQLiteDatabase.CONFLICT_REPLACE, values ?: ContentValues())
        if (rowId < 0) return null
        context!!.contentResolver.notifyChange(uri, null)
        return ContentUris.withAppendedId(baseUri(uri), rowId)
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        val count = db().update(table(uri), SQLiteDatabase.CONFLICT_REPLACE, values ?: ContentValues(),
            where(uri, selection), args(uri, selectionArgs))
        if (count > 0) context!!.contentResolver.notifyChange(uri, null)
        return count
    }

    /** Calls from other apps (the Routines app, Spotify): ProviderCallHandler answers the known methods. */
    override fun call(method: String, arg: String?, extras: android.os.Bundle?): android.os.Bundle? {
        val handler = ProviderCallHandler(method, arg, extras, context!!, callingPackage)
        return if (handler.execute()) handler.mResult else super.call(method, arg, extras)
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        val count = db().delete(table(uri), where(uri, selection), args(uri, selectionArgs))
        if (count > 0) context!!.contentResolver.notifyChange(uri, null)
        return count
    }

    companion object {
        const val AUTHORITY = "com.sec.android.app.clockpackage.alarmprovider"
        @JvmField
        val CONTENT_URI: Uri = Uri.parse("content://$AUTHORITY/alarm")
        @JvmField
        val GROUPS_URI: Uri = Uri.parse("content://$AUTHORITY/groups")
        @JvmField
        val CONTENT_URI_NOTIFY_ROUTINE_UPCOMING_SCHEDULE: Uri = Uri.parse("content://$AUTHORITY/routine_upcoming_schedule")

        private const val ALARMS = 1
        private const val ALARM_ID = 2
        private const val GROUPS = 3
        private val MATCHER = UriMatcher(UriMatcher.NO_MATCH).apply {
            addURI(AUTHORITY, "alarm", ALARMS)
            addURI(AUTHORITY, "alarm/#", ALARM_ID)
            addURI(AUTHORITY, "groups", GROUPS)
        }

        private fun baseUri(uri: Uri): Uri = if (MATCHER.match(uri) == GROUPS) GROUPS_URI else CONTENT_URI

        /** The row id at the end of a URI that insert returned, or -1. */
        @JvmStatic
        fun getId(uri: Uri?): Long = try {
            if (uri == null) -1 else ContentUris.parseId(uri)
        } catch (e: NumberFormatException) {
            -1
        }

        /** Emergency callback mode: alarms don't ring then. */
        @JvmStatic
        fun isEcbm(context: Context?): Boolean {
            val tm = context?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return false
            return tm.semIsInEmergencyCallbackMode()
        }

        /** In-app, where the current screens listen; the old alarm widget answers the app-wide one with the tab's scheduler. */
        @JvmStatic
        fun sendAlarmChangedIntent(context: Context) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("com.samsung.sec.android.clockpackage.alarm.NOTIFY_ALARM_CHANGE"))
        }

        /**
         * After the clock, time zone or locale changes: every active alarm gets its alert time
         * worked out again from its alarm time and days. Returns the ids whose time changed.
         */
        @JvmStatic
        fun updateAlarmAsNewTime(context: Context, action: String): ArrayList<Int> {
            val changed = ArrayList<Int>()
            val cr = context.contentResolver
            cr.query(CONTENT_URI, null, "active > 0", null, null)?.use { c ->
                while (c.moveToNext()) {
                    val item = AlarmItem.createItemFromCursor(c)
                    val old = item.mAlarmAlertTime
                    item.calculateFirstAlertTime(context)
                    if (item.mAlarmAlertTime != old) {
                        item.mActivate = 1
                        cr.update(CONTENT_URI, item.contentValues, "_id = ?", arrayOf(item.mId.toString()))
                        changed.add(item.mId)
                    }
                }
            }
            return changed
        }
    }
}
