package com.samsung.android.sdk.moneta.preference.session.entity

import android.os.Bundle
import java.time.DayOfWeek

/**
 * Represents the total app usage duration aggregated by hour of the day.
 *
 * @property dayOfWeek The day of the week (DayOfWeek.MONDAY - DayOfWeek.SUNDAY).
 * @property hour The hour of the day.
 * @property totalUsageMs The total app usage duration for the hour, in milliseconds.
 * @property avgUsageMs The average app usage duration for the hour, in milliseconds.
 * @property totalUsageCount The total number of usages recorded in the hour.
 * @property avgUsageCount The average number of usages for the hour.
 * @property properties Additional structured metadata for the hourly usage data.
 */
data class HourlyUsage(
    val dayOfWeek: DayOfWeek,
    val hour: Int,
    val totalUsageMs: Long,
    val avgUsageMs: Long,
    val totalUsageCount: Int,
    val avgUsageCount: Float,
    val properties: Bundle
)
