/*
 * Describes one TPO context event: the context, a trigger flag, four timestamps, a confidence and
 * a sampling flag. Each field is annotated with its contract key, and the context and both flags
 * also carry a mapper class.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.tpocontext.model

import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.common.IntToBooleanMapper
import com.samsung.android.rubin.sdk.common.Tpo
import com.samsung.android.rubin.sdk.common.TpoContext
import com.samsung.android.rubin.sdk.common.TpoContextMapper

/**
 * Only tpo_context is marked mandatory. The other fields default to -1 for the times and
 * confidence and to false for the flags. The property isTriggeredContext is bound to the key
 * is_trigger_context.
 */
data class TpoContextEvent(
    @ContractKey(key = "tpo_context", isMandatory = true)
    @ContractMapper(TpoContextMapper::class)
    val tpoContext: TpoContext = Tpo.Unknown.UNKNOWN,
    @ContractKey(key = "is_trigger_context")
    @ContractMapper(IntToBooleanMapper::class)
    val isTriggeredContext: Boolean = false,
    @ContractKey(key = "time")
    val time: Long = -1,
    @ContractKey(key = "expired_time")
    val expiredTime: Long = -1,
    @ContractKey(key = "base_time")
    val baseTime: Long = -1,
    @ContractKey(key = "event_time")
    val eventTime: Long = -1,
    @ContractKey(key = "confidence")
    val confidence: Float = -1F,
    @ContractKey(key = "is_enough_sampling")
    @ContractMapper(IntToBooleanMapper::class)
    val isEnoughSampling: Boolean = false
)
