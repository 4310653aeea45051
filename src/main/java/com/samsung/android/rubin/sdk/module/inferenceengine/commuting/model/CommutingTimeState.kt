/*
 * Lists the states a CommutingTimeEvent can carry, plus UNKNOWN, with a lookup from text that
 * never throws.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.commuting.model

enum class CommutingTimeState {
    BEFORE_COMMUTING_TO_WORK_TIME,
    BEFORE_COMMUTING_TO_SCHOOL_TIME,
    BEFORE_COMMUTING_TO_HOME_TIME,
    UNKNOWN;

    companion object {
        fun fromString(eventName: String): CommutingTimeState {
            return try {
                valueOf(eventName)
            } catch (e: IllegalArgumentException) {
                // valueOf matches only the exact constant name, so any other text, including a
                // lower-case name, falls back to UNKNOWN.
                UNKNOWN
            }
        }
    }
}
