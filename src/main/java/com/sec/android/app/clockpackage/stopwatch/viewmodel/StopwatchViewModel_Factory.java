/*
 * Builds StopwatchViewModel instances for Dagger: create stores two providers, and each get call
 * pulls a repository and a manager from them and passes both to newInstance, so every get call
 * constructs a new view model.
 */
package com.sec.android.app.clockpackage.stopwatch.viewmodel;

import com.sec.android.app.clockpackage.stopwatch.repo.StopwatchDbRepo;
import com.sec.android.app.clockpackage.stopwatch.repo.StopwatchManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StopwatchViewModel_Factory implements Factory {
  private final Provider repositoryProvider;

  private final Provider stopwatchManagerProvider;

  private StopwatchViewModel_Factory(Provider repositoryProvider,
      Provider stopwatchManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.stopwatchManagerProvider = stopwatchManagerProvider;
  }

  @Override
  public StopwatchViewModel get() {
    // The providers are raw, so their results are cast here; a provider that returns any other
    // type fails with a ClassCastException at this point.
    return newInstance((StopwatchDbRepo) repositoryProvider.get(),
        (StopwatchManager) stopwatchManagerProvider.get());
  }

  public static StopwatchViewModel_Factory create(
      Provider repositoryProvider,
      Provider stopwatchManagerProvider) {
    return new StopwatchViewModel_Factory(repositoryProvider, stopwatchManagerProvider);
  }

  public static StopwatchViewModel newInstance(StopwatchDbRepo repository,
      StopwatchManager stopwatchManager) {
    return new StopwatchViewModel(repository, stopwatchManager);
  }
}
