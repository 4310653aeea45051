/*
 * Holds one commuting-time reading: a CommutingTimeState, start, end and base times, a confidence
 * and a sampling flag, each bound to a contract key. CommutingTimeStateMapper converts the state
 * text and IntToBooleanMapper converts the flag. Defaults of -1, false and UNKNOWN apply to any
 * argument left out.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.commuting.model

import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.common.IntToBooleanMapper

data class CommutingTimeEvent(
    @ContractKey(key = "commuting_event_category")
    @ContractMapper(value = CommutingTimeStateMapper::class)
    val commutingTimeState: CommutingTimeState = CommutingTimeState.UNKNOWN,
    @ContractKey(key = "start_time")
    val startTime: Long = -1L,
    @ContractKey(key = "end_time")
    val endTime: Long = -1L,
    @ContractKey(key = "base_time")
    val baseTime: Long = -1L,
    @ContractKey(key = "confidence")
    val confidence: Float = -1f,
    @ContractKey(key = "is_enough_sampling")
    @ContractMapper(value = IntToBooleanMapper::class)
    val isEnoughSampling: Boolean = false
)
