/*
 * Dagger factory that creates a StopwatchManager from a Context taken from contextProvider. Every
 * get call asks the provider for the context and forwards it to the module's
 * providesStopwatchManager, and this class holds no result between calls; the static method does
 * the same work for a context passed in.
 */
package com.sec.android.app.clockpackage.stopwatch.di;

import android.content.Context;

import com.sec.android.app.clockpackage.stopwatch.repo.StopwatchManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvidesStopwatchManagerFactory implements Factory {
    private final Provider contextProvider;
    private final DatabaseModule module;

    private DatabaseModule_ProvidesStopwatchManagerFactory(DatabaseModule module, Provider contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static DatabaseModule_ProvidesStopwatchManagerFactory create(DatabaseModule module, Provider provider) {
        return new DatabaseModule_ProvidesStopwatchManagerFactory(module, provider);
    }

    public static StopwatchManager providesStopwatchManager(DatabaseModule module, Context context) {
        StopwatchManager manager = module.providesStopwatchManager(context);
        // Fails with an exception if the module produced null, so get never returns null.
        Preconditions.checkNotNullFromProvides(manager);
        return manager;
    }

    @Override
    public StopwatchManager get() {
        // contextProvider is a raw Provider, so its result is cast to Context before the module
        // call.
        return DatabaseModule_ProvidesStopwatchManagerFactory.providesStopwatchManager(this.module, ((Context)this.contextProvider.get()));
    }
}
