/*
 * Ranks a preference as LOW, MIDDLE or HIGH, with integer codes rising from 1 to 3.
 */
package com.samsung.android.sdk.moneta.lifestyle.social.entity

import kotlinx.serialization.Serializable

@Serializable
enum class PreferenceLevel(val value: Int) {

    /** 1 **/ LOW(1),

    /** 2 **/ MIDDLE(2),

    /** 3 **/ HIGH(3);

    companion object {
        const val TAG = "PreferenceLevel"
    }
}
