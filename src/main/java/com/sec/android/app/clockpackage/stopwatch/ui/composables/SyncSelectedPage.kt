/*
 * Copies the pager's current page into the view model, calling updateSelectedPage only when the
 * stored value differs, so an unchanged page causes no update.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import androidx.compose.foundation.pager.PagerState
import com.sec.android.app.clockpackage.stopwatch.viewmodel.StopwatchViewModel

suspend fun syncSelectedPage(
    stopwatchViewModel: StopwatchViewModel,
    pagerState: PagerState
) {
    if (stopwatchViewModel.selectedStopwatchPage.intValue != pagerState.currentPage) {
        stopwatchViewModel.updateSelectedPage(pagerState.currentPage)
    }
}
