/*
 * Keeps the fully qualified TimerAlarmViewModel class name as a string key, with a field of that
 * type.
 */
package com.sec.android.app.clockpackage.timer.viewmodel;

public final class TimerAlarmViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    static TimerAlarmViewModel keepFieldType;
    public static String lazyClassKeyName = "com.sec.android.app.clockpackage.timer.viewmodel.TimerAlarmViewModel";
}
