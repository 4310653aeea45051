/*
 * Dagger factory that produces a StopwatchDao from a StopwatchDatabase supplied by dbProvider.
 * Each get call fetches the database from the provider and delegates to the module, keeping no
 * result in this class, while the static providesStopwatchDao lets callers pass a database
 * directly.
 */
package com.sec.android.app.clockpackage.stopwatch.di;

import com.sec.android.app.clockpackage.stopwatch.model.StopwatchDao;
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvidesStopwatchDaoFactory implements Factory {
    private final Provider dbProvider;
    private final DatabaseModule module;

    private DatabaseModule_ProvidesStopwatchDaoFactory(DatabaseModule module, Provider dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    public static DatabaseModule_ProvidesStopwatchDaoFactory create(DatabaseModule module, Provider provider) {
        return new DatabaseModule_ProvidesStopwatchDaoFactory(module, provider);
    }

    public static StopwatchDao providesStopwatchDao(DatabaseModule module, StopwatchDatabase database) {
        StopwatchDao dao = module.providesStopwatchDao(database);
        // Throws if the module method returned null, since a provided binding must be non-null.
        Preconditions.checkNotNullFromProvides(dao);
        return dao;
    }

    @Override
    public StopwatchDao get() {
        // dbProvider is untyped, so its value is cast; a provider yielding anything other than a
        // StopwatchDatabase fails here.
        return DatabaseModule_ProvidesStopwatchDaoFactory.providesStopwatchDao(this.module, ((StopwatchDatabase)this.dbProvider.get()));
    }
}
