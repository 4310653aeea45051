/*
 * Declares one method that injects dependencies into an AlarmServiceExtended instance.
 */
package com.sec.android.app.clockpackage.alarm.service;

public interface AlarmServiceExtended_GeneratedInjector {
    void injectAlarmServiceExtended(AlarmServiceExtended alarmServiceExtended);
}
