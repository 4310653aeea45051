package com.samsung.android.rubin.sdk.module.inferenceengine.sleep.sleeppattern

/**
 * This list is a union of all the SleepPattern modules available.
 */
val sleepPatternModules: List<Class<out SleepPatternModule>> = listOf(
    V15SleepPatternModule::class.java
)
