/*
 * Supplies the TimerDbRepo that FragmentModule returns. get() forwards the stored module to the
 * static getTimerDbRepo, which calls the module and throws if the result is null. create is the
 * only way to build an instance.
 */
package com.sec.android.app.clockpackage.timer.di;

import com.sec.android.app.clockpackage.timer.repo.TimerDbRepo;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class FragmentModule_GetTimerDbRepoFactory implements Factory<TimerDbRepo> {
    private FragmentModule_GetTimerDbRepoFactory(FragmentModule fragmentModule) {
        this.module = fragmentModule;
    }

    private final FragmentModule module;

    @Override 
    public TimerDbRepo get() {
        return getTimerDbRepo(this.module);
    }

    public static com.sec.android.app.clockpackage.timer.di.FragmentModule_GetTimerDbRepoFactory create(FragmentModule fragmentModule) {
        return new com.sec.android.app.clockpackage.timer.di.FragmentModule_GetTimerDbRepoFactory(fragmentModule);
    }

    public static TimerDbRepo getTimerDbRepo(FragmentModule fragmentModule) {
        TimerDbRepo timerDbRepo = fragmentModule.getTimerDbRepo();
        // Guarantees a non-null repo, or throws NullPointerException.
        Preconditions.checkNotNullFromProvides(timerDbRepo);
        return timerDbRepo;
    }
}
