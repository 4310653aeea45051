/*
 * Lists the cooking states and converts an event name into one.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.cooking.model

enum class CookingState {
    COOKING, FINISH_COOKING, UNKNOWN;

    companion object {
        fun fromString(eventName: String): CookingState {
            return try {
                // valueOf needs the exact, case-sensitive constant name, so "cooking" throws and
                // yields UNKNOWN.
                CookingState.valueOf(eventName)
            } catch (e: IllegalArgumentException) {
                UNKNOWN
            }
        }
    }
}
