/*
 * Pairs a date with an optional recurrence pattern, used as AlarmParameter's day pattern.
 */
package com.samsung.android.sdk.routines.v3.data.parameter.type

import androidx.annotation.Keep

@Keep
data class DayPattern(
    val date: Date,
    val recurrencePattern: String?
)
