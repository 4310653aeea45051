package com.samsung.android.rubin.sdk.module.inferenceengine.place

import android.content.Context

// Supplies the lazy Context lookup
object ContextProviderFactory : () -> () -> Context {
    override fun invoke(): () -> Context {
        // This returns the provider, not a Context, so each lookup waits until it is invoked.
        return ContextProvider
    }
}
