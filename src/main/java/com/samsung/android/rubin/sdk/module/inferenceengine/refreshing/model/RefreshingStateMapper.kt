/*
 * Converts a state name to its RefreshingState constant by exact, case-sensitive name match, with
 * no trimming.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.refreshing.model

import com.samsung.android.rubin.sdk.common.ContractMapperInterface

class RefreshingStateMapper : ContractMapperInterface<String, RefreshingState> {
    override fun map(from: String): RefreshingState {
        return try {
            RefreshingState.valueOf(from)
        } catch (e: IllegalArgumentException) {
            // Any unmatched name yields UNKNOWN instead of an exception.
            RefreshingState.UNKNOWN
        } catch (e: NullPointerException) {
            RefreshingState.UNKNOWN
        }
    }
}
