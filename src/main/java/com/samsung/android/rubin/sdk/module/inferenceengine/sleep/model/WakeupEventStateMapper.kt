package com.samsung.android.rubin.sdk.module.inferenceengine.sleep.model

import com.samsung.android.rubin.sdk.common.ContractMapperInterface

/**
 * Mapper class to convert [String] to [WakeupEventState] class.
 */
class WakeupEventStateMapper : ContractMapperInterface<String, WakeupEventState> {
    /**
     * Never throws for an unrecognised string; it maps to UNKNOWN.
     */
    override fun map(from: String): WakeupEventState {
        return WakeupEventState.fromString(from)
    }
}
