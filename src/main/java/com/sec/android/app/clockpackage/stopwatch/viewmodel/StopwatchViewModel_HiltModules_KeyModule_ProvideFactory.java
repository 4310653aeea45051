/*
 * Exposes KeyModule.provide as a Dagger Factory whose get boxes the constant true into a Boolean,
 * and create always hands back one shared instance.
 */
package com.sec.android.app.clockpackage.stopwatch.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StopwatchViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
  @Override
  public Boolean get() {
    return provide();
  }

  public static StopwatchViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return StopwatchViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * This class is loaded only when create first reads INSTANCE, so the shared factory is built on
   * first use under the JVM's class-initialisation lock.
   */
  public static final class InstanceHolder {
    static final StopwatchViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StopwatchViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
