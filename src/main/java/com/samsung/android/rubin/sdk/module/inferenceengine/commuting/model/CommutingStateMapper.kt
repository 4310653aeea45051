/*
 * Adapts CommutingState.fromString to the mapper interface, so contract text that names no
 * constant maps to UNKNOWN.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.commuting.model

import com.samsung.android.rubin.sdk.common.ContractMapperInterface

class CommutingStateMapper : ContractMapperInterface<String, CommutingState> {
    override fun map(from: String): CommutingState {
        return CommutingState.fromString(from)
    }
}
