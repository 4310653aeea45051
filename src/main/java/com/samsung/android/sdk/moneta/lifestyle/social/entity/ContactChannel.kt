/*
 * Enumerates contact channels, each with a fixed integer code; UNKNOWN uses 0.
 */
package com.samsung.android.sdk.moneta.lifestyle.social.entity

import kotlinx.serialization.Serializable

@Serializable
enum class ContactChannel(val value: Int) {
    UNKNOWN(0),
    CALL(1),
    MESSAGE(2),
    IM(3);

    companion object {
        const val TAG = "ContactChannel"
    }
}
