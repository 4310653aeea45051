/*
 * Models one cooking inference event: each field is tagged with its contract key, the state string
 * is converted by CookingStateMapper, and unset fields keep -1 or UNKNOWN defaults.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.cooking.model

import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper

data class CookingEvent(
    @field:ContractKey(key = "state") @field:ContractMapper(CookingStateMapper::class) val cookingState: CookingState = CookingState.UNKNOWN,
    @field:ContractKey(key = "timestamp") val timestamp: Long = -1L,
    @field:ContractKey(key = "expired_time") val expiredTime: Long = -1L,
    @field:ContractKey(key = "confidence") val confidence: Float = -1.0f,
)
