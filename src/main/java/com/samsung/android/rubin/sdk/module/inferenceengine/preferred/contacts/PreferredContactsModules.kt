/*
 * Lists PreferredContactsModule implementation classes; JvmName exposes them to Java through the
 * PreferredContactsModuleKt facade class.
 */
@file:JvmName("PreferredContactsModuleKt")

package com.samsung.android.rubin.sdk.module.inferenceengine.preferred.contacts

val preferredContactsModules: List<Class<out PreferredContactsModule>> =
    listOf(
        V15PreferredContactsModule::class.java
    )
