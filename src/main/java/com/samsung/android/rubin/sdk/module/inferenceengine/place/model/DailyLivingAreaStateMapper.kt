/*
 * Maps a state string onto the DailyLivingAreaState constant of exactly that name.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.place.model

import com.samsung.android.rubin.sdk.common.ContractMapperInterface

class DailyLivingAreaStateMapper: ContractMapperInterface<String, DailyLivingAreaState> {
    override fun map(from: String): DailyLivingAreaState {
        return try {
            // Text differing in case or spelling makes valueOf throw IllegalArgumentException,
            // which is caught as UNKNOWN.
            DailyLivingAreaState.valueOf(from)
        } catch (e: IllegalArgumentException) {
            DailyLivingAreaState.UNKNOWN
        } catch (e: NullPointerException) {
            DailyLivingAreaState.UNKNOWN
        }
    }
}
