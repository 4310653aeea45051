/*
 * Supplies the Context registered in RunestoneSdkSL for the one-argument API constructor.
 */
package com.samsung.android.rubin.sdk.module.generalpreference.preferredcontent

import android.content.Context

import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL

/** @suppress */
object RunestoneGeneralPreferredContentApiContextProvider {

    operator fun invoke(): Context {
        return try {
            RunestoneSdkSL.moduleMap[Context::class.java] as Context
        } catch (e: Exception) {
            // A missing or wrongly typed entry fails the cast and is rethrown as
            // NotRegisteredException; a null message becomes an empty string.
            throw NotRegisteredException(e.message ?: "")
        }
    }
}
