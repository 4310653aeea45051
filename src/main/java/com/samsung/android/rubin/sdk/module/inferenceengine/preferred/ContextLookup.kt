/*
 * Resolves the Context from RunestoneSdkSL's module map on each call; any exception during the
 * lookup or cast is rethrown as NotRegisteredException carrying its message.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.preferred

import android.content.Context
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL

object ContextLookup : () -> Context {
    override fun invoke(): Context = try {
        RunestoneSdkSL.moduleMap[Context::class.java] as Context
    } catch (e: Exception) {
        throw NotRegisteredException(e.message ?: "")
    }
}
