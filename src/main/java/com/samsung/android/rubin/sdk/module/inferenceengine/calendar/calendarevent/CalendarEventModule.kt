package com.samsung.android.rubin.sdk.module.inferenceengine.calendar.calendarevent

/**
 * Calendar event module list.
 */
val calendarEventModules: List<Class<out CalendarEventModule>> = listOf(
    V15CalendarEventModule::class.java
)
