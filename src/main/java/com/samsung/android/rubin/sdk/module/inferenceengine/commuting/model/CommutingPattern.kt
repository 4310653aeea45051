/*
 * Holds a commuting pattern for one week type: work and home in and out times, a confidence with
 * an is_confident flag, a sampling flag and the analysis time. Each property is bound to a
 * contract key. WeekTypeMapper converts the week type, and IntToBooleanMapper converts both flags.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.commuting.model

import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.common.IntToBooleanMapper
import com.samsung.android.rubin.sdk.common.WeekType
import com.samsung.android.rubin.sdk.common.WeekTypeMapper

/**
 * Every property has a default: -1 for each time and the confidence, false for both flags, and
 * WeekType.fromString("UNKNOWN") for the week type. Callers can therefore pass any subset of
 * arguments by name.
 */
data class CommutingPattern(
    @ContractKey(key = "week_type")
    @ContractMapper(value = WeekTypeMapper::class)
    val weekType: WeekType = WeekType.fromString("UNKNOWN"),
    @ContractKey(key = "work_in_time")
    val workInTime: Long = -1L,
    @ContractKey(key = "work_out_time")
    val workOutTime: Long = -1L,
    @ContractKey(key = "home_in_time")
    val homeInTime: Long = -1L,
    @ContractKey(key = "home_out_time")
    val homeOutTime: Long = -1L,
    @ContractKey(key = "confidence")
    val confidence: Float = -1f,
    @ContractKey(key = "is_confident")
    @ContractMapper(value = IntToBooleanMapper::class)
    val isConfident: Boolean = false,
    @ContractKey(key = "is_enough_sampling")
    @ContractMapper(value = IntToBooleanMapper::class)
    val isEnoughSampling: Boolean = false,
    /** The time that the commuting pattern was analyzed */
    @ContractKey(key = "analyzed_time")
    val analyzedTime: Long = -1L
)
