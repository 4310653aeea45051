package com.sec.android.app.clockpackage.stopwatch.ui.composables

import a1.t0_2

suspend fun landScapeScrollToOtherPage(pagerState: t0_2, index: Int) {
    // Does nothing when j() already equals index; otherwise 1 goes to 0 and 0 goes to 1.
    if (pagerState.j() != index) {
        // Only two pages, so the next page is always the other one.
        val nextPage = (pagerState.j() + 1) % 2
        pagerState.s(nextPage)
    }
}
