/*
 * Lists the states a CommutingEvent can carry, with a lookup from text that never throws.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.commuting.model

enum class CommutingState {
    FINISH_COMMUTING,
    CANCELLED_COMMUTING,
    COMMUTING_TO_WORK,
    COMMUTING_TO_SCHOOL,
    COMMUTING_TO_HOME,
    UNKNOWN;

    companion object {
        fun fromString(eventName: String): CommutingState {
            return try {
                valueOf(eventName)
            } catch (e: IllegalArgumentException) {
                // valueOf needs the exact, case-sensitive constant name, so "finish_commuting" or
                // any unknown text ends here as UNKNOWN.
                UNKNOWN
            }
        }
    }
}
