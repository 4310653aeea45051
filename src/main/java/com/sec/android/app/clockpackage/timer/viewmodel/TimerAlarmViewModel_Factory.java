/*
 * Supplies TimerAlarmViewModel objects through Dagger's Factory interface. The create method
 * returns one shared factory held by InstanceHolder, while every get call builds a fresh view
 * model via newInstance.
 */
package com.sec.android.app.clockpackage.timer.viewmodel;

import dagger.internal.Factory;

public final class TimerAlarmViewModel_Factory implements Factory<TimerAlarmViewModel> {

    public static final class InstanceHolder {
        static final TimerAlarmViewModel_Factory INSTANCE = new TimerAlarmViewModel_Factory();

        private InstanceHolder() {
        }
    }

    @Override
    public TimerAlarmViewModel get() {
        return newInstance();
    }

    public static TimerAlarmViewModel_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static TimerAlarmViewModel newInstance() {
        return new TimerAlarmViewModel();
    }
}
