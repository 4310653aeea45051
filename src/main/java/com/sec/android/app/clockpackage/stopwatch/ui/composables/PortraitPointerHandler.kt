/*
 * Pointer-input handler that passes d a PortraitTapHandler built from the same scope, pagerState
 * and index; each time that handler is invoked, it ignores its argument and launches
 * portraitScrollToOtherPage on scope.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import a1.t0_2
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import t0.d

class PortraitPointerHandler(
    private val scope: CoroutineScope,
    private val pagerState: t0_2,
    private val index: Int
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        d(
            PortraitTapHandler(
                scope = scope,
                pagerState = pagerState,
                index = index
            )
        )
    }
}
