/*
 * Dagger factory that produces a StopwatchDbRepo from the StopwatchDao returned by daoProvider.
 * get fetches the dao and passes it to the module's providesStopwatchRepo on every call without
 * keeping the result, and the static providesStopwatchRepo runs the same module call and null
 * check for a dao supplied directly.
 */
package com.sec.android.app.clockpackage.stopwatch.di;

import com.sec.android.app.clockpackage.stopwatch.model.StopwatchDao;
import com.sec.android.app.clockpackage.stopwatch.repo.StopwatchDbRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvidesStopwatchRepoFactory implements Factory {
    private final Provider daoProvider;
    private final DatabaseModule module;

    private DatabaseModule_ProvidesStopwatchRepoFactory(DatabaseModule module, Provider daoProvider) {
        this.module = module;
        this.daoProvider = daoProvider;
    }

    public static DatabaseModule_ProvidesStopwatchRepoFactory create(DatabaseModule module, Provider provider) {
        return new DatabaseModule_ProvidesStopwatchRepoFactory(module, provider);
    }

    public static StopwatchDbRepo providesStopwatchRepo(DatabaseModule module, StopwatchDao dao) {
        StopwatchDbRepo repo = module.providesStopwatchRepo(dao);
        // The module must not return null; a null repo throws here.
        Preconditions.checkNotNullFromProvides(repo);
        return repo;
    }

    @Override
    public StopwatchDbRepo get() {
        // The untyped provider's value is cast to StopwatchDao, so a provider of another type
        // fails at this point.
        return DatabaseModule_ProvidesStopwatchRepoFactory.providesStopwatchRepo(this.module, ((StopwatchDao)this.daoProvider.get()));
    }
}
