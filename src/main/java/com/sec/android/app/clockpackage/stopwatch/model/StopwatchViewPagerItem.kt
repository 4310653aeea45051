/*
 * Holds one Int page type, compared by value.
 */
package com.sec.android.app.clockpackage.stopwatch.model

data class StopwatchViewPagerItem(val type: Int)
