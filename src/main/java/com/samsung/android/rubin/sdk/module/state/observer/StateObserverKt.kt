@file:JvmName("StateObserverKt")

package com.samsung.android.rubin.sdk.module.state.observer

/**
 * Known StateObserver implementations, listed as classes rather than instances.
 */
internal val stateObserverModules: List<Class<out StateObserver>> =
    listOf(
        V15StateObserver::class.java
    )
