/*
 * Hook that Hilt_PipTimerService.inject calls on the cast generated component.
 */
package com.sec.android.app.clockpackage.timer.service;

public interface PipTimerService_GeneratedInjector {
    void injectPipTimerService(PipTimerService pipTimerService);
}
