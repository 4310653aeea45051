/*
 * Builds a new TimerWidgetRepoImpl on each get(). It takes a TimerWidgetDao from the held c_2 and
 * passes it to newInstance, which calls the constructor. create wraps the provider.
 */
package com.sec.android.app.clockpackage.timer.repo;

import com.sec.android.app.clockpackage.timer.db.TimerWidgetDao;

import dagger.internal.c_2;

public final class TimerWidgetRepoImpl_Factory implements c_2 {
    private final c_2 mTimerWidgetDaoProvider;

    @Override 
    public TimerWidgetRepoImpl get() {
        // The cast expects the held c_2 to yield a TimerWidgetDao and throws ClassCastException
        // otherwise.
        return newInstance((TimerWidgetDao) this.mTimerWidgetDaoProvider.get());
    }

    private TimerWidgetRepoImpl_Factory(c_2 mTimerWidgetDaoProvider) {
        this.mTimerWidgetDaoProvider = mTimerWidgetDaoProvider;
    }

    public static TimerWidgetRepoImpl_Factory create(c_2 mTimerWidgetDaoProvider) {
        return new TimerWidgetRepoImpl_Factory(mTimerWidgetDaoProvider);
    }

    public static TimerWidgetRepoImpl newInstance(TimerWidgetDao timerWidgetDao) {
        return new TimerWidgetRepoImpl(timerWidgetDao);
    }
}
