/*
 * Keeps the fully qualified StopwatchViewModel class name as a string key, alongside a static
 * field of that type.
 */
package com.sec.android.app.clockpackage.stopwatch.viewmodel;

public final class StopwatchViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static StopwatchViewModel keepFieldType;

  public static String lazyClassKeyName = "com.sec.android.app.clockpackage.stopwatch.viewmodel.StopwatchViewModel";
}
