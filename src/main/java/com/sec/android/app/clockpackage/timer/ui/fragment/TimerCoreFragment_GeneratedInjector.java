/*
 * Declares one callback that fills the injected fields of a TimerCoreFragment instance.
 */
package com.sec.android.app.clockpackage.timer.ui.fragment;

public interface TimerCoreFragment_GeneratedInjector {
    void injectTimerCoreFragment(TimerCoreFragment timerCoreFragment);
}
