/*
 * Holds the fonts, sizes, margins, gravities and text alignments a clock layout applies to its
 * time, date, alarm name and calendar event text. The primary constructor takes these under their
 * own names, and the secondary constructor maps a layout's measurements onto them.
 */
package com.sec.android.app.clockpackage.alarmbackground.data.library

import android.graphics.Typeface
import android.view.Gravity
import android.view.View

/**
 * The secondary constructor passes its typeface and Int in swapped order, so clockTimeTypefaceStr
 * becomes timeFontFamily and clockTimeTypeface becomes textFontFamily. It passes the three
 * gravities by name because the fifteenth positional slot is timeTextAlign, followed by
 * nameTextAlign and calendarEventAlign, and it leaves all three alignments at
 * TEXT_ALIGNMENT_CENTER. The four var fields can change after construction, and since they are
 * primary-constructor properties, changing them alters equals, hashCode and copy.
 */
data class ClockData (
    val isB5Preview : Boolean,
    val panelWidth : Int ,
    val timeFontFamily: Int,
    val textFontFamily: Typeface,
    val time12Format: Int,
    val time24Format: Int,
    val timeGravity: Int,
    var timeTopMargin : Int,
    val dateTopMargin : Int,
    val alarmNameTopMargin : Int,
    var timeFontSize: Int,
    var nameFontSize: Int,
    var currentDateFontSize: Int,
    val calendarEventFontSize: Int,
    val timeTextAlign: Int = View.TEXT_ALIGNMENT_CENTER,
    val nameTextAlign: Int = View.TEXT_ALIGNMENT_CENTER,
    val calendarEventAlign: Int = View.TEXT_ALIGNMENT_CENTER,
    val hourGravity: Int = Gravity.NO_GRAVITY,
    val minGravity: Int = Gravity.NO_GRAVITY,
    val amPmGravity: Int = Gravity.NO_GRAVITY
) {
    /** The form ClockViewModel builds each layout with: the same values under the layout's own names. */
    constructor(
        isB5: Boolean,
        dateTimeLayoutMeasuredWidth: Int,
        clockTimeTypeface: Typeface,
        clockTimeTypefaceStr: Int,
        hour12: Int,
        hour24: Int,
        timeTextGravity: Int,
        alarmTimeVerticalPadding: Int,
        dateVerticalPadding: Int,
        alarmNameVerticalPadding: Int,
        alarmTimeTextSize: Int,
        alarmNameTextSize: Int,
        currentDateTextSize: Int,
        currentDateOfEventTextSize: Int,
        hourGravity: Int = Gravity.NO_GRAVITY,
        minGravity: Int = Gravity.NO_GRAVITY,
        amPmGravity: Int = Gravity.NO_GRAVITY
    ) : this(
        isB5, dateTimeLayoutMeasuredWidth, clockTimeTypefaceStr, clockTimeTypeface, hour12, hour24, timeTextGravity,
        alarmTimeVerticalPadding, dateVerticalPadding, alarmNameVerticalPadding, alarmTimeTextSize, alarmNameTextSize,
        currentDateTextSize, currentDateOfEventTextSize,
        hourGravity = hourGravity, minGravity = minGravity, amPmGravity = amPmGravity
    )
}
