package com.sec.android.app.clockpackage.timer.ui.activity;

/**
 * Hilt_TimerCoverAlertBaseActivity.inject() casts the activity's component to this type.
 */
public interface TimerCoverAlertBaseActivity_GeneratedInjector {

    // 추상화된 TimerCoverAlertBaseActivity 타입을 injectTimerCoverAlertBaseActivity() 함수 실행하여 주입전달하기
    void injectTimerCoverAlertBaseActivity(TimerCoverAlertBaseActivity timerCoverAlertBaseActivity);
}
