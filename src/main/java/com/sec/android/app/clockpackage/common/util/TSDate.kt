/*
 * Mutable value holder for a year, month and day, each defaulting to zero.
 */
package com.sec.android.app.clockpackage.common.util

data class TSDate(
    var year: Int = 0,
    var month: Int = 0,
    var day: Int = 0
)
