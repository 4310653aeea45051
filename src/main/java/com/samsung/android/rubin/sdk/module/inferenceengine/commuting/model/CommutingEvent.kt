/*
 * Holds one commuting state reading with its timestamp, two confidence values and a sampling flag.
 * Each property is tied to a contract key. The state text goes through CommutingStateMapper, and
 * the sampling value goes through IntToBooleanMapper.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.commuting.model

import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.common.IntToBooleanMapper

/**
 * Every property has a default, so CommutingEvent() with no arguments gives UNKNOWN, -1 for the
 * timestamp and both confidences, and false for sampling.
 */
data class CommutingEvent(
    @ContractKey(key = "commuting_category")
    @ContractMapper(value = CommutingStateMapper::class)
    val commutingState: CommutingState = CommutingState.UNKNOWN,
    @ContractKey(key = "timestamp")
    val timestamp: Long = -1L,
    @ContractKey(key = "confidence")
    val confidence: Float = -1f,
    @ContractKey(key = "confidence_by_visit_pattern")
    val confidenceByVisitPattern: Float = -1f,
    @ContractKey(key = "is_enough_sampling")
    @ContractMapper(value = IntToBooleanMapper::class)
    val isEnoughSampling: Boolean = false
)
