/*
 * Converts dates between a table-driven calendar and the Gregorian calendar. Subclasses supply the
 * year range, fixed day counts and a correction. DateTables supplies the days before each year
 * offset and 12 month-length slots per year. toGregorianDate sums table days, then walks Gregorian
 * years and months. toTargetDate counts Gregorian days and searches the tables for the year and
 * month.
 */
package com.sec.android.app.clockpackage.common.util

abstract class DateConverter(private val tables: DateTables) {
    
    /**
     * For a range of 1301..1525 this gives 226, the upper bound of the year search.
     */
    private val maxYearOffset: Int
        get() = getEndYear() - getStartYear() + 2

    /**
     * Counts the Gregorian days in all years before y; for y = 2 this gives 365.
     */
    private fun getTotalDaysTo(y: Int): Int = ((y - 1) * 365 + (y - 1) / 4) - (y - 1) / 100 + (y - 1) / 400

    abstract fun addCorrection(): Int

    private fun getAccumulatedDays(year: Int): IntArray {
        return if (isLeapYear(year)) ACM_DAYS_IN_LEAP_YEAR else ACM_DAYS_IN_YEAR
    }

    private fun isLeapYear(y: Int): Boolean = y % 4 <= 0 && (y % 100 >= 1 || y % 400 <= 0)

    abstract fun getStartYear(): Int

    abstract fun getSolarStartNextYear(): Int

    abstract fun getTotalDaysTo(): Int

    abstract fun getEndYear(): Int

    abstract fun getDaysToNextYearFromSolarStart(): Int

    /**
     * Month is 1-based; slot = (month - 1) + 12 × year offset.
     */
    fun getMaxDayOfYearMonth(year: Int, month: Int): Int = tables.getMonthLength((month - 1) + WIDTH_PER_YEAR * (year - getStartYear()))

    fun toGregorianDate(y: Int, m: Int, d: Int): TSDate {
        val yearIndex = y - getStartYear()
        val monthBase = yearIndex * WIDTH_PER_YEAR
        var days = tables.getAccumulatedDays(yearIndex)
        for (i in 0 until m - 1) {
            days += tables.getMonthLength(monthBase + i)
        }
        val corrected = addCorrection() + (days + d - 1)
        var month = TSDate(getSolarStartNextYear(), 0, 1)
        var dD = corrected - getDaysToNextYearFromSolarStart()
        // The first year counted from the solar start is taken as 365 days long
        var daysInYear = 365
        while (dD >= daysInYear) {
            dD -= daysInYear
            month.year++
            daysInYear = if (isLeapYear(month.year)) 366 else 365
        }
        val accumulated = getAccumulatedDays(month.year)
        // Advances while the next month's start is at or before dD.
        while (dD >= accumulated[month.month + 1]) {
            month.month++
        }
        // Day starts at 1, so adding the offset inside the month gives a 1-based day. For example,
        // dD 40 in a common year gives month index 1 (31 ≤ 40 < 59) and day 10, which becomes 2-10
        // after the increment.
        month.day += dD - accumulated[month.month]
        month.month++
        return month
    }

    fun toTargetDate(y: Int, m: Int, d: Int): TSDate {
        val day = (((getTotalDaysTo(y) + getAccumulatedDays(y)[m - 1]) + d) - getTotalDaysTo()) + 1
        var correction = -addCorrection()
        var days = day + correction
        // Begins halfway when the day lies past the middle year, which halves the scan.
        var y2 = if (days <= tables.getAccumulatedDays(maxYearOffset / 2)) 1 else (maxYearOffset / 2) + 1
        while (y2 < maxYearOffset && days > tables.getAccumulatedDays(y2)) {
            y2++
        }
        var monthIndex = -1
        // The loop stops at the first offset whose preceding days reach the count, so stepping
        // back gives the year that holds the day. y2 is then reused for the day-of-year and
        // finally the day-of-month.
        y2--
        var dD = y2
        val monthBase = dD * WIDTH_PER_YEAR
        var year = (y2 + getStartYear())
        y2 = days - tables.getAccumulatedDays(dD)
        for (i in 0 until WIDTH_PER_YEAR) {
            dD = tables.getMonthLength(monthBase + i)
            monthIndex++
            if (y2 <= dD) {
                break
            }
            y2 -= dD
        }
        return TSDate(year, monthIndex + 1, y2)
    }

    companion object {
        private val ACM_DAYS_IN_LEAP_YEAR = intArrayOf(0, 31, 60, 91, 121, 152, 182, 213, 244, 274, 305, 335, 366)
        private val ACM_DAYS_IN_YEAR = intArrayOf(0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334, 365)
        private const val WIDTH_PER_YEAR = 12
    }
}
