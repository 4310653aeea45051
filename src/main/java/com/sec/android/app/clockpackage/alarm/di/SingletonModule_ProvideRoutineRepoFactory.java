/*
 * Wraps SingletonModule.provideRoutineRepo in a Factory<RoutineRepo> that needs no other inputs;
 * get() and the static provideRoutineRepo both return the module's repository after a null check.
 */
package com.sec.android.app.clockpackage.alarm.di;

import com.sec.android.app.clockpackage.alarm.repo.RoutineRepo;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class SingletonModule_ProvideRoutineRepoFactory implements Factory<RoutineRepo> {
    /**
     * Set at construction by create(); every get() reuses this same module instance.
     */
    private final SingletonModule module;

    @Override
    public RoutineRepo get() {
        return provideRoutineRepo(this.module);
    }

    private SingletonModule_ProvideRoutineRepoFactory(SingletonModule singletonModule) {
        this.module = singletonModule;
    }

    public static SingletonModule_ProvideRoutineRepoFactory create(SingletonModule singletonModule) {
        return new SingletonModule_ProvideRoutineRepoFactory(singletonModule);
    }

    public static RoutineRepo provideRoutineRepo(SingletonModule singletonModule) {
        RoutineRepo repo = singletonModule.provideRoutineRepo();
        Preconditions.checkNotNullFromProvides(repo);
        return repo;
    }
}
