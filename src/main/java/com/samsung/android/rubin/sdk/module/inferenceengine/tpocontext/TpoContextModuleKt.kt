/*
 * Lists TpoContextModule implementation classes; V22TpoContextModule is the only entry.
 */
@file:JvmName("TpoContextModuleKt")

package com.samsung.android.rubin.sdk.module.inferenceengine.tpocontext

val tpoContextModules: List<Class<out TpoContextModule>> = listOf(
    V22TpoContextModule::class.java
)
