/*
 * Lays out the analog stopwatch screen: a circle dial, the time text near the dial's top, a main
 * needle, an optional lap needle and, in portrait, a lap list below the dial. The dial and
 * background sizes come from theme dimensions in split layouts, or from a fraction of the smallest
 * screen width otherwise. On a tablet in a phone-type window, both sizes may also be shrunk by the
 * panel-to-window width ratio. Every child sits in one ConstraintLayout and is anchored to the
 * circle's reference, so the time view and needles follow wherever the circle is placed. Needle
 * rotation comes from angles held by the view model.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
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

/**
 * Lap data comes in two forms: stopwatchLapCount decides whether the lap list shows, while lapList
 * is passed through to StopwatchLapList.
 */
@Composable
fun StopwatchAnalog(
    windowInfo: WindowInfo,
    stopwatchViewModel: StopwatchViewModel,
    stopwatchLapCount: Int,
    lapList: List<StopwatchItem>,
    isPortrait: Boolean,
) {
    // These angles are read through .value only inside the rotate modifiers below, which take
    // degrees.
    val lapAngle = stopwatchViewModel.stopwatchNeedleAngle
    val lapNeedleAngle = stopwatchViewModel.stopwatchLapNeedleAngle
    val panelWidth = stopwatchViewModel.panelWidth
    val stopwatchAnalogTimeViewTopMargin = MaterialTheme.dimens.stopwatchAnalogTimeViewTopMargin
    val stopwatchAnalogLapListTopMargin = MaterialTheme.dimens.stopwatchAnalogLapListTopMargin
    val stopwatchAnalogLapListBottomMargin = MaterialTheme.dimens.stopwatchAnalogLapListBottomMargin
    val context = LocalContext.current
    val isTablet = Feature.isTablet(context)
    val configuration = LocalConfiguration.current
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    // Example: a tablet window with minWidth 500dp gives true; the same width in a Phone window
    // type gives false.
    val compactMinimumWidth = windowInfo.minWidth <= 600.dp && (isTablet || windowInfo.windowType is WindowInfo.WindowType.Top)
    // The circle is centered vertically only on a tablet that is not in landscape and has no laps
    // yet; otherwise it hangs from a top margin.
    val shouldCenterCircle = stopwatchLapCount == 0 && isTablet && !isLandscape
    val showSplitLay = isPortrait || windowInfo.windowType is WindowInfo.WindowType.Top.Flex || Feature.isTriFold() || compactMinimumWidth
    // Outside split layouts, a smallest width of 800dp gives a 480dp circle and a 392dp
    // background.
    var circleSize: Dp = if (showSplitLay) MaterialTheme.dimens.stopwatchMainCircleSize else (0.6f * configuration.smallestScreenWidthDp).dp
    var circleBgSize: Dp = if (showSplitLay) MaterialTheme.dimens.stopwatchAnalogCircleBgSize else (configuration.smallestScreenWidthDp * 0.49f).dp
    var scalingValue = 1f
    if (isNeedToShowSlidingPanel) {
        if (Feature.isTablet(context) && windowInfo.windowType == WindowInfo.WindowType.Phone) {
            // min caps the factor at 1, so it can only shrink. Example: panel 600 against window
            // 1000 gives 0.6, turning a 480dp circle into 288dp.
            scalingValue = min(1f, panelWidth.value.value / windowInfo.windowWidth.value)
        }
    }
    // Both sizes are multiplied by the same factor, so the background keeps its proportion to the
    // circle.
    circleSize *= scalingValue
    circleBgSize *= scalingValue
    ConstraintLayout(
        modifier = Modifier.fillMaxSize(),
        content = {
            val (stopwatchTime, stopwatchCircleViewConstraint, lapListView, needle, lapNeedle) = createRefs()
            val screenHeightDp = configuration.screenHeightDp
            val isInMultiWindowMode = ClockUtilsBase.scanForActivity(context)?.isInMultiWindowMode == true
            // Short screens give the lap list a fixed height instead of the space left below the circle
            val fixedHeightLapList = if (Feature.isTriFold()) {
                // The tri-fold check comes first, then multi-window; in the remaining case tablets
                // never get the fixed height.
                screenHeightDp <= 483
            } else if (isInMultiWindowMode) {
                screenHeightDp <= 590
            } else {
                !Feature.isTablet(context) && screenHeightDp < 470
            }
            val stopwatchAnalogLayoutTopMarginWithLap = MaterialTheme.dimens.stopwatchAnalogLayoutTopMarginWithLap
            // Half of the status bar and app bar height, used to keep the centered circle in the middle of the screen
            val centerOffset = if (shouldCenterCircle) {
                // Example: a 24dp status bar and a 64dp app bar give 12dp + 32dp = 44dp of bottom
                // margin.
                val appBarHeight = getAppBarHeight(configuration.orientation, screenHeightDp.dp)
                (ClockUtilsBase.convertPixelToDp(context, ClockUtils.getStatusBarHeight(context)) / 2).dp + appBarHeight / 2
            } else {
                0.dp
            }
            StopwatchCircle(
                Modifier.constrainAs(stopwatchCircleViewConstraint) {
                    // Linking both top and bottom centers the circle in the parent, minus the
                    // bottom margin. This lifts it by half of centerOffset.
                    if (shouldCenterCircle) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom, margin = centerOffset)
                    } else {
                        top.linkTo(parent.top, margin = stopwatchAnalogLayoutTopMarginWithLap)
                    }
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                context,
                circleSize,
                circleBgSize,
            )
            Row(
                modifier = Modifier.constrainAs(stopwatchTime) {
                    // The time row is centered horizontally on the circle and placed a fixed
                    // margin below the circle's top edge.
                    top.linkTo(stopwatchCircleViewConstraint.top, margin = stopwatchAnalogTimeViewTopMargin)
                    start.linkTo(stopwatchCircleViewConstraint.start)
                    end.linkTo(stopwatchCircleViewConstraint.end)
                }
            ) {
                // isLapVisible is false here; laps appear only through the lap needle and lap
                // list.
                StopwatchTimeView(
                    windowInfo = windowInfo,
                    isLapVisible = false,
                    isLandscapeScaled = isNeedToShowSlidingPanel,
                    stopwatchViewModel = stopwatchViewModel,
                    isAnalog = true
                )
            }
            if (stopwatchLapCount > 0 || StopwatchData.lapCount > 0) {
                // Declared before the main needle, so the main needle is drawn over it. It is
                // sized to the background rather than the circle, and constraining all four sides
                // centers it on the dial so rotation turns about the dial center.
                Image(
                    modifier = Modifier
                        .size(circleBgSize)
                        .rotate(lapNeedleAngle.value)
                        .constrainAs(lapNeedle) {
                            top.linkTo(stopwatchCircleViewConstraint.top)
                            bottom.linkTo(stopwatchCircleViewConstraint.bottom)
                            start.linkTo(stopwatchCircleViewConstraint.start)
                            end.linkTo(stopwatchCircleViewConstraint.end)
                        },
                    painter = painterResource(id = R.drawable.stopwatch_lap_needle),
                    contentDescription = null,
                    contentScale = ContentScale.Fit
                )
            }
            Image(
                modifier = Modifier
                    .size(circleSize)
                    .rotate(lapAngle.value)
                    .constrainAs(needle) {
                        // Constrained like the lap needle, so both needles share the same pivot at
                        // the circle center.
                        top.linkTo(stopwatchCircleViewConstraint.top)
                        bottom.linkTo(stopwatchCircleViewConstraint.bottom)
                        start.linkTo(stopwatchCircleViewConstraint.start)
                        end.linkTo(stopwatchCircleViewConstraint.end)
                    },
                painter = painterResource(id = R.drawable.stopwatch_needle),
                contentDescription = null,
                contentScale = ContentScale.Fit
            )
            if (stopwatchLapCount > 0 && StopwatchData.stopwatchState != 3 && isPortrait) {
                // The list needs laps, portrait, and a state other than 3; in any other case the
                // Box is not composed at all.
                val lapListFixedHeight = MaterialTheme.dimens.stopwatchFixedHeightLapList
                Box(
                    modifier = Modifier
                        .constrainAs(lapListView) {
                            top.linkTo(stopwatchCircleViewConstraint.bottom, margin = stopwatchAnalogLapListTopMargin)
                            bottom.linkTo(parent.bottom, margin = stopwatchAnalogLapListBottomMargin)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            // fillToConstraints stretches the list between the circle's bottom and
                            // the parent's bottom margin. A short screen instead gets the theme's
                            // fixed height.
                            height = if (fixedHeightLapList) {
                                Dimension.value(lapListFixedHeight)
                            } else {
                                Dimension.fillToConstraints
                            }
                        }
                ) {
                    // The list receives the same view model and window info as the time view, plus
                    // the lap items and their count.
                    StopwatchLapList(lapList, stopwatchLapCount, windowInfo, stopwatchViewModel)
                }
            }
        }
    )
}
