/*
 * Holds two nested module holders for StopwatchViewModel: an abstract binds method that types it
 * as a ViewModel, and a KeyModule whose provide method always returns true.
 */
package com.sec.android.app.clockpackage.stopwatch.viewmodel;

import androidx.lifecycle.ViewModel;

public final class StopwatchViewModel_HiltModules {
  private StopwatchViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(StopwatchViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
