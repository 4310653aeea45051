/*
 * Maps app category label strings to enum constants, so code can work with a typed category
 * instead of raw text.
 */
package com.samsung.android.sdk.moneta.preference.session.entity

enum class AppCategory(val label: String) {
    UNKNOWN("unknown"),
    MUSIC("music"),
    GAME("game"),
    WEBTOON("webtoon"),
    SHOPPING("shopping"),
    STOCK("stock"),
    EDUCATION("education"),
    FINANCE_OTHERS("finance_others");

    companion object {
        // Falls back to UNKNOWN when no label matches.
        fun getByValue(value: String): AppCategory {
            // The match is exact and case-sensitive, so "Music" yields UNKNOWN.
            return entries.firstOrNull { it.label == value } ?: UNKNOWN
        }
    }
}
