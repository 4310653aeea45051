/*
 * Pointer-input handler that, inside the PointerInputScope, hands d a callback which ignores its
 * argument and launches landScapeScrollToOtherPage on scope, so pagerState moves only when
 * pagerState.j() differs from index.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import a1.t0_2
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import t0.d

class LandScapePointerHandler(
    private val scope: CoroutineScope,
    private val pagerState: t0_2,
    private val index: Int
) : PointerInputEventHandler {

    override suspend fun PointerInputScope.invoke() {
        // A tap switches the pager to the tapped page.
        d { _ ->
            scope.launch { landScapeScrollToOtherPage(pagerState, index) }
        }
    }
}
