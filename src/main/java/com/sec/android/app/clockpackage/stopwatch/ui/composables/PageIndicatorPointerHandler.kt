/*
 * Turns callbacks from v1_2.d on an indicator into page changes: each callback launches a
 * coroutine in the supplied scope that switches pagerState to the other page, unless this
 * indicator's index is already the current page.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import a1.t0_2
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import t0.v1_2
import y1.b_2

internal class PageIndicatorPointerHandler(
    private val scope: CoroutineScope,
    private val pagerState: t0_2,
    private val index: Int
) : PointerInputEventHandler {
    // With two pages, switching to the other page reaches the tapped indicator's page.
    private fun scrollToPage(scope: CoroutineScope, pagerState: t0_2, index: Int, tapOffset: b_2) {
        scope.launch {
            // Tapping the indicator of the page already shown does nothing.
            if (pagerState.j() != index) {
                // The target is computed from the current page, not from index: page 0 gives 1,
                // page 1 gives 0.
                val targetPage = (pagerState.j() + 1) % 2
                t0_2.s(pagerState, targetPage)
            }
        }
    }

    override suspend fun PointerInputScope.invoke() {
        v1_2.d(this) { offset ->
            scrollToPage(scope, pagerState, index, offset)
        }
    }
}
