/*
 * Whether Now Brief can show the app's cards: the Smart Suggestions app that shows them is
 * installed and enabled.
 */
package com.sec.android.app.clockpackage.alarm.nowbrief

import android.content.Context
import android.content.pm.PackageManager

class NowBriefStatus private constructor(private val context: Context) {

    fun isEnabled(): Boolean = try {
        context.packageManager.getApplicationInfo(PACKAGE_SMART_SUGGESTIONS, 0).enabled
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    companion object {
        private const val PACKAGE_SMART_SUGGESTIONS = "com.samsung.android.smartsuggestions"

        @JvmStatic
        fun getInstance(context: Context) = NowBriefStatus(context.applicationContext)
    }
}
