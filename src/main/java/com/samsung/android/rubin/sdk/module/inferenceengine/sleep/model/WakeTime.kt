package com.samsung.android.rubin.sdk.module.inferenceengine.sleep.model

import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper

/**
 * Represents a WakeTime event.
 * @property wakeupEventState Contains the Wakeup Event Category(WAKEUP/NONE/UNKNOWN).
 * @property timestamp Time of the wakeup event.
 * @property confidence Confidence of the wakeup event.
 */
data class WakeTime(
    @ContractKey(key = "wakeup_event_category")
    @ContractMapper(WakeupEventStateMapper::class)
    val wakeupEventState: WakeupEventState = WakeupEventState.UNKNOWN,
    @ContractKey(key = "wakeup_timestamp")
    val timestamp: Long = -1L,
    @ContractKey(key = "confidence")
    val confidence: Float = -1f,
)
