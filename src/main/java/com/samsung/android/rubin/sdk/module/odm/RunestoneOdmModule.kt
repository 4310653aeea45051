/*
 * Lists the module classes that RunestoneOdmApi chooses among by required version.
 */
package com.samsung.android.rubin.sdk.module.odm

val runestoneOdmModules = listOf<Class<out RunestoneOdmModule>>(
    V34RunestoneOdmModule::class.java,
)
