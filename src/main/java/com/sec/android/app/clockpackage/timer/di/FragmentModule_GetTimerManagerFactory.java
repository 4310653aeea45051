/*
 * Supplies the TimerManager that FragmentModule returns. get() passes the stored module to the
 * static getTimerManager, which delegates to the module and throws on a null result. Instances
 * come from create because the constructor is private.
 */
package com.sec.android.app.clockpackage.timer.di;

import com.sec.android.app.clockpackage.timer.util.TimerManager;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class FragmentModule_GetTimerManagerFactory implements Factory<TimerManager> {
    private FragmentModule_GetTimerManagerFactory(FragmentModule fragmentModule) {
        this.module = fragmentModule;
    }

    private final FragmentModule module;

    @Override 
    public TimerManager get() {
        return getTimerManager(this.module);
    }

    public static com.sec.android.app.clockpackage.timer.di.FragmentModule_GetTimerManagerFactory create(FragmentModule fragmentModule) {
        return new com.sec.android.app.clockpackage.timer.di.FragmentModule_GetTimerManagerFactory(fragmentModule);
    }

    public static TimerManager getTimerManager(FragmentModule fragmentModule) {
        TimerManager timerManager = fragmentModule.getTimerManager();
        // A null TimerManager from the module throws NullPointerException here.
        Preconditions.checkNotNullFromProvides(timerManager);
        return timerManager;
    }
}
