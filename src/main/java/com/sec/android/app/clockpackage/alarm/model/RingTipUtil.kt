/*
 * Asks a separate ring plugin for its dismiss-alarm setting through a content provider call, and
 * checks whether that plugin's package is installed. Both are stateless helpers on one object.
 */
package com.sec.android.app.clockpackage.alarm.model

import android.content.Context
import android.content.pm.PackageManager
import android.os.BaseBundle

object RingTipUtil {
    private const val TAG = "RingTipUtil"
    const val RING_PLUGIN_PKG = "com.samsung.android.ringplugin"
    private const val AUTHORITY = "com.samsung.android.ring.GESTURE_PROVIDER"
    private const val DISMISS_ALARM_STATE = "getDismissAlarmEnabledState"
    private const val BUNDLE_KEY_IS_ALARM_ENABLED = "isEnabled"

    @JvmStatic
    fun getDismissAlarmEnabledState(context: Context?): Boolean {
        var bundle: BaseBundle? = null
        try {
            val contentResolver = context?.contentResolver
            if (contentResolver != null) {
                bundle = contentResolver.call(AUTHORITY, DISMISS_ALARM_STATE, null, null)
            }

            if (bundle != null) {
                return bundle.getBoolean(BUNDLE_KEY_IS_ALARM_ENABLED)
            }
        } catch (e: IllegalArgumentException) {
            AlarmLogger.logValue("Provider not found: ", e.message, TAG)
        }
        return false
    }


    /**
     * Checks if the Ring Plugin package is installed on the system.
     *
     * @param context The application context.
     * @return True if the Ring Plugin is installed, false otherwise.
     */
    @JvmStatic
    fun isRingPluginInstalled(context: Context?): Boolean {
        // A null context throws here before the lookup. getPackageInfo with flags 0 throws
        // NameNotFoundException when the package is absent, which becomes false.
        val pm: PackageManager = context!!.packageManager
        var isInstalled = false
        try {
            pm.getPackageInfo(RING_PLUGIN_PKG, 0)
            isInstalled = true
        } catch (e: PackageManager.NameNotFoundException) {
            // The package is not found.
            isInstalled = false
        }
        AlarmLogger.logBoolean("isRingPluginInstalled : ", TAG, isInstalled)
        return isInstalled
    }
}
