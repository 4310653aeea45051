/*
 * Builds the StopwatchDimens used by the stopwatch screen for each device and window type: flex,
 * multi-window, phone, tablet and top-level fold windows. Fixed Dp values are scaled by
 * multipliers, each a ratio of smallestScreenWidthDp or screenHeightDp to a reference size, and
 * mostly capped at 1; other values are fractions of the WindowInfo width or height.
 * getHalfScreenHeightDp and getScreenWidth feed circle sizes in the top-window branch, and
 * getScreenWidth reads StopwatchData lap count and panel width, so its result depends on that
 * shared state when it is called. Named arguments not passed keep the StopwatchDimens defaults.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.theme

import android.app.Activity
import android.content.Context
import android.content.res.Configuration

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import androidx.compose.ui.unit.min
import androidx.compose.ui.unit.times

import com.sec.android.app.clockpackage.common.ui.WindowInfo
import com.sec.android.app.clockpackage.common.ui.getAppBarHeight
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase
import com.sec.android.app.clockpackage.common.util.Feature
import com.sec.android.app.clockpackage.common.util.StateUtils
import com.sec.android.app.clockpackage.common.util.StateUtilsBase
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchData
import com.sec.android.app.clockpackage.stopwatch.ui.composables.isNeedToShowSlidingPanel
import com.sec.android.app.clockpackage.stopwatch.utils.StopwatchUtils

import kotlin.math.min

import com.sec.android.app.clockpackage.stopwatch.ui.theme.getDimens

// True when 122dp or less are left after the app bar, buttons, clock circle, lap list margins and indicator
fun computeShowOnlyDigital(
    windowHeight: Dp,
    circleSize: Dp,
    lapListTopMargin: Dp,
    lapListBottomMargin: Dp,
    buttonHeight: Dp,
    buttonLayoutMarginBottom: Dp,
    indicatorHeight: Dp,
    bottomInset: Dp = 0.dp
): Boolean {
    // All terms are subtracted from the window height, so the result can go negative, which still
    // yields true. For example, if the terms other than the app bar leave 200dp after the app bar
    // is taken off, then 200dp > 122dp and the full clock is kept. bottomInset defaults to 0dp, so
    // callers that pass no inset get no reduction.
    return (windowHeight - getAppBarHeight(1, windowHeight) - buttonHeight - buttonLayoutMarginBottom - circleSize - lapListTopMargin - lapListBottomMargin - indicatorHeight - bottomInset) <= 122.dp
}

/**
 * The multiplier is capped at 1, so only smallest widths below 399dp shrink the sizes. For
 * example, 360dp gives 360/399 ≈ 0.902, so a 206dp circle becomes about 185.9dp. Button width,
 * button height and the start/reset gap are not scaled.
 */
fun getFlexWindowStopwatchDimens(context: Context, windowInfo: WindowInfo): StopwatchDimens {
    // The Int width divided by a Float gives a Float ratio, so fractional scaling is kept.
    val multiplier = min(1f, context.resources.configuration.smallestScreenWidthDp / 399f)
    // The circle size and the inner size below both depend on the same Feature check and are
    // scaled by the same multiplier, which keeps them in proportion.
    val circleSize = if (Feature.isB7Project()) 196.dp else 206.dp
    val innerCircleSize = if (Feature.isB7Project()) 166.dp else 173.dp
    // The inner circle size is passed as initialListBottomPadding, so the list's starting bottom
    // padding tracks the scaled circle.
    return StopwatchDimens(
        adjustTimeRowHorizontalPadding = 12.dp * multiplier,
        startResetRowHorizontalGap = 40.dp, lapRecordRowHeight = 40.dp * multiplier,
        clockCircleBorderStrokeWidth = 0.dp, controlButtonsMarginTop = 72.dp * multiplier,
        buttonWidth = 60.dp, buttonHeight = 60.dp,
        stopwatchButtonTextSize = 25.dp * multiplier, stopwatchButtonTextSizeLongLanguage = 20.dp * multiplier,
        lapRecordRowVerticalGap = 0.dp, clockCircleSize = circleSize * multiplier,
        initialListBottomPadding = innerCircleSize * multiplier, lapListBottomHeight = 34.dp * multiplier
    )
}

/**
 * Reads the dimens through getDimens() in the current composition, so it must be called from
 * composable code.
 */
@Composable
fun getFontSize(): Dp {
    // Long-language text gets the smaller variant, which each builder in this file sets per window
    // type.
    return if(StopwatchUtils.isLongLanguage()) {
        getDimens().stopwatchButtonTextSizeLongLanguage
    } else getDimens().stopwatchButtonTextSize
}

// Half of the screen height minus the app bar and the fixed paddings around it
fun getHalfScreenHeightDp(context: Context, heightScaleFactor: Float): Dp {
    // Converts raw pixel height to dp by dividing by density. For example, 2400px at density 3
    // gives 800dp. It reads display metrics, not WindowInfo.
    val screenHeightDp = context.resources.displayMetrics.run {
        (heightPixels / density).dp
    }

    // With an 800dp height and a factor of 1, the hidden part is the app bar height plus 52dp.
    // With a factor of 0.5 it is the app bar height plus 37dp.
    val hiddenComponent = getAppBarHeight(2, screenHeightDp) + 22.dp + 30.dp * heightScaleFactor
    // Nothing clamps the result, so a short display with a tall app bar can give a small or
    // negative height.
    return (screenHeightDp / 2) - hiddenComponent
}

fun getMultiWindowStopwatchDimens(context: Context, windowInfo: WindowInfo): StopwatchDimens {
    // scanForActivity may find no activity for this context; the sliding-pane flag then falls back
    // to false.
    val activity: Activity? = ClockUtilsBase.scanForActivity(context)
    val isNeedToShowSlidingPane: Boolean =
        if (activity == null)
            false
        else
            Feature.isNeedToShowSlidingPane(activity)
    // The Small and Medium multi-window types get their own sets. Every other window type falls to
    // the else branch.
    return when(windowInfo.windowType) {
        // Smart View running halves the vertical gap from 20dp to 10dp. The clock top padding is
        // 30% of the window height, e.g. 150dp for a 500dp window.
        WindowInfo.WindowType.MultiWindowType.Small -> StopwatchDimens(
            startResetRowVerticalGap = if (StateUtils.isSmartViewRunning(context)) 10.dp else 20.dp,
            startResetRowHorizontalGap = 40.dp, lapRecordRowHeight = 40.dp, lapInfoRowHeight = 18.dp,
            clockCircleBorderStrokeWidth = 0.dp, controlButtonsMarginTop = 72.dp, buttonWidth = 48.dp, buttonHeight = 48.dp,
            digitalFontColorBox1 = 0.14f, digitalFontColorBox2 = 0.39f,
            lapListDividerHorizontalPadding = 5.dp,
            clockTopPaddingPercentage = windowInfo.windowHeight * 0.3f
        )
        // Buttons switch from 48dp to 98dp once smallestScreenWidthDp exceeds 457, so a 456dp
        // device gets the small buttons.
        WindowInfo.WindowType.MultiWindowType.Medium -> StopwatchDimens(
            startResetRowVerticalGap = if (StateUtils.isSmartViewRunning(context)) 10.dp else 25.dp,
            lapRecordRowHeight = 34.dp, clockCircleBorderStrokeWidth = 20.dp, controlButtonsMarginTop = 78.dp,
            buttonWidth = if (context.resources.configuration.smallestScreenWidthDp <= 457) 48.dp else 98.dp,
            buttonHeight = if (context.resources.configuration.smallestScreenWidthDp <= 457) 48.dp else 98.dp,
            digitalFontColorBox1 = 0.16f, digitalFontColorBox2 = 0.34f,
            clockTopPaddingPercentage = windowInfo.windowHeight * 0.33f
        )
        else -> StopwatchDimens(
            startResetRowVerticalGap = 30.dp,
            startResetRowHorizontalGap = if (isNeedToShowSlidingPane) 48.dp else 38.dp,
            lapRecordRowHeight = if (isNeedToShowSlidingPane) 44.dp else 34.dp,
            clockCircleBorderStrokeWidth = 98.dp,
            controlButtonsMarginTop = if (isNeedToShowSlidingPane) 48.dp else 78.dp,
            buttonWidth = 98.dp, buttonHeight = 98.dp,
            lapListDividerHorizontalPadding = 20.dp,
            clockTopPaddingPercentage = windowInfo.windowHeight * 0.35f
        )
    }
}

/**
 * This multiplier is not capped, so widths above 360dp raise the sizes multiplied by it directly.
 * For example, 411dp gives about 1.142, so the landscape lap text is about 18.3dp. Button and
 * circle sizes use min(1, multiplier) and so never grow past their base.
 */
fun getPhoneStopwatchDimens(context: Context, windowInfo: WindowInfo): StopwatchDimens {
    val multiplier = context.resources.configuration.smallestScreenWidthDp / 360.0f
    // The lazy delegate runs the Feature check at most once per call, the first time a branch
    // reads it.
    val isSquareFold by lazy { Feature.isSquareFold() }
    return if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        // Landscape sizes the circle and list padding from the window height: 60% and 49%, e.g.
        // 240dp and 196dp for a 400dp window.
        StopwatchDimens(
            lapHorizontalGap = 12.56.dp,
            startResetRowHorizontalGap = 43.dp, lapRecordTextSize = 16.dp * multiplier,
            lapRecordRowIconSize = 20.dp * multiplier, lapRecordRowHeight = 28.dp, lapInfoRowHeight = 24.dp,
            lapListDividerHeight = 4.dp, clockCircleBorderStrokeWidth = 160.dp, controlButtonsMarginTop = 74.dp,
            buttonWidth = min(1f, multiplier) * 88.dp, buttonHeight = min(1f, multiplier) * 88.dp,
            lapListColumnTopPadding = 11.dp,
            digitalFontColorBox1 = 0.22f, digitalFontColorBox2 = 0.56f,
            stopwatchButtonTextSize = if (isSquareFold) 30.dp else 25.6.dp,
            stopwatchButtonTextSizeLongLanguage = if (isSquareFold) 24.dp else 22.dp,
            clockCircleSize = windowInfo.windowHeight * 0.6f,
            initialListBottomPadding = windowInfo.windowHeight * 0.49f,
            clockCircleVerticalGap = windowInfo.windowHeight * 0.18f,
            clockTopPaddingPercentage = windowInfo.windowHeight * 0.3f,
            headsUpNotificationMinHeight = 27.dp
        )
    } else {
        // Outside square folds the circle is 76% of the window width, with a floor of 273dp. For
        // example, a 400dp width gives 304dp, while 340dp gives 258.4dp, which is raised to 273dp.
        // Square folds use 45% of the width with no floor.
        val circleSize = if (isSquareFold) windowInfo.windowWidth * 0.45f else max(windowInfo.windowWidth * 0.76f, 273.dp)
        // The cards follow the same pattern: 62% with a 223dp floor, or 45% of the width minus
        // 35dp on square folds. For a 400dp square fold that is 145dp.
        val cardsSize = if (isSquareFold) windowInfo.windowWidth * 0.45f - 35.dp else max(windowInfo.windowWidth * 0.62f, 223.dp)
        // A minimum width above 320dp picks the larger row padding and button margin. The circle,
        // the list padding and the vertical gap, which is 30% of the circle, all take the capped
        // multiplier.
        StopwatchDimens(
            adjustTimeRowHorizontalPadding = if (windowInfo.minWidth > 320.dp) 20.dp else 10.dp,
            lapRecordRowHeight = 42.dp,
            controlButtonsMarginTop = if (windowInfo.minWidth > 320.dp) 88.dp else 70.dp,
            buttonWidth = min(1f, multiplier) * 98.dp, buttonHeight = min(1f, multiplier) * 98.dp,
            stopwatchButtonTextSize = if (isSquareFold) 30.dp else 32.dp,
            stopwatchButtonTextSizeLongLanguage = if (isSquareFold) 24.dp else 28.dp,
            lapRecordRowVerticalGap = 27.dp, vibratorButtonSize = 111.dp,
            clockCircleSize = min(1f, multiplier) * circleSize,
            topPaddingTableText = 20.dp,
            initialListBottomPadding = min(1f, multiplier) * cardsSize,
            clockCircleVerticalGap = min(1f, multiplier) * circleSize * 0.3f,
            indicatorBottomPadding = 24.dp * multiplier, animatedTextBottomPadding = 0.dp,
            indicatorHeight = 25.dp * multiplier, popUpMenuSpace = 50.dp * multiplier,
            clockTopPaddingPercentage = windowInfo.windowHeight * 0.38f
        )
    }
}

/**
 * Returns half the display width, or a width based on the sliding panel, rather than the full
 * screen width.
 */
fun getScreenWidth(context: Context): Dp {
    return context.resources.displayMetrics.run {
        // For example, 1080px at density 2.625 is about 411.4dp, so without a pane the function
        // returns about 205.7dp.
        val width = (widthPixels / density).dp
        val activity: Activity? = ClockUtilsBase.scanForActivity(context)
        val isNeedToShowSlidingPane: Boolean =
            if(activity == null)
                false
            else
                Feature.isNeedToShowSlidingPane(activity)

        // With a sliding pane the panel width from StopwatchData is used. It is halved once any
        // lap exists and used whole while lapCount is 0 or less.
        if (isNeedToShowSlidingPane) {
            if (StopwatchData.lapCount > 0) {
                StopwatchData.panelWidth / 2
            } else {
                StopwatchData.panelWidth
            }
        } else
            width / 2
    }
}

fun getTabletStopwatchDimens(context: Context, windowInfo: WindowInfo) : StopwatchDimens {
    // The multiplier is measured against 800dp and capped at 1, so large screens keep the base
    // sizes.
    val multiplier: Float = min(1f, context.resources.configuration.smallestScreenWidthDp / 800.0f)
    return if (windowInfo.windowType == WindowInfo.WindowType.Tablet.LargeTablet) {
        if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // At 800dp and above the circle is a fixed 328dp; below that it is 274dp scaled. For
            // example, 752dp gives 0.94, so the circle is about 257.6dp. The 278dp and 224dp card
            // sizes follow the same rule.
            val circleSize = if (context.resources.configuration.smallestScreenWidthDp >= 800) 328.dp else 274.dp * multiplier
            val cardSize = if (context.resources.configuration.smallestScreenWidthDp >= 800) 278.dp else 224.dp * multiplier
            // The button top margin is 6% of the window height, capped at 45dp. A 700dp window
            // gives 42dp; anything over 750dp gives 45dp.
            StopwatchDimens(
                startResetRowHorizontalGap = 60.dp * multiplier,
                buttonLayoutMarginBottom = 14.dp * multiplier,
                controlButtonsMarginTop = min(45.dp, windowInfo.windowHeight * 0.06f),
                buttonWidth = 120.dp * multiplier, buttonHeight = 120.dp * multiplier,
                stopwatchButtonTextSizeLongLanguage = 26.dp,
                clockCircleSize = circleSize, initialListBottomPadding = cardSize,
                clockCircleVerticalGap = circleSize / 3.0f,
                indicatorBottomPadding = 22.dp * multiplier, animatedTextBottomPadding = 0.dp,
                indicatorHeight = 40.dp * multiplier,
                clockTopPaddingPercentage = windowInfo.windowHeight * 0.32f,
                headsUpNotificationMinHeight = 27.dp
            )
        } else {
            // Large-tablet portrait uses a fixed 364dp circle with a gap of a third of it, about
            // 121.3dp. Only the button, margin and indicator sizes scale.
            StopwatchDimens(
                lapHorizontalGap = 16.8.dp, startResetRowHorizontalGap = 60.dp,
                buttonLayoutMarginBottom = 20.dp * multiplier, clockCircleBorderStrokeWidth = 243.dp,
                controlButtonsMarginTop = windowInfo.windowHeight * 0.08f,
                buttonWidth = 120.dp * multiplier, buttonHeight = 120.dp * multiplier,
                digitalFontColorBox1 = 0.1f, digitalFontColorBox2 = 0.2f,
                stopwatchButtonTextSize = 43.14.dp, stopwatchButtonTextSizeLongLanguage = 36.dp,
                clockCircleSize = 364.dp, topPaddingTableText = 40.dp, initialListBottomPadding = 300.dp,
                clockCircleVerticalGap = 364.dp / 3.0f,
                indicatorBottomPadding = 60.dp * multiplier, animatedTextBottomPadding = 0.dp,
                indicatorHeight = 43.dp * multiplier,
                clockTopPaddingPercentage = windowInfo.windowHeight * 0.42f,
                headsUpNotificationMinHeight = 32.dp
            )
        }
    } else {
        // Other tablets size the landscape circle at 29% of the window width. A 1000dp window
        // gives 290dp, so the list padding is 260dp and the gap about 96.7dp.
        val circleSize = windowInfo.windowWidth * 0.29f
        if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            StopwatchDimens(
                lapHorizontalGap = 12.56.dp, startResetRowHorizontalGap = 43.dp,
                lapRecordTextSize = 16.dp * multiplier, lapRecordRowIconSize = 20.dp * multiplier,
                lapRecordRowHeight = 28.dp, lapInfoRowHeight = 24.dp, lapListDividerHeight = 4.dp,
                buttonLayoutMarginBottom = 64.dp, clockCircleBorderStrokeWidth = 160.dp,
                controlButtonsMarginTop = 62.dp, buttonWidth = 88.dp, buttonHeight = 88.dp,
                lapListColumnTopPadding = 11.dp,
                digitalFontColorBox1 = 0.22f, digitalFontColorBox2 = 0.56f,
                stopwatchButtonTextSize = 25.6.dp, stopwatchButtonTextSizeLongLanguage = 22.dp,
                clockCircleSize = circleSize, initialListBottomPadding = circleSize - 30.dp,
                clockCircleVerticalGap = circleSize / 3f,
                clockTopPaddingPercentage = windowInfo.windowHeight * 0.3f,
                headsUpNotificationMinHeight = 27.dp
            )
        } else {
            // Portrait replaces the outer value with 52% of the window width, e.g. 416dp for
            // 800dp. The list padding and the gap are derived from it the same way.
            val circleSize = windowInfo.windowWidth * 0.52f
            StopwatchDimens(
                lapListHorizontalPadding = 20.dp, startResetRowHorizontalGap = 60.dp * multiplier,
                buttonLayoutMarginBottom = 16.dp * multiplier, clockCircleBorderStrokeWidth = 243.dp * multiplier,
                controlButtonsMarginTop = 74.dp, buttonWidth = 88.dp, buttonHeight = 88.dp,
                digitalFontColorBox1 = 0.1f, digitalFontColorBox2 = 0.2f,
                clockCircleSize = circleSize, initialListBottomPadding = circleSize - 30.dp,
                clockCircleVerticalGap = circleSize / 3f,
                animatedTextBottomPadding = 0.dp, indicatorHeight = 43.dp * multiplier,
                clockTopPaddingPercentage = windowInfo.windowHeight * 0.4f
            )
        }
    }
}

/**
 * Four ratios are computed. Three are capped at 1: smallest width over 673, and screen height over
 * 673 and over 841. oneUi5Multiplier is not capped, so a 900dp smallest width gives 1.2.
 */
fun getTopStopwatchDimens(context: Context, windowInfo: WindowInfo): StopwatchDimens {
    val multiplier: Float = min(1f, context.resources.configuration.smallestScreenWidthDp / 673f)
    val powerSaveMultiplier: Float = min(1f, context.resources.configuration.screenHeightDp / 673f)
    val foldMultiplier: Float = min(1f, context.resources.configuration.screenHeightDp / 841f)
    val oneUi5Multiplier: Float = context.resources.configuration.smallestScreenWidthDp / 750f
    val activity: Activity? = ClockUtilsBase.scanForActivity(context)
    // Unlike the multi-window builder and getScreenWidth, a missing activity makes the
    // sliding-pane flag true here.
    val isNeedToShowSlidingPane: Boolean =
        if(activity == null)
            true
        else
            Feature.isNeedToShowSlidingPane(activity)
    // isTriFold is read only after isNeedToShowSlidingPane is true, because && short-circuits, so
    // the Feature check runs only then.
    val isTriFold by lazy { Feature.isTriFold() }
    return when (windowInfo.windowType) {
        WindowInfo.WindowType.Top.Flex -> {
            // The circle is 80% of the smaller of the half-screen height and getScreenWidth. For
            // example, 300dp and 205.7dp give about 164.6dp. It changes with lap count and panel
            // width through getScreenWidth.
            val circleSize = min(getHalfScreenHeightDp(context, powerSaveMultiplier), getScreenWidth(context)) * 0.8f
            // The horizontal gap stays at 40dp only with no laps and no pane. Otherwise it is
            // scaled by the uncapped multiplier, giving 48dp at a 900dp smallest width. Row height
            // likewise switches to the scaled 36dp once laps exist.
            StopwatchDimens(
                startResetRowHorizontalGap = if (StopwatchData.lapCount <= 0 && !isNeedToShowSlidingPane) 40.dp else 40.dp * oneUi5Multiplier,
                lapRecordRowHeight = if (StopwatchData.lapCount > 0) 36.dp * oneUi5Multiplier else 32.dp,
                controlButtonsMarginTop = 0.dp,
                digitalFontColorBox1 = 0.178f, digitalFontColorBox2 = 0.146f,
                stopwatchButtonTextSize = 22.dp, stopwatchButtonTextSizeLongLanguage = 20.dp,
                clockCircleSize = circleSize, clockCircleBoxBorderWidth = 30.dp * powerSaveMultiplier,
                initialListBottomPadding = circleSize - 30.dp,
                clockCircleVerticalGap = circleSize / 3f
            )
        }
        WindowInfo.WindowType.Top.SquareFold -> {
            if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Landscape uses its own height ratio against 704dp, capped at 1. It feeds both
                // the half-screen height and the button text sizes.
                val landscapeMultiplier: Float = min(1f, context.resources.configuration.screenHeightDp / 704f)
                // Doubling the half-screen height gives the full height minus twice the hidden
                // part; the circle takes 46% of that.
                var circleSize = getHalfScreenHeightDp(context, landscapeMultiplier) * 2 * 0.46f
                val easyMode = StateUtilsBase.isEasyMode(context)
                val smallestScreenWidthDp = context.resources.configuration.smallestScreenWidthDp
                // The pane case is checked first, so the 210dp easy-mode floor applies only when
                // no pane is shown.
                when {
                    // Each width band sets a minimum circle size: 193dp up to 620dp, 218dp up to
                    // 657dp, and 269dp above. Larger computed circles are kept.
                    isNeedToShowSlidingPane -> {
                        circleSize = when {
                            smallestScreenWidthDp <= 620 -> {
                                if (circleSize < 193.dp) 193.dp
                                else circleSize
                            }
                            smallestScreenWidthDp <= 657 -> {
                                if (circleSize < 218.dp) 218.dp
                                else circleSize
                            }
                            else -> {
                                if (circleSize < 269.dp) 269.dp
                                else circleSize
                            }
                        }
                    }
                    // For example, a 190dp circle on a 560dp-wide device with no pane is raised to
                    // 210dp.
                    easyMode || smallestScreenWidthDp <= 580 -> {
                        if (circleSize < 210.dp) circleSize = 210.dp
                    }
                }
                // Without a pane, 64dp is added to the button margin. The list padding subtracts
                // 35dp only when a pane is shown outside easy mode, and 30dp otherwise.
                StopwatchDimens(
                    startResetRowHorizontalGap = 40.dp, lapRecordRowHeight = 40.dp, lapInfoRowHeight = 24.dp,
                    clockCircleBorderStrokeWidth = 112.dp,
                    controlButtonsMarginTop = windowInfo.windowHeight * 0.06f + if (isNeedToShowSlidingPane) 0.dp else 64.dp,
                    digitalFontColorBox1 = 0.085f, digitalFontColorBox2 = 0.146f,
                    stopwatchButtonTextSize = 32.dp * landscapeMultiplier,
                    stopwatchButtonTextSizeLongLanguage = 26.dp * landscapeMultiplier,
                    clockCircleSize = circleSize,
                    initialListBottomPadding = circleSize - if (isNeedToShowSlidingPane && !easyMode) 35.dp else 30.dp,
                    clockCircleVerticalGap = circleSize * 0.3f,
                    animatedTextBottomPadding = 10.dp,
                    clockTopPaddingPercentage = windowInfo.windowHeight * 0.28f,
                    headsUpNotificationMinHeight = 27.dp
                )
            } else {
                // The card starts at 274dp with a pane or 244dp without, times the capped
                // multiplier. For example, a 560dp smallest width gives about 0.832, so 274dp
                // becomes about 228dp.
                var cardSize = (if (isNeedToShowSlidingPane) 274.dp else 244.dp) * multiplier
                if (isNeedToShowSlidingPane) {
                    // Only the pane case gets the 244dp floor, so the 228dp above becomes 244dp.
                    // Without a pane the card can shrink below 244dp.
                    if (cardSize < 244.dp) cardSize = 244.dp
                }
                // The top padding is capped at the window height. It reads
                // isNeedToShowSlidingPanel, not the local isNeedToShowSlidingPane flag, so the
                // two can disagree.
                StopwatchDimens(
                    startResetRowHorizontalGap = if (isNeedToShowSlidingPane) 60.dp else 40.dp,
                    clockCircleBorderStrokeWidth = 160.dp,
                    controlButtonsMarginTop = windowInfo.windowHeight * 0.08f + if (isNeedToShowSlidingPane) 0.dp else 64.dp,
                    digitalFontColorBox1 = 0.06f,
                    clockCircleSize = cardSize,
                    initialListBottomPadding = cardSize - if (isNeedToShowSlidingPane) 40.dp else 30.dp,
                    clockCircleVerticalGap = if (isNeedToShowSlidingPane) 83.dp else cardSize * 0.3f,
                    animatedTextBottomPadding = 20.dp * foldMultiplier,
                    clockTopPaddingPercentage = min(
                        windowInfo.windowHeight,
                        298.dp * foldMultiplier - (if (isNeedToShowSlidingPanel) 0.dp else 40.dp)
                    )
                )
            }
        }
        else -> {
            // This branch covers every window type other than Flex and SquareFold.
            if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Doubling the half-screen height gives roughly the full height less the hidden
                // components.
                val screenHeight = getHalfScreenHeightDp(context, powerSaveMultiplier) * 2
                // Windows with a minimum width above 600dp size the circle from 46% of that
                // height; narrower ones use 29% of the window width.
                var circleSize = if (windowInfo.minWidth > 600.dp) screenHeight * 0.46f else windowInfo.windowWidth * 0.29f
                // The 220dp floor applies only with both a pane and a tri-fold device.
                if (isNeedToShowSlidingPane && isTriFold) {
                    if (circleSize < 220.dp) circleSize = 220.dp
                }
                // The top padding here is the whole window height, not a fraction as in other
                // branches. The indicator bottom padding uses the uncapped multiplier, so it can
                // exceed 24dp.
                StopwatchDimens(
                    startResetRowHorizontalGap = 40.dp, lapRecordRowHeight = 40.dp, lapInfoRowHeight = 24.dp,
                    buttonLayoutMarginBottom = 15.dp, clockCircleBorderStrokeWidth = 112.dp,
                    controlButtonsMarginTop = windowInfo.windowHeight * 0.06f + if (isNeedToShowSlidingPane) 0.dp else 64.dp,
                    digitalFontColorBox1 = 0.085f, digitalFontColorBox2 = 0.146f,
                    stopwatchButtonTextSize = 30.dp, stopwatchButtonTextSizeLongLanguage = 26.dp,
                    clockCircleSize = circleSize,
                    initialListBottomPadding = circleSize - if (isNeedToShowSlidingPane) 40.dp else 30.dp,
                    clockCircleVerticalGap = circleSize * 0.3f,
                    indicatorBottomPadding = 24.dp * oneUi5Multiplier, animatedTextBottomPadding = 0.dp,
                    indicatorHeight = 38.dp,
                    clockTopPaddingPercentage = windowInfo.windowHeight,
                    headsUpNotificationMinHeight = 27.dp
                )
            } else {
                // Same card rule as the square-fold portrait branch, but the 244dp floor needs a
                // tri-fold device as well as a pane.
                var cardSize = (if (isNeedToShowSlidingPane) 274.dp else 244.dp) * multiplier
                if (isNeedToShowSlidingPane && isTriFold) {
                    if (cardSize < 244.dp) cardSize = 244.dp
                }
                // The list padding subtracts 40dp only when a pane and a tri-fold device are both
                // present. A pane on its own still raises the gap to 60dp and sets a fixed 83dp
                // vertical gap.
                StopwatchDimens(
                    startResetRowHorizontalGap = if (isNeedToShowSlidingPane) 60.dp else 40.dp,
                    buttonLayoutMarginBottom = 15.dp, clockCircleBorderStrokeWidth = 160.dp,
                    controlButtonsMarginTop = windowInfo.windowHeight * 0.08f + if (isNeedToShowSlidingPane) 0.dp else 64.dp,
                    digitalFontColorBox1 = 0.06f,
                    clockCircleSize = cardSize,
                    initialListBottomPadding = cardSize - if (isNeedToShowSlidingPane && isTriFold) 40.dp else 30.dp,
                    clockCircleVerticalGap = if (isNeedToShowSlidingPane) 83.dp else cardSize * 0.3f,
                    animatedTextBottomPadding = 0.dp, indicatorHeight = 38.dp,
                    clockTopPaddingPercentage = windowInfo.windowHeight
                )
            }
        }
    }
}
