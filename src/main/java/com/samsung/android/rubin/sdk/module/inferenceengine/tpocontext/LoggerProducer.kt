/*
 * Looks up the RunestoneLogger registered in RunestoneSdkSL.moduleMap on every call; a missing
 * entry, a wrong type or any other lookup failure surfaces as NotRegisteredException carrying the
 * original message.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.tpocontext

import com.samsung.android.rubin.sdk.common.RunestoneLogger
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL

internal object LoggerProducer: () -> RunestoneLogger  {
    override fun invoke(): RunestoneLogger {
        return try {
            RunestoneSdkSL.moduleMap[RunestoneLogger::class.java] as RunestoneLogger
        } catch (e: Exception) { throw NotRegisteredException(e.message?:"") }
    }
}
