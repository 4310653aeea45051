/*
 * Builds the portrait stopwatch screen inside the given ConstraintLayoutScope. A horizontal pager
 * of stopwatch pages is pinned to the top, and a row of tappable page dots is pinned to the
 * bottom. Window type, cover-screen state and screen width decide whether the layout collapses to
 * a single page; in that case the pager gets one page and no dots are drawn. Page changes flow
 * from the pager into the view model through syncSelectedPage, and dot taps drive the pager back
 * through lapTapHandler.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.sec.android.app.clockpackage.common.ui.WindowInfo
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.Feature
import com.sec.android.app.clockpackage.stopwatch.R
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchViewPagerItem
import com.sec.android.app.clockpackage.stopwatch.ui.theme.computeShowOnlyDigital
import com.sec.android.app.clockpackage.stopwatch.ui.theme.dimens
import com.sec.android.app.clockpackage.stopwatch.viewmodel.StopwatchViewModel

@Composable
fun PortraitModeConstraintContent(
    contentTracker: MutableState<Unit>,
    scope: ConstraintLayoutScope,
    onHelpersChanged: () -> Unit,
    windowInfo: WindowInfo,
    bottomButtonMargin: Dp,
    bottomInsetDp: Dp,
    stopwatchViewModel: StopwatchViewModel,
    stopwatchLapCount: Int,
    lapList: List<LapState>
) {
    // Writing the tracker and resetting the scope before any createRef call lets each
    // recomposition start from an empty set of constraint references, rather than adding to those
    // from the previous pass.
    contentTracker.value = Unit
    scope.reset()
    with(scope) {
        val pagerRef = createRef()
        val indicatorRef = createRef()
        // Two page items, remembered so the same list survives recomposition; its size gives both
        // the page count and the number of dots.
        val pages = remember {
            listOf(StopwatchViewPagerItem(1), StopwatchViewPagerItem(0))
        }
        val inCoverScreen =
            if (windowInfo.windowType is WindowInfo.WindowType.MultiWindowType) true
            else ClockUtils.isAppRunningOnCoverScreen(LocalContext.current)
        // Any multi-window type counts as a cover screen without asking ClockUtils, and a cover
        // screen below 748 dp smallest width forces the single-page layout.
        val isSmallCoverScreen =
            if (inCoverScreen) LocalConfiguration.current.smallestScreenWidthDp < 748 else false
        val mustIndicatorPage = if (isSmallCoverScreen) {
            true
        } else if (Feature.isSquareFoldSubScreen(LocalContext.current)) {
            LocalConfiguration.current.smallestScreenWidthDp < 450
        } else {
            false
        }
        // Only the digital page is shown when the analog layout does not fit the window
        val show = if (mustIndicatorPage) {
            true
        } else if (!Feature.isTopProjet() &&
            windowInfo.windowType !is WindowInfo.WindowType.Tablet.SmallTablet
        ) {
            false
        } else {
            // The dot size is added to the indicator's bottom margin, so the fit check reserves
            // room for the dots as well as the buttons and the bottom inset.
            val stopwatchPageIndicatorPadding = MaterialTheme.dimens.stopwatchPageIndicatorPadding
            computeShowOnlyDigital(
                windowInfo.windowHeight,
                MaterialTheme.dimens.stopwatchMainCircleSize,
                MaterialTheme.dimens.stopwatchAnalogLapListTopMargin,
                MaterialTheme.dimens.stopwatchAnalogLapListBottomMargin,
                MaterialTheme.dimens.stopwatchButtonHeight,
                bottomButtonMargin,
                MaterialTheme.dimens.stopwatchIndicatorBottomMargin + stopwatchPageIndicatorPadding,
                bottomInsetDp
            )
        }
        // Page 0 is the only valid index in single-page mode, so the view model's saved page is
        // ignored.
        val selectedPage = if (show) {
            0
        } else {
            stopwatchViewModel.selectedStopwatchPage.intValue
        }
        // initialPage is read only when the state is first created; after that, the count lambda
        // switches between 1 and 2 as show changes.
        val pagerState = rememberPagerState(initialPage = selectedPage) {
            if (show) 1 else pages.size
        }
        // Restarts on every currentPage change and copies that page into the view model; in
        // single-page mode this writes 0 back if the model held another page.
        LaunchedEffect(pagerState.currentPage) {
            syncSelectedPage(stopwatchViewModel, pagerState)
        }
        // Both branches use the same top, start and end constraints and differ only in bottom
        // padding: 10 dp when shouldEnableScrolling is true, otherwise the theme's lap list
        // padding.
        val mod: Modifier =
            if (shouldEnableScrolling(windowInfo)) {
                Modifier
                    .padding(bottom = 10.dp)
                    .constrainAs(pagerRef) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
            } else {
                Modifier
                    .padding(bottom = MaterialTheme.dimens.stopwatchLapListBottomPadding)
                    .constrainAs(pagerRef) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
            }
        HorizontalPager(state = pagerState, modifier = mod) { page ->
            PortraitPagerPage(
                page, pages, windowInfo,
                stopwatchViewModel, stopwatchLapCount, lapList, show
            )
        }
        if (!show) {
            val indicatorBottomMargin = MaterialTheme.dimens.stopwatchIndicatorBottomMargin
            Row(
                modifier = Modifier
                    .wrapContentHeight()
                    .width(MaterialTheme.dimens.stopwatchIndicatorRowWidth)
                    .wrapContentWidth()
                    .constrainAs(indicatorRef) {
                        bottom.linkTo(parent.bottom, margin = indicatorBottomMargin)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically
            ) {
                val coroutineScope = rememberCoroutineScope()
                for (index in 0 until pages.size) {
                    // Spoken page label; for the first of two dots, the format arguments are 1 and
                    // 2.
                    val string = stringResource(R.string.stopwatch_page_tts, index + 1, pages.size)
                    // The current page's dot gets the selected colour and the selected prefix on
                    // its description; every other dot gets the unselected ones.
                    val (color2, description) = if (index == pagerState.currentPage) {
                        colorResource(R.color.stopwatch_indicator_selected_color) to
                            stringResource(R.string.selected_description) + string
                    } else {
                        colorResource(R.color.stopwatch_indicator_unselected_color) to
                            stringResource(R.string.not_selected_description) + string
                    }
                    // The outer box is the touch target, sized by stopwatchPageIndicatorPadding,
                    // with the 7 dp dot centred inside it, so taps anywhere in the box count.
                    Box(
                        modifier = Modifier
                            .height(MaterialTheme.dimens.stopwatchPageIndicatorPadding)
                            .width(MaterialTheme.dimens.stopwatchPageIndicatorPadding)
                            .pointerInput(
                                index,
                                remember(coroutineScope, pagerState, index) {
                                    lapTapHandler(coroutineScope, pagerState, index)
                                }
                            )
                    ) {
                        Box(
                            modifier = Modifier
                                .size(7.dp)
                                .background(color2, CircleShape)
                                .semantics { contentDescription = description }
                                .align(Alignment.Center)
                        )
                    }
                }
            }
        }
    }
}
