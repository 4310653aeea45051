/*
 * Supplies the concrete search-history database. Its hooks report one string, "searchhistory", and
 * otherwise empty collections. A single access object is built on first request and then reused.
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

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegateMarker;

public final class SpotifySearchDatabase_Impl extends SpotifySearchDatabase {
    public volatile SpotifySearchDao_Impl searchDao;

    @Override
    protected final InvalidationTracker createInvalidationTracker() {
        // Every call returns a fresh InvalidationTracker built from this instance, two empty maps and one
        // string.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "searchhistory");
    }

    @Override
    protected final RoomOpenDelegateMarker createOpenDelegate() {
        return new SpotifySearchOpenHelperDelegate(this);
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
        // Only SpotifySearchDao is keyed, and it maps to the immutable empty list.
        hashMap.put(SpotifySearchDao.class, Collections.EMPTY_LIST);
        return hashMap;
    }

    @Override
    public final SpotifySearchDao getSpotifySearchDao() {
        // Lock-free once set; rechecking under the monitor of this instance means only one
        // SpotifySearchDao_Impl is ever stored.
        if (this.searchDao != null) {
            return this.searchDao;
        }
        synchronized (this) {
            if (this.searchDao == null) {
                this.searchDao = new SpotifySearchDao_Impl(this);
            }
        }
        return this.searchDao;
    }

    // The open delegate starts change tracking on each opened connection.
    void onConnectionOpened(androidx.sqlite.SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
    }

    @Override
    public void clearAllTables() {
        performClear(false, "searchhistory");
    }
}
