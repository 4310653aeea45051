package com.sec.android.app.clockpackage.stopwatch.ui.composables

import a1.t0_2
import androidx.compose.runtime.w2_2
import com.sec.android.app.clockpackage.stopwatch.viewmodel.StopwatchViewModel

/** Updates the view model's selected page when it differs from the pager's current page. */
internal suspend fun syncSelectedPageOnScroll(
    viewModel: StopwatchViewModel,
    pagerState: t0_2
) {
    // Writes only on a difference, so an unchanged page never triggers an update.
    if ((viewModel.getSelectedStopwatchPage() as w2_2).l() != pagerState.j()) {
        viewModel.updateSelectedPage(pagerState.j())
    }
}
