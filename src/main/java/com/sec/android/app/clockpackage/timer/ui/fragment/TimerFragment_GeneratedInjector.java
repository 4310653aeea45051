/*
 * Declares one callback that fills the injected fields of a TimerFragment.
 */
package com.sec.android.app.clockpackage.timer.ui.fragment;

public interface TimerFragment_GeneratedInjector {
    void injectTimerFragment(TimerFragment timerFragment);
}
