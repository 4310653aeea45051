/*
 * Extra target flags, where isNegative is a mutable Int defaulting to 0.
 */
package com.samsung.android.sdk.routines.v3.data

data class TargetInstanceInfoExtra(
    var isNegative: Int = 0
)
