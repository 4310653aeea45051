/*
 * Turns interest category labels into enum constants.
 */
package com.samsung.android.sdk.moneta.preference.session.entity

enum class InterestCategory(val label: String) {
    UNKNOWN("Unknown"),
    SPORTS("Sports");

    companion object {
        // Falls back to UNKNOWN when no label matches.
        fun getByValue(value: String): InterestCategory {
            // These labels are capitalized, so a lowercase "sports" resolves to UNKNOWN.
            return entries.firstOrNull { it.label == value } ?: UNKNOWN
        }
    }
}
