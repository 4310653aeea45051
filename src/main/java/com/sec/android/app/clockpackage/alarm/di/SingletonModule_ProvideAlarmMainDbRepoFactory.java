/*
 * Supplies AlarmMainDbRepo from a SingletonModule and a Context provider: get() fetches the
 * Context, then the static provideAlarmMainDbRepo asks the module for the repository and fails
 * fast on null. The factory caches nothing, and each get() calls the module again, so whether
 * callers share one repository depends on the module or on whatever wraps this factory.
 */
package com.sec.android.app.clockpackage.alarm.di;

import android.content.Context;

import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepo;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class SingletonModule_ProvideAlarmMainDbRepoFactory implements Factory<AlarmMainDbRepo> {
    private final javax.inject.Provider<Context> contextProvider;
    private final SingletonModule module;

    @Override
    public AlarmMainDbRepo get() {
        return provideAlarmMainDbRepo(this.module, (Context) this.contextProvider.get());
    }

    private SingletonModule_ProvideAlarmMainDbRepoFactory(SingletonModule singletonModule, javax.inject.Provider<Context> contextProvider) {
        this.module = singletonModule;
        this.contextProvider = contextProvider;
    }

    public static SingletonModule_ProvideAlarmMainDbRepoFactory create(SingletonModule singletonModule, javax.inject.Provider<Context> contextProvider) {
        return new SingletonModule_ProvideAlarmMainDbRepoFactory(singletonModule, contextProvider);
    }

    public static AlarmMainDbRepo provideAlarmMainDbRepo(SingletonModule singletonModule, Context context) {
        AlarmMainDbRepo repo = singletonModule.provideAlarmMainDbRepo(context);
        // NullPointerException is thrown here if the module yields null.
        Preconditions.checkNotNullFromProvides(repo);
        return repo;
    }
}
