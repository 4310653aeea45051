/*
 * Supplies the concrete Room wiring for TimerDatabase: the lazily built DAO, change tracking on
 * the two tables, and the open helper that creates, migrates and checks the schema at version 5.
 * On a fresh file, Room's open helper calls createAllTables and then onCreate, which forwards to
 * the callbacks registered in TimerDatabase.getInstance so presets get seeded. On each open,
 * onOpen records the live database and starts invalidation tracking before any callback runs.
 * onValidateSchema compares the real tables with the expected columns and fails the open on a
 * mismatch. The last overrides declare no auto-migrations and list the type converters the DAO
 * needs.
 */
package com.sec.android.app.clockpackage.timer.model;

import timerdata.Converters;
import timerdata.Converters_Impl;
import timerdata.TimerDao;
import timerdata.TimerDao_Impl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class TimerDatabase_Impl extends TimerDatabase {
    /**
     * Built at most once per database instance by timerDao; volatile so the unlocked read there
     * never sees a partly constructed DAO.
     */
    public volatile TimerDao _timerDao;

    @Override
    public TimerDao timerDao() {
        TimerDao timerDao;
        // Fast path once the DAO exists; the synchronized re-check below keeps two first callers
        // from creating two DAOs.
        if (this._timerDao != null) {
            return this._timerDao;
        }
        synchronized (this) {
            if (this._timerDao == null) {
                this._timerDao = new TimerDao_Impl(this);
            }
            timerDao = this._timerDao;
        }
        return timerDao;
    }

    @Override // androidx.room.RoomDatabase
    public InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean no shadow tables and no views; MultiTimer and timerlife are the
        // only watched tables, so observers re-query after writes to them.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "MultiTimer", "timerlife");
    }

    @Override // androidx.room.RoomDatabase
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // Version 5 must match the schema that the migrations in TimerDatabase end at. The two
        // strings are the identity hash and the legacy hash that Room checks against
        // room_master_table on open, which catches a changed schema under an unchanged version
        // number.
        return databaseConfiguration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context).name(databaseConfiguration.name).callback(new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(5) {

            @Override
            public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Runs on a fresh file and after dropAllTables. Columns are listed in a different
                // order than migrateMultiTimer creates them; validation matches columns by name,
                // so order does not matter.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `MultiTimer` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timerName` TEXT, `timerState` INTEGER NOT NULL, `timerInputTime` INTEGER NOT NULL, `timerEndTime` INTEGER NOT NULL, `timerElapsedTime` INTEGER NOT NULL, `timerRemainingTime` INTEGER NOT NULL, `timerOrder` INTEGER NOT NULL)");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `timerlife` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timername` TEXT NOT NULL, `timerimagename` TEXT NOT NULL, `time` TEXT NOT NULL, `timerorder` INTEGER NOT NULL)");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Keeps exactly one row, id 42, holding the identity hash that later opens
                // compare; INSERT OR REPLACE overwrites it instead of adding a second row.
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '93ebc5a8adf94e573d8fa1bec2f1d7b1')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Used by the destructive fallback: both tables and their data are lost, and each
                // registered callback then gets onDestructiveMigration.
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `MultiTimer`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `timerlife`");
                if (TimerDatabase_Impl.this.mCallbacks != null) {
                    int size = TimerDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        TimerDatabase_Impl.this.mCallbacks.get(i).onDestructiveMigration(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Forwards to the callbacks in registration order; the callback added in
                // TimerDatabase.getInstance seeds the default presets here. mCallbacks is null
                // when none were registered.
                if (TimerDatabase_Impl.this.mCallbacks != null) {
                    int size = TimerDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        TimerDatabase_Impl.this.mCallbacks.get(i).onCreate(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // mDatabase and the invalidation tracker are set before the callbacks run, so a
                // callback that reads or writes already has change tracking in place.
                TimerDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
                TimerDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                if (TimerDatabase_Impl.this.mCallbacks != null) {
                    int size = TimerDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        TimerDatabase_Impl.this.mCallbacks.get(i).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Removes FTS sync triggers before any migration statements run.
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Expected MultiTimer layout. Each Column gives the name, declared type, not-null
                // flag, primary-key position (1 for id, 0 for the rest) and the default value
                // (none). timerName is the only nullable column, matching the tables TimerDatabase
                // builds.
                HashMap hashMap = new HashMap(8);
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap.put("timerName", new TableInfo.Column("timerName", "TEXT", false, 0, null, 1));
                hashMap.put("timerState", new TableInfo.Column("timerState", "INTEGER", true, 0, null, 1));
                hashMap.put("timerInputTime", new TableInfo.Column("timerInputTime", "INTEGER", true, 0, null, 1));
                hashMap.put("timerEndTime", new TableInfo.Column("timerEndTime", "INTEGER", true, 0, null, 1));
                hashMap.put("timerElapsedTime", new TableInfo.Column("timerElapsedTime", "INTEGER", true, 0, null, 1));
                hashMap.put("timerRemainingTime", new TableInfo.Column("timerRemainingTime", "INTEGER", true, 0, null, 1));
                hashMap.put("timerOrder", new TableInfo.Column("timerOrder", "INTEGER", true, 0, null, 1));
                TableInfo tableInfo = new TableInfo("MultiTimer", hashMap, new HashSet(0), new HashSet(0));
                TableInfo read = TableInfo.read(supportSQLiteDatabase, "MultiTimer");
                // A mismatch ends validation with both layouts in the message, and Room fails the
                // open with it; for a broken MultiTimer, the timerlife check is never reached.
                if (!tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(false, "MultiTimer(com.sec.android.app.clockpackage.timer.model.TimerItem).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                // timerlife expects every column NOT NULL, the shape migrateTimerLife builds.
                HashMap hashMap2 = new HashMap(5);
                hashMap2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap2.put("timername", new TableInfo.Column("timername", "TEXT", true, 0, null, 1));
                hashMap2.put("timerimagename", new TableInfo.Column("timerimagename", "TEXT", true, 0, null, 1));
                hashMap2.put("time", new TableInfo.Column("time", "TEXT", true, 0, null, 1));
                hashMap2.put("timerorder", new TableInfo.Column("timerorder", "INTEGER", true, 0, null, 1));
                TableInfo tableInfo2 = new TableInfo("timerlife", hashMap2, new HashSet(0), new HashSet(0));
                TableInfo read2 = TableInfo.read(supportSQLiteDatabase, "timerlife");
                if (!tableInfo2.equals(read2)) {
                    return new RoomOpenHelper.ValidationResult(false, "timerlife(com.sec.android.app.clockpackage.timer.model.TimerPresetItem).\n Expected:\n" + tableInfo2 + "\n Found:\n" + read2);
                }
                // Both tables match, so the open goes on to onOpen.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "93ebc5a8adf94e573d8fa1bec2f1d7b1", "133e9ed8a856d0e1e4d130d390a3690a")).build());
    }

    @Override // androidx.room.RoomDatabase
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // No auto-migrations: upgrades rely on the manual migrations and the destructive fallback
        // set in TimerDatabase.getInstance.
        return Arrays.asList(new Migration[0]);
    }

    @Override // androidx.room.RoomDatabase
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override // androidx.room.RoomDatabase
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Lists, for each class that uses type converters, the converter classes it needs.
        // Converters needs none, and the DAO's list comes from TimerDao_Impl.
        HashMap hashMap = new HashMap();
        hashMap.put(Converters.class, Arrays.asList(new Class[0]));
        hashMap.put(TimerDao.class, TimerDao_Impl.getRequiredConverters());
        return hashMap;
    }
}
