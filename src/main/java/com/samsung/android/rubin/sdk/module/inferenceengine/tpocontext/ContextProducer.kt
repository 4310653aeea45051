/*
 * Looks up the Context registered in RunestoneSdkSL.moduleMap on every call; a missing entry, a
 * wrong type or any other lookup failure surfaces as NotRegisteredException carrying the original
 * message.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.tpocontext

import android.content.Context

import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL

internal object ContextProducer: () -> Context {
    override fun invoke(): Context {
        return try {
            RunestoneSdkSL.moduleMap[Context::class.java] as Context
        } catch (e: Exception) { throw NotRegisteredException(e.message?:"") }
    }
}
