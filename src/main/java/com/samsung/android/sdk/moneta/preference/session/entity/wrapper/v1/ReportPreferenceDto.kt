/*
 * Serializable report window and usage totals; every field defaults to -1, which decoding uses
 * when that key is absent.
 */
package com.samsung.android.sdk.moneta.preference.session.entity.wrapper.v1

import kotlinx.serialization.Serializable

@Serializable
internal data class ReportPreferenceDto(
    val startAtMs: Long = -1L,
    val endAtMs: Long = -1L,
    val totalUsageMs: Long = -1L,
    val totalUsageCount: Int = -1,
)
