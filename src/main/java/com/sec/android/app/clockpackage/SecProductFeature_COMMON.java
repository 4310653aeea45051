package com.sec.android.app.clockpackage;

/**
 * Compile-time constant, so code reading it gets the value inlined when built.
 */
public class SecProductFeature_COMMON {

    // This is a common feature.
    public final static boolean SEC_PRODUCT_FEATURE_COMMON_SUPPORT_FLASH_NOTIFICATION = true;

}
