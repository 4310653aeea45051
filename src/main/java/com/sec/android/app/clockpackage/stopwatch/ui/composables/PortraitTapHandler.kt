package com.sec.android.app.clockpackage.stopwatch.ui.composables

import a1.t0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import y1.b_2

class PortraitTapHandler(
    private val scope: CoroutineScope,
    private val pagerState: t0_2,
    private val index: Int
) : (b_2) -> Unit {
    /**
     * Switches the pager to the tapped page; the tap position is not used.
     */
    override fun invoke(change: b_2) {
        // Each tap launches its own coroutine and invoke returns at once, so rapid taps can start
        // several scroll calls.
        scope.launch {
            portraitScrollToOtherPage(
                pagerState = pagerState,
                index = index
            )
        }
    }
}
