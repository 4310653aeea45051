/*
 * Serializable usage totals for one week of a year, with free-form string properties; decoding
 * requires every field.
 */
package com.samsung.android.sdk.moneta.preference.session.entity.wrapper.v1

import kotlinx.serialization.Serializable

@Serializable
internal data class WeeklyUsageDto(
    val weekOfYear: Int,
    val totalUsageMs: Long,
    val year: Int,
    val totalUsageCount: Int,
    val properties: Map<String, String>,
)
