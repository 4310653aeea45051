/*
 * Declares the hook through which an AlarmMainFragment receives its injected members.
 */
package com.sec.android.app.clockpackage.alarm.ui.fragment;

public interface AlarmMainFragment_GeneratedInjector {
    void injectAlarmMainFragment(AlarmMainFragment alarmMainFragment);
}
