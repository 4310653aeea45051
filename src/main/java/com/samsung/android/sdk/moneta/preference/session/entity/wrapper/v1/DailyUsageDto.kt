package com.samsung.android.sdk.moneta.preference.session.entity.wrapper.v1

import kotlinx.serialization.Serializable

/**
 * Serializable transfer entity for the usage of a single day.
 */
@Serializable
data class DailyUsageDto(
    val dayOfWeek: Int,
    val weekOfYear: Int,
    val year: Int,
    val totalUsageMs: Long,
    val totalUsageCount: Int,
    val properties: Map<String, String>
)
