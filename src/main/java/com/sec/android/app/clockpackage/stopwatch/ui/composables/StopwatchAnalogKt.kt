/*
 * Draws the analog stopwatch screen: a dial, the digital time, a main needle, an optional lap
 * needle and, in portrait with laps, a lap list. StopwatchAnalog collects needle angles and panel
 * width from StopwatchViewModel flows, using StopwatchData values until those flows emit. It sizes
 * the dial from fixed dimens or from the smallest screen width, then places everything in one
 * ConstraintLayout. The time column and both needles are constrained to the circle's reference, so
 * moving or resizing the circle moves them too.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import android.content.res.Configuration

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.sec.android.app.clockpackage.common.ui.WindowInfo
import com.sec.android.app.clockpackage.common.ui.getAppBarHeight
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase
import com.sec.android.app.clockpackage.common.util.Feature
import com.sec.android.app.clockpackage.stopwatch.R
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchData
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchItem
import com.sec.android.app.clockpackage.stopwatch.ui.theme.dimens
import com.sec.android.app.clockpackage.stopwatch.viewmodel.StopwatchViewModel

import kotlin.math.min

import ui.Stopwatch

@Composable
fun StopwatchAnalog(
    windowInfo: WindowInfo,
    stopwatchViewModel: StopwatchViewModel,
    stopwatchLapCount: Int,
    lapList: List<StopwatchItem>,
    isPortrait: Boolean,
) {
    // Feeds the rotation of the main needle image further down, while the next value feeds the lap
    // needle.
    val lapAngle = stopwatchViewModel.stopwatchNeedleAngle.collectAsState(StopwatchData.angle)
    val lapNeedleAngle = stopwatchViewModel.stopwatchLapNeedleAngle.collectAsState(StopwatchData.lapAngle)
    // Starts at the full window width, so the scale factor below starts at 1 until the view model
    // emits a narrower panel.
    val panelWidth by stopwatchViewModel.panelWidth.collectAsState(windowInfo.windowWidth)
    val stopwatchAnalogTimeViewTopMargin = Stopwatch.dimens.stopwatchAnalogTimeViewTopMargin
    val stopwatchAnalogLapListTopMargin = Stopwatch.dimens.stopwatchAnalogLapListTopMargin
    val stopwatchAnalogLapListBottomMargin = Stopwatch.dimens.stopwatchAnalogLapListBottomMargin
    val isTablet = Feature.isTablet(LocalContext.current)
    val isLandscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
    // A compact window of at most 600dp counts as a top screen only on a tablet or in a Top window
    // type.
    val isTopScreen = windowInfo.minWidth <= 600.dp && (isTablet || windowInfo.windowType is WindowInfo.WindowType.Top)
    // With no laps on a tablet in portrait, the circle is centred vertically instead of pinned
    // under a top margin.
    val shouldCenterCircle = stopwatchLapCount == 0 && isTablet && !isLandscape
    val isCenteredInFlexMode = (isPortrait || (windowInfo.windowType is WindowInfo.WindowType.Top.Flex)
            || Feature.isTriFold() || isTopScreen)
    // Outside the centred cases the dial scales with the screen: a smallestScreenWidthDp of 400
    // gives a 240dp circle here and a 196dp background below.
    var circleSize = if (isCenteredInFlexMode) {
        Stopwatch.dimens.stopwatchMainCircleSize
    } else {
        (0.6f * LocalConfiguration.current.smallestScreenWidthDp).dp
    }
    var circleBgSize = if (isCenteredInFlexMode) {
        Stopwatch.dimens.stopwatchAnalogCircleBgSize
    } else {
        (LocalConfiguration.current.smallestScreenWidthDp * 0.49f).dp
    }
    var alphaFactor = 1f
    // Only a tablet showing the sliding panel in a Phone window type shrinks the dial.
    if (isNeedToShowSlidingPanel() && Feature.isTablet(LocalContext.current) &&
        windowInfo.windowType == WindowInfo.WindowType.Phone
    ) {
        // min keeps the factor at or below 1, so the dial never grows: a 500dp panel in a 1000dp
        // window gives 0.5, turning a 240dp circle into 120dp.
        alphaFactor = min(1f, panelWidth / windowInfo.windowWidth)
    }
    // Both sizes are scaled together so the needle images, which use these sizes, stay matched to
    // the dial.
    circleSize *= alphaFactor
    circleBgSize *= alphaFactor

    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        val stopwatchTimeViewConstraint = createRef()
        val stopwatchCircleViewConstraint = createRef()
        val stopwatchLapListConstraint = createRef()
        val stopwatchNeedleConstraint = createRef()
        val stopwatchLapNeedleConstraint = createRef()
        val configuration = LocalConfiguration.current
        val context = LocalContext.current
        val screenHeightDp = configuration.screenHeightDp
        // A null activity makes the multi-window check below false.
        val activity = ClockUtilsBase.scanForActivity(context)
        // Short screens get a lap list of fixed height instead of one that fills the space below the circle
        val fixedHeightLapList = if (Feature.isTriFold()) {
            screenHeightDp <= 483
        } else if (activity?.isInMultiWindowMode == true) {
            screenHeightDp <= 590
        } else {
            !Feature.isTablet(context) && screenHeightDp < 470
        }
        val topMargin = Stopwatch.dimens.stopwatchAnalogLayoutTopMarginWithLap
        // Both halves are in dp; the status bar height arrives in pixels and is converted first.
        val centerOffset = if (shouldCenterCircle) {
            val appBarHeight = getAppBarHeight(configuration.orientation, screenHeightDp)
            ClockUtilsBase.convertPixelToDp(context, ClockUtils.getStatusBarHeight(context)).dp / 2 +
                    appBarHeight / 2
        } else {
            0.dp
        }

        StopwatchCircle(
            Modifier.constrainAs(stopwatchCircleViewConstraint) {
                if (shouldCenterCircle) {
                    top.linkTo(parent.top)
                    // With top and bottom both linked, this bottom margin lifts the circle's
                    // centre by half of centerOffset.
                    bottom.linkTo(parent.bottom, margin = centerOffset)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                } else {
                    top.linkTo(parent.top, margin = topMargin)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
            },
            context,
            circleSize,
            circleBgSize
        )

        Column(
            modifier = Modifier.constrainAs(stopwatchTimeViewConstraint) {
                // The time view's position depends on the circle's top, so it follows the circle
                // in both placement modes.
                top.linkTo(stopwatchCircleViewConstraint.top, margin = stopwatchAnalogTimeViewTopMargin)
                start.linkTo(stopwatchCircleViewConstraint.start)
                end.linkTo(stopwatchCircleViewConstraint.end)
            },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            StopwatchTimeView(
                windowInfo,
                false,
                isNeedToShowSlidingPanel = isNeedToShowSlidingPanel(),
                stopwatchViewModel = stopwatchViewModel,
                isScreenScaled = true
            )
        }

        // The lap needle appears when either the passed lap count or the shared StopwatchData
        // count is positive, and it is sized to the background rather than the circle.
        if (stopwatchLapCount > 0 || StopwatchData.lapCount > 0) {
            Image(
                painter = painterResource(R.drawable.stopwatch_lap_needle),
                contentDescription = null,
                modifier = Modifier
                    .size(circleBgSize)
                    .rotate(lapNeedleAngle.value)
                    .constrainAs(stopwatchLapNeedleConstraint) {
                        top.linkTo(stopwatchCircleViewConstraint.top)
                        bottom.linkTo(stopwatchCircleViewConstraint.bottom)
                        start.linkTo(stopwatchCircleViewConstraint.start)
                        end.linkTo(stopwatchCircleViewConstraint.end)
                    },
                contentScale = ContentScale.FillBounds
            )
        }

        // Declared after the lap needle, so the main needle is drawn on top of it.
        Image(
            painter = painterResource(R.drawable.stopwatch_needle),
            contentDescription = null,
            modifier = Modifier
                .size(circleSize)
                .rotate(lapAngle.value)
                .constrainAs(stopwatchNeedleConstraint) {
                    top.linkTo(stopwatchCircleViewConstraint.top)
                    bottom.linkTo(stopwatchCircleViewConstraint.bottom)
                    start.linkTo(stopwatchCircleViewConstraint.start)
                    end.linkTo(stopwatchCircleViewConstraint.end)
                },
            contentScale = ContentScale.FillBounds
        )

        // The lap list shows only in portrait with at least one lap, and not while
        // StopwatchData.stopwatchState equals 3.
        if (stopwatchLapCount > 0 && StopwatchData.stopwatchState != 3 && isPortrait) {
            val lapListFixedHeight = Stopwatch.dimens.stopwatchFixedHeightLapList
            Box(
                modifier = Modifier.constrainAs(stopwatchLapListConstraint) {
                    top.linkTo(stopwatchCircleViewConstraint.bottom, margin = stopwatchAnalogLapListTopMargin)
                    bottom.linkTo(parent.bottom, margin = stopwatchAnalogLapListBottomMargin)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // On short screens the list gets a fixed height; otherwise it stretches
                    // between the circle's bottom and the parent's bottom margins.
                    if (fixedHeightLapList) {
                        height = Dimension.value(lapListFixedHeight)
                    } else {
                        height = Dimension.fillToConstraints
                    }
                }
            ) {
                StopwatchLapList(lapList, stopwatchLapCount, windowInfo, stopwatchViewModel)
            }
        }
    }
}
