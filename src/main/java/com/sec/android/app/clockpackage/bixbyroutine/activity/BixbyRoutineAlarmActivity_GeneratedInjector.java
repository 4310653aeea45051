/*
 * Declares a single void method that implementers use to act on a given BixbyRoutineAlarmActivity.
 */
package com.sec.android.app.clockpackage.bixbyroutine.activity;

public interface BixbyRoutineAlarmActivity_GeneratedInjector {
  void injectBixbyRoutineAlarmActivity(BixbyRoutineAlarmActivity bixbyRoutineAlarmActivity);
}
