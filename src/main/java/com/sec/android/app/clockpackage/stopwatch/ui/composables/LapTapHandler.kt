/*
 * Builds a page dot's tap handler, which launches an animated pager scroll in the given scope when
 * the tapped dot is not the current page.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun lapTapHandler(
    scope: CoroutineScope,
    pagerState: PagerState,
    index: Int
): PointerInputEventHandler =
    PointerInputEventHandler {
        detectTapGestures(
            onTap = {
                scope.launch {
                    if (pagerState.currentPage != index) {
                        // Targets the other of two pages: (0 + 1) % 2 = 1 and (1 + 1) % 2 = 0.
                        pagerState.animateScrollToPage(
                            (pagerState.currentPage + 1) % 2
                        )
                    }
                }
            }
        )
    }
