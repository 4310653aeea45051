package com.sec.android.app.clockpackage.stopwatch.ui.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Defaults for one layout variant; callers override only the fields that differ.
 * stopwatchTimeViewResetPaddingCircle defaults to 83.dp plus stopwatchCircleMarginTop, so a margin
 * of 10.dp gives 93.dp. That default can only read parameters declared above it. copy() with a new
 * margin keeps the old padding, since copy passes the current value. The padding is a var, so
 * reassigning it changes equals and hashCode. stopwatchLapListMaxWidth is a plain Int, not Dp.
 */
data class StopwatchDimens(
    val stopwatchLapListMarginTop: Dp = 20.dp,
    val stopwatchLapListMinWidth: Dp = 360.dp,
    val stopwatchLapListMaxWidth: Int = 560,
    val stopwatchFixedHeightLapList: Dp = 250.dp,
    val stopwatchListItemIconSize: Dp = 16.dp,
    val stopwatchListItemHeight: Dp = 52.dp,
    val stopwatchListItemTimeTextSize: Dp = 14.dp,
    val stopwatchListHeaderTextSize: Dp = 14.dp,
    val stopwatchDividerThickness: Dp = 1.dp,
    val stopwatchPageIndicatorPadding: Dp = 15.dp,
    val stopwatchLapHeaderPaddingBottom: Dp = 8.dp,
    val stopwatchLapHeaderPaddingTop: Dp = 0.dp,
    val stopwatchDividerPaddingBottom: Dp = 10.dp,
    val stopwatchTimeTextViewTextSize: Dp = 44.dp,
    val stopwatchTimeButtonPadding: Dp = 16.dp,
    val stopwatchTimeBottomMargin: Dp = 20.dp,
    val stopwatchTimeTextViewTextSizeSmall: Dp = 44.dp,
    val stopwatchLapTimeTextSize: Dp = 27.dp,
    val stopwatchLapTimeViewPadding: Dp = 5.dp,
    val stopwatchIndicatorBottomMargin: Dp = 5.dp,
    val stopwatchTimeViewResetPadding: Dp = 123.dp,
    val stopwatchButtonPaddingTop: Dp = 30.dp,
    val stopwatchButtonLayoutMarginBottom: Dp = 45.dp,
    val stopwatchButtonWidth: Dp = 98.dp,
    val stopwatchButtonHeight: Dp = 98.dp,
    val stopwatchButtonPaddingHorizontal: Dp = 0.dp,
    val stopwatchButtonPaddingVertical: Dp = 0.dp,
    val stopwatchButtonTextSize: Dp = 16.dp,
    val stopwatchButtonTextSizeLongLanguage: Dp = 13.dp,
    val stopwatchButtonMarginHorizontalStartEndWeight: Float = 0.122f,
    val stopwatchButtonMarginHorizontalMiddleWeight: Float = 0.3f,
    val stopwatchButtonMarginBetween: Dp = 112.dp,
    val stopwatchTimeTextViewTextSizeCircle: Dp = 32.47.dp,
    val stopwatchTimeTextViewTextSizeCircleSmall: Dp = 28.dp,
    val stopwatchCircleMarginTop: Dp = 0.dp,
    var stopwatchTimeViewResetPaddingCircle: Dp = 83.dp + stopwatchCircleMarginTop,
    val stopwatchMainCircleSize: Dp = 274.dp,
    val stopwatchIndicatorTopMargin: Dp = 16.dp,
    val stopwatchDigitalTimeViewTopMarginNoLap: Dp = 20.dp,
    val stopwatchAnalogLayoutTopMarginWithLap: Dp = 0.dp,
    val stopwatchAnalogLayoutTimeViewTopMargin: Dp = 75.dp,
    val stopwatchAnalogCircleBgSize: Dp = 224.dp,
    val stopwatchAnalogTimeViewTopMargin: Dp = 83.dp,
    val stopwatchButtonPadding: Dp = 0.dp,
    val stopwatchAnalogLapListTopMargin: Dp = 24.dp,
    val stopwatchAnalogLapListBottomMargin: Dp = 25.dp,
    val stopwatchLapListBottomPadding: Dp = 10.dp,
    val stopwatchIndicatorRowWidth: Dp = 50.dp,
    val stopwatchIndicatorSize: Dp = 7.dp,
    val stopwatchDigitalLapListSize: Dp = 250.dp,
    val stopwatchButtonsSideMargin: Dp = 0.dp,
    val stopwatchLapListItemMinSize: Dp = 25.dp
)
