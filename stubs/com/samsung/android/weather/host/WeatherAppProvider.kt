/*
 * Stand-in for the weather app's content provider (another app, a host this app only reads): it
 * keeps the rows put into it in memory and answers the "weather" and "setting" queries that
 * com.samsung.android.weather.api.internal.WeatherContentQueries makes. Register it under
 * "<weather package>.api" (e.g. Robolectric.setupContentProvider) to play the weather app.
 */
package com.samsung.android.weather.host

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import com.samsung.android.weather.api.internal.WeatherContentQueries

class WeatherAppProvider : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE ${WeatherContentQueries.TABLE_WEATHER} (" +
            WeatherContentQueries.WEATHER_COLUMNS.joinToString(", ") + ")")
        db.execSQL("CREATE TABLE ${WeatherContentQueries.TABLE_SETTING} (" +
            WeatherContentQueries.SETTING_COLUMNS.joinToString(", ") + ")")
        return true
    }

    private fun table(uri: Uri): String = uri.lastPathSegment!!

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?,
                       selectionArgs: Array<out String>?, sortOrder: String?): Cursor =
        db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder)

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val id = db.insert(table(uri), null, values)
        return if (id < 0) null else Uri.withAppendedPath(uri, id.toString())
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int =
        db.update(table(uri), values, selection, selectionArgs)

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int =
        db.delete(table(uri), selection, selectionArgs)

    override fun getType(uri: Uri): String? = null
}
