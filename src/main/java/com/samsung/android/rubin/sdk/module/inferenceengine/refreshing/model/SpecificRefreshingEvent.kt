/*
 * Holds a refreshing inference result for one category. It has the same state, timing, confidence
 * and sampling fields as RefreshingEvent, but it reads a single category through
 * RefreshingCategoryMapper instead of a list.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.refreshing.model

import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.common.IntToBooleanMapper

/**
 * The defaults of -1, false and UNKNOWN are what fields keep when not supplied. An unrecognised
 * category or state string also becomes UNKNOWN through its mapper.
 */
data class SpecificRefreshingEvent(
    @ContractKey(key = "refreshing_category")
    @ContractMapper(RefreshingCategoryMapper::class)
    val refreshingCategory: RefreshingCategory = RefreshingCategory.UNKNOWN,
    @ContractKey(key = "refreshing_state")
    @ContractMapper(RefreshingStateMapper::class)
    val refreshingState: RefreshingState = RefreshingState.UNKNOWN,
    @ContractKey(key = "start_time")
    val startTime: Long = -1L,
    @ContractKey(key = "end_time")
    val endTime: Long = -1L,
    @ContractKey(key = "expired_time")
    val expiredTime: Long = -1L,
    @ContractKey(key = "confidence")
    val confidence: Float = -1f,
    @ContractKey(key = "is_enough_sampling")
    @ContractMapper(IntToBooleanMapper::class)
    val isEnoughSampling: Boolean = false
)
