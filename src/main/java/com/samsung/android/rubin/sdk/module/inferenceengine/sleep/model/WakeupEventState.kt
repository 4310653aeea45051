/*
 * Lists the wakeup event categories, each paired with its contract string, and turns such a string
 * back into a constant.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.sleep.model

import java.util.NoSuchElementException

/**
 * Enum class representing the wakeup event state
 */
enum class WakeupEventState(internal val contractValue: String) {
    WAKEUP("WAKEUP"),
    NONE("NONE"),
    UNKNOWN("UNKNOWN");

    companion object {
        fun fromString(eventName: String): WakeupEventState {
            return try {
                // Matching is exact and case-sensitive, so "wakeup" matches no contractValue,
                // makes first throw NoSuchElementException and yields UNKNOWN.
                values().first { it.contractValue == eventName }
            } catch (e: IllegalArgumentException) {
                UNKNOWN
            } catch (e: NoSuchElementException) {
                UNKNOWN
            }
        }
    }
}
