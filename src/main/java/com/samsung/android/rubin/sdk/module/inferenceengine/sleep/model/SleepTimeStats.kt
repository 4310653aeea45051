package com.samsung.android.rubin.sdk.module.inferenceengine.sleep.model

import com.samsung.android.rubin.sdk.common.ContractKey

/**
 * Data class representing sleep time statistics.
 *
 * A data class representing sleep time statistics which includes the start time, end time, and analyzed time.
 *
 * @property startTime Time when sleep started.
 * @property endTime Time when sleep ended.
 * @property analyzedTime Time when the sleep analysis was done.
 */
data class SleepTimeStats(
    @ContractKey(key = "start_time")
    val startTime: Long = -1L,
    @ContractKey(key = "end_time")
    val endTime: Long = -1L,
    @ContractKey(key = "analyzed_time")
    val analyzedTime: Long = -1L,
)
