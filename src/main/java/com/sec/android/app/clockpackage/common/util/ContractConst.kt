/*
 * Holds column names and the string values for a week type, both grouped (weekday, weekend, all,
 * unknown) and for each single day, so callers share one spelling.
 */
package com.sec.android.app.clockpackage.common.util

object ContractConst {
    const val COLUMN_WEEK_TYPE = "week_type"
    const val COLUMN_ANALYZED_TIME = "analyzed_time"
    const val COLUMN_CONFIDENCE = "confidence"
    const val COLUMN_IS_CONFIDENT = "is_confident"
    const val WEEK_TYPE_WEEKDAY = "WEEKDAY"
    const val WEEK_TYPE_WEEKEND = "WEEKEND"
    const val WEEK_TYPE_UNKNOWN = "UNKNOWN"
    const val WEEK_TYPE_ALL = "ALL"
    const val WEEK_TYPE_MONDAY = "MONDAY"
    const val WEEK_TYPE_TUESDAY = "TUESDAY"
    const val WEEK_TYPE_WEDNESDAY = "WEDNESDAY"
    const val WEEK_TYPE_THURSDAY = "THURSDAY"
    const val WEEK_TYPE_FRIDAY = "FRIDAY"
    const val WEEK_TYPE_SATURDAY = "SATURDAY"
    const val WEEK_TYPE_SUNDAY = "SUNDAY"
}
