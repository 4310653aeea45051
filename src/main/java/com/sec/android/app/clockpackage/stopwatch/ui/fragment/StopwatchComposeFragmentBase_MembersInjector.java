/*
 * Fills the mStopwatchManager field of StopwatchComposeFragmentBase from a provider held by this
 * injector. injectMembers takes a manager from the provider on each call and hands it to the
 * static setter, which other code can also call directly with an instance it already has.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.fragment;

import com.sec.android.app.clockpackage.stopwatch.repo.StopwatchManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StopwatchComposeFragmentBase_MembersInjector implements MembersInjector<StopwatchComposeFragmentBase> {
  private final Provider<StopwatchManager> mStopwatchManagerProvider;

  private StopwatchComposeFragmentBase_MembersInjector(
      Provider<StopwatchManager> mStopwatchManagerProvider) {
    this.mStopwatchManagerProvider = mStopwatchManagerProvider;
  }

  @Override
  public void injectMembers(StopwatchComposeFragmentBase instance) {
    injectMStopwatchManager(instance, mStopwatchManagerProvider.get());
  }

  public static MembersInjector<StopwatchComposeFragmentBase> create(
      Provider<StopwatchManager> mStopwatchManagerProvider) {
    return new StopwatchComposeFragmentBase_MembersInjector(mStopwatchManagerProvider);
  }

  public static void injectMStopwatchManager(StopwatchComposeFragmentBase instance,
      StopwatchManager mStopwatchManager) {
    // Direct field assignment, so mStopwatchManager must be reachable from this package and cannot
    // be private.
    instance.mStopwatchManager = mStopwatchManager;
  }
}
