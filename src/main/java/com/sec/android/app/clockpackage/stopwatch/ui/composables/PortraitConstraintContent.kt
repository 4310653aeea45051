/*
 * Composable content lambda that holds the layout scope, channel, start and end states and
 * stopwatch data; when not skipped it writes Unit to contentTracker and then throws
 * NullPointerException.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.o_2
import com.sec.android.app.clockpackage.common.ui.WindowInfo
import com.sec.android.app.clockpackage.stopwatch.viewmodel.StopwatchViewModel

class PortraitConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: androidx.constraintlayout.compose.h_2,
    private val channel: ko.h_2<o_2>,
    private val start: MutableState<o_2?>,
    private val end: MutableState<o_2?>,
    private val windowInfo: WindowInfo,
    private val stopwatchState: Int,
    private val stopwatchViewModel: StopwatchViewModel,
    private val bottomInsetDp: Float,
    private val stopwatchLapCount: Int,
    private val lapList: List<*>
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, i: Int) {
        // By Compose convention, the low two bits of i equal to 2 mean no input changed, so if the
        // composer also allows skipping, the group is skipped and contentTracker is not written.
        if ((i and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        contentTracker.value = Unit
        // The rest of the content always ends in a null dereference.
        throw NullPointerException()
    }
}
