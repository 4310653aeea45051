/*
 * Draws the stopwatch's row of round action buttons and wires each one to the stopwatch view
 * model. StopwatchButtons picks a button list from the stopwatch state: reset, running or stopped.
 * Each getter builds ButtonProperty entries whose actions send a StopwatchActions event, play a
 * haptic tick and make an accessibility announcement. The row is measured under a density whose
 * font scale is fixed at 1, padded with equal side spacers, and given weighted gaps between
 * buttons. CommonButton then draws each entry as a SeslButton, showing an icon in compact windows
 * and a text label otherwise.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import com.samsung.android.sem.semIsDefaultFontStyle
import android.content.Context
import android.content.res.Configuration
import android.graphics.Typeface
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.samsung.sesl.compose.component.SeslButton
import com.samsung.sesl.compose.component.SeslButtonDefaults
import com.sec.android.app.clockpackage.common.ui.WindowInfo
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase
import com.sec.android.app.clockpackage.common.util.Feature
import com.sec.android.app.clockpackage.common.util.StateUtils
import com.sec.android.app.clockpackage.stopwatch.R
import com.sec.android.app.clockpackage.stopwatch.domain.StopwatchActions
import com.sec.android.app.clockpackage.stopwatch.domain.StopwatchErrors
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchData
import com.sec.android.app.clockpackage.stopwatch.ui.theme.dimens
import com.sec.android.app.clockpackage.stopwatch.ui.theme.getFontSize
import com.sec.android.app.clockpackage.stopwatch.viewmodel.StopwatchViewModel
import kotlin.math.min

/**
 * Builds and lays out the buttons for the given stopwatchState. Error state read from the view
 * model decides whether the lap and resume buttons are enabled. The window type, the screen width
 * and the multi-window flag decide whether two or three buttons are shown and how wide the side
 * spacing is. States outside 0..3 produce an empty row that holds only the two side spacers.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun StopwatchButtons(
    windowSizeClass: WindowInfo,
    stopwatchState: Int,
    modifier: Modifier,
    alignment: Alignment.Vertical = Alignment.CenterVertically,
    stopwatchViewModel: StopwatchViewModel,
    isPortrait: Boolean = false
) {
    // Keeps the button layout independent of the system font scale.
    val originCompat = LocalDensity.current.density
    // Keeps the density but forces fontScale to 1f. Every Dp-to-sp conversion inside this
    // provider, including the font size below, then ignores the user's font scale.
    val customCompat = Density(originCompat, 1f)
    CompositionLocalProvider(LocalDensity provides customCompat) {
        val stopwatchErrorState by stopwatchViewModel.stopwatchError
        // True when the current error is anything other than MaxLapCountError; it is passed as the
        // enabled flag of the lap button while running.
        val maxLapCountError =
            stopwatchErrorState !is StopwatchErrors.MaxLapCountError
        // True when the current error is anything other than MaxTimeError; it is passed as the
        // enabled flag of the resume button while stopped.
        val maxTimeError = stopwatchErrorState !is StopwatchErrors.MaxTimeError
        val panelWidth by stopwatchViewModel.panelWidth
        val context = LocalContext.current
        val density = LocalDensity.current
        val view = LocalView.current
        val configuration = LocalConfiguration.current
        // On screens at least 960dp wide the measured panel width is used. Otherwise the window
        // width minus 72dp is used, so a 412dp window gives 340dp for spacing and the large-screen
        // test.
        val windowDistance = if (configuration.screenWidthDp >= 960) {
            panelWidth
        } else {
            windowSizeClass.windowWidth - 72.dp
        }
        val activity = ClockUtilsBase.scanForActivity(context)
        val shouldDisplayThreeButtonLayout = shouldDisplayThreeButtonLayout(
            windowSizeClass, context, activity?.isInMultiWindowMode == true, configuration
        )
        // Converted with the fixed-scale density from above, so the label size stays constant when
        // the system font size changes.
        val fontSize = with(density) { getFontSize().toSp() }
        // Compact mode applies only to multi-window or flex windows whose smallest width is 457dp
        // or less. In that mode CommonButton shows icons instead of text.
        val isCompact = when (windowSizeClass.windowType) {
            is WindowInfo.WindowType.MultiWindowType, is WindowInfo.WindowType.FlexWindow ->
                LocalConfiguration.current.smallestScreenWidthDp <= 457
            else -> false
        }
        // 0 and 3: reset state, 1: running, 2: stopped
        val allButtons = when (stopwatchState) {
            0 -> getResetStateButtons(stopwatchViewModel, view, context)
            // The lap action's talkback callback announces only when at least one lap exists and
            // the latest lap info is non-null.
            1 -> getStartedStateButtons(
                shouldDisplayThreeButtonLayout, maxLapCountError, stopwatchViewModel, view, context,
                lapBtnTalkBackAction = {
                    val separator = context.resources.getString(R.string.text_separator)
                    val latestLapInfo = stopwatchViewModel.getLatestLapInfo()
                    if (StopwatchData.lapCount > 0 && latestLapInfo != null) {
                        // The lap count is formatted into the lap string, then joined with the lap
                        // time, the split label and the split time, using the separator string
                        // between each part.
                        val lapTalk = context.resources.getString(R.string.stopwatch_lap_talk)
                        view.announceForAccessibility(
                            String.format(lapTalk, StopwatchData.lapCount) + separator +
                                latestLapInfo.mTimeDescription + separator +
                                context.resources.getString(R.string.stopwatch_list_split) + separator +
                                latestLapInfo.mTimeDiffDescription
                        )
                    }
                }
            )

            // Resume is enabled only when the current error is not MaxTimeError.
            2 -> getStoppedStateButtons(
                shouldDisplayThreeButtonLayout,
                maxTimeError,
                stopwatchViewModel,
                view,
                context
            )

            3 -> getResetStateButtons(stopwatchViewModel, view, context)
            else -> emptyList()
        }
        // Phones, square folds and fold sub-screens use the smallest spacing percentage in
        // calculateButtonSpacing.
        val isSquareFoldOrPhone = Feature.isSquareFold() || Feature.isPhone(context) || Feature.isFoldSubScreen(context)
        // Large-screen mode needs both a window distance above 840dp and a LargeTablet window
        // type. In that mode the row gets a fixed 521dp width and no side spacing.
        val isLargeScreen = windowDistance > STOPWATCH_BUTTON_BREAK_POINT_LARGE_SCREEN.dp &&
            windowSizeClass.windowType is WindowInfo.WindowType.Tablet.LargeTablet
        // The spacing depends on the button count, so it is computed after allButtons is chosen.
        val buttonSpacing = if (!isLargeScreen) calculateButtonSpacing(
            panelScreenWidth = windowDistance,
            buttonView = view,
            buttonCount = allButtons.size,
            isPortrait = isPortrait,
            isSquareFoldOrPhone = isSquareFoldOrPhone
        ) else 0.dp
        // Arrangement.Center only matters when the spacers and weights leave width over.
        Row(
            modifier = if (isLargeScreen) modifier.width(STOPWATCH_BUTTON_BUTTON_PARENT_WIDTH_LARGE_SCREEN.dp) else modifier,
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = alignment
        ) {
            // The same buttonSpacing is used before the first button and after the last, so the
            // group stays centred.
            Spacer(Modifier.width(buttonSpacing))
            allButtons.forEach { buttonProperty ->
                CommonButton(
                    icon = buttonProperty.icon,
                    text = stringResource(buttonProperty.text),
                    fontSize = fontSize,
                    textColor = buttonProperty.textColor,
                    onClick = buttonProperty.action,
                    enabled = buttonProperty.enabled != false,
                    isCompact = isCompact,
                    bgColor = buttonProperty.bgColor,
                    modifier = Modifier.semantics {
                        // With testTagsAsResourceId set, each button's resourceId string is
                        // exposed as a view resource id for UI automation.
                        testTag = buttonProperty.resourceId
                        testTagsAsResourceId = true
                    },
                    windowInfo = windowSizeClass,
                    stopwatchViewModel = stopwatchViewModel
                )
                // No gap follows the final button. The comparison uses equality against
                // allButtons.last().
                if (allButtons.last() != buttonProperty) {
                    // Weighted spacers split whatever width is left after the fixed side spacers
                    // and the buttons.
                    Spacer(Modifier.weight(MaterialTheme.dimens.stopwatchButtonMarginHorizontalMiddleWeight))
                }
            }
            Spacer(Modifier.width(buttonSpacing))
        }
    }
}

/**
 * Draws one round button with a shadow and a fixed size from the theme dimensions. The size is
 * scaled down in one tablet/phone-window case. The content is the icon when isCompact and the text
 * otherwise. Both use the text colour at 60% alpha when the button is disabled.
 */
@Composable
fun CommonButton(
    icon: Int,
    text: String,
    fontSize: TextUnit,
    textColor: Int,
    onClick: () -> Unit,
    enabled: Boolean = true,
    isCompact: Boolean,
    bgColor: Int,
    modifier: Modifier,
    windowInfo: WindowInfo,
    stopwatchViewModel: StopwatchViewModel
) {
    // panelWidth is state read from the view model, so this button recomposes when the panel width
    // changes.
    val panelWidth by stopwatchViewModel.panelWidth
    // Shrinks the button when the sliding panel is narrower than the window.
    val sizeRatio = if (isNeedToShowSlidingPanel &&
        Feature.isTablet(LocalContext.current) &&
        windowInfo.windowType == WindowInfo.WindowType.Phone
    ) {
        // Dp divided by Dp gives a plain ratio, capped at 1 so the button never grows. For
        // example, a 300dp panel in a 600dp window gives 0.5, which halves both the width and the
        // height.
        min(1f, panelWidth / windowInfo.windowWidth)
    } else {
        1f
    }
    // A disabled button gets a 2dp shadow instead of 4dp. The clip keeps the background and ripple
    // inside the circle.
    var buttonModifier = modifier
        .shadow(if (enabled) 4.dp else 2.dp, CircleShape)
        .clip(CircleShape)
        .width(MaterialTheme.dimens.stopwatchButtonWidth * sizeRatio)
        .height(MaterialTheme.dimens.stopwatchButtonHeight * sizeRatio)
    // The extra background layer is added only in light theme; in dark theme the fill comes from
    // the SeslButton colours alone.
    if (!isSystemInDarkTheme()) {
        buttonModifier = buttonModifier.background(colorResource(bgColor))
    }
    // The same bgColor resource is also handed to SeslButton as its colour, so both layers match
    // in light theme.
    val buttonColors = SeslButtonDefaults.buttonColors(colorResource(bgColor))
    val paddingHorizontal = MaterialTheme.dimens.stopwatchButtonPaddingHorizontal
    val paddingVertical = MaterialTheme.dimens.stopwatchButtonPaddingVertical
    // The padding is symmetric, with horizontal padding on the left and right and vertical padding
    // on the top and bottom, taken from the theme dimensions.
    SeslButton(
        onClick = onClick,
        modifier = buttonModifier,
        enabled = enabled,
        shape = CircleShape,
        colors = buttonColors,
        contentPadding = PaddingValues(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
    ) {
        // Uses the "sec" typeface when the device is on its default font style, and
        // FontFamily.Default otherwise.
        val isDefaultFontStyle = semIsDefaultFontStyle()
        val baseStyle = LocalTextStyle.current
        val contentColor = colorResource(textColor)
        // Keyed only on isDefaultFontStyle, so the copied style is rebuilt when that flag changes
        // and reused otherwise.
        val textStyle = remember(isDefaultFontStyle) {
            baseStyle.copy(
                fontFamily = if (isDefaultFontStyle) {
                    FontFamily(Typeface.create("sec", Typeface.NORMAL))
                } else {
                    FontFamily.Default
                }
            )
        }
        // In compact mode the label becomes the icon's contentDescription, so screen readers still
        // read the button's name.
        if (isCompact) {
            Icon(
                painter = painterResource(icon),
                contentDescription = text,
                modifier = Modifier.size(24.dp),
                tint = if (!enabled) contentColor.copy(alpha = 0.6f) else contentColor
            )
        } else {
            // The text does not wrap, and any overflow is cut with an ellipsis.
            Text(
                text = text,
                color = if (!enabled) contentColor.copy(alpha = 0.6f) else contentColor,
                fontSize = fontSize,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 2,
                style = textStyle
            )
        }
    }
}

/**
 * Reset state shows a lap button with an empty action and enabled set to false, followed by an
 * enabled start button.
 */
private fun getResetStateButtons(
    stopwatchViewModel: StopwatchViewModel,
    buttonView: View,
    context: Context
): List<ButtonProperty> {
    return listOf(
        ButtonProperty(
            lapIcon,
            R.string.stopwatch_lap,
            R.color.timer_button_cancel_textcolor,
            { },
            false,
            "stopwatch_lapButton",
            R.color.timer_button_cancel_background_color
        ),
        ButtonProperty(
            startResumeIcon,
            R.string.start,
            R.color.stopwatch_timer_button_start_textcolor,
            {
                // Order of each action: dispatch to the view model, then a haptic tick with the
                // value 40, then the talkback announcement.
                stopwatchViewModel.handleStopwatchActions(StopwatchActions.OnStopwatchStart, context)
                ClockUtilsBase.performHapticFeedback(buttonView, 40)
                buttonView.announceForAccessibility(context.getString(R.string.stopwatch_accessibility_talkback_start))
            },
            resourceId = "stopwatch_startButton",
            bgColor = R.color.stopwatch_timer_button_start_background_color
        )
    )
}

/**
 * Returns the width of each side spacer as a fraction of the usable width. The usable width is the
 * panel width minus the right navigation-bar inset. In landscape that width is halved, and it is
 * multiplied by 0.45 for one button, 0.1 for phones and square folds, and 0.19 otherwise. Example:
 * 800dp wide, a 144px inset at density 3 (48dp), landscape, three buttons on a tablet gives
 * (800−48)/2×0.19 ≈ 71.4dp.
 */
private fun calculateButtonSpacing(
    panelScreenWidth: Dp,
    buttonView: View,
    buttonCount: Int,
    isPortrait: Boolean = false,
    isSquareFoldOrPhone: Boolean = false
): Dp {
    // If the view has no root insets yet, the inset falls back to 0 and the full panel width is
    // used.
    val rootWindowInsets = ViewCompat.getRootWindowInsets(buttonView)
    val navigationBarInset = rootWindowInsets?.getInsets(WindowInsetsCompat.Type.navigationBars())
    val screenWidth = panelScreenWidth -
        ((navigationBarInset?.right ?: 0) / buttonView.resources.displayMetrics.density).dp
    val buttonCountFactor = if (isPortrait) 1 else 2
    val buttonSizePercent = if (buttonCount == 1) {
        0.45f
    } else if (isSquareFoldOrPhone) {
        0.1f
    } else {
        0.19f
    }
    // For example, a 412dp portrait phone with two buttons and no right inset gives 412/1×0.1 =
    // 41.2dp on each side.
    return screenWidth / buttonCountFactor.toFloat() * buttonSizePercent
}

/**
 * True only in landscape with a smallest width above 600dp, and only when the window type is Top
 * or Tablet, internal tab DeX is active, or the activity is in multi-window mode.
 */
fun shouldDisplayThreeButtonLayout(
    windowSizeClass: WindowInfo,
    context: Context,
    isInMultiWindowMode: Boolean,
    config: Configuration
) = ((windowSizeClass.windowType is WindowInfo.WindowType.Top
        || windowSizeClass.windowType is WindowInfo.WindowType.Tablet
        || StateUtils.isInternalTabDex(context) || isInMultiWindowMode) &&
        config.orientation == Configuration.ORIENTATION_LANDSCAPE && config.smallestScreenWidthDp > 600)

/**
 * Running state shows lap and stop. The three-button layout adds reset. Only the lap button's
 * enabled flag comes from buttonEnable.
 */
private fun getStartedStateButtons(
    is3ButtonLayout: Boolean,
    buttonEnable: Boolean,
    stopwatchViewModel: StopwatchViewModel,
    buttonView: View,
    context: Context,
    lapBtnTalkBackAction: () -> Unit = {}
): List<ButtonProperty> {
    return if (is3ButtonLayout) {
        listOf(
            ButtonProperty(
                lapIcon,
                R.string.stopwatch_lap,
                R.color.timer_button_cancel_textcolor,
                {
                    // lapBtnTalkBackAction runs after OnAddLap is dispatched, so its announcement
                    // reads lapCount and the latest lap info after that dispatch.
                    stopwatchViewModel.handleStopwatchActions(StopwatchActions.OnAddLap, context)
                    ClockUtilsBase.performHapticFeedback(buttonView, 40)
                    lapBtnTalkBackAction()
                },
                buttonEnable,
                "stopwatch_lapButton",
                R.color.timer_button_cancel_background_color
            ),
            ButtonProperty(
                pauseIcon,
                R.string.stop,
                R.color.stopwatch_button_stop_textcolor,
                {
                    // Same stop action as in the three-button branch; only the reset button
                    // differs between the two lists.
                    stopwatchViewModel.handleStopwatchActions(StopwatchActions.OnStopwatchStop, context)
                    ClockUtilsBase.performHapticFeedback(buttonView, 40)
                    buttonView.announceForAccessibility(context.getString(R.string.stopwatch_accessibility_talkback_stop))
                },
                resourceId = "stopwatch_stopButton",
                bgColor = R.color.stopwatch_button_stop_background_color
            ),
            ButtonProperty(
                resetIcon,
                R.string.reset_full,
                R.color.timer_button_cancel_textcolor,
                {
                    stopwatchViewModel.handleStopwatchActions(StopwatchActions.OnStopwatchReset, context)
                    ClockUtilsBase.performHapticFeedback(buttonView, 40)
                    buttonView.announceForAccessibility(context.getString(R.string.stopwatch_accessibility_talkback_reset))
                },
                resourceId = "stopwatch_resetButton",
                bgColor = R.color.timer_button_cancel_background_color
            )
        )
    } else {
        listOf(
            ButtonProperty(
                lapIcon,
                R.string.stopwatch_lap,
                R.color.timer_button_cancel_textcolor,
                {
                    stopwatchViewModel.handleStopwatchActions(StopwatchActions.OnAddLap, context)
                    ClockUtilsBase.performHapticFeedback(buttonView, 40)
                    lapBtnTalkBackAction()
                },
                buttonEnable,
                "stopwatch_lapButton",
                R.color.timer_button_cancel_background_color
            ),
            ButtonProperty(
                pauseIcon,
                R.string.stop,
                R.color.stopwatch_button_stop_textcolor,
                {
                    stopwatchViewModel.handleStopwatchActions(StopwatchActions.OnStopwatchStop, context)
                    ClockUtilsBase.performHapticFeedback(buttonView, 40)
                    buttonView.announceForAccessibility(context.getString(R.string.stopwatch_accessibility_talkback_stop))
                },
                resourceId = "stopwatch_stopButton",
                bgColor = R.color.stopwatch_button_stop_background_color
            )
        )
    }
}

/**
 * Stopped state in the three-button layout shows a disabled lap button, then resume and reset. The
 * two-button layout shows reset first, then resume. Resume's enabled flag comes from buttonEnable
 * in both.
 */
private fun getStoppedStateButtons(
    is3ButtonLayout: Boolean,
    buttonEnable: Boolean,
    stopwatchViewModel: StopwatchViewModel,
    buttonView: View,
    context: Context
): List<ButtonProperty> {
    return if (is3ButtonLayout) {
        listOf(
            ButtonProperty(
                lapIcon,
                R.string.stopwatch_lap,
                R.color.timer_button_cancel_textcolor,
                { },
                false,
                "stopwatch_lapButton",
                bgColor = R.color.timer_button_cancel_background_color
            ),
            ButtonProperty(
                startResumeIcon,
                R.string.resume,
                R.color.stopwatch_timer_button_start_textcolor,
                {
                    stopwatchViewModel.handleStopwatchActions(StopwatchActions.OnStopwatchResume, context)
                    ClockUtilsBase.performHapticFeedback(buttonView, 40)
                    buttonView.announceForAccessibility(context.getString(R.string.stopwatch_accessibility_talkback_resume))
                },
                buttonEnable,
                "stopwatch_resumeButton",
                R.color.stopwatch_timer_button_start_background_color
            ),
            ButtonProperty(
                resetIcon,
                R.string.reset_full,
                R.color.timer_button_cancel_textcolor,
                {
                    stopwatchViewModel.handleStopwatchActions(StopwatchActions.OnStopwatchReset, context)
                    ClockUtilsBase.performHapticFeedback(buttonView, 40)
                    buttonView.announceForAccessibility(context.getString(R.string.stopwatch_accessibility_talkback_reset))
                },
                resourceId = "stopwatch_resetButton",
                bgColor = R.color.timer_button_cancel_background_color
            )
        )
    } else {
        // The lap button is left out here, and reset takes the left slot.
        listOf(
            ButtonProperty(
                resetIcon,
                R.string.reset_full,
                R.color.timer_button_cancel_textcolor,
                {
                    stopwatchViewModel.handleStopwatchActions(StopwatchActions.OnStopwatchReset, context)
                    ClockUtilsBase.performHapticFeedback(buttonView, 40)
                    buttonView.announceForAccessibility(context.getString(R.string.stopwatch_accessibility_talkback_reset))
                },
                resourceId = "stopwatch_resetButton",
                bgColor = R.color.timer_button_cancel_background_color
            ),
            ButtonProperty(
                startResumeIcon,
                R.string.resume,
                R.color.stopwatch_timer_button_start_textcolor,
                {
                    stopwatchViewModel.handleStopwatchActions(StopwatchActions.OnStopwatchResume, context)
                    ClockUtilsBase.performHapticFeedback(buttonView, 40)
                    buttonView.announceForAccessibility(context.getString(R.string.stopwatch_accessibility_talkback_resume))
                },
                buttonEnable,
                "stopwatch_resumeButton",
                R.color.stopwatch_timer_button_start_background_color
            )
        )
    }
}

/**
 * Both values are in dp. The first is the window distance above which large-screen layout applies;
 * the second is the fixed row width used in that layout.
 */
const val STOPWATCH_BUTTON_BREAK_POINT_LARGE_SCREEN = 840
const val STOPWATCH_BUTTON_BUTTON_PARENT_WIDTH_LARGE_SCREEN = 521

/**
 * Drawable IDs shared by the state getters. The start and resume buttons both use this one icon.
 */
val startResumeIcon = R.drawable.ic_stopwatch_start_resume

val pauseIcon = R.drawable.ic_stopwatch_pause

val lapIcon = R.drawable.ic_stopwatch_lap

val resetIcon = R.drawable.ic_stopwatch_reset
