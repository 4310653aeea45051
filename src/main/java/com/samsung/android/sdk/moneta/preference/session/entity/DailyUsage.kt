package com.samsung.android.sdk.moneta.preference.session.entity

import android.os.Bundle
import java.time.DayOfWeek

/**
 * Represents the total app usage duration aggregated by day of the week.
 *
 * @property dayOfWeek The day of the week (DayOfWeek.MONDAY - DayOfWeek.SUNDAY).
 * @property totalUsageMs The total app usage duration for the day, in milliseconds.
 * @property properties Additional structured metadata for the daily usage data.
 */
data class DailyUsage(
    val dayOfWeek: DayOfWeek,
    val weekOfYear: Int,
    val year: Int,
    val totalUsageMs: Long,
    val totalUsageCount: Int,
    val properties: Bundle
)
