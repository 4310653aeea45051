/*
 * Returns ContextProducer so it can serve as the initializer of a lazy delegate.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.tpocontext

import android.content.Context

internal object ContextProducerProvider: () -> () -> Context {
    override fun invoke(): () -> Context {
        return ContextProducer
    }
}
