package com.sec.android.app.clockpackage.common.util

import android.net.Uri

/** The Runestone app's commuting-pattern provider: one row per week type, times of day in ms. */
object CommutingPatternContract {
    /**
     * Must equal the authority the provider registers.
     */
    const val AUTHORITY: String = "com.samsung.android.rubin.commutingpattern"

    private val AUTHORITY_URI: Uri = Uri.parse("content://$AUTHORITY")
    const val PATH_COMMUTING_PATTERN: String = "commuting_pattern"

    object CommutingPatternInfo {
        @JvmField
        val CONTENT_URI: Uri = Uri.withAppendedPath(AUTHORITY_URI, PATH_COMMUTING_PATTERN)
    }
}
