package com.samsung.android.sdk.moneta.preference.session.entity.wrapper.v1

import kotlinx.serialization.Serializable

/**
 * Serializable transfer entity for the usage of a single hour.
 */
@Serializable
data class HourlyUsageDto(
    val dayOfWeek: Int,
    val hour: Int,
    val usageMs: Long,
    val totalUsageMs: Long,
    val avgUsageMs: Long,
    val totalUsageCount: Int,
    val avgUsageCount: Float,
    val properties: Map<String, String>
)
