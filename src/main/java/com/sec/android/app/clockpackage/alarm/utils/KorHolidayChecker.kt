/*
 * Decides whether a Gregorian date read from a Calendar is a Korean holiday, and separately
 * whether it appears in a table of substitute holidays. isHoliday takes the year, zero-based month
 * and day from the Calendar. It tests fixed solar rules and two date lists, then has the shared
 * SolarLunarConverter convert the date and tests the lunar result. The converter keeps that result
 * between convertSolarToLunar and its getters, so the conversion and the reads must run as one
 * unit. isSubstHoliday only scans its own list, and all lists are filled once during construction.
 */
package com.sec.android.app.clockpackage.alarm.utils

import java.util.Calendar

/**
 * The converter passed in is kept and reused by every isHoliday call rather than created per
 * query.
 */
class KorHolidayChecker(solarLunarConverter: SolarLunarConverter) {

    /**
     * The converter is stateful: isHoliday ignores any return value from convertSolarToLunar and
     * reads the lunar date back through getYear, getMonth, getDay and isLeapMonth.
     */
    private val mSolarLunarCalendar = solarLunarConverter
    /**
     * Filled by initTemporaryHolidays and read only through isPublicHoliday, which isSolarHoliday
     * calls.
     */
    private lateinit var mPublicHolidays: MutableList<KorHoliday>
    private lateinit var mElectionDays: MutableList<KorHoliday>
    /**
     * Read only by isSubstHoliday; isHoliday never consults it, so a date here counts as a holiday
     * there only if another rule also matches it.
     */
    private lateinit var mSubstHolidays: MutableList<KorHoliday>

    /**
     * These lists are lateinit, so these calls must run before any query; reading a list before
     * its initializer runs would throw UninitializedPropertyAccessException.
     */
    init {
        initElectionDays()
        initSubstHolidays()
        initTemporaryHolidays()
    }

    /**
     * Each entry is year, zero-based month as in Calendar.MONTH, and day of month, matching what
     * isHoliday extracts.
     */
    private fun initElectionDays() {
        mElectionDays = ArrayList()
        mElectionDays.add(KorHoliday(2017, 4, 9))
        mElectionDays.add(KorHoliday(2018, 5, 13))
        mElectionDays.add(KorHoliday(2020, 3, 15))
        mElectionDays.add(KorHoliday(2022, 2, 9))
        mElectionDays.add(KorHoliday(2022, 5, 1))
        mElectionDays.add(KorHoliday(2024, 3, 10))
        mElectionDays.add(KorHoliday(2026, 5, 3))
    }

    /**
     * Entries are unsorted and matched by linear scan, so their order has no effect and a
     * duplicate would only repeat a match.
     */
    private fun initSubstHolidays() {
        mSubstHolidays = ArrayList()
        mSubstHolidays.add(KorHoliday(2025, 2, 3))
        mSubstHolidays.add(KorHoliday(2026, 2, 2))
        mSubstHolidays.add(KorHoliday(2031, 2, 3))
        mSubstHolidays.add(KorHoliday(2036, 2, 3))
        mSubstHolidays.add(KorHoliday(2027, 4, 3))
        mSubstHolidays.add(KorHoliday(2032, 4, 3))
        mSubstHolidays.add(KorHoliday(2033, 4, 2))
        mSubstHolidays.add(KorHoliday(2038, 4, 3))
        mSubstHolidays.add(KorHoliday(2039, 4, 2))
        mSubstHolidays.add(KorHoliday(2018, 4, 7))
        mSubstHolidays.add(KorHoliday(2019, 4, 6))
        mSubstHolidays.add(KorHoliday(2024, 4, 6))
        mSubstHolidays.add(KorHoliday(2025, 4, 6))
        mSubstHolidays.add(KorHoliday(2029, 4, 7))
        mSubstHolidays.add(KorHoliday(2030, 4, 6))
        mSubstHolidays.add(KorHoliday(2035, 4, 7))
        mSubstHolidays.add(KorHoliday(2021, 7, 16))
        mSubstHolidays.add(KorHoliday(2026, 7, 17))
        mSubstHolidays.add(KorHoliday(2027, 7, 16))
        mSubstHolidays.add(KorHoliday(2032, 7, 16))
        mSubstHolidays.add(KorHoliday(2021, 9, 4))
        mSubstHolidays.add(KorHoliday(2026, 9, 5))
        mSubstHolidays.add(KorHoliday(2028, 9, 5))
        mSubstHolidays.add(KorHoliday(2027, 9, 4))
        mSubstHolidays.add(KorHoliday(2032, 9, 4))
        mSubstHolidays.add(KorHoliday(2036, 9, 7))
        mSubstHolidays.add(KorHoliday(2021, 9, 11))
        mSubstHolidays.add(KorHoliday(2022, 9, 10))
        mSubstHolidays.add(KorHoliday(2027, 9, 11))
        mSubstHolidays.add(KorHoliday(2032, 9, 11))
        mSubstHolidays.add(KorHoliday(2033, 9, 10))
        mSubstHolidays.add(KorHoliday(2016, 1, 10))
        mSubstHolidays.add(KorHoliday(2017, 0, 30))
        mSubstHolidays.add(KorHoliday(2020, 0, 27))
        mSubstHolidays.add(KorHoliday(2023, 0, 24))
        mSubstHolidays.add(KorHoliday(2024, 1, 12))
        mSubstHolidays.add(KorHoliday(2027, 1, 9))
        mSubstHolidays.add(KorHoliday(2030, 1, 5))
        mSubstHolidays.add(KorHoliday(2033, 1, 2))
        mSubstHolidays.add(KorHoliday(2034, 1, 21))
        mSubstHolidays.add(KorHoliday(2036, 0, 30))
        mSubstHolidays.add(KorHoliday(2014, 8, 10))
        mSubstHolidays.add(KorHoliday(2015, 8, 29))
        mSubstHolidays.add(KorHoliday(2017, 9, 6))
        mSubstHolidays.add(KorHoliday(2018, 8, 26))
        mSubstHolidays.add(KorHoliday(2022, 8, 12))
        mSubstHolidays.add(KorHoliday(2025, 9, 8))
        mSubstHolidays.add(KorHoliday(2029, 8, 24))
        mSubstHolidays.add(KorHoliday(2032, 8, 21))
        mSubstHolidays.add(KorHoliday(2035, 8, 18))
        mSubstHolidays.add(KorHoliday(2036, 9, 6))
        mSubstHolidays.add(KorHoliday(2017, 9, 2))
        mSubstHolidays.add(KorHoliday(2024, 9, 1))
        mSubstHolidays.add(KorHoliday(2023, 4, 29))
        mSubstHolidays.add(KorHoliday(2026, 4, 25))
        mSubstHolidays.add(KorHoliday(2029, 4, 21))
        mSubstHolidays.add(KorHoliday(2032, 4, 17))
        mSubstHolidays.add(KorHoliday(2036, 4, 6))
        mSubstHolidays.add(KorHoliday(2027, 11, 27))
        mSubstHolidays.add(KorHoliday(2032, 11, 27))
        mSubstHolidays.add(KorHoliday(2033, 11, 26))
    }

    /**
     * Same year, zero-based month, day layout; isSolarHoliday treats a match here like a
     * fixed-date rule.
     */
    private fun initTemporaryHolidays() {
        mPublicHolidays = ArrayList()
        mPublicHolidays.add(KorHoliday(2020, 7, 17))
        mPublicHolidays.add(KorHoliday(2023, 4, 27))
        mPublicHolidays.add(KorHoliday(2023, 8, 28))
        mPublicHolidays.add(KorHoliday(2023, 8, 29))
        mPublicHolidays.add(KorHoliday(2023, 8, 30))
        mPublicHolidays.add(KorHoliday(2028, 9, 4))
        mPublicHolidays.add(KorHoliday(2036, 9, 4))
        mPublicHolidays.add(KorHoliday(2036, 9, 5))
        mPublicHolidays.add(KorHoliday(2036, 9, 6))
        mPublicHolidays.add(KorHoliday(2026, 4, 24))
        mPublicHolidays.add(KorHoliday(2029, 4, 20))
        mPublicHolidays.add(KorHoliday(2032, 4, 16))
        mPublicHolidays.add(KorHoliday(2036, 4, 3))
    }

    /**
     * The leap flag must be false, so a leap month sharing the same month index does not match on
     * day 8.
     */
    private fun isBuddhaHoliday(lunarMonth: Int, lunarDay: Int, isLeapMonth: Boolean): Boolean {
        return !isLeapMonth && lunarMonth == 3 && lunarDay == 8
    }

    /**
     * Months are zero-based, so month 4 with day 5 matches for any year from 1946 on.
     */
    private fun isChildrenDay(solarYear: Int, solarMonth: Int, solarDay: Int): Boolean {
        return solarYear >= 1946 && solarMonth == 4 && solarDay == 5
    }

    private fun isChristmas(solarMonth: Int, solarDay: Int): Boolean {
        return solarMonth == 11 && solarDay == 25
    }

    /**
     * Three consecutive lunar days, 14 through 16 of month index 7, all match, but only in a
     * non-leap month.
     */
    private fun isChuSokHoliday(lunarMonth: Int, lunarDay: Int, isLeapMonth: Boolean): Boolean {
        return !isLeapMonth && lunarMonth == 7 && (lunarDay == 14 || lunarDay == 15 || lunarDay == 16)
    }

    /**
     * The year guard limits this rule to 2026 onward: year 2025, month 6, day 17 returns false.
     */
    private fun isConstitutionDay(solarYear: Int, solarMonth: Int, solarDay: Int): Boolean {
        return solarYear >= 2026 && solarMonth == 6 && solarDay == 17
    }

    private fun isElectionDay(solarYear: Int, solarMonth: Int, solarDay: Int): Boolean {
        // Builds a fresh KorHoliday on each pass and compares field by field through the custom
        // equals overload.
        for (korHoliday in mElectionDays) if (korHoliday.equals(KorHoliday(solarYear, solarMonth, solarDay))) return true
        return false
    }

    private fun isHangulProclamationDay(solarYear: Int, solarMonth: Int, solarDay: Int): Boolean {
        return solarMonth == 9 && solarDay == 9 && solarYear >= 2013
    }

    private fun isIndependenceMovementDay(solarYear: Int, solarMonth: Int, solarDay: Int): Boolean {
        return solarYear >= 1950 && solarMonth == 2 && solarDay == 1
    }

    /**
     * Year 2025, month 4, day 1 returns false; from 2026 the same month and day returns true.
     */
    private fun isLaborDay(solarYear: Int, solarMonth: Int, solarDay: Int): Boolean {
        return solarYear >= 2026 && solarMonth == 4 && solarDay == 1
    }

    /**
     * The lunar year is passed on only because isLunarNewYear needs it for the month-length
     * lookup.
     */
    private fun isLunarHoliday(lunarYear: Int, lunarMonth: Int, lunarDay: Int, isLeapMonth: Boolean): Boolean {
        return isLunarNewYear(lunarYear, lunarMonth, lunarDay, isLeapMonth) || isChuSokHoliday(lunarMonth, lunarDay, isLeapMonth) || isBuddhaHoliday(lunarMonth, lunarDay, isLeapMonth)
    }

    private fun isLunarNewYear(lunarYear: Int, lunarMonth: Int, lunarDay: Int, isLeapMonth: Boolean): Boolean {
        // The length is looked up on every call, whatever the month, and is only used when the
        // month index is 11.
        val dayLengthOf = mSolarLunarCalendar.getDayLengthOf(lunarYear, lunarMonth, isLeapMonth)
        // The last day of month index 11 counts too: if getDayLengthOf returns 30, day 30 matches
        // and day 29 does not. Days 1 and 2 of month index 0 match without checking the leap flag.
        return (lunarMonth == 0 && (lunarDay == 1 || lunarDay == 2)) || (lunarMonth == 11 && lunarDay == dayLengthOf)
    }

    private fun isMemorialDay(solarYear: Int, solarMonth: Int, solarDay: Int): Boolean {
        return solarYear >= 1982 && solarMonth == 5 && solarDay == 6
    }

    private fun isNationalFoundationDay(solarYear: Int, solarMonth: Int, solarDay: Int): Boolean {
        return solarYear >= 1949 && solarMonth == 9 && solarDay == 3
    }

    private fun isNationalLiberationDay(solarYear: Int, solarMonth: Int, solarDay: Int): Boolean {
        return solarYear >= 1950 && solarMonth == 7 && solarDay == 15
    }

    /**
     * Same linear scan as isElectionDay, over the list built by initTemporaryHolidays.
     */
    private fun isPublicHoliday(solarYear: Int, solarMonth: Int, solarDay: Int): Boolean {
        for (korHoliday in mPublicHolidays) if (korHoliday.equals(KorHoliday(solarYear, solarMonth, solarDay))) return true
        return false
    }

    private fun isSolarHoliday(year: Int, month: Int, day: Int): Boolean {
        // The || chain short-circuits, so the list scans at its end run only when no fixed-date
        // rule matched.
        return isSolarNewYear(month, day) || isIndependenceMovementDay(year, month, day)
                || isChildrenDay(year, month, day) || isMemorialDay(year, month, day)
                || isNationalLiberationDay(year, month, day) || isNationalFoundationDay(year, month, day)
                || isHangulProclamationDay(year, month, day) || isChristmas(month, day) || isLaborDay(year, month, day)
                || isConstitutionDay(year, month, day) || isElectionDay(year, month, day) || isPublicHoliday(year, month, day)
    }

    private fun isSolarNewYear(solarMonth: Int, solarDay: Int): Boolean {
        return solarMonth == 0 && solarDay == 1
    }

    /**
     * Synchronized because convertSolarToLunar writes state into the shared converter that the
     * getters read next. Concurrent calls could otherwise mix one date's lunar fields with
     * another's.
     */
    @Synchronized
    fun isHoliday(calendar: Calendar): Boolean {
        // Calendar fields 1, 2 and 5 are YEAR, MONTH (zero-based) and DAY_OF_MONTH, the same
        // layout the stored lists use.
        val year: Int = calendar.get(1)
        val month: Int = calendar.get(2)
        val day: Int = calendar.get(5)
        // Must come before the getters below; without it they would return the lunar date of the
        // previous query.
        mSolarLunarCalendar.convertSolarToLunar(year, month, day)
        return (isSolarHoliday(year, month, day) || isLunarHoliday(
            mSolarLunarCalendar.getYear(), mSolarLunarCalendar.getMonth(), mSolarLunarCalendar.getDay(), mSolarLunarCalendar.isLeapMonth()))
    }

    /**
     * Returns true unconditionally, whatever the date or converter.
     */
    fun isHolidaySupported(): Boolean {
        return true
    }

    /**
     * Not synchronized, and it never touches the converter; it only reads a list that stays
     * unchanged after construction.
     */
    fun isSubstHoliday(calendar: Calendar): Boolean {
        val year: Int = calendar.get(1)
        val month: Int = calendar.get(2)
        val day: Int = calendar.get(5)
        for (korHoliday in mSubstHolidays) if (korHoliday.equals(KorHoliday(year, month, day))) return true
        return false
    }

    /**
     * Holds one date as year, zero-based month and day, used only for comparison against stored
     * entries.
     */
    class KorHoliday(private val year: Int, private val month: Int, private val day: Int) {

        /**
         * This is an overload, not an override of Any.equals, so == and collection methods such as
         * contains would compare identity; callers invoke it directly.
         */
        fun equals(date: KorHoliday): Boolean {
            return this.year == date.year && this.month == date.month && this.day == date.day
        }
    }
}
