package com.sec.android.app.clockpackage;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.sec.android.app.clockpackage";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "normal";
  public static final int VERSION_CODE = 0;
  public static final String VERSION_NAME = "";
}
