/*
 * Supplies a count of 1 when showOnlyDigital is set, else the item list's size, which is 0 for an
 * empty list.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import com.sec.android.app.clockpackage.stopwatch.model.StopwatchViewPagerItem

internal class PagerStateItemCount(
    private val showOnlyDigital: Boolean,
    private val stopwatchViewPagerItems: List<StopwatchViewPagerItem>
) : () -> Int {
    override fun invoke(): Int = if (showOnlyDigital) 1 else stopwatchViewPagerItems.size
}
