/*
 * Acts as a function object that ContextProviderFactory hands out, so the lookup runs only when
 * invoked.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.place

import android.content.Context
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL

// Resolves the Context registered in the SDK service locator
object ContextProvider : () -> Context {
    override fun invoke(): Context {
        try {
            // A missing entry gives null; the non-null cast throws and becomes
            // NotRegisteredException.
            return RunestoneSdkSL.moduleMap[Context::class.java] as Context
        } catch (e: Exception) {
            throw NotRegisteredException(e.message ?: "")
        }
    }
}
