/*
 * Concrete WorldClockDatabase with a single worldclock table named in d(). e() returns an open
 * helper from WorldClockOpenHelperDelegate, g() returns an empty list, and l() registers
 * WorldClockDao. getWorldClockDao builds one WorldClockDao on first use, with double-checked
 * locking on this, and returns that same instance afterwards.
 */
package com.sec.android.app.clockpackage.worldclock.model.database;

import androidx.recyclerview.widget.s0_2;

import com.sec.android.app.clockpackage.alarm.model.WorldClockOpenHelperDelegate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import p8.i_2;

import worldclockdata.WorldClockDao;

public final class WorldClockDatabase_Impl extends WorldClockDatabase {
    /**
     * Holds a WorldClockDao built directly from this database rather than a separate Impl class.
     * Volatile so the unlocked fast-path read sees a fully constructed object.
     */
    public volatile WorldClockDao worldClockDao;

    @Override
    public final i_2 d() {
        return new i_2(this, new HashMap(0), new HashMap(0), "worldclock");
    }

    @Override
    public final s0_2 e() {
        return new WorldClockOpenHelperDelegate(this);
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
}
