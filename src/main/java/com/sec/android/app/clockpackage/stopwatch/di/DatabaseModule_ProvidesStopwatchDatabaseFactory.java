package com.sec.android.app.clockpackage.stopwatch.di;

import android.content.Context;

import com.sec.android.app.clockpackage.stopwatch.model.StopwatchDatabase;

import dagger.internal.c_2;

import checks.ProvidesChecks;

/**
 * Builds a StopwatchDatabase through DatabaseModule from the context obtained via
 * appContextProvider.
 */
public final class DatabaseModule_ProvidesStopwatchDatabaseFactory implements c_2 {
    private final c_2 appContextProvider;
    private final DatabaseModule module;

    private DatabaseModule_ProvidesStopwatchDatabaseFactory(DatabaseModule module, c_2 appContextProvider) {
        this.module = module;
        this.appContextProvider = appContextProvider;
    }

    public static DatabaseModule_ProvidesStopwatchDatabaseFactory create(DatabaseModule module, c_2 provider) {
        return new DatabaseModule_ProvidesStopwatchDatabaseFactory(module, provider);
    }

    /**
     * This static path works without a factory instance. The module's result passes through
     * ProvidesChecks.checkProvided before being returned.
     */
    public static StopwatchDatabase providesStopwatchDatabase(DatabaseModule module, Context context) {
        StopwatchDatabase database = module.providesStopwatchDatabase(context);
        ProvidesChecks.checkProvided(database);
        return database;
    }

    @Override
    public StopwatchDatabase get() {
        // Fetches the context on every call, so each get() asks the module for a database again.
        return DatabaseModule_ProvidesStopwatchDatabaseFactory.providesStopwatchDatabase(this.module, ((Context)this.appContextProvider.get()));
    }
}
