package com.sec.android.app.clockpackage.stopwatch.di;

import android.content.Context;

import com.sec.android.app.clockpackage.stopwatch.repo.StopwatchManager;

import dagger.internal.c_2;

import checks.ProvidesChecks;

/**
 * Builds a StopwatchManager through DatabaseModule from the context obtained via contextProvider.
 */
public final class DatabaseModule_ProvidesStopwatchManagerFactory implements c_2 {
    private final c_2 contextProvider;
    private final DatabaseModule module;

    private DatabaseModule_ProvidesStopwatchManagerFactory(DatabaseModule module, c_2 contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static DatabaseModule_ProvidesStopwatchManagerFactory create(DatabaseModule module, c_2 provider) {
        return new DatabaseModule_ProvidesStopwatchManagerFactory(module, provider);
    }

    /**
     * This static path works without a factory instance. The module's result passes through
     * ProvidesChecks.checkProvided before being returned.
     */
    public static StopwatchManager providesStopwatchManager(DatabaseModule module, Context context) {
        StopwatchManager manager = module.providesStopwatchManager(context);
        ProvidesChecks.checkProvided(manager);
        return manager;
    }

    @Override
    public StopwatchManager get() {
        // Fetches the context on every call, so each get() asks the module for a manager again.
        return DatabaseModule_ProvidesStopwatchManagerFactory.providesStopwatchManager(this.module, ((Context)this.contextProvider.get()));
    }
}
