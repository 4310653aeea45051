/*
 * Connects the timer database to Room. It declares three tables, MultiTimer, timerlife and
 * timerWidget, creates them in a new database file and checks their columns and indexes against
 * the expected layout. It also hands out one lazily built DAO per table group. The open delegate
 * supplies the callbacks Room runs while opening: createAllTables for a new file, onPreMigrate
 * before migration steps, onValidateSchema to compare layouts, and onOpen to start change tracking
 * so DAO LiveData queries re-run after writes. The three DAO getters share the instance lock and
 * cache their objects in volatile fields, so callers always get the same DAO.
 */
package com.sec.android.app.clockpackage.timer.db;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;

import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TimerDatabase_Impl extends TimerDatabase {
    // Each DAO field starts null and is set at most once under the instance lock. Volatile lets
    // the unlocked first read in each getter see a fully built object published by another thread.
    private volatile TimerDao _timerDao;
    private volatile TimerPresetDao _timerPresetDao;
    private volatile TimerWidgetDao _timerWidgetDao;

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // The two empty maps register no shadow tables and no views, so only the three table names
        // passed below are observed. A write to one of them notifies observers keyed on that name,
        // such as the "timerlife" LiveData in TimerPresetDao_Impl.
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        return new InvalidationTracker(this, hashMap, hashMap2, "MultiTimer", "timerlife", "timerWidget");
    }

    @Override
    public RoomOpenDelegate createOpenDelegate() {
        // Version 7 is the schema version. The first string is the identity hash that
        // createAllTables stores in room_master_table, and Room compares the stored value with it
        // to detect a schema mismatch.
        return new RoomOpenDelegate(7, "f3babcb579668927e2f66be8d7933470", "6cc1e2175c523077febd7bae2b2be887") {
            @Override
            public void createAllTables(SQLiteConnection connection) {
                // MultiTimer's id is AUTOINCREMENT, so SQLite never reuses the id of a deleted
                // row. timerName is the only nullable column, which matches the false notNull flag
                // given to it in onValidateSchema.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `MultiTimer` (`timerState` INTEGER NOT NULL, `timerInputTime` INTEGER NOT NULL, `timerEndTime` INTEGER NOT NULL, `timerRemainingTime` INTEGER NOT NULL, `timerName` TEXT, `timerElapsedTime` INTEGER NOT NULL, `timerOrder` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `originalTimerInputTime` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `timerlife` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timername` TEXT NOT NULL, `timerimagename` TEXT NOT NULL, `time` TEXT NOT NULL, `timerorder` INTEGER NOT NULL)");
                // appWidgetId is both the primary key and the column of a unique index.
                // onValidateSchema expects this exact index name, so renaming it here without
                // changing the check there makes validation fail.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `timerWidget` (`appWidgetId` INTEGER NOT NULL, `inputMillis` INTEGER NOT NULL, `widgetType` INTEGER NOT NULL, `uuid` TEXT NOT NULL, PRIMARY KEY(`appWidgetId`))");
                SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_timerWidget_appWidgetId` ON `timerWidget` (`appWidgetId`)");
                // The master table holds a single row with id 42 that stores the identity hash.
                // INSERT OR REPLACE keeps it to one row if creation runs again.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f3babcb579668927e2f66be8d7933470')");
            }

            @Override
            public void dropAllTables(SQLiteConnection connection) {
                // Only the three data tables are dropped; room_master_table is kept.
                // createAllTables uses IF NOT EXISTS and can rebuild the tables afterwards.
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `MultiTimer`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `timerlife`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `timerWidget`");
            }

            @Override
            public void onCreate(SQLiteConnection connection) {
            }

            @Override
            public void onOpen(SQLiteConnection connection) {
                // Binds the invalidation tracker to this connection so that writes to the three
                // tables reach LiveData observers.
                TimerDatabase_Impl.this.internalInitInvalidationTracker(connection);
            }

            @Override
            public void onPostMigrate(SQLiteConnection connection) {
            }

            @Override
            public void onPreMigrate(SQLiteConnection connection) {
                // Drops any FTS synchronisation triggers before migration steps run. None of the
                // three tables here is declared as FTS.
                DBUtil.dropFtsSyncTriggers(connection);
            }

            @Override
            public RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection connection) {
                // Expected MultiTimer columns. Each Column takes name, type affinity, notNull,
                // primary-key position, default value and a created-from flag; id is the only
                // column at key position 1.
                HashMap hashMap = new HashMap(10);
                hashMap.put("timerState", new TableInfo.Column("timerState", "INTEGER", true, 0, null, 1));
                hashMap.put("timerInputTime", new TableInfo.Column("timerInputTime", "INTEGER", true, 0, null, 1));
                hashMap.put("timerEndTime", new TableInfo.Column("timerEndTime", "INTEGER", true, 0, null, 1));
                hashMap.put("timerRemainingTime", new TableInfo.Column("timerRemainingTime", "INTEGER", true, 0, null, 1));
                hashMap.put("timerName", new TableInfo.Column("timerName", "TEXT", false, 0, null, 1));
                hashMap.put("timerElapsedTime", new TableInfo.Column("timerElapsedTime", "INTEGER", true, 0, null, 1));
                hashMap.put("timerOrder", new TableInfo.Column("timerOrder", "INTEGER", true, 0, null, 1));
                hashMap.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, 1));
                hashMap.put("originalTimerInputTime", new TableInfo.Column("originalTimerInputTime", "INTEGER", true, 0, null, 1));
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                // The two empty sets mean MultiTimer is expected to have no foreign keys and no
                // indexes.
                TableInfo tableInfo = new TableInfo("MultiTimer", hashMap, new HashSet(0), new HashSet(0));
                TableInfo read = TableInfo.read(connection, "MultiTimer");
                // TableInfo.read pulls the live layout from the connection. Any difference in
                // columns, keys or indexes returns failure with both layouts in the message. For
                // example, a missing originalTimerInputTime column stops validation here, before
                // timerlife is checked.
                if (!tableInfo.equals(read)) {
                    return new RoomOpenDelegate.ValidationResult(false, "MultiTimer(com.sec.android.app.clockpackage.timer.model.TimerItem).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                HashMap hashMap2 = new HashMap(5);
                hashMap2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap2.put("timername", new TableInfo.Column("timername", "TEXT", true, 0, null, 1));
                hashMap2.put("timerimagename", new TableInfo.Column("timerimagename", "TEXT", true, 0, null, 1));
                hashMap2.put("time", new TableInfo.Column("time", "TEXT", true, 0, null, 1));
                hashMap2.put("timerorder", new TableInfo.Column("timerorder", "INTEGER", true, 0, null, 1));
                TableInfo tableInfo2 = new TableInfo("timerlife", hashMap2, new HashSet(0), new HashSet(0));
                TableInfo read2 = TableInfo.read(connection, "timerlife");
                if (!tableInfo2.equals(read2)) {
                    return new RoomOpenDelegate.ValidationResult(false, "timerlife(com.sec.android.app.clockpackage.timer.model.TimerPresetItem).\n Expected:\n" + tableInfo2 + "\n Found:\n" + read2);
                }
                HashMap hashMap3 = new HashMap(4);
                hashMap3.put("appWidgetId", new TableInfo.Column("appWidgetId", "INTEGER", true, 1, null, 1));
                hashMap3.put("inputMillis", new TableInfo.Column("inputMillis", "INTEGER", true, 0, null, 1));
                hashMap3.put("widgetType", new TableInfo.Column("widgetType", "INTEGER", true, 0, null, 1));
                hashMap3.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, 1));
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(1);
                // The expected index is unique, covers appWidgetId alone and sorts ascending,
                // matching the CREATE UNIQUE INDEX in createAllTables.
                hashSet2.add(new TableInfo.Index("index_timerWidget_appWidgetId", true, Arrays.asList("appWidgetId"), Arrays.asList("ASC")));
                TableInfo tableInfo3 = new TableInfo("timerWidget", hashMap3, hashSet, hashSet2);
                TableInfo read3 = TableInfo.read(connection, "timerWidget");
                if (!tableInfo3.equals(read3)) {
                    return new RoomOpenDelegate.ValidationResult(false, "timerWidget(com.sec.android.app.clockpackage.timer.model.TimerWidgetItem).\n Expected:\n" + tableInfo3 + "\n Found:\n" + read3);
                }
                // Reached only when all three tables match their expected layouts.
                return new RoomOpenDelegate.ValidationResult(true, null);
            }
        };
    }

    @Override
    public void clearAllTables() {
        // Deletes all rows but keeps the table structure. The false argument says no foreign keys
        // are involved, since none of the three tables declares any.
        performClear(false, "MultiTimer", "timerlife", "timerWidget");
    }

    @Override
    public List getAutoMigrations(Map map) {
        // Returns a new empty list each call because no auto-migrations are declared.
        return new ArrayList();
    }

    @Override
    public Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the converter classes its implementation reports;
        // TimerPresetDao_Impl reports none.
        HashMap hashMap = new HashMap();
        hashMap.put(TimerPresetDao.class, TimerPresetDao_Impl.getRequiredConverters());
        hashMap.put(TimerDao.class, TimerDao_Impl.getRequiredConverters());
        hashMap.put(TimerWidgetDao.class, TimerWidgetDao_Impl.getRequiredConverters());
        return hashMap;
    }

    @Override
    public TimerDao timerDao() {
        TimerDao timerDao;
        if (this._timerDao != null) {
            return this._timerDao;
        }
        // Double-checked locking. Inside the lock the null test is repeated, so two threads racing
        // on the first call still build only one TimerDao_Impl. The other two getters follow the
        // same pattern.
        synchronized (this) {
            if (this._timerDao == null) {
                this._timerDao = new TimerDao_Impl(this);
            }
            timerDao = this._timerDao;
        }
        return timerDao;
    }

    @Override
    public TimerPresetDao timerPresetDao() {
        TimerPresetDao timerPresetDao;
        if (this._timerPresetDao != null) {
            return this._timerPresetDao;
        }
        synchronized (this) {
            if (this._timerPresetDao == null) {
                this._timerPresetDao = new TimerPresetDao_Impl(this);
            }
            timerPresetDao = this._timerPresetDao;
        }
        return timerPresetDao;
    }

    @Override
    public TimerWidgetDao timerWidgetDao() {
        TimerWidgetDao timerWidgetDao;
        if (this._timerWidgetDao != null) {
            return this._timerWidgetDao;
        }
        synchronized (this) {
            if (this._timerWidgetDao == null) {
                this._timerWidgetDao = new TimerWidgetDao_Impl(this);
            }
            timerWidgetDao = this._timerWidgetDao;
        }
        return timerWidgetDao;
    }
}
