/*
 * Declares one method that injects dependencies into a B5CoverAlarmEditActivity instance.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity;

public interface B5CoverAlarmEditActivity_GeneratedInjector {
    void injectB5CoverAlarmEditActivity(B5CoverAlarmEditActivity b5CoverAlarmEditActivity);
}
