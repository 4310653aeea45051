/*
 * Declares one callback that fills the injected fields of an AddTimerFragment instance.
 */
package com.sec.android.app.clockpackage.timer.ui.fragment;

public interface AddTimerFragment_GeneratedInjector {
    void injectAddTimerFragment(AddTimerFragment addTimerFragment);
}
