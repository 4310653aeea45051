/*
 * Reads the installed Runestone app's version name and version code from the package manager, each
 * computed once on first access and then cached by lazy. When the package is missing or the lookup
 * throws, the failure is logged and a fixed not-installed value is returned instead. The logger is
 * resolved from RunestoneSdkSL only inside those failure paths.
 */
package com.samsung.android.rubin.sdk.common

import android.content.Context
import android.content.pm.PackageManager
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.d

class RunestoneVersion(ctx: Context) {
    val appVersion: String by lazy {
        try {
            val info = ctx.applicationContext.packageManager.getPackageInfo(
                RUNESTONE_PACKAGE, 0
            )
            // versionName can be null, and the elvis after the try maps that case to NOT_INSTALLED
            // as well.
            info.versionName
        } catch (e: Exception) {
            when (e) {
                is PackageManager.NameNotFoundException -> logger.d("Runestone package not found!!")
                else -> logger.d("Undefined exception caught!!")
            }
            NOT_INSTALLED
        } ?: NOT_INSTALLED
    }

    val appVersionCode: Long by lazy {
        try {
            val info = ctx.applicationContext.packageManager.getPackageInfo(
                RUNESTONE_PACKAGE, 0
            )
            info.versionCode.toLong()
        } catch (e: Exception) {
            when (e) {
                is PackageManager.NameNotFoundException -> logger.d("Runestone package not found!!")
                else -> logger.d("Undefined exception caught!!")
            }
            NOT_INSTALLED_CODE
        }
    }

    // Resolves the registered logger from the service locator each time it is invoked.
    private val logger: () -> RunestoneLogger by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                // A missing entry makes this cast fail, and the failure is rethrown as
                // NotRegisteredException. So without a registered logger, the failure paths above
                // throw instead of returning their fallback value.
                RunestoneSdkSL.moduleMap[RunestoneLogger::class.java] as RunestoneLogger
            } catch (e: Exception) {
                throw NotRegisteredException(e.message.orEmpty())
            }
        }
    }

    companion object {
        const val RUNESTONE_PACKAGE = "com.samsung.android.rubin.app"
        /**
         * AppVersion parses this as 0.0, so getLatestModule then keeps only modules annotated with
         * version 0.0.
         */
        const val NOT_INSTALLED = "0.0.0.0"
        const val NOT_INSTALLED_CODE = 0L
    }
}
