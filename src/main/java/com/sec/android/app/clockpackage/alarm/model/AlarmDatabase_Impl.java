/*
 * Supplies the concrete alarm database. Overridden hooks report its configuration, and two
 * data-access objects are each built on first request and then reused. Both getters lock on this
 * instance, so threads share one object of each kind.
 */
package com.sec.android.app.clockpackage.alarm.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AlarmDatabase_Impl extends AlarmDatabase {
    public volatile AlarmDaoImpl alarmDao;
    public volatile AlarmDatabaseHolder groupAlarmDao;

    @Override
    public final p8.i_2 d() {
        // Every call builds a new p8.i_2 from this database, two empty maps and the strings
        // "alarm" and "groupAlarm".
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        return new p8.i_2(this, hashMap, hashMap2, "alarm", "groupAlarm");
    }

    @Override
    public final androidx.recyclerview.widget.s0_2 e() {
        return new AlarmOpenHelperDelegate(this);
    }

    @Override
    public final List g(LinkedHashMap linkedHashMap) {
        return new ArrayList();
    }

    @Override
    public final Set k() {
        return new HashSet();
    }

    @Override
    public final Map l() {
        HashMap hashMap = new HashMap();
        Class cls = AlarmDao.class;
        List list = Collections.EMPTY_LIST;
        // Both access classes map to the same shared, immutable empty list.
        hashMap.put(cls, list);
        hashMap.put(AlarmDatabaseHolder.class, list);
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
                this.alarmDao = new AlarmDaoImpl(this);
            }
        }
        return this.alarmDao;
    }

    @Override
    public final AlarmDatabaseHolder getAuxiliaryDao() {
        if (this.groupAlarmDao != null) {
            return this.groupAlarmDao;
        }
        synchronized (this) {
            if (this.groupAlarmDao == null) {
                this.groupAlarmDao = new AlarmDatabaseHolder(this);
            }
        }
        return this.groupAlarmDao;
    }
}
