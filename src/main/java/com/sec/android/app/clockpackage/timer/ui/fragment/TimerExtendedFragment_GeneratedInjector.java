/*
 * Declares one callback that fills the injected fields of a TimerExtendedFragment.
 */
package com.sec.android.app.clockpackage.timer.ui.fragment;

public interface TimerExtendedFragment_GeneratedInjector {
    void injectTimerExtendedFragment(TimerExtendedFragment timerExtendedFragment);
}
