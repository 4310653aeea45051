/*
 * Renders one row of the stopwatch lap list in Compose: the lap number with an optional animated
 * up or down arrow, the lap's own time and the overall time. LapListItem checks StopwatchData's
 * max, min and previous max, min lap indices to decide whether this row should flash its arrow,
 * writing the previous index back so each new record flashes once. It also stores the lap count in
 * a file-level variable that getColorByLapType reads, so colors and arrows mark records only from
 * three laps on. Times are reformatted for the current locale and fall back to the raw text when
 * parsing fails.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import com.samsung.android.sem.semIsDefaultFontStyle
import android.graphics.Typeface

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.sec.android.app.clockpackage.common.ui.createTextStyle
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.StringProcessingUtils
import com.sec.android.app.clockpackage.stopwatch.R
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchData
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchItem
import com.sec.android.app.clockpackage.stopwatch.ui.easings.SineInOut33
import com.sec.android.app.clockpackage.stopwatch.ui.easings.SineInOut80
import com.sec.android.app.clockpackage.stopwatch.ui.theme.getDimens

import kotlinx.coroutines.delay

import java.text.DecimalFormatSymbols
import java.util.Locale

import androidx.compose.material3.MaterialTheme as AppTheme

private const val TAG = "StopwatchLapListItem"
/**
 * Written by each LapListItem composition and read by getColorByLapType. It starts at 0, so no
 * record colors apply until a row has composed with a count of at least 3.
 */
private var mLapCount = 0

@Composable
fun AnimatedLapItemArrow(item: StopwatchItem, isShowArrow: Boolean, modifier: Modifier) {
    // Starts from the first isShowArrow value so a row that is already a new record begins
    // visible.
    var isVisible by remember { mutableStateOf(isShowArrow) }
    // Show the arrow briefly whenever a new fastest/slowest lap is reached
    LaunchedEffect(isShowArrow) {
        if (isShowArrow) {
            isVisible = true
        }
        // Runs on every key change, including a change to false. In that case isVisible ends up
        // false as well, after the same 500 ms wait.
        delay(500L)
        isVisible = false
    }
    AnimatedVisibility(
        visible = isVisible,
        modifier = modifier,
        enter = scaleIn(animationSpec = tween(durationMillis = 500, easing = SineInOut80)) +
            fadeIn(animationSpec = tween(durationMillis = 500, easing = SineInOut33)),
        exit = scaleOut(animationSpec = tween(durationMillis = 500, easing = SineInOut33)) +
            fadeOut(animationSpec = tween(durationMillis = 500, easing = SineInOut33))
    ) {
        // The icon is chosen from the current max/min indices when the content composes. A row
        // that is neither gets the blank icon.
        val iconId = if (item.mStopwatchId.toInt() == StopwatchData.maxLapIndex) {
            R.drawable.clock_stopwatch_ic_arrow_up
        } else if (item.mStopwatchId.toInt() == StopwatchData.minLapIndex) {
            R.drawable.clock_stopwatch_ic_arrow_down
        } else {
            R.drawable.blankicon
        }
        Icon(
            painter = painterResource(iconId),
            contentDescription = null,
            modifier = modifier.size(dimensionResource(R.dimen.stopwatch_list_item_icon_size)),
            tint = colorResource(getColorByLapType(item.mStopwatchId.toInt()))
        )
    }
}

@Composable
fun ItemPreview() {
    // A lap count of 1 stays below the three-lap threshold, so the preview shows no arrow and
    // default colors.
    LapListItem(StopwatchItem(1L, 0L, "00:00", ".00", "00:00.00", ".00"), 1)
}

@Composable
fun LapListItem(item: StopwatchItem, mLapCount: Int) {
    // The parameter shadows the file-level variable, so the fully qualified name is needed to
    // write the shared one.
    com.sec.android.app.clockpackage.stopwatch.ui.composables.mLapCount = mLapCount
    // The arrow is shown only once for each new max/min lap
    val isShowArrow = if (mLapCount >= 3) {
        if (item.mStopwatchId.toInt() == StopwatchData.maxLapIndex &&
            StopwatchData.prevMaxLapIndex != StopwatchData.maxLapIndex
        ) {
            StopwatchData.prevMaxLapIndex = StopwatchData.maxLapIndex
            true
        } else if (item.mStopwatchId.toInt() != StopwatchData.minLapIndex ||
            StopwatchData.prevMinLapIndex == StopwatchData.minLapIndex
        ) {
            false
        } else {
            StopwatchData.prevMinLapIndex = StopwatchData.minLapIndex
            true
        }
    } else {
        false
    }
    val timeTextSize = getDimens().stopwatchListItemTimeTextSize
    // The dimension is converted to sp through the current density so it can be used as a text
    // size.
    val fontSize = with(LocalDensity.current) { timeTextSize.toSp() }
    val semIsDefaultFontStyle = semIsDefaultFontStyle()
    val baseTextStyle = createTextStyle(
        fontSize,
        getColorByLapType(item.mStopwatchId.toInt(), R.color.stopwatch_index_textcolor),
        FontWeight.Normal,
        TextAlign.Center,
        "sec-num-fixed"
    )
    // Reused while both keys compare equal, even though baseTextStyle is rebuilt on every
    // composition.
    val textStyle = remember(semIsDefaultFontStyle, baseTextStyle) {
        baseTextStyle.copy(
            fontFamily = if (semIsDefaultFontStyle) {
                FontFamily(Typeface.create("sec-num-fixed", Typeface.NORMAL))
            } else {
                FontFamily.Default
            }
        )
    }
    Row(
        modifier = Modifier
            .heightIn(min = getDimens().stopwatchLapListItemMinSize)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(modifier = Modifier.weight(1f)) {
            // The first locale of the configuration drives digit and separator formatting for both
            // time columns.
            val locale = LocalConfiguration.current.locales[0]
            // The outer weights 0.056, 0.286, 0.296, 0.286 and 0.076 sum to 1.0, splitting the row
            // width in those shares.
            Spacer(modifier = Modifier.weight(0.056f))
            Row(modifier = Modifier.weight(0.286f)) {
                Spacer(modifier = Modifier.weight(0.165f))
                Box(modifier = Modifier.weight(0.156f)) {
                    AnimatedLapItemArrow(item, isShowArrow, Modifier.align(Alignment.CenterEnd))
                }
                Spacer(modifier = Modifier.weight(0.097f))
                Text(
                    text = StringProcessingUtils.toTwoDigitString(item.mStopwatchId.toInt()),
                    modifier = Modifier.wrapContentSize().semantics {
                        testTag = "stopwatch_index"
                        testTagsAsResourceId = true
                    },
                    style = textStyle
                )
                Spacer(modifier = Modifier.weight(0.4f))
            }
            Text(
                text = formatLapTimeString(locale, item.mTimeDiff + item.mMilliSecondDiff),
                modifier = Modifier.weight(0.296f).semantics {
                    testTag = "stopwatch_laptime"
                    testTagsAsResourceId = true
                },
                style = textStyle
            )
            Text(
                text = formatLapTimeString(locale, item.mTime + item.mMilliSecond),
                modifier = Modifier.weight(0.286f).semantics {
                    testTag = "stopwatch_overall_time"
                    testTagsAsResourceId = true
                },
                style = textStyle
            )
            Spacer(modifier = Modifier.weight(0.076f))
        }
    }
}

// Reformats "mm:ss.SS" or "hh:mm:ss.SS" with the locale's digits and decimal separator
private fun formatLapTimeString(currLocale: Locale, lapTime: String): String {
    try {
        // Splitting on both ":" and "." gives 4 parts for "01:02:03.45" and 3 parts for
        // "02:03.45". Parts beyond the fourth are ignored.
        val timeParts = lapTime.split(":", ".")
        val values = arrayListOf(0, 0, 0, 0)
        val decimalSeparator = DecimalFormatSymbols(currLocale).decimalSeparator
        if (timeParts.size > 3) {
            for (i in 0 until 4) {
                values[i] = timeParts[i].toInt()
            }
            // With a locale-aware format, "01:02:03.45" becomes "01:02:03,45" in a locale whose
            // decimal separator is a comma. The digits also follow the locale.
            return String.format(
                currLocale, "%02d:%02d:%02d%s%02d",
                values[0], values[1], values[2], decimalSeparator, values[3]
            )
        }
        for (i in 0 until 3) {
            values[i] = timeParts[i].toInt()
        }
        return String.format(currLocale, "%02d:%02d%s%02d", values[0], values[1], decimalSeparator, values[2])
    } catch (e: Exception) {
        Log.secE(TAG, "$e / lapTime: $lapTime")
        return lapTime
    }
}

fun getColorByLapType(id: Int, colorId: Int = R.color.stopwatch_index_textcolor): Int {
    // Both the arrow tint and the text color depend on the lap count set by the latest LapListItem
    // composition. The max check comes first, so a lap that is both max and min gets the max
    // color.
    if (mLapCount >= 3) {
        if (id == StopwatchData.maxLapIndex) {
            return R.color.stopwatch_max_lap_text_color
        }
        if (id == StopwatchData.minLapIndex) {
            return R.color.stopwatch_min_lap_text_color
        }
    }
    return colorId
}
