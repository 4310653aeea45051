/*
 * Concrete TimerDatabase declaring three tables in d(): MultiTimer, timerlife and timerWidget. e()
 * returns an AlarmOpenHelperDelegate, g() returns an empty list, and l() registers TimerDao,
 * TimerLifeDao and TimerStateDao. Each of the three DAOs is created lazily by its getter and
 * cached in a volatile field. All three getters lock on this, so creating one DAO briefly blocks
 * first-time creation of the others.
 */
package com.sec.android.app.clockpackage.timer.data.local;

import androidx.recyclerview.widget.s0_2;

import com.sec.android.app.clockpackage.alarm.model.AlarmOpenHelperDelegate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import p8.i_2;

import timerdao.TimerDao;
import timerdao.TimerDaoImpl;
import timerdao.TimerLifeDao;
import timerdao.TimerLifeDaoImpl;
import timerdao.TimerStateDao;
import timerdao.TimerWidgetDaoImpl;

public final class TimerDatabase_Impl extends TimerDatabase {
    public volatile TimerLifeDaoImpl _timerLifeDao;
    public volatile TimerDaoImpl timerDao;
    public volatile TimerWidgetDaoImpl timerWidgetDao;

    @Override
    public final i_2 d() {
        return new i_2(this, new HashMap(0), new HashMap(0), "MultiTimer", "timerlife", "timerWidget");
    }

    @Override
    public final s0_2 e() {
        return new AlarmOpenHelperDelegate(this);
    }

    @Override
    public final List g(LinkedHashMap linkedHashMap) {
        // Always a new empty list, unlike StopwatchDatabase_Impl, whose g returns two entries.
        return new ArrayList();
    }

    @Override
    public final Set k() {
        return new HashSet();
    }

    @Override
    public final Map l() {
        // TimerStateDao is registered here because it is the type getTimerWidgetDao returns, while
        // TimerWidgetDaoImpl is the object that getter actually builds.
        HashMap map = new HashMap();
        map.put(TimerDao.class, Collections.emptyList());
        map.put(TimerLifeDao.class, Collections.emptyList());
        map.put(TimerStateDao.class, Collections.emptyList());
        return map;
    }

    public final TimerDao getTimerDao() {
        TimerDaoImpl timerDaoImpl;
        if (this.timerDao != null) {
            return this.timerDao;
        }
        // The second check under the lock lets two racing callers still share one TimerDaoImpl.
        synchronized (this) {
            if (this.timerDao == null) {
                this.timerDao = new TimerDaoImpl(this);
            }
            timerDaoImpl = this.timerDao;
        }
        return timerDaoImpl;
    }

    public final TimerLifeDao getTimerLifeDao() {
        TimerLifeDaoImpl timerLifeDaoImpl;
        if (this._timerLifeDao != null) {
            return this._timerLifeDao;
        }
        synchronized (this) {
            if (this._timerLifeDao == null) {
                this._timerLifeDao = new TimerLifeDaoImpl(this);
            }
            timerLifeDaoImpl = this._timerLifeDao;
        }
        return timerLifeDaoImpl;
    }

    public final TimerStateDao getTimerWidgetDao() {
        TimerWidgetDaoImpl timerWidgetDaoImpl;
        if (this.timerWidgetDao != null) {
            return this.timerWidgetDao;
        }
        synchronized (this) {
            if (this.timerWidgetDao == null) {
                this.timerWidgetDao = new TimerWidgetDaoImpl(this);
            }
            timerWidgetDaoImpl = this.timerWidgetDao;
        }
        return timerWidgetDaoImpl;
    }

    @Override // com.sec.android.app.clockpackage.timer.data.local.TimerDatabase
    public final TimerDao timerDao() {
        return getTimerDao();
    }

    @Override // com.sec.android.app.clockpackage.timer.data.local.TimerDatabase
    public final TimerLifeDao timerLifeDao() {
        return getTimerLifeDao();
    }

    @Override // com.sec.android.app.clockpackage.timer.data.local.TimerDatabase
    public final TimerStateDao timerStateDao() {
        return getTimerWidgetDao();
    }
}
