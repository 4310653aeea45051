package com.samsung.android.sdk.routines.v3.data.parameter.type

import i.KeepClass

/**
 * Not a Parameter itself, so it has no type, isValid or toJsonString.
 */
@KeepClass
data class DayPattern(
    val date: Date,
    val recurrencePattern: String?
)
