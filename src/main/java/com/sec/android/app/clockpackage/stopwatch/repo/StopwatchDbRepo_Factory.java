package com.sec.android.app.clockpackage.stopwatch.repo;

import com.sec.android.app.clockpackage.stopwatch.model.StopwatchDao;

import dagger.internal.c_2;

/**
 * Builds a StopwatchDbRepo around whatever StopwatchDao the stored provider yields.
 */
public final class StopwatchDbRepo_Factory implements c_2<StopwatchDbRepo> {
  private final c_2<StopwatchDao> stopwatchDaoProvider;

  private StopwatchDbRepo_Factory(c_2<StopwatchDao> stopwatchDaoProvider) {
    this.stopwatchDaoProvider = stopwatchDaoProvider;
  }

  @Override
  public StopwatchDbRepo get() {
    // Nothing is cached, so every get() asks the provider again and returns a new repo.
    return newInstance(stopwatchDaoProvider.get());
  }

  public static StopwatchDbRepo_Factory create(c_2<StopwatchDao> stopwatchDaoProvider) {
    return new StopwatchDbRepo_Factory(stopwatchDaoProvider);
  }

  public static StopwatchDbRepo newInstance(StopwatchDao stopwatchDao) {
    return new StopwatchDbRepo(stopwatchDao);
  }
}
