/*
 * Declares the contract for adding and removing state listeners, each call returning an ApiResult
 * with CommonCode, and lists the concrete observer classes the SDK knows, currently only the V1.5
 * implementation.
 */
package com.samsung.android.rubin.sdk.module.state.observer

import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode

/**
 * A public module interface for [StateObserver].
 *
 * - To get all registered module classes in Runestone SDK, check [stateObserverModules].
 */
interface StateObserver {
    fun registerListener(listener: StateListener): ApiResult<Unit, CommonCode>
    fun unregisterListener(listener: StateListener): ApiResult<Unit, CommonCode>
}

/**
 * All State Observer modules should be added here.
 */
val stateObserverModules: List<Class<out StateObserver>> = listOf(
    V15StateObserver::class.java
)
