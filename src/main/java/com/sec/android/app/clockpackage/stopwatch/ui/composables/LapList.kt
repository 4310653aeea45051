/*
 * Renders the stopwatch lap table: a fixed header row with three column titles, a divider, and a
 * scrolling list of lap rows. StopwatchLapList works out the table's size from the window type,
 * the view model's panel width and theme dimensions. It then stacks LapListHeader, the divider and
 * a LazyColumn whose rows delegate to LapListItem. A saved lap count and an effect keyed on the
 * list size scroll the list back to its first item whenever the number of laps changes. Each row
 * fades and slides into place when laps are added or removed.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import com.samsung.android.sem.semIsDefaultFontStyle
import android.graphics.Typeface
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min
import com.sec.android.app.clockpackage.common.ui.WindowInfo
import com.sec.android.app.clockpackage.common.ui.createTextStyle
import com.sec.android.app.clockpackage.stopwatch.R
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchData
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchItem
import com.sec.android.app.clockpackage.stopwatch.ui.easings.SineInOut33
import com.sec.android.app.clockpackage.stopwatch.ui.easings.SineInOut80
import com.sec.android.app.clockpackage.stopwatch.ui.theme.dimens
import com.sec.android.app.clockpackage.stopwatch.utils.StopwatchUtils
import com.sec.android.app.clockpackage.stopwatch.viewmodel.StopwatchViewModel

/**
 * The five row weights add up to 1.0 (0.056 + 0.286 + 0.296 + 0.286 + 0.076), so the spacers and
 * titles share the full row width in those fixed shares.
 */
@Composable
private fun LapListHeader() {
    val headerTextSize = MaterialTheme.dimens.stopwatchListHeaderTextSize
    // Dp.toSp divides by the font scale, and rendering multiplies it back, so the header text
    // keeps the dimension's physical size whatever the user's font scale.
    val headerFontSize = with(LocalDensity.current) { headerTextSize.toSp() }
    val thick = semIsDefaultFontStyle()
    val headerTextBase =
        createTextStyle(
            fontSize = headerFontSize,
            color = R.color.stopwatch_list_header_textcolor,
            fontWeight = FontWeight.Light,
            textAlign = TextAlign.Center,
        )
    // The "sec" family is only applied while the system uses its default font style
    val headerTextStyle =
        remember(thick, headerTextBase) {
            // The style is kept across recompositions and rebuilt when the default-font-style
            // flag flips or the base style changes.
            headerTextBase.copy(
                fontFamily = if (thick) FontFamily(Typeface.create("sec", Typeface.NORMAL)) else FontFamily.Default,
            )
        }
    Row(
        modifier = Modifier
            .padding(
                top = MaterialTheme.dimens.stopwatchLapHeaderPaddingTop,
                bottom = MaterialTheme.dimens.stopwatchLapHeaderPaddingBottom
            )
            .fillMaxWidth(1f),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(modifier = Modifier.weight(0.056f))
        // Long translated titles wrap to at most two lines and are then cut off with an ellipsis
        // instead of pushing the row taller.
        Text(
            text = stringResource(R.string.stopwatch_header_lap),
            style = headerTextStyle,
            modifier = Modifier
                .weight(0.286f)
                .semantics {
                    // Exposing the test tag as a resource id lets UI automation find this title by
                    // id.
                    testTag = "stopwatch_list_header_lap"
                    testTagsAsResourceId = true
                },
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
        Text(
            text = stringResource(R.string.stopwatch_header_laptime),
            style = headerTextStyle,
            modifier = Modifier
                .weight(0.296f)
                .semantics {
                    testTag = "stopwatch_list_header_laptime"
                    testTagsAsResourceId = true
                },
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
        Text(
            text = stringResource(R.string.stopwatch_header_overalltime),
            style = headerTextStyle,
            modifier = Modifier
                .weight(0.286f)
                .semantics {
                    testTag = "stopwatch_list_header_overalltime"
                    testTagsAsResourceId = true
                },
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
        Spacer(modifier = Modifier.weight(0.076f))
    }
}

@Composable
fun StopwatchLapList(
    lapList: List<StopwatchItem>,
    lapCount: Int,
    windowsInfo: WindowInfo,
    stopwatchViewModel: StopwatchViewModel,
) {
    val configuration = LocalConfiguration.current
    val locale = configuration.locales.get(0)
    // This scroll state is shared by the scroll-to-top effect below and the LazyColumn, so the
    // effect can move the visible list.
    val state = rememberLazyListState()
    // Lap count seen when the list was last scrolled, kept across recreation
    var lastLapCount by rememberSaveable { mutableIntStateOf(lapList.size) }
    // The effect restarts on every size change. For example, going from 3 to 4 laps scrolls to
    // item 0 and stores 4. Clearing to 0 laps also differs from the stored count, so it resets the
    // scroll too.
    LaunchedEffect(lapList.size) {
        if (lapList.size != lastLapCount) {
            state.scrollToItem(0)
        }
        lastLapCount = lapList.size
    }
    // Uses StopwatchData.panelWidth until the view model's flow emits its first value.
    val panelWidth by stopwatchViewModel.panelWidth
    // The minimum width is the larger of the theme minimum and the window's own minimum.
    val minWidth = MaterialTheme.dimens.stopwatchLapListMinWidth.coerceAtLeast(windowsInfo.minWidth)
    // The list height is capped at 1000.dp even if the theme dimension is larger.
    val stopWatchLapDigitListSize = min(1000.dp, MaterialTheme.dimens.stopwatchDigitalLapListSize)
    // Phones and small or medium multi-window sizes take the helper's maximum. Every other window
    // type uses 84% of the panel width; for example, a 600.dp panel gives 504.dp.
    val maxWidth =
        if (windowsInfo.windowType is WindowInfo.WindowType.Phone ||
            windowsInfo.windowType is WindowInfo.WindowType.MultiWindowType.Small ||
            windowsInfo.windowType is WindowInfo.WindowType.MultiWindowType.Medium
        ) {
            StopwatchUtils.getMaxWidthDpForLapList(
                configuration,
                MaterialTheme.dimens.stopwatchLapListMaxWidth,
            )
        } else {
            panelWidth * 0.84f
        }
    // FlexWindow gets a fixed 360 × 98 dp box and ignores the minimum and maximum widths computed
    // above. Other windows are at least 150.dp tall.
    val lapListSizeModifier =
        if (windowsInfo.windowType is WindowInfo.WindowType.FlexWindow) {
            Modifier.width(360.dp).height(98.dp)
        } else {
            Modifier
                .widthIn(min = minWidth, max = maxWidth)
                .heightIn(min = 150.dp, max = stopWatchLapDigitListSize)
        }
    Column(
        modifier = lapListSizeModifier.semantics {
            testTag = "stop_watch_lap_list_parent"
            testTagsAsResourceId = true
        },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        LapListHeader()
        // The divider spans 84% of the column's width and is centred under the header.
        HorizontalDivider(
            modifier =
            Modifier
                .padding(
                    bottom = dimensionResource(
                        id = R.dimen.stopwatch_divider_padding_bottom,
                    ),
                ).fillMaxWidth(0.84f)
                .align(Alignment.CenterHorizontally),
            color = colorResource(id = R.color.stopwatch_divider_color),
            thickness = MaterialTheme.dimens.stopwatchDividerThickness,
        )
        // fillMaxSize lets the list take whatever height the size modifier leaves after the header
        // and divider.
        LazyColumn(
            state = state,
            modifier =
            Modifier
                .fillMaxSize()
                .semantics {
                    testTag = "stopwatch_lap_scroller"
                    testTagsAsResourceId = true
                },
        ) {
            // Lazy list keys must be unique, so mStopwatchId must not repeat within the list.
            // Adding the locale to the key makes every row a new item after a locale change, so
            // rows are recomposed rather than reused with old formatting.
            items(
                items = lapList,
                key = { item -> "$locale-${item.mStopwatchId}" },
            ) { item ->
                Box(
                    modifier = Modifier
                        .animateItem(
                            fadeInSpec = tween(durationMillis = 300, easing = SineInOut33),
                            placementSpec = tween(durationMillis = 300, easing = SineInOut80),
                            fadeOutSpec = tween(durationMillis = 300, easing = SineInOut33),
                        )
                        .semantics { testTagsAsResourceId = true },
                ) {
                    // Every row receives the same total lap count along with its own item.
                    LapListItem(item, lapCount)
                }
            }
        }
    }
}
