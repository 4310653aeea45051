/*
 * Maps a string to the context in allTpo whose contract context's toString equals it, otherwise
 * returning Tpo.Unknown.UNKNOWN.
 */
package com.samsung.android.rubin.sdk.common

class TpoContextMapper : ContractMapperInterface<String, TpoContext> {
    override fun map(from: String): TpoContext {
        return allTpo.firstOrNull { context -> context.getContractTpoContext().toString() == from }
            ?: Tpo.Unknown.UNKNOWN
    }
}
