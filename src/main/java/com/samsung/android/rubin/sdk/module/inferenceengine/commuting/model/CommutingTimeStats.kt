/*
 * Holds four commuting times plus the time they were analyzed, each bound to a contract key by
 * @ContractKey, with every field defaulting to -1 when no value is supplied.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.commuting.model

import com.samsung.android.rubin.sdk.common.ContractKey

data class CommutingTimeStats(
    @ContractKey(key = "work_in_time")
    val workInTime: Long = -1,
    @ContractKey(key = "work_out_time")
    val workOutTime: Long = -1,
    @ContractKey(key = "home_in_time")
    val homeInTime: Long = -1,
    @ContractKey(key = "home_out_time")
    val homeOutTime: Long = -1,
    @ContractKey(key = "analyzed_time")
    val analyzedTime: Long = -1,
)
