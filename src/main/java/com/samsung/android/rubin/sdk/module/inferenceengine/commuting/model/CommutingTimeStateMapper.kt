/*
 * Adapts CommutingTimeState.fromString to the mapper interface, so contract text that names no
 * constant maps to UNKNOWN.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.commuting.model

import com.samsung.android.rubin.sdk.common.ContractMapperInterface

class CommutingTimeStateMapper : ContractMapperInterface<String, CommutingTimeState> {
    override fun map(from: String): CommutingTimeState {
        return CommutingTimeState.fromString(from)
    }
}
