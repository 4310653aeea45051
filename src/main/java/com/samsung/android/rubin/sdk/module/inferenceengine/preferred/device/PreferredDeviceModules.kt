/*
 * Lists PreferredDeviceModule implementation classes, exposed to Java through the
 * PreferredDeviceModuleKt facade class.
 */
@file:JvmName("PreferredDeviceModuleKt")

package com.samsung.android.rubin.sdk.module.inferenceengine.preferred.device

val preferredDeviceModules: List<Class<out PreferredDeviceModule>> =
    listOf(V10PreferredDeviceModule::class.java)
