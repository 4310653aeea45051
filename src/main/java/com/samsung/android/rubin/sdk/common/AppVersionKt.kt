/*
 * Picks which of several module classes to instantiate. Each class's RequireRunestone annotation
 * is parsed into an AppVersion, and classes that need more than the installed Runestone version
 * are dropped. The highest remaining class is then built with the given arguments.
 */
package com.samsung.android.rubin.sdk.common

import android.content.Context

/**
 * Classes without the annotation get this version, so they pass the filter only when the installed
 * version is 9999.9999 or higher.
 */
val UNKNOWN_VERSION = AppVersion("9999.9999")

@Suppress("UNCHECKED_CAST")
inline fun <reified T> List<Class<*>>.getLatestModule(runestoneVersion: String, vararg args: Any?): T {
    val version = AppVersion(runestoneVersion)
    return this.map { RunestoneModule(it, it.getRunestoneVersion() ?: UNKNOWN_VERSION) }
        .filter { it.version <= version }
        .maxByOrNull { it.version }
        ?.run {
            // Only the first declared constructor is tried. If no class is left, null is what gets
            // cast to T.
            clazz.constructors.firstOrNull()?.newInstance(*args)
        } as T
}

inline fun <reified T> List<Class<*>>.getLatestModule(ctx: Context, vararg args: Any?): T =
    getLatestModule(RunestoneVersion(ctx).appVersion, *args)

fun Class<*>.getRunestoneVersion(): AppVersion? {
    val annotation = getAnnotation(RequireRunestone::class.java)
        ?: return null
    return AppVersion(annotation.version)
}
