package com.samsung.android.sdk.moneta.preference.session.entity

import android.os.Bundle

/**
 * Represents the total app usage duration aggregated by week of the year.
 *
 * @property weekOfYear The week of the year.
 * @property totalUsageMs The total app usage duration for the week, in milliseconds.
 * @property properties Additional structured metadata for the weekly usage data.
 */
data class WeeklyUsage(
    val weekOfYear: Int,
    val totalUsageMs: Long,
    val year: Int,
    val totalUsageCount: Int,
    val properties: Bundle
)
