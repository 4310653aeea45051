/*
 * Declares the hook a component implements to inject a StopwatchComposeFragmentBase instance.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.fragment;

public interface StopwatchComposeFragmentBase_GeneratedInjector {
  void injectStopwatchComposeFragmentBase(StopwatchComposeFragmentBase stopwatchComposeFragmentBase);
}
