/*
 * Declares the hook a component implements to inject StopwatchComposeFragment.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.fragment;

public interface StopwatchComposeFragment_GeneratedInjector {
  void injectStopwatchComposeFragment(StopwatchComposeFragment stopwatchComposeFragment);
}
