/*
 * Supplies the concrete database for the alarm background store. It builds the database
 * configuration and open delegate and reports no auto-migrations or migration specs. It declares
 * no converters beyond an empty list for the DAO, and hands out one lazily created AlarmBgDao per
 * database instance.
 */
package com.sec.android.app.clockpackage.alarmbackground.model;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegateMarker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AlarmBgDataBase_Impl extends AlarmBgDataBase {
    /**
     * Volatile so a DAO written inside the lock is seen by the unlocked fast-path read on other
     * threads; null until first requested.
     */
    public volatile AlarmBgDao_Impl _alertBgDao;

    @Override
    protected final InvalidationTracker createInvalidationTracker() {
        // Passes two empty maps and the table "alertBg"; every call builds a fresh tracker.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "alertBg");
    }

    @Override
    protected final RoomOpenDelegateMarker createOpenDelegate() {
        return new AlarmBgOpenHelperDelegate(this);
    }

    @Override
    public final List getAutoMigrations(Map linkedHashMap) {
        // The map argument is ignored, and a new empty list means no automatic migrations are
        // supplied.
        return new ArrayList();
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    protected final Map getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // AlarmBgDao is registered with an empty converter list, so the returned map always holds
        // exactly one entry.
        hashMap.put(AlarmBgDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final AlarmBgDao alarmBgDao() {
        AlarmBgDao alarmBgDao;
        if (this._alertBgDao != null) {
            return this._alertBgDao;
        }
        // Creates the DAO once, guarded by double-checked locking
        synchronized (this) {
            // Re-checked under the lock so two threads that both saw null on the fast path still
            // create only one DAO.
            if (this._alertBgDao == null) {
                this._alertBgDao = new AlarmBgDao_Impl(this);
            }
            alarmBgDao = this._alertBgDao;
        }
        return alarmBgDao;
    }

    // The open delegate starts change tracking on each opened connection.
    void onConnectionOpened(androidx.sqlite.SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
    }

    @Override
    public void clearAllTables() {
        performClear(false, "alertBg");
    }
}
