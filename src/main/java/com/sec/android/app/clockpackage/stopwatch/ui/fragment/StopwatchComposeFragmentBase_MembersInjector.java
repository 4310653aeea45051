package com.sec.android.app.clockpackage.stopwatch.ui.fragment;

import com.sec.android.app.clockpackage.stopwatch.repo.StopwatchManager;

import dagger.internal.c_2;

import uk.a_2;

/**
 * Sets StopwatchComposeFragmentBase.mStopwatchManager. Every injectMembers call asks the provider
 * for a value again.
 */
public final class StopwatchComposeFragmentBase_MembersInjector implements a_2<StopwatchComposeFragmentBase> {
  private final c_2<StopwatchManager> mStopwatchManagerProvider;

  private StopwatchComposeFragmentBase_MembersInjector(
      c_2<StopwatchManager> mStopwatchManagerProvider) {
    this.mStopwatchManagerProvider = mStopwatchManagerProvider;
  }

  @Override
  public void injectMembers(StopwatchComposeFragmentBase instance) {
    injectMStopwatchManager(instance, mStopwatchManagerProvider.get());
  }

  public static a_2<StopwatchComposeFragmentBase> create(
      c_2<StopwatchManager> mStopwatchManagerProvider) {
    return new StopwatchComposeFragmentBase_MembersInjector(mStopwatchManagerProvider);
  }

  public static void injectMStopwatchManager(StopwatchComposeFragmentBase instance,
      StopwatchManager mStopwatchManager) {
    // This is a plain field write with no null check, and the field stays unset until injection
    // runs.
    instance.mStopwatchManager = mStopwatchManager;
  }
}
