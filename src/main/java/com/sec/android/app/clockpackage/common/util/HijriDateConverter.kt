/*
 * Fixes the year range and day counts for the Hijri tables. The constructor's offset serves as the
 * correction, added when converting to Gregorian and subtracted in toTargetDate.
 */
package com.sec.android.app.clockpackage.common.util

class HijriDateConverter(private val offset: Int) : DateConverter(HijriTables()) {
    override fun getStartYear(): Int {
        return 1301
    }

    override fun getSolarStartNextYear(): Int {
        return 1884
    }

    override fun getTotalDaysTo(): Int {
        return 687692
    }

    override fun getEndYear(): Int {
        return 1525
    }

    override fun addCorrection(): Int {
        return offset
    }

    override fun getDaysToNextYearFromSolarStart(): Int {
        return 61
    }

    companion object {
        private const val TOTAL_DAYS_TO_18831102 = 687692
        private const val END_YEAR = 1525
        private const val START_YEAR = 1301
    }
}
