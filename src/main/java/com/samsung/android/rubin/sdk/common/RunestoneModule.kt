/*
 * Pairs a module class with its required Runestone version, which is what module selection
 * compares.
 */
package com.samsung.android.rubin.sdk.common

data class RunestoneModule(
    val clazz: Class<*>,
    val version: AppVersion
)
