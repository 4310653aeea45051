/*
 * Hook that injects a TimerAlarmActivity through the generated component.
 */
package com.sec.android.app.clockpackage.timer.ui.activity;

public interface TimerAlarmActivity_GeneratedInjector {
    void injectTimerAlarmActivity(TimerAlarmActivity timerAlarmActivity);
}
