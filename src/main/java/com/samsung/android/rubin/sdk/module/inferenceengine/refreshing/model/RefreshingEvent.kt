/*
 * Holds one refreshing inference result. Each field is tagged with the contract key it is read
 * under. Where a mapper is annotated, it converts the raw value into the typed field. Each default
 * is what a field keeps when it is not supplied: -1 for times and confidence, false for sampling,
 * and UNKNOWN for state.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.refreshing.model

import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.common.IntToBooleanMapper

/**
 * refreshingCategoryList defaults to a one-element list holding UNKNOWN, so the default is never
 * empty. This matches what RefreshingCategoriesMapper produces for a single unrecognised name.
 */
data class RefreshingEvent(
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
    val isEnoughSampling: Boolean = false,
    @ContractKey(key = "refreshing_categories")
    @ContractMapper(RefreshingCategoriesMapper::class)
    val refreshingCategoryList: List<RefreshingCategory> = listOf(RefreshingCategory.UNKNOWN)
)
