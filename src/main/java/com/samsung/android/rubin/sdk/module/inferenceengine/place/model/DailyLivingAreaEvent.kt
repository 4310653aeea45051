/*
 * Pairs a DailyLivingAreaState, mapped from its stored string by DailyLivingAreaStateMapper, with
 * a time; they default to UNKNOWN and -1L.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.place.model

import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper

data class DailyLivingAreaEvent(
    @ContractKey(key = "state")
    @ContractMapper(DailyLivingAreaStateMapper::class)
    val state: DailyLivingAreaState = DailyLivingAreaState.UNKNOWN,

    @ContractKey(key = "time")
    val time: Long = -1L
) {
}
