/*
 * Registers the RealtimeCollection implementation classes, holding just V30RealtimeCollection.
 */
@file:JvmName("RealtimeCollectionKt")

package com.samsung.android.rubin.sdk.module.generalcollection.realtime

internal val realtimeCollectionModules: List<Class<out RealtimeCollection>> = listOf(
    V30RealtimeCollection::class.java
)
