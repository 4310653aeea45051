package com.samsung.android.sdk.moneta.preference.session.entity.wrapper.v1

import kotlinx.serialization.Serializable

/**
 * Serializable transfer entity for a report of daily usages.
 */
@Serializable
internal data class DailyUsageReportDto(
    val dailyUsages: List<DailyUsageDto>,
    val preference: ReportPreferenceDto?
)
