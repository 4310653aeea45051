/*
 * Draws two full-screen stopwatch layouts: a digital one with the time text and a lap list, and an
 * analog one with a centred dial. Each layout reads the error state from the view model and places
 * two round buttons in the bottom corners through FlexWindowButtons. FlexWindowButtons maps the
 * integer stopwatch state to a pair of buttons. Each enabled button sends a StopwatchActions value
 * to the view model and then triggers haptic feedback. A max-time error disables Resume, and a
 * max-lap error disables Lap.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import android.content.Context
import android.provider.Settings
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.samsung.sesl.compose.component.SeslButton
import com.samsung.sesl.compose.component.SeslButtonDefaults
import androidx.compose.ui.draw.shadow
import com.sec.android.app.clockpackage.common.ui.WindowInfo
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase
import com.sec.android.app.clockpackage.stopwatch.R
import com.sec.android.app.clockpackage.stopwatch.domain.StopwatchActions
import com.sec.android.app.clockpackage.stopwatch.domain.StopwatchErrors
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchData
import com.sec.android.app.clockpackage.stopwatch.ui.theme.dimens
import com.sec.android.app.clockpackage.stopwatch.viewmodel.StopwatchViewModel

/**
 * Digital Flex Window Composables
 */
@Composable
fun DigitalFlexWindowMode(
    stopwatchState: Int,
    stopwatchLapCount: Int,
    stopwatchViewModel: StopwatchViewModel,
    windowInfo: WindowInfo
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
    ) {
        // Read by property delegation. The value is used only for the two type checks below.
        val stopwatchError by stopwatchViewModel.stopwatchError
        val stopwatchLapList by stopwatchViewModel.stopwatchLapList
            .collectAsStateWithLifecycle()

        // These flags reach FlexWindowButtons in the order time, then lap. They become
        // isResumeEnabled and isLapEnabled, so a MaxTimeError greys out Resume in state 2 and a
        // MaxLapCountError greys out Lap in state 1.
        val isNotMaxLapErr = stopwatchError !is StopwatchErrors.MaxLapCountError
        val isNotMaxTimeErr = stopwatchError !is StopwatchErrors.MaxTimeError

        // Only the buttons get constraint references. The Column below is unconstrained and fills
        // the whole layout, so the buttons are drawn over its bottom corners.
        val (startButton, endButton) = createRefs()

        Column(
            modifier = Modifier
                .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            StopwatchTimeView(
                windowInfo = windowInfo,
                isLapVisible = true,
                isLandscapeScaled = false,
                stopwatchViewModel = stopwatchViewModel,
                isAnalog = false
            )

            // Either count can show the list. If the parameter is 0 but StopwatchData.lapCount is
            // 3, the spacer and list still appear.
            if (stopwatchLapCount > 0 || StopwatchData.lapCount > 0) {
                Spacer(
                    modifier = Modifier
                        .height(MaterialTheme.dimens.stopwatchLapListMarginTop)
                )

                StopwatchLapList(
                    lapList = stopwatchLapList,
                    lapCount = stopwatchLapCount,
                    windowsInfo = windowInfo,
                    stopwatchViewModel = stopwatchViewModel
                )
            }
        }

        // The margin is read here and captured by the constrainAs lambdas below.
        val stopwatchButtonsSideMargin = MaterialTheme.dimens.stopwatchButtonsSideMargin
        val view: View = LocalView.current
        val context = LocalContext.current
        FlexWindowButtons(
            stopwatchState,
            stopwatchViewModel,
            view,
            isNotMaxTimeErr,
            isNotMaxLapErr,
            Modifier.constrainAs(ref = startButton) {
                // The start button sits in the bottom-left corner with the side margin and no
                // bottom margin. The end button mirrors it on the right.
                start.linkTo(anchor = parent.start, margin = stopwatchButtonsSideMargin)
                bottom.linkTo(anchor = parent.bottom)
            },
            Modifier.constrainAs(ref = endButton) {
                end.linkTo(anchor = parent.end, margin = stopwatchButtonsSideMargin)
                bottom.linkTo(anchor = parent.bottom)
            },
            context
        )
    }
}

/**
 * Analog Flex Window Composables
 */
@Composable
fun AnalogFlexWindowMode(
    stopwatchState: Int,
    stopwatchLapCount: Int,
    stopwatchViewModel: StopwatchViewModel,
    windowInfo: WindowInfo
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
    ) {
        // The angle holders are kept, and their current values are read where they are passed to
        // the needle view.
        val stopwatchNeedleAngle = stopwatchViewModel.stopwatchNeedleAngle
        val stopwatchLapNeedleAngle = stopwatchViewModel.stopwatchLapNeedleAngle
        val stopwatchError by stopwatchViewModel.stopwatchError

        val isNotMaxLapErr = stopwatchError !is StopwatchErrors.MaxLapCountError
        val isNotMaxTimeErr = stopwatchError !is StopwatchErrors.MaxTimeError

        // Three references: two for the buttons and one for the dial container.
        val (startButton, endButton) = createRefs()
        val circle = createRef()

        var mainCircleSize = MaterialTheme.dimens.stopwatchMainCircleSize
        var analogCircleBgSize = MaterialTheme.dimens.stopwatchAnalogCircleBgSize
        // This is a plain Float, not a Dp. It is scaled together with the two Dp sizes.
        var outerCircleSize = 40f
        // Falls back to 0 when the setting is absent, which never matches the shrink check below.
        val navigationMode =
            Settings.Secure.getInt(LocalContext.current.contentResolver, "navigation_mode", 0)
        // If no Activity is found from the context, the sizes stay unchanged.
        val activity = ClockUtilsBase.scanForActivity(LocalContext.current)
        if (activity != null) {
            val display = activity.display
            // Shrink the circle when the display is upside down (rotation 180) with gesture navigation
            if (display != null && display.rotation == 2 && navigationMode == 2) {
                // Every size is scaled by the same factor. For example, a 200.dp main circle
                // becomes 180.dp, and the 40f outer size becomes 36f.
                mainCircleSize *= 0.9f
                analogCircleBgSize *= 0.9f
                outerCircleSize *= 0.9f
            }
        }

        // requiredSize keeps the dial at mainCircleSize even if the parent offers less room.
        // centerTo places it in the middle of the screen.
        ConstraintLayout(
            modifier = Modifier
                .constrainAs(ref = circle) {
                    centerTo(parent)
                }
                .requiredSize(mainCircleSize)
        ) {
            // The reference view is composed first and the needle view after it, both inside the
            // same fixed-size box.
            StopwatchAnalogReferenceView(
                mainCircleSize = mainCircleSize,
                analogCircleBgSize = analogCircleBgSize,
                outerCircleSize = outerCircleSize,
                windowInfo = windowInfo
            )

            StopwatchAnalogNeedleView(
                windowInfo = windowInfo,
                stopwatchNeedleAngle = stopwatchNeedleAngle.value,
                stopwatchLapNeedleAngle = stopwatchLapNeedleAngle.value,
                stopwatchLapCount = stopwatchLapCount,
                stopwatchViewModel = stopwatchViewModel
            )
        }

        val stopwatchButtonsSideMargin = MaterialTheme.dimens.stopwatchButtonsSideMargin
        // Unlike the digital layout, the analog buttons are lifted off the bottom edge by this
        // extra margin.
        val stopwatchButtonLayoutMarginBottom = MaterialTheme.dimens.stopwatchButtonLayoutMarginBottom
        val view: View = LocalView.current
        val context = LocalContext.current
        FlexWindowButtons(
            stopwatchState,
            stopwatchViewModel,
            view,
            isNotMaxTimeErr,
            isNotMaxLapErr,
            Modifier.constrainAs(ref = startButton) {
                start.linkTo(anchor = parent.start, margin = stopwatchButtonsSideMargin)
                bottom.linkTo(anchor = parent.bottom, margin = stopwatchButtonLayoutMarginBottom)
            },
            Modifier.constrainAs(ref = endButton) {
                end.linkTo(anchor = parent.end, margin = stopwatchButtonsSideMargin)
                bottom.linkTo(anchor = parent.bottom, margin = stopwatchButtonLayoutMarginBottom)
            },
            context
        )
    }
}

/**
 * Common Flex Window buttons for flex window
 */
@Composable
private fun FlexWindowButtons(
    stopwatchState: Int,
    stopwatchViewModel: StopwatchViewModel,
    view: View,
    isResumeEnabled: Boolean,
    isLapEnabled: Boolean,
    startButtonModifier: Modifier,
    endButtonModifier: Modifier,
    context: Context
) {
    // Strings and action dispatch use this composition context.
    val localContext = LocalContext.current
    // States 0 and 3 show a disabled Lap and an enabled Start. State 2 shows Reset and Resume.
    // State 1 shows Lap and Pause. Any other value draws no buttons.
    when (stopwatchState) {
        0, 3 -> {
            // Lap is shown disabled here with an empty click, so the left slot is never empty
            // before the stopwatch starts.
            FlexWindowStopwatchButtons(
                startButtonModifier,
                R.color.timer_button_cancel_background_color,
                R.drawable.ic_stopwatch_lap,
                false,
                R.color.timer_button_cancel_textcolor,
                {},
                localContext.getString(R.string.stopwatch_lap)
            )
            FlexWindowStopwatchButtons(
                endButtonModifier,
                R.color.stopwatch_timer_button_start_background_color,
                R.drawable.ic_stopwatch_start_resume,
                true,
                R.color.stopwatch_timer_button_start_textcolor,
                {
                    // The action is dispatched before the haptic call, and the same order is used
                    // by every enabled button below.
                    stopwatchViewModel.handleStopwatchActions(StopwatchActions.OnStopwatchStart, localContext)
                    ClockUtilsBase.performHapticFeedback(view, 40)
                },
                localContext.getString(R.string.start)
            )
        }
        2 -> {
            FlexWindowStopwatchButtons(
                startButtonModifier,
                R.color.timer_button_cancel_background_color,
                R.drawable.ic_stopwatch_reset,
                true,
                R.color.timer_button_cancel_textcolor,
                {
                    stopwatchViewModel.handleStopwatchActions(StopwatchActions.OnStopwatchReset, localContext)
                    ClockUtilsBase.performHapticFeedback(view, 40)
                },
                localContext.getString(R.string.reset_full)
            )
            // Resume depends on isResumeEnabled, so once the maximum time is reached the stopwatch
            // cannot be resumed from here.
            FlexWindowStopwatchButtons(
                endButtonModifier,
                R.color.stopwatch_timer_button_start_background_color,
                R.drawable.ic_stopwatch_start_resume,
                isResumeEnabled,
                R.color.stopwatch_timer_button_start_textcolor,
                {
                    stopwatchViewModel.handleStopwatchActions(StopwatchActions.OnStopwatchResume, localContext)
                    ClockUtilsBase.performHapticFeedback(view, 40)
                },
                localContext.getString(R.string.resume)
            )
        }
        1 -> {
            // Lap depends on isLapEnabled, so adding laps stops once the maximum lap count error
            // is set.
            FlexWindowStopwatchButtons(
                startButtonModifier,
                R.color.timer_button_cancel_background_color,
                R.drawable.ic_stopwatch_lap,
                isLapEnabled,
                R.color.timer_button_cancel_textcolor,
                {
                    stopwatchViewModel.handleStopwatchActions(StopwatchActions.OnAddLap, localContext)
                    ClockUtilsBase.performHapticFeedback(view, 40)
                },
                localContext.getString(R.string.stopwatch_lap)
            )
            // The right slot switches to the stop colours and the pause icon while in state 1.
            FlexWindowStopwatchButtons(
                endButtonModifier,
                R.color.stopwatch_button_stop_background_color,
                R.drawable.ic_stopwatch_pause,
                true,
                R.color.stopwatch_button_stop_textcolor,
                {
                    stopwatchViewModel.handleStopwatchActions(StopwatchActions.OnStopwatchStop, localContext)
                    ClockUtilsBase.performHapticFeedback(view, 40)
                },
                localContext.getString(R.string.pause)
            )
        }
        else -> {}
    }
}


/**
 * Builds one fixed-size round button. The flag goes positionally to SeslButton as its third
 * argument and also dims the icon when false. FlexWindowButtons passes its enabled flags in this
 * slot.
 */
@Composable
fun FlexWindowStopwatchButtons(
    modifier: Modifier,
    @ColorRes color: Int,
    @DrawableRes icon: Int,
    isSelected: Boolean,
    @ColorRes textColor: Int,
    onClick: () -> Unit,
    buttonContentDescription: String
) {
    val iconColor = colorResource(id = textColor)
    // Shadow is applied before clip, so it is drawn around the circle rather than cut by it. Width
    // and height come from the theme dimensions.
    var buttonModifier = modifier.shadow(2.dp, CircleShape)
        .clip(CircleShape)
        .width(MaterialTheme.dimens.stopwatchButtonWidth)
        .height(MaterialTheme.dimens.stopwatchButtonHeight)
    // The background is added after clipping and sizing, so it fills exactly the clipped circle.
    // The same colour is also given to SeslButton's colours.
    buttonModifier = buttonModifier.background(colorResource(id = color))

    // The click is wrapped in a new lambda. Zero padding leaves the whole circle for the icon, and
    // the last positional argument is null.
    SeslButton(
        { onClick() },
        buttonModifier,
        isSelected,
        CircleShape,
        SeslButtonDefaults.buttonColors(colorResource(id = color)),
        PaddingValues(0.dp),
        null
    ) {
        // The icon has a fixed 29.dp size and is tinted with the textColor resource. It is drawn
        // at 60% alpha when the flag is false.
        Icon(
            painterResource(id = icon),
            buttonContentDescription,
            Modifier.size(29.dp),
            // Dim the icon while the button is disabled
            if (!isSelected) iconColor.copy(alpha = 0.6f) else iconColor
        )
    }
}
