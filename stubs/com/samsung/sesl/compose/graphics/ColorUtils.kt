/*
 * Stand-in for the SESL Compose colour helpers (graphics.ColorUtils), which are not served: compare
 * and print colours kept as packed Compose Color values.
 */
package com.samsung.sesl.compose.graphics

import androidx.compose.ui.graphics.Color

object ColorUtils {
    fun colorEquals(first: Long, second: Long): Boolean = first == second

    fun colorToString(color: Long): String = Color(color.toULong()).toString()
}
