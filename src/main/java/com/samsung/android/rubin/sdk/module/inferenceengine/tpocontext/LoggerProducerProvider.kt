/*
 * Returns LoggerProducer, so lazy delegates hold the lookup function rather than a logger
 * instance.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.tpocontext

import com.samsung.android.rubin.sdk.common.RunestoneLogger

internal object LoggerProducerProvider: () -> () -> RunestoneLogger {
    override fun invoke(): () -> RunestoneLogger {
        return LoggerProducer
    }
}
