/*
 * Hands out ContextLookup itself, so callers can defer resolving the Context until needed.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.preferred

import android.content.Context

object ContextLookupProvider : () -> () -> Context {
    override fun invoke(): () -> Context = ContextLookup
}
