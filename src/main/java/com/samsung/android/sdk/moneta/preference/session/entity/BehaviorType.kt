/*
 * Turns behavior type names into enum constants for typed handling.
 */
package com.samsung.android.sdk.moneta.preference.session.entity

enum class BehaviorType(val typeName: String) {
    UNKNOWN("unknown"),
    DRIVING("driving"),
    MUSIC("music"),
    EXERCISE("exercise");

    companion object {
        // Falls back to UNKNOWN when no type name matches.
        fun getByValue(value: String): BehaviorType {
            // The match is case-sensitive, so "Driving" does not match "driving" and returns
            // UNKNOWN.
            return entries.firstOrNull { it.typeName == value } ?: UNKNOWN
        }
    }
}
