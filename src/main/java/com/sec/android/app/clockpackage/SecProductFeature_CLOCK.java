/*
 * Static feature switches with fixed defaults. Because they are public and non-final, any code can
 * read them or change them at runtime, and a change holds for the whole process.
 */
package com.sec.android.app.clockpackage;

public class SecProductFeature_CLOCK{
    public static boolean SEC_PRODUCT_FEATURE_CLOCK_ENABLE_BLOCKING_MODE = true;
    public static boolean SEC_PRODUCT_FEATURE_CLOCK_ENABLE_LOCATION_BASED_ALARM = false;
    public static boolean SEC_PRODUCT_FEATURE_CLOCK_ENABLE_VOICE_CONTROL_FOR_GENERAL_SETTING = false;
    public static boolean SEC_PRODUCT_FEATURE_CLOCK_OS_UPGRADE_OPERATOR = false;
    public static boolean SEC_PRODUCT_FEATURE_CLOCK_SEC_PRODUCT_FEATURE_MMFW_SMAT = true;
    public static boolean SEC_PRODUCT_FEATURE_CLOCK_DISABLE_VIBRATION = false;
    public static boolean SEC_PRODUCT_FEATURE_CLOCK_MULTI_WINDOW_ENABLED = false;
    public static boolean SEC_PRODUCT_FEATURE_CLOCK_WORLDCLOCK_ENABLE_2D_VECTOR_MAP = true;
}
