/*
 * Sets the two injected fields of StopwatchNotificationService, mStopwatchDbRepo and
 * mStopwatchManager, from providers passed to create(). injectMembers takes one value from each
 * provider per call and passes it to the matching static setter, which assigns the field directly.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.service;

import com.sec.android.app.clockpackage.stopwatch.repo.StopwatchDbRepo;
import com.sec.android.app.clockpackage.stopwatch.repo.StopwatchManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StopwatchNotificationService_MembersInjector implements MembersInjector<StopwatchNotificationService> {
  private final Provider<StopwatchDbRepo> mStopwatchDbRepoProvider;

  private final Provider<StopwatchManager> mStopwatchManagerProvider;

  private StopwatchNotificationService_MembersInjector(
      Provider<StopwatchDbRepo> mStopwatchDbRepoProvider,
      Provider<StopwatchManager> mStopwatchManagerProvider) {
    this.mStopwatchDbRepoProvider = mStopwatchDbRepoProvider;
    this.mStopwatchManagerProvider = mStopwatchManagerProvider;
  }

  @Override
  public void injectMembers(StopwatchNotificationService instance) {
    // The repository is fetched and assigned before the manager, so a repository provider that
    // throws leaves mStopwatchManager unset.
    injectMStopwatchDbRepo(instance, mStopwatchDbRepoProvider.get());
    injectMStopwatchManager(instance, mStopwatchManagerProvider.get());
  }

  public static MembersInjector<StopwatchNotificationService> create(
      Provider<StopwatchDbRepo> mStopwatchDbRepoProvider,
      Provider<StopwatchManager> mStopwatchManagerProvider) {
    return new StopwatchNotificationService_MembersInjector(mStopwatchDbRepoProvider, mStopwatchManagerProvider);
  }

  /**
   * These static setters let callers assign one field without going through the providers, and
   * both write fields of the service that are not private.
   */
  public static void injectMStopwatchDbRepo(StopwatchNotificationService instance,
      StopwatchDbRepo mStopwatchDbRepo) {
    instance.mStopwatchDbRepo = mStopwatchDbRepo;
  }

  public static void injectMStopwatchManager(StopwatchNotificationService instance,
      StopwatchManager mStopwatchManager) {
    instance.mStopwatchManager = mStopwatchManager;
  }
}
