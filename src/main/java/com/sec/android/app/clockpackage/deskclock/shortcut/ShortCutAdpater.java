/*
 * Stores the shortcut list in an SQLite table with one row per shortcut: a package name, a
 * created-date integer and a class name in the afford column. DatabaseHelper creates the table and
 * seeds it with a fixed list of apps. On a version upgrade it drops the table and builds it again.
 * Callers must call open() before any insert, delete or fetch, since those use the handle it sets,
 * and call close() when done.
 */
package com.sec.android.app.clockpackage.deskclock.shortcut;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class ShortCutAdpater {

        private static final String DATABASE_NAME = "shortcutdb";
        private static final String PACKAGE_TABLE_SHORTCUT = "SHORTCUTTABLE";
        private static final String KEY_ROWID = "_id";
        /**
         * Raising this number makes onUpgrade run on existing installs, which drops every stored
         * shortcut and restores the seeded list.
         */
        private static final int DATABASE_VERSION = 11;
        /**
         * Compared in onCreate to pick the seed list. With this value none of the four model names
         * there match, so the default five rows are inserted.
         */
        private static final String MODEL_NAME = "GT-I9100";

        private static final String KEY_COLUMN_APPLICATIONNAME = "packagename";
        /**
         * Seed rows store ordinals 1 to 5 or 6 here, while createShortCut stores the current time
         * in milliseconds. Integer column affinity turns the quoted '1' into the number 1.
         */
        private static final String KEY_COLUMN_CREATEDDATE = "shortcut_created_date";
        private static final String KEY_COLUMN_AFFORD = "shortcut_afford";

        private SQLiteDatabase mDb;
        private DatabaseHelper mDbHelper;
        private final Context mCtx;

        private static class DatabaseHelper extends SQLiteOpenHelper {
            DatabaseHelper(Context context) {
                super(context, DATABASE_NAME, null, DATABASE_VERSION);
            }

            @Override
            public void onCreate(SQLiteDatabase db) {
                // SHORTCUT TABLE
                String[] createShortCut = {
                    "create table " + PACKAGE_TABLE_SHORTCUT + " (" + KEY_ROWID
                            + " integer primary key autoincrement, " + KEY_COLUMN_APPLICATIONNAME
                            + " text not null, " + KEY_COLUMN_CREATEDDATE + " integer not null, "
                            + KEY_COLUMN_AFFORD + " text);"
                };

                // ALARM, MUSIC, GALLERY, READERHUB, BROWSER
                String[] insertValuesDefault = {
                        "insert into " + PACKAGE_TABLE_SHORTCUT + "(" + KEY_COLUMN_APPLICATIONNAME
                        + ","+ KEY_COLUMN_CREATEDDATE +","+ KEY_COLUMN_AFFORD +") values("
                        + "'com.sec.android.app.clockpackage','1',"
                        + "'com.sec.android.app.clockpackage.alarm.Alarm'"
                        + ");",
                        "insert into " + PACKAGE_TABLE_SHORTCUT + "(" + KEY_COLUMN_APPLICATIONNAME
                        + ","+ KEY_COLUMN_CREATEDDATE +","+ KEY_COLUMN_AFFORD +") values("
                        + "'com.sec.android.app.music','2',"
                        + "'com.sec.android.app.music.MusicBrowserTabActivity'"
                        + ");",
                        "insert into " + PACKAGE_TABLE_SHORTCUT + "(" + KEY_COLUMN_APPLICATIONNAME
                        + ","+ KEY_COLUMN_CREATEDDATE +","+ KEY_COLUMN_AFFORD +") values("
                        + "'com.cooliris.media','3',"
                        + "'com.cooliris.media.Gallery'"
                        + ");",
                        "insert into " + PACKAGE_TABLE_SHORTCUT + "(" + KEY_COLUMN_APPLICATIONNAME
                        + ","+ KEY_COLUMN_CREATEDDATE +","+ KEY_COLUMN_AFFORD +") values("
                        + "'com.sec.android.app.readershub','4',"
                        + "'com.sec.android.app.readershub.ReadersHub'"
                        + ");",
                        "insert into " + PACKAGE_TABLE_SHORTCUT + "(" + KEY_COLUMN_APPLICATIONNAME
                        + ","+ KEY_COLUMN_CREATEDDATE +","+ KEY_COLUMN_AFFORD +") values("
                        + "'com.android.browser','5',"
                        + "'com.android.browser.BrowserActivity'"
                        + ");"
                };

                String[] insertValuesVoiceSearch = {
                        "insert into " + PACKAGE_TABLE_SHORTCUT + "(" + KEY_COLUMN_APPLICATIONNAME
                        + ","+ KEY_COLUMN_CREATEDDATE +","+ KEY_COLUMN_AFFORD +") values("
                        + "'com.sec.android.app.clockpackage','1',"
                        + "'com.sec.android.app.clockpackage.alarm.Alarm'"
                        + ");",
                        "insert into " + PACKAGE_TABLE_SHORTCUT + "(" + KEY_COLUMN_APPLICATIONNAME
                        + ","+ KEY_COLUMN_CREATEDDATE +","+ KEY_COLUMN_AFFORD +") values("
                        + "'com.sec.android.app.music','2',"
                        + "'com.sec.android.app.music.MusicBrowserTabActivity'"
                        + ");",
                        "insert into " + PACKAGE_TABLE_SHORTCUT + "(" + KEY_COLUMN_APPLICATIONNAME
                        + ","+ KEY_COLUMN_CREATEDDATE +","+ KEY_COLUMN_AFFORD +") values("
                        + "'com.cooliris.media','3',"
                        + "'com.cooliris.media.Gallery'"
                        + ");",
                        "insert into " + PACKAGE_TABLE_SHORTCUT + "(" + KEY_COLUMN_APPLICATIONNAME
                        + ","+ KEY_COLUMN_CREATEDDATE +","+ KEY_COLUMN_AFFORD +") values("
                        + "'com.google.android.voicesearch','4',"
                        + "'com.google.android.voicesearch.RecognitionActivity'"
                        + ");",
                        "insert into " + PACKAGE_TABLE_SHORTCUT + "(" + KEY_COLUMN_APPLICATIONNAME
                        + ","+ KEY_COLUMN_CREATEDDATE +","+ KEY_COLUMN_AFFORD +") values("
                        + "'com.android.browser','5',"
                        + "'com.android.browser.BrowserActivity'"
                        + ");"
                };

                // Same as the default list with a memo app added as the fifth row, which moves the
                // browser to sixth.
                String[] insertValuesSonViewer = {
                        "insert into " + PACKAGE_TABLE_SHORTCUT + "(" + KEY_COLUMN_APPLICATIONNAME
                        + ","+ KEY_COLUMN_CREATEDDATE +","+ KEY_COLUMN_AFFORD +") values("
                        + "'com.sec.android.app.clockpackage','1',"
                        + "'com.sec.android.app.clockpackage.alarm.Alarm'"
                        + ");",
                        "insert into " + PACKAGE_TABLE_SHORTCUT + "(" + KEY_COLUMN_APPLICATIONNAME
                        + ","+ KEY_COLUMN_CREATEDDATE +","+ KEY_COLUMN_AFFORD +") values("
                        + "'com.sec.android.app.music','2',"
                        + "'com.sec.android.app.music.MusicBrowserTabActivity'"
                        + ");",
                        "insert into " + PACKAGE_TABLE_SHORTCUT + "(" + KEY_COLUMN_APPLICATIONNAME
                        + ","+ KEY_COLUMN_CREATEDDATE +","+ KEY_COLUMN_AFFORD +") values("
                        + "'com.cooliris.media','3',"
                        + "'com.cooliris.media.Gallery'"
                        + ");",
                        "insert into " + PACKAGE_TABLE_SHORTCUT + "(" + KEY_COLUMN_APPLICATIONNAME
                        + ","+ KEY_COLUMN_CREATEDDATE +","+ KEY_COLUMN_AFFORD +") values("
                        + "'com.sec.android.app.readershub','4',"
                        + "'com.sec.android.app.readershub.ReadersHub'"
                        + ");",
                        "insert into " + PACKAGE_TABLE_SHORTCUT + "(" + KEY_COLUMN_APPLICATIONNAME
                        + ","+ KEY_COLUMN_CREATEDDATE +","+ KEY_COLUMN_AFFORD +") values("
                        + "'com.sec.android.widgetapp.diotek.smemo','5',"
                        + "'com.sec.android.widgetapp.q1_penmemo.MemoListActivity'"
                        + ");",
                        "insert into " + PACKAGE_TABLE_SHORTCUT + "(" + KEY_COLUMN_APPLICATIONNAME
                        + ","+ KEY_COLUMN_CREATEDDATE +","+ KEY_COLUMN_AFFORD +") values("
                        + "'com.android.browser','6',"
                        + "'com.android.browser.BrowserActivity'"
                        + ");"
                };

                // One transaction covers table creation and seeding. If any statement throws,
                // endTransaction runs without the success mark and rolls everything back, and the
                // rethrown exception makes opening the database fail.
                db.beginTransaction();
                try {
                    execMultipleSQL(db, createShortCut);
                    
                    if (MODEL_NAME.equals("GT-N7000") || 
                        MODEL_NAME.equals("GT-I9220") ||
                        MODEL_NAME.equals("GT-I9228") || 
                        MODEL_NAME.equals("GT-N7000B")) {
                        
                        execMultipleSQL(db, insertValuesSonViewer);
                    } else {
                        execMultipleSQL(db, insertValuesDefault);
                    }

                    db.setTransactionSuccessful();
                } catch (SQLException e) {
                    Log.e("error creating", e.toString());
                    throw e;
                } finally {
                    db.endTransaction();
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                Log.w("ShortCutAdpater", "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all old data");

                String[] deleteTablesPackage = {
                    "DROP TABLE IF EXISTS " + PACKAGE_TABLE_SHORTCUT + ";"
                };

                // SQLiteOpenHelper already runs onUpgrade inside its own transaction. This one and
                // the one in onCreate are nested in it and commit only when the outer one does.
                db.beginTransaction();
                try {
                    execMultipleSQL(db, deleteTablesPackage);
                    db.setTransactionSuccessful();
                } catch (SQLException e) {
                    Log.e("error delete", e.toString());
                    throw e;
                } finally {
                    db.endTransaction();
                }
                // Rebuilding after the drop means an upgrade always ends with only the seed rows,
                // and shortcuts the user added are lost.
                onCreate(db);
            }

            private void execMultipleSQL(SQLiteDatabase db, String[] sql)
                    throws SQLException {
                // execSQL runs one statement per call, so each entry is executed on its own. Blank
                // or whitespace-only entries are skipped.
                for (String s : sql)
                    if (s.trim().length() > 0)
                        db.execSQL(s);
            }
        }

        public ShortCutAdpater(Context ctx) {
            this.mCtx = ctx;
        }

        /**
         * Returns this so the call can be chained after the constructor. getWritableDatabase
         * creates or upgrades the file through DatabaseHelper on first use.
         */
        public ShortCutAdpater open() throws SQLException {
            mDbHelper = new DatabaseHelper(mCtx);
            mDb = mDbHelper.getWritableDatabase();
            return this;
        }

        public void close() {
            // Closes the database through the helper. mDb must not be used afterwards until open()
            // is called again.
            mDbHelper.close();
        }

        /**
         * Returns the new _id, or -1 if SQLiteDatabase.insert fails. The created date is
         * System.currentTimeMillis() at insert time, and ClassName goes into the afford column
         * that fetchRowId searches.
         */
        public long createShortCut(String packageName, String ClassName) {
            ContentValues initialValues = new ContentValues();
            Long now = Long.valueOf(System.currentTimeMillis());

            initialValues.put(KEY_COLUMN_APPLICATIONNAME, packageName);
            initialValues.put(KEY_COLUMN_CREATEDDATE, now);
            initialValues.put(KEY_COLUMN_AFFORD, ClassName);

            return mDb.insert(PACKAGE_TABLE_SHORTCUT, null, initialValues);
        }

        public boolean deleteShortCut(long rowId) {
            // rowId is written into the where clause as a number. Returns true only when a row
            // with that _id existed and was removed.
            return mDb.delete(PACKAGE_TABLE_SHORTCUT, "_id=" + rowId, null) > 0;
        }

        public boolean deleteAll() {
            // A null where clause removes every row and returns the count, so this returns false
            // on an already empty table.
            return mDb.delete(PACKAGE_TABLE_SHORTCUT, null, null) > 0;
        }

        public Cursor fetchAllShortCut() {
            // Because _id is autoincrement, ascending _id lists shortcuts in the order they were
            // added, seeds first.
            return mDb.query(PACKAGE_TABLE_SHORTCUT, new String[] { KEY_ROWID,
                    KEY_COLUMN_APPLICATIONNAME, KEY_COLUMN_CREATEDDATE, 
                    KEY_COLUMN_AFFORD}, null, null,
                    null, null, KEY_ROWID + " ASC");
        }

        public Cursor fetchText(long rowId) throws SQLException {

            // A distinct query on the primary key, so the cursor holds zero or one row.
            Cursor mCursor =

            mDb.query(true, PACKAGE_TABLE_SHORTCUT, new String[] { KEY_ROWID,
                    KEY_COLUMN_APPLICATIONNAME, KEY_COLUMN_CREATEDDATE, 
                    KEY_COLUMN_AFFORD }, KEY_ROWID + "="
                    + rowId, null, null, null, null, null);
            if (mCursor != null) {
                // Moves to the first row so callers can read columns directly. When no row
                // matches, the cursor is empty and there is nothing to read.
                mCursor.moveToFirst();
            }
            return mCursor;
        }

        /**
         * Looks up shortcuts by the class name stored in the afford column, passed as a bound
         * argument. A null className becomes the text "null" through String.valueOf.
         */
        public Cursor fetchRowId(String className) throws SQLException {

            Cursor mCursor =

            mDb.query(true, PACKAGE_TABLE_SHORTCUT, new String[] { KEY_ROWID },
                        KEY_COLUMN_AFFORD + "=?", new String[] { String.valueOf(className) },
                        null, null, null, null);
            if (mCursor != null) {
                // When several rows hold the same class name, the cursor holds each of their ids
                // and is placed on the first one returned.
                mCursor.moveToFirst();
            }
            return mCursor;
        }
    }
