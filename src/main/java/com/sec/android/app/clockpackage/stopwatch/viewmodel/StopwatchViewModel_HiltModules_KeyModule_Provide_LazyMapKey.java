/*
 * Repeats the StopwatchViewModel class-name key for the provide side, again with a static field of
 * that type.
 */
package com.sec.android.app.clockpackage.stopwatch.viewmodel;

public final class StopwatchViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static StopwatchViewModel keepFieldType;

  public static String lazyClassKeyName = "com.sec.android.app.clockpackage.stopwatch.viewmodel.StopwatchViewModel";
}
