/*
 * Supplies the Android Context held in the service locator's module map; a missing entry fails the
 * non-null cast, and any such exception becomes NotRegisteredException.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.calendar

import android.content.Context
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL

/** Looks up the context registered in the service locator. */
object InjectedContextProducer : () -> Context {
    override fun invoke(): Context =
        try {
            RunestoneSdkSL.moduleMap[Context::class.java] as Context
        } catch (exception: Exception) {
            // A null message becomes an empty string, so the new exception always gets a non-null
            // message.
            throw NotRegisteredException(exception.message ?: "")
        }
}
