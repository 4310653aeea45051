/*
 * Runs the same tap logic as LandScapeModeTapHandler, written inline and ignoring the tap offset:
 * each tap launches a coroutine in scope that compares pagerState.j() with index and may call s.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import a1.t0_2
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PortraitPagerTapHandler(
    private val scope: CoroutineScope,
    private val pagerState: t0_2,
    private val index: Int
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(
            onTap = { _ ->
                scope.launch {
                    // The pager has two pages: tapping the one that isn't current flips to the other page
                    if (pagerState.j() != index) {
                        // With index = 1 and j() = 0, (0 + 1) % 2 = 1, so s(1) is called.
                        val next = (pagerState.j() + 1) % 2
                        pagerState.s(next)
                    }
                }
            }
        )
    }
}
