/*
 * Supplies the concrete alarm database. Overridden hooks report its configuration, and two
 * data-access objects are each built on first request and then reused. Both getters lock on this
 * instance, so threads share one object of each kind.
 */
package com.sec.android.app.clockpackage.alarm.model;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegateMarker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AlarmDatabase_Impl extends AlarmDatabase {
    public volatile AlarmDao_Impl alarmDao;
    public volatile GroupDao_Impl groupAlarmDao;

    @Override
    protected final InvalidationTracker createInvalidationTracker() {
        // Every call builds a new InvalidationTracker from this database, two empty maps and the strings
        // "alarm" and "groupAlarm".
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        return new InvalidationTracker(this, hashMap, hashMap2, "alarm", "groupAlarm");
    }

    @Override
    protected final RoomOpenDelegateMarker createOpenDelegate() {
        return new AlarmOpenHelperDelegate(this);
    }

    @Override
    public final List getAutoMigrations(Map linkedHashMap) {
        return new ArrayList();
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    protected final Map getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        Class cls = AlarmDao.class;
        List list = Collections.EMPTY_LIST;
        // Both access classes map to the same shared, immutable empty list.
        hashMap.put(cls, list);
        hashMap.put(GroupDao.class, list);
        return hashMap;
    }

    @Override
    public final AlarmDao getAlarmDao() {
        // The volatile read skips locking once the object exists. The second check inside the lock
        // keeps two threads that both saw null from creating two instances.
        if (this.alarmDao != null) {
            return this.alarmDao;
        }
        synchronized (this) {
            if (this.alarmDao == null) {
                this.alarmDao = new AlarmDao_Impl(this);
            }
        }
        return this.alarmDao;
    }

    @Override
    public final GroupDao getAuxiliaryDao() {
        if (this.groupAlarmDao != null) {
            return this.groupAlarmDao;
        }
        synchronized (this) {
            if (this.groupAlarmDao == null) {
                this.groupAlarmDao = new GroupDao_Impl(this);
            }
        }
        return this.groupAlarmDao;
    }

    // The open delegate starts change tracking on each opened connection.
    void onConnectionOpened(androidx.sqlite.SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
    }

    @Override
    public void clearAllTables() {
        performClear(false, "alarm", "groupAlarm");
    }
}
