/*
 * The dual digital clock widget's city table (WidgetConstants.DualClockDigital: database "dualclock",
 * table "dualclock", authority com.sec.android.provider.clockpackage.dualclockdigital): one row per
 * clock of widget wid, homezone 1 the upper clock and 2 the lower. WCCities writes the city the user
 * picks for a clock; each change tells the widget by ACTION_DUAL_CLOCK_DIGITAL_SETTING_CHANGED.
 */
package com.sec.android.widgetapp.dualclockdigital

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri
import com.sec.android.app.clockpackage.commonwidget.WidgetConstants

/**
 * Every call works on the one table whatever uri comes in. Only insert and update send the
 * setting-changed broadcast; delete and query send none.
 */
class DualClockDigitalDataProvider : ContentProvider() {
    private lateinit var helper: SQLiteOpenHelper

    override fun onCreate(): Boolean {
        // Building the helper opens nothing: the database is created or opened on the first
        // readableDatabase or writableDatabase call. onUpgrade leaves the table as it is on a
        // version change.
        helper = object : SQLiteOpenHelper(context, WidgetConstants.DualClockDigital.DATABASE_NAME, null,
            WidgetConstants.DualClockDigital.DATABASE_VERSION) {
            override fun onCreate(db: SQLiteDatabase) = db.execSQL(WidgetConstants.DualClockDigital.CREATE_TABLE_DUALCLOCKDIGITAL)
            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor =
        helper.readableDatabase.query(WidgetConstants.DualClockDigital.TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder)

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val id = helper.writableDatabase.insert(WidgetConstants.DualClockDigital.TABLE_NAME, null, values)
        // SQLiteDatabase.insert returns -1 when the row could not be written, so the caller gets
        // null and the widget is not told.
        if (id < 0) return null
        // The widget id is read from the inserted values; values without a wid broadcast -1.
        notifyWidget(values?.getAsInteger(WidgetConstants.DualClockDigital.ExtraConst.WID))
        // The result is the caller's uri with the new row id appended, for example the table uri
        // plus "/5".
        return ContentUris.withAppendedId(uri, id)
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        val count = helper.writableDatabase.update(WidgetConstants.DualClockDigital.TABLE_NAME, values, selection, selectionArgs)
        // The broadcast goes out only when at least one row changed. Its wid comes from the new
        // values, not from the matched rows, so an update whose values leave out wid sends -1.
        if (count > 0) notifyWidget(values?.getAsInteger(WidgetConstants.DualClockDigital.ExtraConst.WID))
        return count
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int =
        helper.writableDatabase.delete(WidgetConstants.DualClockDigital.TABLE_NAME, selection, selectionArgs)

    override fun getType(uri: Uri): String? = null

    private fun notifyWidget(wid: Int?) {
        // A provider without a context has nowhere to send from, so nothing is broadcast.
        val context: Context = context ?: return
        // setPackage limits the broadcast to this app's own package.
        context.sendBroadcast(Intent(WidgetConstants.Actions.ACTION_DUAL_CLOCK_DIGITAL_SETTING_CHANGED)
            .setPackage(context.packageName).putExtra(WidgetConstants.DualClockDigital.ExtraConst.WID, wid ?: -1))
    }
}
