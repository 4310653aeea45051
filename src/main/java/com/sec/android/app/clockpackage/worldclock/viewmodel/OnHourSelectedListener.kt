/*
 * Single-method callback that reports a changed hour offset as a Double.
 */
package com.sec.android.app.clockpackage.worldclock.viewmodel

fun interface OnHourSelectedListener {
    fun onHourOffsetChanged(hourOffset: Double)
}
