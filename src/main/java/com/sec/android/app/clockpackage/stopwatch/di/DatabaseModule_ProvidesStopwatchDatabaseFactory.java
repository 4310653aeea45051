/*
 * Dagger factory that builds a StopwatchDatabase from the Context held by appContextProvider. get
 * resolves the context and calls the module again on every call, storing nothing itself, and the
 * static providesStopwatchDatabase accepts a context directly for callers that already have one.
 */
package com.sec.android.app.clockpackage.stopwatch.di;

import android.content.Context;

import com.sec.android.app.clockpackage.stopwatch.model.StopwatchDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvidesStopwatchDatabaseFactory implements Factory {
    private final Provider appContextProvider;
    private final DatabaseModule module;

    private DatabaseModule_ProvidesStopwatchDatabaseFactory(DatabaseModule module, Provider appContextProvider) {
        this.module = module;
        this.appContextProvider = appContextProvider;
    }

    public static DatabaseModule_ProvidesStopwatchDatabaseFactory create(DatabaseModule module, Provider provider) {
        return new DatabaseModule_ProvidesStopwatchDatabaseFactory(module, provider);
    }

    public static StopwatchDatabase providesStopwatchDatabase(DatabaseModule module, Context context) {
        StopwatchDatabase database = module.providesStopwatchDatabase(context);
        // A null return from the module is rejected here with an exception instead of being handed
        // to consumers.
        Preconditions.checkNotNullFromProvides(database);
        return database;
    }

    @Override
    public StopwatchDatabase get() {
        // The raw provider's value must be a Context for this cast to succeed.
        return DatabaseModule_ProvidesStopwatchDatabaseFactory.providesStopwatchDatabase(this.module, ((Context)this.appContextProvider.get()));
    }
}
