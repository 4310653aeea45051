/*
 * Concrete WorldClockDatabase with a single worldclock table named in createInvalidationTracker().
 * createOpenDelegate() returns a WorldClockOpenHelperDelegate, getAutoMigrations() returns an empty
 * list, and getRequiredTypeConverters() registers
 * WorldClockDao. getWorldClockDao builds one WorldClockDao on first use, with double-checked
 * locking on this, and returns that same instance afterwards.
 */
package com.sec.android.app.clockpackage.worldclock.model.database;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegateMarker;

import com.sec.android.app.clockpackage.alarm.model.WorldClockOpenHelperDelegate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class WorldClockDatabase_Impl extends WorldClockDatabase {
    /**
     * Holds a WorldClockDao built directly from this database rather than a separate Impl class.
     * Volatile so the unlocked fast-path read sees a fully constructed object.
     */
    public volatile WorldClockDao worldClockDao;

    @Override
    protected final InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "worldclock");
    }

    @Override
    protected final RoomOpenDelegateMarker createOpenDelegate() {
        return new WorldClockOpenHelperDelegate(this);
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
        hashMap.put(WorldClockDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override // com.sec.android.app.clockpackage.worldclock.model.database.WorldClockDatabase
    public final WorldClockDao getWorldClockDao() {
        WorldClockDao worldClockDao;
        if (this.worldClockDao != null) {
            return this.worldClockDao;
        }
        synchronized (this) {
            if (this.worldClockDao == null) {
                this.worldClockDao = new WorldClockDao(this);
            }
            worldClockDao = this.worldClockDao;
        }
        return worldClockDao;
    }

    // The open delegate starts change tracking on each opened connection.
    public void onConnectionOpened(androidx.sqlite.SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
    }

    @Override
    public void clearAllTables() {
        performClear(false, "worldclock");
    }
}
