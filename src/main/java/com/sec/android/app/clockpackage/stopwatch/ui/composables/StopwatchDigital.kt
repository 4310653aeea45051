/*
 * Lays out the digital stopwatch screen in one of three arrangements of StopwatchTimeView and the
 * lap list. With the lap panel hidden, only the time view is shown. With the panel open, no laps
 * and not collapsed, the time view stands alone below a top margin, or fills the screen on
 * tablets. Otherwise an upper column of fixed height fraction holds the time view and the lap list
 * fills the remaining height. Every branch passes the laps-exist flag from StopwatchData rather
 * than from the lapCount parameter.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.constraintlayout.compose.ConstraintLayout
import com.sec.android.app.clockpackage.common.ui.WindowInfo
import com.sec.android.app.clockpackage.common.util.Feature
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchData
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchItem
import com.sec.android.app.clockpackage.stopwatch.ui.theme.dimens
import com.sec.android.app.clockpackage.stopwatch.viewmodel.StopwatchViewModel
import androidx.compose.material3.MaterialTheme as AppTheme

@Composable
fun StopwatchDigital(
    windowInfo: WindowInfo,
    stopwatchViewModel: StopwatchViewModel,
    lapList: List<StopwatchItem>,
    showLapPanel: Boolean,
    lapCount: Int,
    isPanelCollapsed: Boolean,
) {
    val context = LocalContext.current
    // Read on each composition; it decides, in the no-lap branch, between a full-size box and a
    // fixed-size circle.
    val isTablet = Feature.isTablet(context)

    if (showLapPanel) {
        // This branch covers an open panel before any lap is recorded; a collapsed panel or any
        // laps fall through to the column layout.
        if (lapCount == 0 && !isPanelCollapsed) {
            ConstraintLayout(
                modifier = Modifier.fillMaxSize(),
            ) {
                val timeViewRef = createRef()
                val topMarginForLapTabPanel =
                    AppTheme.dimens.stopwatchDigitalTimeViewTopMarginNoLap

                // On tablets the time view fills the layout, elsewhere it is a fixed circle below the top margin
                val timeViewModifier =
                    if (isTablet) {
                        Modifier.fillMaxSize()
                    } else {
                        Modifier
                            .size(AppTheme.dimens.stopwatchMainCircleSize)
                            .constrainAs(timeViewRef) {
                                // Pins the circle's top edge at the no-lap margin; linking both
                                // start and end to the parent centres it horizontally.
                                top.linkTo(parent.top, topMarginForLapTabPanel)
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                            }
                    }

                Box(
                    modifier = timeViewModifier,
                ) {
                    StopwatchTimeView(
                        windowInfo,
                        StopwatchData.lapCount > 0,
                        isLandscapeScaled = isNeedToShowSlidingPanel,
                        stopwatchViewModel = stopwatchViewModel,
                        isAnalog = false,
                    )
                }
            }
        } else {
            // Time view takes the upper part of the screen, the lap list fills the rest
            Column(
                modifier = Modifier.fillMaxSize(),
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(if (Feature.isFoldMainScreen(context)) 0.4f else 0.34f),
                ) {
                    // The 1 to 1.5 spacer weights split the column's leftover height, so with 100
                    // px spare 40 px go above the time view and 60 px below, placing it a little
                    // above centre.
                    Spacer(
                        modifier = Modifier.weight(1f),
                    )

                    StopwatchTimeView(
                        windowInfo,
                        StopwatchData.lapCount > 0,
                        isLandscapeScaled = isNeedToShowSlidingPanel,
                        stopwatchViewModel = stopwatchViewModel,
                        isAnalog = false,
                    )

                    Spacer(
                        modifier = Modifier.weight(1.5f),
                    )
                }

                // The list appears only when laps exist and StopwatchData.stopwatchState is not 3.
                if (lapCount > 0 && StopwatchData.stopwatchState != 3 && showLapPanel) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight(),
                    ) {
                        StopwatchLapList(
                            lapList,
                            lapCount,
                            windowInfo,
                            stopwatchViewModel,
                        )
                    }
                }
            }
        }
    } else {
        // With the lap panel hidden, the time view is shown alone, with no explicit sizing and no
        // lap list.
        Box {
            StopwatchTimeView(
                windowInfo,
                StopwatchData.lapCount > 0,
                isLandscapeScaled = isNeedToShowSlidingPanel,
                stopwatchViewModel = stopwatchViewModel,
                isAnalog = false,
            )
        }
    }
}
