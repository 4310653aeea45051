/*
 * Keeps the saved world-clock cities (WorldclockConst.DATA_URI) in the worldclock table of
 * WorldClockDatabase (worldclock.db), in the order they were inserted.
 */
package com.sec.android.app.clockpackage.worldclock.common;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.sec.android.app.clockpackage.worldclock.model.database.WorldClockDao;
import com.sec.android.app.clockpackage.worldclock.model.database.WorldClockDatabase;

/**
 * Serves the saved cities through ContentProvider calls that each fetch the DAO from
 * WorldClockDatabase afresh and pass the caller's selection through unchanged. Each query cursor
 * is registered on the request uri, and inserts, updates and deletes notify that uri, so open
 * cursors learn of every change. An insert that the DAO rejects returns null and sends no notice.
 */
public class WorldclockProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        WorldClockDatabase.open(getContext());
        return true;
    }

    private WorldClockDao dao() {
        return WorldClockDatabase.getDatabase(getContext()).getWorldClockDao();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // When the projection is null, the DAO falls back to WC_COLUMNS.
        Cursor c = dao().query(projection, selection, selectionArgs, sortOrder);
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = dao().insert(values);
        // The DAO returns -1 for a row it can't write, and null lets WorldclockDBManager.saveDB
        // report false.
        if (id < 0) {
            return null;
        }
        notifyChange(uri);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = dao().update(values, selection, selectionArgs);
        // The notice goes out even when no row matched.
        notifyChange(uri);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = dao().delete(selection, selectionArgs);
        notifyChange(uri);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        // There is no uri matching, so every uri reports this one directory type.
        return "vnd.android.cursor.dir/vnd.sec.worldclock";
    }

    private void notifyChange(Uri uri) {
        Context context = getContext();
        context.getContentResolver().notifyChange(uri, null);
    }
}
