/*
 * Supplies StopwatchManager objects to Dagger through one shared factory that takes no inputs, and
 * each get() constructs a new manager.
 */
package com.sec.android.app.clockpackage.stopwatch.repo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StopwatchManager_Factory implements Factory<StopwatchManager> {
  @Override
  public StopwatchManager get() {
    return newInstance();
  }

  public static StopwatchManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StopwatchManager newInstance() {
    return new StopwatchManager();
  }

  /**
   * The holder class defers building the shared factory until create() first reads INSTANCE.
   */
  public static final class InstanceHolder {
    static final StopwatchManager_Factory INSTANCE = new StopwatchManager_Factory();

    private InstanceHolder() {}
  }
}
