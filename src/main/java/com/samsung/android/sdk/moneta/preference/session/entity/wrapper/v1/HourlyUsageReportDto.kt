package com.samsung.android.sdk.moneta.preference.session.entity.wrapper.v1

import kotlinx.serialization.Serializable

/**
 * Serializable transfer entity for a report of hourly usages.
 */
@Serializable
internal data class HourlyUsageReportDto(
    val hourlyUsages: List<HourlyUsageDto>,
    val preference: ReportPreferenceDto?
)
