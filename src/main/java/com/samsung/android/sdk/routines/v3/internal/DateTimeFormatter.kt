/*
 * Formats epoch-millisecond timestamps into locale-sensitive strings through
 * DateUtils.formatDateTime. The public methods pass the Context and timestamp to private helpers
 * that each pick flags for date only, time only or both.
 */
package com.samsung.android.sdk.routines.v3.internal

import android.content.Context
import android.icu.util.Calendar
import android.text.format.DateUtils

/**
 * Set of methods that help to format date time data into locale sensitive string
 */
internal object DateTimeFormatter {
    fun formatDate(context: Context, timeInMillis: Long): String {
        val timestamp: Calendar = Calendar.getInstance()
        timestamp.setTimeInMillis(timeInMillis)
        val cal1: Calendar = Calendar.getInstance()
        timestamp.get(Calendar.YEAR)
        cal1.get(Calendar.YEAR)
        return getDateFormat(context, timeInMillis)
    }

    fun formatDateAndTime(context: Context, timeInMillis: Long): String {
        val date: Calendar = Calendar.getInstance()
        date.setTimeInMillis(timeInMillis)
        val cal1: Calendar = Calendar.getInstance()
        date.get(Calendar.YEAR)
        cal1.get(Calendar.YEAR)
        return getDateTimeFormat(context, timeInMillis)
    }

    fun formatTime(context: Context, timeInMillis: Long): String {
        return getTimeFormat(context, timeInMillis)
    }

    private fun getDateFormat(aContext: Context, aTimeStamp: Long): String {
        return DateUtils.formatDateTime(aContext, aTimeStamp, getWrokDateFormat())
    }

    private fun getTimeFormat(aContext: Context, aTimeStamp: Long): String {
        // FORMAT_SHOW_TIME alone renders only the time of day, in 12- or 24-hour form following
        // the Context's settings.
        return DateUtils.formatDateTime(aContext, aTimeStamp, DateUtils.FORMAT_SHOW_TIME)
    }

    private fun getDateTimeFormat(aContext: Context, aTimeStamp: Long): String {
        // ORs the date flag with FORMAT_SHOW_TIME so a single call renders both parts together.
        return DateUtils.formatDateTime(aContext, aTimeStamp, getWrokDateFormat() or DateUtils.FORMAT_SHOW_TIME)
    }

    /**
     * Shared by getDateFormat and getDateTimeFormat, so changing the flag here changes both
     * outputs.
     */
    private fun getWrokDateFormat(): Int {
        return DateUtils.FORMAT_SHOW_DATE
    }
}
