/*
 * Converts a category string into the PlaceCategory constant of the same name, as the place
 * models' ContractMapper tags request.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.place.model

import com.samsung.android.rubin.sdk.common.ContractMapperInterface

class PlaceCategoryMapper: ContractMapperInterface<String, PlaceCategory> {
    override fun map(from: String): PlaceCategory {
        return try {
            PlaceCategory.valueOf(from)
        } catch (e: IllegalArgumentException) {
            // Unmatched text yields UNKNOWN.
            PlaceCategory.UNKNOWN
        } catch (e: NullPointerException) {
            PlaceCategory.UNKNOWN
        }
    }
}
