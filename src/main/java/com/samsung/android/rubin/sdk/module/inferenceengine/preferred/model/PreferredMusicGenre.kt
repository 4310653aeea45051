package com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model

import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.common.IntToBooleanMapper
import com.samsung.android.rubin.sdk.common.Tpo
import com.samsung.android.rubin.sdk.common.TpoContext
import com.samsung.android.rubin.sdk.common.TpoContextMapper
import com.samsung.android.rubin.sdk.common.WeekType
import com.samsung.android.rubin.sdk.common.WeekTypeMapper

/**
 * Data class used to hold data for a Preferred Music Genre Inference.
 */
data class PreferredMusicGenre(
    @ContractKey(key = "start_time")
    val startTime: Long = -1,

    @ContractKey(key = "end_time")
    val endTime: Long = -1,

    @ContractKey(key = "week_type")
    @ContractMapper(WeekTypeMapper::class)
    val weekType: WeekType = WeekType.UNKNOWN,

    @ContractKey(key = "tpo_context")
    @ContractMapper(TpoContextMapper::class)
    val tpoContext: TpoContext = Tpo.Unknown.UNKNOWN,

    @ContractKey(key = "tpo_reference_id")
    val tpoReferenceId: Long = -1,

    @ContractKey(key = "confidence")
    val confidence: Float = -1.0f,

    @ContractKey(key = "is_confident")
    @ContractMapper(IntToBooleanMapper::class)
    val isConfident: Boolean = false,

    @ContractKey(key = "hit_count")
    val hitCount: Int = -1,

    @ContractKey(key = "total_count")
    val totalCount: Int = -1,

    @ContractKey(key = "updated_time")
    val updatedTime: Long = -1,

    @ContractKey(key = "genre")
    val genre: String = "UNKNOWN",
)
