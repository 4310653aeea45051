/*
 * Declares the hook a component implements to inject StopwatchNotificationService instances.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.service;

public interface StopwatchNotificationService_GeneratedInjector {
  void injectStopwatchNotificationService(StopwatchNotificationService stopwatchNotificationService);
}
