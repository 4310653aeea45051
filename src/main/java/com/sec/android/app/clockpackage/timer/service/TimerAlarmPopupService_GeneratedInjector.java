/*
 * Hook invoked by Hilt_TimerAlarmPopupService.inject through the cast component.
 */
package com.sec.android.app.clockpackage.timer.service;

public interface TimerAlarmPopupService_GeneratedInjector {

    // 타이머 팝업타입으로 인젝션
    void injectTimerAlarmPopupService(TimerAlarmPopupService timerAlarmPopupService);
}
