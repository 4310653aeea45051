/*
 * Table lookups: days before a year offset, and month length by slot.
 */
package com.sec.android.app.clockpackage.common.util

interface DateTables {
    fun getAccumulatedDays(index: Int): Int

    fun getMonthLength(index: Int): Int
}
