/*
 * Concrete StopwatchDatabase that fills in the hooks its base class calls. d() names the single
 * lapHistory table, e() returns an AlarmOpenHelperDelegate bound to this database, g() returns two
 * AlarmModelHelper objects, and l() registers LapHistoryDao with an empty list. The DAO is built
 * on the first getStopwatchDao call and reused after that, with this instance as the lock.
 */
package com.sec.android.app.clockpackage.stopwatch.model;

import androidx.recyclerview.widget.s0_2;

import com.sec.android.app.clockpackage.alarm.model.AlarmModelHelper;
import com.sec.android.app.clockpackage.alarm.model.AlarmOpenHelperDelegate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import laphistory.LapHistoryDao;
import laphistory.LapHistoryDaoImpl;

import p8.i_2;

public final class StopwatchDatabase_Impl extends StopwatchDatabase {
    /**
     * Volatile so the unlocked read in getStopwatchDao sees a fully built instance written by
     * another thread; it stays null until the first call.
     */
    public volatile LapHistoryDaoImpl lapHistoryDao;

    @Override
    public final i_2 d() {
        return new i_2(this, new HashMap(0), new HashMap(0), "lapHistory");
    }

    @Override
    public final s0_2 e() {
        return new AlarmOpenHelperDelegate(this);
    }

    @Override
    public final List g(LinkedHashMap linkedHashMap) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new AlarmModelHelper(1, 2, 14));
        arrayList.add(new AlarmModelHelper(2, 3, 15));
        return arrayList;
    }

    @Override
    public final Set k() {
        return new HashSet();
    }

    @Override
    public final Map l() {
        HashMap hashMap = new HashMap();
        hashMap.put(LapHistoryDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override // com.sec.android.app.clockpackage.stopwatch.model.StopwatchDatabase
    public final LapHistoryDao getStopwatchDao() {
        LapHistoryDaoImpl lapHistoryDaoImpl;
        if (this.lapHistoryDao != null) {
            return this.lapHistoryDao;
        }
        // The second null check inside the lock stops two threads that both saw null from each
        // creating a LapHistoryDaoImpl. The result is copied to a local before leaving the block.
        synchronized (this) {
            if (this.lapHistoryDao == null) {
                this.lapHistoryDao = new LapHistoryDaoImpl(this);
            }
            lapHistoryDaoImpl = this.lapHistoryDao;
        }
        return lapHistoryDaoImpl;
    }
}
