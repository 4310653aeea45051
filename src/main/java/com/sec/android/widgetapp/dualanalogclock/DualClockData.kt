package com.sec.android.widgetapp.dualanalogclock

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri
import android.util.Log
import com.sec.android.app.clockpackage.worldclock.common.WorldclockConst

/** The dual analog widget's city table: one row per widget slot (homezone 1 and 2) of widget wid. */
object DualClockTable {
    /** The one address of the table (WCCities writes it as WorldclockConst.DUAL_ANALOG_DATA_URI). */
    @JvmField val CONTENT_URI: Uri = WorldclockConst.DUAL_ANALOG_DATA_URI
    @JvmField val PROJECTION: Array<String> = WorldclockConst.WIDGET_WC_COLUMNS
}

/** Opens the dual clock widgets' database (type 0: the analog widget's). */
class DualClockDbHelper(context: Context?, type: Int) :
    SQLiteOpenHelper(context, if (type == 0) "dualanalogclock.db" else "dualclockdigital.db", null, 1) {
    var database: SQLiteDatabase? = null
        private set

    fun open() {
        if (database?.isOpen != true) database = writableDatabase
    }

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE dualanalogclock_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, city TEXT, gmt TEXT,"
            + " dst INTEGER, homezone INTEGER, uniqueid INTEGER, wid INTEGER)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }
}

class DualClockUtils private constructor() {
    /** A widget that had no city got its first one: it redraws with it. */
    fun onFirstCityInserted(wid: Int, context: Context?) {
        context?.sendBroadcast(Intent("com.sec.android.widgetapp.dualanalogclock.ACTION_DUAL_CLOCK_ANALOG_SETTING_CHANGED")
            .setPackage(context.packageName).putExtra("wid", wid))
    }

    companion object {
        val instance = DualClockUtils()
    }
}

internal object PathUtils {
    fun concat(value: Int, prefix: String): String = prefix + value
}

internal object ExceptionLogger {
    fun message(uri: Uri, prefix: String): String = prefix + uri

    fun log(e: Exception, message: String, tag: String) {
        Log.e(tag, message + e)
    }
}
