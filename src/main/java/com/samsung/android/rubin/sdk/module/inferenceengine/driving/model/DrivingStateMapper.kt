package com.samsung.android.rubin.sdk.module.inferenceengine.driving.model

import com.samsung.android.rubin.sdk.common.ContractMapperInterface

class DrivingStateMapper : ContractMapperInterface<String, DrivingState> {

    override fun map(from: String): DrivingState {
        var result: DrivingState = DrivingState.UNKNOWN
        try {
            // valueOf needs the exact, case-sensitive constant name. Any other string leaves the
            // UNKNOWN default in place.
            result = DrivingState.valueOf(from)
        } catch (illegalExp: IllegalArgumentException) {
            // Unknown state names fall back to UNKNOWN
        } catch (nullExp: NullPointerException) {
            // Missing state names fall back to UNKNOWN
        }
        return result
    }

}
