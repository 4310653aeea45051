package com.sec.android.app.clockpackage.timer.db;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;

import b8.h_2;
import b8.i_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of TimerDatabase over three tables: MultiTimer, timerlife and timerWidget.
 * The table names here, in the tracker, in the DDL, in validation and in clearAllTables must stay
 * in step.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TimerDatabase_Impl extends TimerDatabase {
    private volatile TimerDao _timerDao;
    private volatile TimerPresetDao _timerPresetDao;
    private volatile TimerWidgetDao _timerWidgetDao;

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty, so there are no shadow tables and no views. Only the three named
        // tables are tracked for change notifications.
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        return new InvalidationTracker(this, hashMap, hashMap2, "MultiTimer", "timerlife", "timerWidget");
    }

    @Override
    public RoomOpenDelegate createOpenDelegate() {
        // Schema version 7. The first hash must equal the identity_hash written into
        // room_master_table in createAllTables. Changing the schema without changing both makes an
        // existing database fail the identity check on open.
        return new RoomOpenDelegate(7, "f3babcb579668927e2f66be8d7933470", "6cacd506ffddf3f626f36a29bc6cae06") {
            @Override
            public void createAllTables(f8.a_2 supportSQLiteDatabase) {
                wh.b_2.p("CREATE TABLE IF NOT EXISTS `MultiTimer` (`timerState` INTEGER NOT NULL, `timerInputTime` INTEGER NOT NULL, `timerEndTime` INTEGER NOT NULL, `timerRemainingTime` INTEGER NOT NULL, `timerName` TEXT, `timerElapsedTime` INTEGER NOT NULL, `timerOrder` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `originalTimerInputTime` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)", supportSQLiteDatabase);
                wh.b_2.p("CREATE TABLE IF NOT EXISTS `timerlife` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timername` TEXT NOT NULL, `timerimagename` TEXT NOT NULL, `time` TEXT NOT NULL, `timerorder` INTEGER NOT NULL)", supportSQLiteDatabase);
                // appWidgetId is both the primary key and covered by the unique index below. The
                // index is also listed in onValidateSchema, so dropping it from either place fails
                // validation.
                wh.b_2.p("CREATE TABLE IF NOT EXISTS `timerWidget` (`appWidgetId` INTEGER NOT NULL, `inputMillis` INTEGER NOT NULL, `widgetType` INTEGER NOT NULL, `uuid` TEXT NOT NULL, PRIMARY KEY(`appWidgetId`))", supportSQLiteDatabase);
                wh.b_2.p("CREATE UNIQUE INDEX IF NOT EXISTS `index_timerWidget_appWidgetId` ON `timerWidget` (`appWidgetId`)", supportSQLiteDatabase);
                // room_master_table keeps a single row with fixed id 42. INSERT OR REPLACE lets a
                // rerun overwrite that row instead of adding a second one.
                wh.b_2.p("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)", supportSQLiteDatabase);
                wh.b_2.p("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f3babcb579668927e2f66be8d7933470')", supportSQLiteDatabase);
            }

            @Override
            public void dropAllTables(f8.a_2 supportSQLiteDatabase) {
                // Only the entity tables are dropped; room_master_table is left in place.
                wh.b_2.p("DROP TABLE IF EXISTS `MultiTimer`", supportSQLiteDatabase);
                wh.b_2.p("DROP TABLE IF EXISTS `timerlife`", supportSQLiteDatabase);
                wh.b_2.p("DROP TABLE IF EXISTS `timerWidget`", supportSQLiteDatabase);
            }

            @Override
            public void onCreate(f8.a_2 supportSQLiteDatabase) {
            }

            @Override
            public void onOpen(f8.a_2 supportSQLiteDatabase) {
                // Hooks the invalidation tracker to the open connection. Without it, change
                // notifications for the three tables, and the LiveData built on them, never fire.
                TimerDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
            }

            @Override
            public void onPostMigrate(f8.a_2 supportSQLiteDatabase) {
            }

            @Override
            public void onPreMigrate(f8.a_2 supportSQLiteDatabase) {
                z.c_2.v(supportSQLiteDatabase);
            }

            @Override
            public RoomOpenDelegate.ValidationResult onValidateSchema(f8.a_2 supportSQLiteDatabase) {
                // Each expected column must agree with its CREATE statement above. Any drift in
                // name, type, nullability or key position makes the comparison fail. timerName is
                // the only column created without NOT NULL.
                HashMap hashMap = new HashMap(10);
                hashMap.put("timerState", new b8.f_2("timerState", "INTEGER", true, 0, null, 1));
                hashMap.put("timerInputTime", new b8.f_2("timerInputTime", "INTEGER", true, 0, null, 1));
                hashMap.put("timerEndTime", new b8.f_2("timerEndTime", "INTEGER", true, 0, null, 1));
                hashMap.put("timerRemainingTime", new b8.f_2("timerRemainingTime", "INTEGER", true, 0, null, 1));
                hashMap.put("timerName", new b8.f_2("timerName", "TEXT", false, 0, null, 1));
                hashMap.put("timerElapsedTime", new b8.f_2("timerElapsedTime", "INTEGER", true, 0, null, 1));
                hashMap.put("timerOrder", new b8.f_2("timerOrder", "INTEGER", true, 0, null, 1));
                hashMap.put("uuid", new b8.f_2("uuid", "TEXT", true, 0, null, 1));
                hashMap.put("originalTimerInputTime", new b8.f_2("originalTimerInputTime", "INTEGER", true, 0, null, 1));
                hashMap.put("id", new b8.f_2("id", "INTEGER", true, 1, null, 1));
                i_2 tableInfo = new i_2("MultiTimer", hashMap, new HashSet(0), new HashSet(0));
                i_2 read = com.bumptech.glide.d_2.I("MultiTimer", supportSQLiteDatabase);
                // Tables are checked in order MultiTimer, timerlife, timerWidget. The first
                // mismatch returns a failed result showing the expected and found table info, and
                // later tables are not checked.
                if (!com.bumptech.glide.e_2.p(tableInfo, read)) {
                    return new RoomOpenDelegate.ValidationResult("MultiTimer(com.sec.android.app.clockpackage.timer.model.TimerItem).\n Expected:\n" + tableInfo + "\n Found:\n" + read, false);
                }
                HashMap hashMap2 = new HashMap(5);
                hashMap2.put("id", new b8.f_2("id", "INTEGER", true, 1, null, 1));
                hashMap2.put("timername", new b8.f_2("timername", "TEXT", true, 0, null, 1));
                hashMap2.put("timerimagename", new b8.f_2("timerimagename", "TEXT", true, 0, null, 1));
                hashMap2.put("time", new b8.f_2("time", "TEXT", true, 0, null, 1));
                hashMap2.put("timerorder", new b8.f_2("timerorder", "INTEGER", true, 0, null, 1));
                i_2 tableInfo2 = new i_2("timerlife", hashMap2, new HashSet(0), new HashSet(0));
                i_2 read2 = com.bumptech.glide.d_2.I("timerlife", supportSQLiteDatabase);
                if (!com.bumptech.glide.e_2.p(tableInfo2, read2)) {
                    return new RoomOpenDelegate.ValidationResult("timerlife(com.sec.android.app.clockpackage.timer.model.TimerPresetItem).\n Expected:\n" + tableInfo2 + "\n Found:\n" + read2, false);
                }
                HashMap hashMap3 = new HashMap(4);
                hashMap3.put("appWidgetId", new b8.f_2("appWidgetId", "INTEGER", true, 1, null, 1));
                hashMap3.put("inputMillis", new b8.f_2("inputMillis", "INTEGER", true, 0, null, 1));
                hashMap3.put("widgetType", new b8.f_2("widgetType", "INTEGER", true, 0, null, 1));
                hashMap3.put("uuid", new b8.f_2("uuid", "TEXT", true, 0, null, 1));
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(1);
                hashSet2.add(new h_2("index_timerWidget_appWidgetId", true, Arrays.asList("appWidgetId"), Arrays.asList("ASC")));
                i_2 tableInfo3 = new i_2("timerWidget", hashMap3, hashSet, hashSet2);
                i_2 read3 = com.bumptech.glide.d_2.I("timerWidget", supportSQLiteDatabase);
                if (!com.bumptech.glide.e_2.p(tableInfo3, read3)) {
                    return new RoomOpenDelegate.ValidationResult("timerWidget(com.sec.android.app.clockpackage.timer.model.TimerWidgetItem).\n Expected:\n" + tableInfo3 + "\n Found:\n" + read3, false);
                }
                return new RoomOpenDelegate.ValidationResult(null, true);
            }
        };
    }

    @Override
    public void clearAllTables() {
        // false: none of the tables declare foreign keys; the DDL has none and every foreign-key
        // set in validation is empty.
        performClear(false, "MultiTimer", "timerlife", "timerWidget");
    }

    // No auto-migrations or migration specs are declared for this database.
    @Override
    public List<z7.a_2> getAutoMigrations(Map<Class<Object>, Object> map) {
        return new ArrayList();
    }

    @Override
    public Set<Class<Object>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    // One converter list per DAO. TimerPresetDao_Impl returns an empty list.
    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        hashMap.put(TimerPresetDao.class, TimerPresetDao_Impl.getRequiredConverters());
        hashMap.put(TimerDao.class, TimerDao_Impl.getRequiredConverters());
        hashMap.put(TimerWidgetDao.class, TimerWidgetDao_Impl.getRequiredConverters());
        return hashMap;
    }

    // Lazily built DAO, shared by all callers of this database. The volatile field lets the
    // unlocked fast path see a fully built instance. The second null check under the lock stops
    // two threads from each creating one.
    @Override
    public TimerDao timerDao() {
        TimerDao timerDao;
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
