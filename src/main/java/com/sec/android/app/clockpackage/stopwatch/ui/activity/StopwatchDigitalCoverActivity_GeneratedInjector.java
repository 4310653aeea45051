/*
 * Declares the hook a component implements to inject StopwatchDigitalCoverActivity's dependencies.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.activity;

public interface StopwatchDigitalCoverActivity_GeneratedInjector {
  void injectStopwatchDigitalCoverActivity(StopwatchDigitalCoverActivity stopwatchDigitalCoverActivity);
}
