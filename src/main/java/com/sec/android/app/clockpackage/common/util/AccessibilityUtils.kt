/*
 * Caches whether accessibility is on. The first isAccessibilityEnabled call reads it through the
 * application context, and later calls return the cached value until refresh runs; @Volatile lets
 * other threads see a new value.
 */
package com.sec.android.app.clockpackage.common.util

import android.content.Context
import android.view.accessibility.AccessibilityManager
import com.sec.android.app.clockpackage.common.activity.ClockPackageApplication

/** Accessibility state, read again on refresh. */
object AccessibilityUtils {
    @Volatile
    private var enabled: Boolean? = null

    /** Reads the accessibility state again. */
    @JvmStatic
    fun refresh(context: Context) {
        enabled = context.getSystemService(AccessibilityManager::class.java)?.isEnabled == true
    }

    @JvmStatic
    fun isAccessibilityEnabled(): Boolean =
        enabled ?: ClockPackageApplication.appContext?.let { refresh(it); enabled } ?: false

    @JvmStatic fun isRestricted(context: Context): Boolean = DeviceUtils.isRestrictedState(context)

    @JvmStatic fun isCustomizationServiceSupported(context: Context): Boolean = StateUtilsBase.isShowCustomizeService(context)
}
