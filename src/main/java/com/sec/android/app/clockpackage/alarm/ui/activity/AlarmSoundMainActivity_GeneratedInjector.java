/*
 * Declares one method that injects dependencies into an AlarmSoundMainActivity instance.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity;

public interface AlarmSoundMainActivity_GeneratedInjector {
    void injectAlarmSoundMainActivity(AlarmSoundMainActivity alarmSoundMainActivity);
}
