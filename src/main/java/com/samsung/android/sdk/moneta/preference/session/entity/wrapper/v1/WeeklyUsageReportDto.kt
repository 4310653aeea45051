/*
 * Serializable report pairing a list of weekly usage entries with a nullable ReportPreferenceDto
 * holding the window and totals.
 */
package com.samsung.android.sdk.moneta.preference.session.entity.wrapper.v1

import kotlinx.serialization.Serializable

@Serializable
internal data class WeeklyUsageReportDto(
    val weeklyUsages: List<WeeklyUsageDto>,
    val preference: ReportPreferenceDto?,
)
