/*
 * Renders the stopwatch's running time as a centered row of hour, minute, second and fraction
 * digits, with an optional lap-time line beneath it. The composable reads four state values from
 * the view model, picks a base text size from analog mode and whether hours are shown, and derives
 * a scale factor from the window type, screen width and panel width. That one scale multiplies
 * both the main and lap text sizes, and the resulting styles switch between the numeric
 * fixed-width font and the default family. Each digit group carries its own test tag, while the
 * row and the lap line each expose a single spoken description.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import android.graphics.Typeface
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.sec.android.app.clockpackage.common.ui.WindowInfo
import com.sec.android.app.clockpackage.common.ui.createTextStyle
import com.sec.android.app.clockpackage.common.ui.checkFontName
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.draw.alpha
import com.samsung.android.sem.semIsDefaultFontStyle
import typefaces.typefaceOf
import com.sec.android.app.clockpackage.common.util.Feature
import com.sec.android.app.clockpackage.common.util.StateUtils
import com.sec.android.app.clockpackage.common.util.StringProcessingUtils
import com.sec.android.app.clockpackage.stopwatch.R
import com.sec.android.app.clockpackage.stopwatch.ui.theme.dimens
import com.sec.android.app.clockpackage.stopwatch.utils.StopwatchUtils
import com.sec.android.app.clockpackage.stopwatch.viewmodel.StopwatchViewModel
import java.text.DecimalFormatSymbols
import java.util.Locale
import com.sec.android.app.clockpackage.stopwatch.ui.theme.getDimens

/**
 * Opt-in is needed because testTagsAsResourceId is experimental; it exposes the test tags as
 * resource ids to UI automation tools. The default modifier fills 97% of the width, but in analog
 * mode that modifier is not applied to the digit row.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun StopwatchTimeView(
    windowInfo: WindowInfo,
    isLapVisible: Boolean,
    modifier: Modifier = Modifier.fillMaxWidth(0.97f),
    isLandscapeScaled: Boolean,
    stopwatchViewModel: StopwatchViewModel,
    isAnalog: Boolean = false,
) {
    val taggedModifier = modifier.semantics {
        testTag = "stopwatch_timeview"
        testTagsAsResourceId = true
    }

    // These delegated reads make the composable recompose whenever the view model publishes a new
    // time, lap time or panel width.
    val timeParts by stopwatchViewModel.stopwatchTimeViewTime
    val lapTimeParts by stopwatchViewModel.stopwatchLapTimeViewTime
    val panelWidth by stopwatchViewModel.panelWidth

    // Each state value destructures into hour, minute, second and fraction fields, so the four
    // names must stay in that order.
    val (hour, min, sec, milli) = timeParts
    val (lapTimeHour, lapTimeMin, lapTimeSec, lapTimeMilli) = lapTimeParts

    // When hours are visible the row holds one more group of digits, so the smaller size variant
    // is used for either face.
    val hourTextSize = if(isAnalog){
                        if(hour > 0) MaterialTheme.dimens.stopwatchTimeTextViewTextSizeCircleSmall else MaterialTheme.dimens.stopwatchTimeTextViewTextSizeCircle
                    } else {
                        if(hour > 0) MaterialTheme.dimens.stopwatchTimeTextViewTextSizeSmall else MaterialTheme.dimens.stopwatchTimeTextViewTextSize
                    }

    // For the Top window type with hours shown, the scale is the screen width in dp over 673 in
    // portrait or 841 otherwise, capped at 1; for example 500 dp in portrait gives about 0.743.
    val scale = if (windowInfo.windowType is WindowInfo.WindowType.Top && hour > 0) {
        val configuration = LocalConfiguration.current
        minOf(
            1f,
            configuration.screenWidthDp / (if (StateUtils.isPortrait(LocalContext.current)) 673 else 841).toFloat()
        )
    } else {
        if(windowInfo.windowType == WindowInfo.WindowType.Tablet.SmallTablet){
            // On small tablets no scaling happens for the analog face or when hours are hidden.
            if (isAnalog || hour <= 0) {
                1f
            } else {
                // Small tablets get a floor of 0.8 but no cap: a 600 to 1000 panel-to-window ratio
                // gives 0.6, raised to 0.8.
                maxOf(panelWidth / windowInfo.windowWidth, 0.8f)
            }

        } else {
            if (isLandscapeScaled) {
                // Landscape scaling shrinks text to the panel ratio, never above 1, when hours are
                // shown or when a tablet device reports a Phone window; a ratio of 0.7 yields 0.7
                // and 1.2 yields 1.
                if (hour > 0 || (Feature.isTablet(LocalContext.current) && windowInfo.windowType == WindowInfo.WindowType.Phone)) {
                    minOf(1f, panelWidth / windowInfo.windowWidth)
                } else {
                    1f
                }
            } else {
                1f
            }
        }
    }

    // The dimension is converted to sp with the current density before scaling, so the multiplier
    // acts on the final font size.
    val scaledTimeSize = with(LocalDensity.current) {
        hourTextSize.toSp()
    } * scale

    val scaledLapTimeSize = with(LocalDensity.current) {
        MaterialTheme.dimens.stopwatchLapTimeTextSize.toSp()
    } * scale
    // This flag keys both remembered styles below, so changing the system font style rebuilds
    // them.
    val defaultFontEnabled = semIsDefaultFontStyle()
    val textStyle = createTextStyle(
        scaledTimeSize,
        if(isAnalog){
            R.color.stopwatch_analog_time_textcolor
        } else {
            R.color.stopwatch_time_textcolor
        },
        FontWeight.Normal,
        secFont = "sec-num-fixed",
    )
    val subTextStyle = createTextStyle(
        scaledLapTimeSize,
        R.color.stopwatch_laptime_textcolor,
        FontWeight.Normal,
        secFont = "sec-num-fixed",
    )

    // Recomputed only when the font flag or the scaled style changes, so checkFontName runs once
    // per such change rather than on every recomposition.
    val textStyleWithFallback = remember(defaultFontEnabled, textStyle) {
        if (defaultFontEnabled) {
            checkFontName("sec-num-fixed")
            textStyle.copy(fontFamily = FontFamily(typefaceOf("sec-num-fixed")))
        } else {
            textStyle.copy(fontFamily = FontFamily.Default)
        }
    }

    val subTextStyleWithFallback = remember(defaultFontEnabled, subTextStyle) {
        subTextStyle.copy(fontFamily = if (defaultFontEnabled) {
            checkFontName("sec-num-fixed")
            FontFamily(typefaceOf("sec-num-fixed"))
        } else {
            FontFamily.Default
        })
    }

    val configuration = LocalConfiguration.current
    val context = LocalContext.current
    // Only the first locale of the configuration's list decides the decimal separator for both the
    // main row and the lap line.
    val locale = remember(configuration) { configuration.locales[0] }

    // Shared by the colons and the decimal separator so the gaps around every divider match.
    val colonModifier = Modifier.padding(horizontal = 1.5.dp)

    // In analog mode this replaces the tagged caller modifier with a fixed height taken from the
    // main circle size, leaving the width unspecified.
    var mainCircleDiameter = taggedModifier
    if (isAnalog) {
        mainCircleDiameter = Modifier.size(width = Dp.Unspecified, height = MaterialTheme.dimens.stopwatchMainCircleSize)
    }

    // The digits are always laid out left to right, regardless of the locale
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The row is focusable and carries the full spoken time, letting accessibility
                // focus land on the whole time as one unit.
                Row(
                    modifier = mainCircleDiameter
                        .focusable(enabled = true, interactionSource = null)
                        .semantics {
                            contentDescription = StopwatchUtils.getDescriptionString(context, hour, min, sec, milli)
                        },
                    horizontalArrangement = Arrangement.Center,
                ) {
                    if (hour > 0) {
                        Text(
                            modifier = Modifier.clearAndSetSemantics {
                                testTag = "stopwatch_hour"
                                testTagsAsResourceId = true
                            },
                            text = formatTimeComponent(hour),
                            style = textStyleWithFallback,
                        )
                        // Dividers are hidden from accessibility so they add nothing to the spoken
                        // time.
                        Text(
                            modifier = colonModifier.align(Alignment.CenterVertically).semantics { invisibleToUser() },
                            text = ":",
                            style = textStyleWithFallback,
                        )
                    }
                    // Minutes, seconds and fraction are always shown, even when they are zero.
                    Text(
                        modifier = Modifier.clearAndSetSemantics {
                            testTag = "stopwatch_min"
                            testTagsAsResourceId = true
                        },
                        text = formatTimeComponent(min),
                        style = textStyleWithFallback,
                    )
                    Text(
                        modifier = colonModifier.align(Alignment.CenterVertically).semantics { invisibleToUser() },
                        text = ":",
                        style = textStyleWithFallback,
                    )
                    Text(
                        modifier = Modifier.clearAndSetSemantics {
                            testTag = "stopwatch_sec"
                            testTagsAsResourceId = true
                        },
                        text = formatTimeComponent(sec),
                        style = textStyleWithFallback,
                    )
                    Text(
                        modifier = colonModifier.align(Alignment.CenterVertically).semantics { invisibleToUser() },
                        text = DecimalFormatSymbols(locale).decimalSeparator.toString(),
                        style = textStyleWithFallback,
                    )
                    Text(
                        modifier = Modifier.clearAndSetSemantics {
                            testTag = "stopwatch_milli"
                            testTagsAsResourceId = true
                        },
                        text = formatTimeComponent(milli),
                        style = textStyleWithFallback,
                    )
                }

                // The lap line reuses the same scale as the main time, so both shrink together.
                if(isLapVisible){
                    Text(
                        modifier = Modifier
                                .padding(
                                    top = MaterialTheme.dimens.stopwatchLapTimeViewPadding,
                                    bottom = 0.dp,
                                    start = 0.dp,
                                    end = 0.dp
                                )
                                .align(Alignment.CenterHorizontally)
                                .alpha(1.0f)
                            .semantics {
                                testTag = "stopwatch_laptime_layout"
                                testTagsAsResourceId = true
                                // The lap line's description overrides its spoken text and is
                                // built from the same four lap fields that feed its displayed
                                // string.
                                contentDescription = StopwatchUtils.getDescriptionString(
                                    context, lapTimeHour, lapTimeMin, lapTimeSec, lapTimeMilli
                                )
                            },
                        text = formatLapTime(lapTimeHour, lapTimeMin, lapTimeSec, lapTimeMilli, locale),
                        style = subTextStyleWithFallback,
                    )
                }
            }
        }
    }
}

/**
 * Delegates each digit group to toTwoDigitString, so the main row and the lap line share one
 * formatting rule.
 */
@Composable
private fun formatTimeComponent(value: Int): String {
    return StringProcessingUtils.toTwoDigitString(value)
}
/**
 * Builds the lap time as a single string instead of separate Text pieces, so its dividers get no
 * separate padding.
 */
@Composable
private fun formatLapTime(
    hour: Int, min: Int, sec: Int, milli: Int,
    locale: Locale
): String {
    // The hour group and its colon are added only for a positive hour, matching the main row,
    // which also hides hours at zero or below.
    val hourStr = if (hour > 0) "${StringProcessingUtils.toTwoDigitString(hour)}:" else ""
    val minStr = StringProcessingUtils.toTwoDigitString(min)
    val secStr = StringProcessingUtils.toTwoDigitString(sec)
    val milliStr = StringProcessingUtils.toTwoDigitString(milli)
    // Taken from the same locale as the main row, so both lines show the same separator.
    val decimalSeparator = DecimalFormatSymbols(locale).decimalSeparator
    return "$hourStr$minStr:$secStr$decimalSeparator$milliStr"
}
