/*
 * Builds StopwatchDbRepo objects for Dagger by taking a StopwatchDao from the held provider and
 * passing it to the repository constructor.
 */
package com.sec.android.app.clockpackage.stopwatch.repo;

import com.sec.android.app.clockpackage.stopwatch.model.StopwatchDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StopwatchDbRepo_Factory implements Factory<StopwatchDbRepo> {
  private final Provider<StopwatchDao> stopwatchDaoProvider;

  private StopwatchDbRepo_Factory(Provider<StopwatchDao> stopwatchDaoProvider) {
    this.stopwatchDaoProvider = stopwatchDaoProvider;
  }

  @Override
  public StopwatchDbRepo get() {
    // Asks the provider again on every call, so each get() builds a new repository.
    return newInstance(stopwatchDaoProvider.get());
  }

  public static StopwatchDbRepo_Factory create(Provider<StopwatchDao> stopwatchDaoProvider) {
    return new StopwatchDbRepo_Factory(stopwatchDaoProvider);
  }

  /**
   * Static path that builds a repository from a DAO the caller already holds, with no provider
   * involved.
   */
  public static StopwatchDbRepo newInstance(StopwatchDao stopwatchDao) {
    return new StopwatchDbRepo(stopwatchDao);
  }
}
