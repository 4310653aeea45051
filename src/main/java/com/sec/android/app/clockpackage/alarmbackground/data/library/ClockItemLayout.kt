/*
 * Bundles the time, date and name text views with the container layout of one clock item.
 */
package com.sec.android.app.clockpackage.alarmbackground.data.library

import android.widget.LinearLayout
import android.widget.TextView

data class ClockItemLayout(
    val alarmCurrentTime: TextView,
    val alarmCurrentDate: TextView,
    val alarmName: TextView,
    val clockItemLinearLayout: LinearLayout
)
