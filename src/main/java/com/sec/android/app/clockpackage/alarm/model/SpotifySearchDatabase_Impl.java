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

import spotify.SpotifySearchDaoImpl;

public final class SpotifySearchDatabase_Impl extends SpotifySearchDatabase {
    public volatile SpotifySearchDaoImpl searchDao;

    @Override
    public final p8.i_2 d() {
        // Every call returns a fresh p8.i_2 built from this instance, two empty maps and one
        // string.
        return new p8.i_2(this, new HashMap(0), new HashMap(0), "searchhistory");
    }

    @Override
    public final androidx.recyclerview.widget.s0_2 e() {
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
        // Only SpotifySearchDao is keyed, and it maps to the immutable empty list.
        hashMap.put(SpotifySearchDao.class, Collections.EMPTY_LIST);
        return hashMap;
    }

    @Override
    public final SpotifySearchDao getSpotifySearchDao() {
        // Lock-free once set; rechecking under the monitor of this instance means only one
        // SpotifySearchDaoImpl is ever stored.
        if (this.searchDao != null) {
            return this.searchDao;
        }
        synchronized (this) {
            if (this.searchDao == null) {
                this.searchDao = new SpotifySearchDaoImpl(this);
            }
        }
        return this.searchDao;
    }
}
