/*
 * Turns text into the CountryType constant of exactly that name.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.place.model

import com.samsung.android.rubin.sdk.common.ContractMapperInterface

class CountryTypeMapper: ContractMapperInterface<String, CountryType> {
    override fun map(from: String): CountryType {
        return try {
            // valueOf is case-sensitive, so any other text, lower case included, becomes UNKNOWN
            // instead of throwing.
            CountryType.valueOf(from)
        } catch (e: IllegalArgumentException) {
            CountryType.UNKNOWN
        } catch (e: NullPointerException) {
            CountryType.UNKNOWN
        }
    }
}
