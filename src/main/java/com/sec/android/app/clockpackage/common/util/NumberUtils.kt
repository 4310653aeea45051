package com.sec.android.app.clockpackage.common.util

import java.text.NumberFormat

object NumberUtils {
    /** The number in the digits of the user's locale, two digits wide (a picker's "05"). */
    @JvmStatic
    fun convertNumericLanguage(value: Int): String {
        val format = NumberFormat.getIntegerInstance()
        format.minimumIntegerDigits = 2
        format.isGroupingUsed = false
        return format.format(value.toLong())
    }
}
