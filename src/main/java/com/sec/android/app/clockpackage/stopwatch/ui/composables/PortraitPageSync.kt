/*
 * Pushes pagerState.j() into the view model through updateSelectedPage only when it differs from
 * the l() value of selectedStopwatchPage.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import a1.t0_2
import androidx.compose.runtime.y2_2
import com.sec.android.app.clockpackage.stopwatch.viewmodel.StopwatchViewModel

fun syncSelectedPage(
    stopwatchViewModel: StopwatchViewModel,
    pagerState: t0_2
) {
    // The cast throws ClassCastException if selectedStopwatchPage is not a y2_2.
    if ((stopwatchViewModel.selectedStopwatchPage as y2_2).l() != pagerState.j()) {
        stopwatchViewModel.updateSelectedPage(pagerState.j())
    }
}
