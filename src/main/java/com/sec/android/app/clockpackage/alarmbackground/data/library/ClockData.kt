package com.sec.android.app.clockpackage.alarmbackground.data.library

import android.graphics.Typeface
import android.view.View

/**
 * Layout values for the clock preview. The top margin and font sizes are var so they can be
 * adjusted after construction. All alignments default to centred.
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
    val calendarEventAlign: Int = View.TEXT_ALIGNMENT_CENTER
)
