/*
 * Exposes a fixed list of PreferredValuesModule implementation classes, which holds only
 * V15PreferredValuesModule, under the JvmName PreferredValuesModuleKt.
 */
@file:JvmName("PreferredValuesModuleKt")

package com.samsung.android.rubin.sdk.module.inferenceengine.preferred.values

private val preferredValuesModules = listOf<Class<out PreferredValuesModule>>(
    V15PreferredValuesModule::class.java)

fun getPreferredValuesModules() : List<Class<out PreferredValuesModule>> {
    return preferredValuesModules
}
