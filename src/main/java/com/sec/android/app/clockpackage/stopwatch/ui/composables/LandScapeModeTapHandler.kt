/*
 * Turns taps into pager updates: detectTapGestures calls onPointerEvent on every tap with the
 * stored scope, pagerState and index. onPointerEvent launches a coroutine in scope, so
 * pagerState.j() is read when that coroutine runs, not at the moment of the tap.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import a1.t0_2
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LandScapeModeTapHandler(
    private val scope: CoroutineScope,
    private val pagerState: t0_2,
    private val index: Int,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(
            onTap = { offset -> onPointerEvent(scope, pagerState, index, offset) },
        )
    }

    private fun onPointerEvent(
        scope: CoroutineScope,
        pagerState: t0_2,
        index: Int,
        offset: Offset,
    ) {
        scope.launch {
            // The pager has two pages: tapping the one that isn't current flips to the other page
            if (pagerState.j() != index) {
                // Worked case: with index = 0 and j() = 1, (1 + 1) % 2 = 0, so s(0) is called;
                // with j() = 0 the check above fails and nothing happens.
                val next = (pagerState.j() + 1) % 2
                pagerState.s(next)
            }
        }
    }
}
