/*
 * For each index it receives, renders StopwatchComposeItem with the StopwatchViewPagerItem at that
 * index, plus the window info, view model, lap count, lap list and showOnlyDigital fixed at
 * construction, with true between the lap list and showOnlyDigital.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import a1.h0_2
import androidx.compose.runtime.n_2
import com.sec.android.app.clockpackage.common.ui.WindowInfo
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchItem
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchViewPagerItem
import com.sec.android.app.clockpackage.stopwatch.viewmodel.StopwatchViewModel

class PortraitPagerItemContent(
    private val stopwatchViewPagerItems: List<StopwatchViewPagerItem>,
    private val windowInfo: WindowInfo,
    private val stopwatchViewModel: StopwatchViewModel,
    private val stopwatchLapCount: Int,
    private val lapList: List<StopwatchItem>,
    private val showOnlyDigital: Boolean
) : (h0_2, Int, n_2, Int) -> Unit {

    override fun invoke(
        horizontalPager: h0_2,
        index: Int,
        composer: n_2,
        changed: Int
    ) {
        // index must be a valid position in stopwatchViewPagerItems, or List.get throws
        // IndexOutOfBoundsException. The last argument is built here rather than taken from
        // changed: shl and or have equal precedence and group left, so it is (WindowInfo.$stable
        // shl 3) or 0x00030000, which gives 0x00030000 when $stable is 0.
        StopwatchComposeItem(
            stopwatchViewPagerItems[index],
            windowInfo,
            stopwatchViewModel,
            stopwatchLapCount,
            lapList,
            true,
            showOnlyDigital,
            composer,
            WindowInfo.`$stable` shl 3 or 0x00030000
        )
    }
}
