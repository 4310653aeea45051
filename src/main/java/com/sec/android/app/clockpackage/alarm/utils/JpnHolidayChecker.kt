/*
 * Decides whether a Calendar date is a fixed holiday or a substitute holiday. It tests the date
 * against rules that are either a month/day match, an nth-weekday rule or a year-specific
 * exception. Months are zero-based as Calendar.MONTH gives them, so 0 is January and 8 is
 * September. isHoliday and isSubstHoliday each read the fields from the Calendar and OR their
 * rules together. The class keeps no state, so each call is independent.
 */
package com.sec.android.app.clockpackage.alarm.utils

import android.text.format.Time
import java.util.Calendar

class JpnHolidayChecker {

    // calculate spring day
    private fun getSpringDay(year: Int): Int {
        // Uses only the tens and units digits, so the year string needs at least four characters
        // or substring throws. Example: 2024 gives digits 2 and 4. Since 4 is not in the set 2, 3,
        // 6, 7 and 2 is even, the day is 20.
        val year_string = year.toString()
        val firstDigit = Integer.parseInt(year_string.substring(2, 3))
        val secondDigit = Integer.parseInt(year_string.substring(3, 4))

        val firstDigitIsEven = (if (firstDigit % 2 == 0) 1 else 0) == 1

        if (firstDigit == 2 && secondDigit == 6) {
            return 20
        } else {
            if (secondDigit == 2 || secondDigit == 3 || secondDigit == 6 || secondDigit == 7) {
                return if (firstDigitIsEven) 21 else 20
            } else {
                return if (firstDigitIsEven) 20 else 21
            }
        }
    }

    // return value is like 22 in Sep. and 23 in Sep.
    private fun getAutumnDay(year: Int): Int {
        // Leap years give 22 and all others give 23; for example, 2024 gives 22 and 2023 gives 23.
        val isLeapYear = (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)
        return if (isLeapYear) 22 else 23
    }

    private fun is2019Holiday(year: Int, month: Int, day: Int): Boolean {
        return (year == 2019 && month == 3 && day == 30) ||
                (year == 2019 && month == 4 && day == 1) ||
                (year == 2019 && month == 4 && day == 2) ||
                (year == 2019 && month == 9 && day == 22)
    }

    private fun isElder(year: Int, month: Int, day: Int): Boolean {
        return month == 8 && day == getSpecificDay(year, 8, 3, 1)
    }

    // 海の日
    private fun isSea(year: Int, month: Int, day: Int): Boolean {
        // From 1996 the rule is July's third Monday, except in 2020 and 2021, which use fixed
        // dates instead.
        return (year >= 1996 && year != 2020 && year != 2021 && month == 6 && day == getSpecificDay(
            year, 6, 3, 1
        )) || (year == 2020 && month == 6 && day == 23) || (year == 2021 && month == 6 && day == 22)
    }

    // 「体育の日」→「スポーツの日」
    private fun isSports(year: Int, month: Int, day: Int): Boolean {
        return (year != 2020 && year != 2021 && month == 9 && day == getSpecificDay(
            year, 9, 2, 1
        )) || (year == 2020 && month == 6 && day == 24) || (year == 2021 && month == 6 && day == 23)
    }

    private fun isPeople(year: Int, month: Int, day: Int): Boolean {
        // Matches the day that falls between September's third Monday and the autumn day. Example:
        // in 2015 the third Monday is the 21st and the autumn day is the 23rd, so only 22
        // September passes both tests.
        return (month == 8 && getAutumnDay(year) == day + 1) && (day - 1 == getSpecificDay(
            year, 8, 3, 1
        ))
    }

    private fun isSaint(year: Int, month: Int, day: Int): Boolean {
        return month == 0 && day == getSpecificDay(year, 0, 2, 1)
    }

    private fun isAutumn(year: Int, month: Int, day: Int): Boolean {
        return month == 8 && getAutumnDay(year) == day
    }

    private fun isEmperor(year: Int, month: Int, day: Int): Boolean {
        // The year 2019 matches neither branch, so the 23rd is no holiday in December or February
        // that year.
        return (year <= 2018 && month == 11 && day == 23) ||
                (year > 2019 && month == 1 && day == 23)
    }

    private fun isSpring(year: Int, month: Int, day: Int): Boolean {
        return month == 2 && getSpringDay(year) == day
    }

    private fun isLabor(month: Int, day: Int): Boolean {
        return month == 10 && day == 23
    }

    private fun isFoundation(month: Int, day: Int): Boolean {
        return month == 1 && day == 11
    }

    private fun isMountain(year: Int, month: Int, day: Int): Boolean {
        // The rule is 11 August from 2016 on, moved to 10 August in 2020 and 8 August in 2021.
        return (year == 2020 && month == 7 && day == 10) ||
                (year == 2021 && month == 7 && day == 8) ||
                (year > 2015 && year != 2020 && year != 2021 && month == 7 && day == 11)
    }

    private fun isCulture(month: Int, day: Int): Boolean {
        return month == 10 && day == 3
    }

    private fun isChildren(month: Int, day: Int): Boolean {
        return month == 4 && day == 5
    }

    private fun isGreen(month: Int, day: Int): Boolean {
        return month == 4 && day == 4
    }

    private fun isConstitution(month: Int, day: Int): Boolean {
        return month == 4 && day == 3
    }

    private fun isShowa(month: Int, day: Int): Boolean {
        return month == 3 && day == 29
    }

    private fun isNewYear(month: Int, day: Int): Boolean {
        return month == 0 && day == 1
    }

    // day of week is starting from Sun as 1, example Mon value as 2
    private fun isSubstitudeHolidayForMonthExcept2019AndMonth10(
        year: Int,
        month: Int,
        day: Int,
        dayOfWeek: Int
    ): Boolean {

        // DAY_OF_WEEK 2 is Monday. Each check here is the Monday after a fixed-date holiday, and
        // the December and February cases are limited by year.
        if (month == 10 && day == 4 && dayOfWeek == 2) {
            return true
        }

        if (month == 10 && day == 24 && dayOfWeek == 2) {
            return true
        }
        if (year < 2019 && month == 11 && day == 24 && dayOfWeek == 2) {
            return true
        }

        if (year > 2019 && month == 1 && day == 24 && dayOfWeek == 2) {
            return true
        }

        return isSubstitudeHolidayForSpringDayAutumnDayMountainday(year, month, day, dayOfWeek)
    }

    // day of week is starting from Sun as 1, example Mon value as 2
    private fun isSubstitudeHolidayForSpringDayAutumnDayMountainday(
        year: Int,
        month: Int,
        day: Int,
        dayOfWeek: Int
    ): Boolean {
        // The day after the spring or autumn day counts only when it is a Monday. 9 August 2021
        // counts on any weekday, and 12 August counts only as a Monday from 2016 on.
        return if (month == 2 && getSpringDay(year) + 1 == day && dayOfWeek == 2) {
            true
        } else if (month == 8 && getAutumnDay(year) + 1 == day && dayOfWeek == 2) {
            true
        } else if (year == 2021 && month == 7 && day == 9) {
            true
        } else if (month == 7 && day == 12 && dayOfWeek == 2 && year >= 2016) {
            true
        } else {
            false
        }
    }

    private fun getSpecificDay(year: Int, month: Int, numberOfWeek: Int, dayOfWeek: Int): Int {
        val time = Time()
        time.set(1, month, year)
        time.normalize(true)

        // Time.weekDay counts Sunday as 0, so dayOfWeek 1 asks for Monday. Example: January 2023
        // starts on a Sunday (0), which gives an offset of 1. For the second week the result is 1
        // + 7 + 1 = 9.
        val dowOfFirstWeek = time.weekDay
        return 1 + (numberOfWeek - 1) * 7 + if (dowOfFirstWeek <= dayOfWeek) dayOfWeek - dowOfFirstWeek else 7 + dayOfWeek - dowOfFirstWeek
    }

    fun isHoliday(calendar: Calendar): Boolean {
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]
        // These are short-circuit ORs, so the first matching rule ends the check; the order of the
        // rules never changes the result.
        return isNewYear(month, day) ||
                isFoundation(month, day) ||
                isShowa(month, day) ||
                isConstitution(month, day) ||
                isGreen(month, day) ||
                isChildren(month, day) ||
                isMountain(year, month, day) ||
                isCulture(month, day) ||
                isLabor(month, day) ||
                isEmperor(year, month, day) ||
                isSpring(year, month, day) ||
                isAutumn(year, month, day) ||
                isSaint(year, month, day) ||
                isSports(year, month, day) ||
                isSea(year, month, day) ||
                isElder(year, month, day) ||
                isPeople(year, month, day) ||
                is2019Holiday(year, month, day)
    }

    fun isSubstHoliday(calendar: Calendar): Boolean {
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]
        val dayOfWeek = calendar[Calendar.DAY_OF_WEEK]

        // Weekday checks use DAY_OF_WEEK, where 2 is Monday, 3 Tuesday and 4 Wednesday. 6 May
        // qualifies on any of these three days, while the other fixed dates qualify only on
        // Monday.
        return if (month == 0 && day == 2 && dayOfWeek == 2) {
            // one days after new year if sunday
            true
        } else if (month == 1 && day == 12 && dayOfWeek == 2) {
            // the Monday after Foundation Day on a Sunday
            true
        } else if (month == 3 && day == 30 && dayOfWeek == 2) {
            // the Monday after Showa Day on a Sunday
            true
        } else if (month == 4 && day == 6 && (dayOfWeek == 2 || dayOfWeek == 3 || dayOfWeek == 4)) {
            // substitute holiday after the May holidays
            true
        } else {
            isSubstitudeHolidayForMonthExcept2019AndMonth10(year, month, day, dayOfWeek)
        }
    }
}
