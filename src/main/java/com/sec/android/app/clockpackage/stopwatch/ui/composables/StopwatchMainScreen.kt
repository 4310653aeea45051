/*
 * Renders the stopwatch's main screen and picks a layout for the current window.
 * StopwatchMainScreen builds a scaffold with a transparent top app bar holding a copy action and a
 * more-options menu. Its body goes to AnalogFlexWindowMode for flex windows, to LandScapeMode for
 * landscape on narrow windows, or to PortraitMode; LandScapeMode hands Top.Flex windows on to
 * TopFlexMode. Each of the three local layouts holds a two-page HorizontalPager whose pages
 * StopwatchComposeItem turns into an analog or digital face, next to the lap list and the buttons.
 * The pager starts from the view model's selectedStopwatchPage and writes changes back through
 * updateSelectedPage, so a newly built layout opens on the last chosen page.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import android.app.Activity
import android.content.res.Configuration
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min
import androidx.compose.ui.window.PopupProperties
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.view.ViewCompat
import com.samsung.sesl.compose.component.SeslDropdownMenu
import com.samsung.sesl.compose.component.SeslScaffold
import com.samsung.sesl.compose.component.SeslTopAppBar
import com.samsung.sesl.compose.component.SeslTopAppBarDefaults
import com.samsung.sesl.compose.component.SeslTopAppBarActionLayout
import com.samsung.sesl.compose.component.MoreOptionsButton
import com.sec.android.app.clockpackage.common.ui.WindowInfo
import com.sec.android.app.clockpackage.common.ui.WindowSizeClasses
import com.sec.android.app.clockpackage.common.ui.getAppBarHeight
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase
import com.sec.android.app.clockpackage.common.util.ClockUtilsBaseExtended
import com.sec.android.app.clockpackage.common.util.Feature
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.stopwatch.R
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchItem
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchViewPagerItem
import com.sec.android.app.clockpackage.stopwatch.ui.theme.StopwatchTheme
import com.sec.android.app.clockpackage.stopwatch.ui.theme.dimens
import com.sec.android.app.clockpackage.stopwatch.utils.StopwatchUtils
import com.sec.android.app.clockpackage.stopwatch.viewmodel.StopwatchViewModel
import kotlinx.coroutines.launch
import androidx.compose.material3.MaterialTheme as AppTheme

/**
 * Log tag for the window-type debug line written on each composition of StopwatchMainScreen.
 */
private const val TAG = "StopwatchMainScreen"

/**
 * Global flag rewritten from Feature.isNeedToShowSlidingPane on every composition of
 * StopwatchMainScreen. It is a plain var and not Compose state, so changing it triggers no
 * recomposition; readers see the value from the latest composition.
 */
var isNeedToShowSlidingPanel = false

/**
 * Splits the landscape screen into two equal-weight halves: the pager with its page dots on the
 * left, and the lap list above the buttons on the right. For a Top.Flex window it composes
 * TopFlexMode instead and builds none of this.
 */
@Composable
fun LandScapeMode(
    windowInfo: WindowInfo,
    lapList: List<StopwatchItem>,
    stopwatchState: Int,
    stopwatchLapCount: Int,
    stopwatchViewModel: StopwatchViewModel
) {
    val stopwatchButtonLayoutMarginBottom = AppTheme.dimens.stopwatchButtonLayoutMarginBottom
    // The lap list shows only when at least one lap exists and the state is not 3; the same flag
    // also decides where the buttons sit and whether the bottom spacer has height.
    val isLapListVisible = stopwatchLapCount > 0 && stopwatchState != 3
    // Pager height is the smaller of the theme's main circle size and 60% of the smallest screen
    // width. For example, a smallest width of 360dp gives 216dp, so a 250dp circle size is capped
    // at 216dp.
    val pagerHeight = min(
        AppTheme.dimens.stopwatchMainCircleSize,
        (LocalConfiguration.current.smallestScreenWidthDp * 0.6).dp
    )

    if (windowInfo.windowType == WindowInfo.WindowType.Top.Flex) {
        TopFlexMode(windowInfo, lapList, stopwatchState, stopwatchLapCount, isLapListVisible, stopwatchViewModel)
    } else {
        Row(modifier = Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier.weight(0.5f),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Page 0 holds type 1, which StopwatchComposeItem draws as the analog face, and
                // page 1 holds type 0, the digital face. The list is remembered, so page indexes
                // keep pointing at the same items across recompositions.
                val pagerItems = remember {
                    listOf(StopwatchViewPagerItem(1), StopwatchViewPagerItem(0))
                }
                // The pager opens on the page stored in the view model; the lambda reports the
                // page count, which is 2.
                val pagerState = rememberPagerState(stopwatchViewModel.selectedStopwatchPage.intValue) {
                    pagerItems.size
                }
                // Runs again each time the pager's current page changes and copies it into the
                // view model. The comparison skips the write when both already agree, as on first
                // composition, when the pager started from that same value.
                LaunchedEffect(pagerState.currentPage) {
                    if (stopwatchViewModel.selectedStopwatchPage.intValue != pagerState.currentPage) {
                        stopwatchViewModel.updateSelectedPage(pagerState.currentPage)
                    }
                }
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxWidth().height(pagerHeight)
                ) { page ->
                    StopwatchComposeItem(
                        pagerItems[page], windowInfo, stopwatchViewModel, stopwatchLapCount, lapList, false, false
                    )
                }
                // Page indicator row, 50dp wide, with one dot per page and 4dp between dots,
                // centered in the column below the pager.
                Row(
                    modifier = Modifier.fillMaxHeight().width(50.dp).padding(top = 8.dp).wrapContentSize(),
                    horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally)
                ) {
                    val coroutineScope = rememberCoroutineScope()
                    for (index in 0 until pagerItems.size) {
                        // Spoken label: the page string filled with the 1-based page number and
                        // the total (for example 1 and 2), after the selected or not-selected
                        // text.
                        val pageDescription = stringResource(R.string.stopwatch_page_tts, index + 1, pagerItems.size)
                        val (indicatorColor, indicatorDescription) = if (index == pagerState.currentPage) {
                            Pair(
                                colorResource(R.color.stopwatch_indicator_selected_color),
                                stringResource(R.string.selected_description) + ", " + pageDescription
                            )
                        } else {
                            Pair(
                                colorResource(R.color.stopwatch_indicator_unselected_color),
                                stringResource(R.string.not_selected_description) + ", " + pageDescription
                            )
                        }
                        // The outer box is the touch target, sized by
                        // stopwatchPageIndicatorPadding and larger than the dot. A tap animates
                        // the pager to that page in the remembered scope; pointerInput is keyed on
                        // index, so the tap detector restarts only if the index changes.
                        Box(
                            modifier = Modifier
                                .height(AppTheme.dimens.stopwatchPageIndicatorPadding)
                                .width(AppTheme.dimens.stopwatchPageIndicatorPadding)
                                .pointerInput(index) {
                                    detectTapGestures {
                                        coroutineScope.launch { pagerState.animateScrollToPage(index) }
                                    }
                                }
                        ) {
                            // The visible 7dp dot, centered in the touch target; it carries the
                            // spoken label.
                            Box(
                                modifier = Modifier
                                    .size(7.dp)
                                    .background(indicatorColor, CircleShape)
                                    .semantics { contentDescription = indicatorDescription }
                                    .align(Alignment.Center)
                            )
                        }
                    }
                }
            }
            // Right half. The lap list takes weight 0.38 and the buttons 0.62 of the height left
            // after the spacer; when the list is hidden, the buttons column is the only weighted
            // child and takes all of it.
            Column(modifier = Modifier.weight(0.5f)) {
                if (isLapListVisible) {
                    // Lap list width is kept between the theme minimum and a maximum that
                    // StopwatchUtils derives from the configuration and the theme maximum.
                    Column(
                        modifier = Modifier.weight(0.38f).widthIn(
                            AppTheme.dimens.stopwatchLapListMinWidth,
                            StopwatchUtils.getMaxWidthDpForLapList(
                                LocalConfiguration.current,
                                AppTheme.dimens.stopwatchLapListMaxWidth
                            )
                        ),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        StopwatchLapList(lapList, stopwatchLapCount, windowInfo, stopwatchViewModel)
                    }
                }
                Column(modifier = Modifier.weight(0.62f)) {
                    // Without a lap list, the buttons fill the height above the bottom margin and
                    // are centered vertically. With a list, they keep their natural height, align
                    // to the bottom and get top padding to separate them from the list.
                    val buttonsModifier = if (isLapListVisible) {
                        Modifier
                    } else {
                        Modifier.fillMaxHeight().padding(bottom = stopwatchButtonLayoutMarginBottom)
                    }
                    val buttonsAlignment = if (isLapListVisible) Alignment.Bottom else Alignment.CenterVertically
                    val buttonsTopPadding = if (isLapListVisible) {
                        AppTheme.dimens.stopwatchTimeButtonPadding
                    } else {
                        0.dp
                    }
                    StopwatchButtons(
                        windowInfo,
                        stopwatchState,
                        buttonsModifier.padding(top = buttonsTopPadding).align(Alignment.CenterHorizontally),
                        buttonsAlignment,
                        stopwatchViewModel
                    )
                }
                // The spacer is given height only while the lap list shows; Color.Unspecified with
                // a rectangle shape paints nothing.
                val bottomMargin = if (isLapListVisible) AppTheme.dimens.stopwatchTimeBottomMargin else 0.dp
                Spacer(modifier = Modifier.height(bottomMargin).background(Color.Unspecified, RectangleShape))
            }
        }
    }
}

/**
 * Builds the portrait layout: a scrollable column holding the pager and the lap list, with the
 * buttons pinned to the bottom. The system bottom inset keeps the list's end above the pinned
 * buttons and the bottom bars.
 */
@Composable
fun PortraitMode(
    windowInfo: WindowInfo,
    lapList: List<StopwatchItem>,
    stopwatchState: Int,
    stopwatchLapCount: Int,
    stopwatchViewModel: StopwatchViewModel
) {
    val view = LocalView.current
    val context = LocalContext.current
    val density = LocalDensity.current
    // Reads the view's root window insets once per view and converts the bottom edge from pixels
    // to dp. When insets are null, as before the view is attached, it uses 0dp; because remember
    // is keyed only on view, later inset changes are not picked up.
    val bottomInsetDp = remember(view) {
        // status, navigation and caption bars, display cutout and system overlays
        val insets = ViewCompat.getRootWindowInsets(view)?.getInsets(647)
        with(density) { (insets?.bottom ?: 0).toDp() }
    }

    // The outer layout pins the buttons to the bottom. The scrolling content is constrained
    // between the parent top and the top of the buttons.
    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        val buttonsRef = createRef()
        val contentRef = createRef()
        val stopwatchButtonLayoutMarginBottom = AppTheme.dimens.stopwatchButtonLayoutMarginBottom
        val scrollState = rememberScrollState()

        // verticalScroll lets the pager plus a long lap list scroll when they are taller than the
        // space above the buttons.
        ConstraintLayout(
            modifier = Modifier
                .verticalScroll(scrollState)
                .constrainAs(contentRef) {
                    top.linkTo(parent.top)
                    bottom.linkTo(buttonsRef.top)
                }
        ) {
            val timeRef = createRef()
            val lapListRef = createRef()
            // Same page order as the landscape pager: analog type 1 first, digital type 0 second.
            val pagerItems = remember {
                listOf(StopwatchViewPagerItem(1), StopwatchViewPagerItem(0))
            }
            val pagerState = rememberPagerState(stopwatchViewModel.selectedStopwatchPage.intValue) {
                pagerItems.size
            }
            // Copies pager page changes into the view model, skipping the write when the value
            // already matches.
            LaunchedEffect(pagerState.currentPage) {
                if (stopwatchViewModel.selectedStopwatchPage.intValue != pagerState.currentPage) {
                    stopwatchViewModel.updateSelectedPage(pagerState.currentPage)
                }
            }
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.constrainAs(timeRef) { top.linkTo(parent.top) }
            ) { page ->
                StopwatchComposeItem(
                    pagerItems[page], windowInfo, stopwatchViewModel, stopwatchLapCount, lapList, false, false
                )
            }
            // Here the list shows whenever any lap exists, whatever stopwatchState is, unlike the
            // landscape layouts.
            if (stopwatchLapCount > 0) {
                Box(
                    modifier = Modifier.constrainAs(lapListRef) {
                        top.linkTo(timeRef.bottom)
                        // The list's bottom margin adds the button bottom margin and the system
                        // bottom inset; for example 24dp plus a 48dp inset gives 72dp.
                        bottom.linkTo(parent.bottom, margin = stopwatchButtonLayoutMarginBottom + bottomInsetDp)
                    }
                ) {
                    StopwatchLapList(lapList, stopwatchLapCount, windowInfo, stopwatchViewModel)
                }
            }
        }

        // The buttons span the full width with theme padding, are told they are in portrait, and
        // sit at the parent bottom with only the button margin and no inset.
        StopwatchButtons(
            windowInfo,
            stopwatchState,
            Modifier
                .fillMaxWidth()
                .padding(AppTheme.dimens.stopwatchButtonPadding)
                .constrainAs(buttonsRef) {
                    bottom.linkTo(parent.bottom, margin = stopwatchButtonLayoutMarginBottom)
                },
            stopwatchViewModel = stopwatchViewModel,
            isPortrait = true
        )
    }
}

/**
 * Draws one pager page. Type 0, or showDigitalOnly, gives the digital face; any other type gives
 * the analog face. Every call in the document passes false for isFlexMode and showDigitalOnly, so
 * the page's type alone decides. The page also keeps the view model's stopwatchType equal to its
 * own type after each composition.
 */
@Composable
fun StopwatchComposeItem(
    item: StopwatchViewPagerItem,
    windowInfo: WindowInfo,
    stopwatchViewModel: StopwatchViewModel,
    stopwatchLapCount: Int,
    lapList: List<StopwatchItem>,
    isFlexMode: Boolean,
    showDigitalOnly: Boolean
) {
    // Keeps the view model's stopwatchType equal to the type of the page being composed. The guard
    // avoids writing the same value again. Written after composition: read during it, the value
    // that the pager's two pages write in turn recomposed them without end.
    SideEffect {
        if (stopwatchViewModel.stopwatchType.intValue != item.type) {
            stopwatchViewModel.stopwatchType.intValue = item.type
        }
    }

    if (item.type != 0 && !showDigitalOnly) {
        StopwatchAnalog(windowInfo, stopwatchViewModel, stopwatchLapCount, lapList, isFlexMode)
    } else {
        StopwatchDigital(windowInfo, stopwatchViewModel, lapList, isFlexMode, stopwatchLapCount, showDigitalOnly)
    }
}

/**
 * Builds the scaffold and top app bar, then chooses the body layout from the window type and
 * orientation. The copy, restore-history and settings actions are passed in as callbacks, so the
 * caller does the actual work.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun StopwatchMainScreen(
    activity: Activity,
    stopwatchViewModel: StopwatchViewModel,
    lapList: List<StopwatchItem>,
    stopwatchState: Int,
    stopwatchLapCount: Int,
    onCopyLapListItemClicked: () -> Unit,
    onRestorePreviousLapListClicked: () -> Unit,
    onSettingMenuItemClicked: () -> Unit,
    windowSizeClass: WindowInfo
) {
    Log.d(TAG, " windowSizeClass : " + windowSizeClass.windowType)
    // Refreshed on every composition, so the global flag follows the activity's current
    // sliding-pane state.
    isNeedToShowSlidingPanel = Feature.isNeedToShowSlidingPane(activity)

    // Menu expansion state. The more-options button toggles it; dismissing the menu or choosing an
    // item clears it.
    var isMenuExpanded by remember { mutableStateOf(false) }

    val copyButtonDescription = stringResource(R.string.stopwatch_copy_button)

    // Flex windows get a fixed 64dp app bar height; other windows keep the component default.
    var topAppBarModifier: Modifier = Modifier
    if (windowSizeClass.windowType is WindowInfo.WindowType.FlexWindow) {
        topAppBarModifier = Modifier.height(64.dp)
    }

    StopwatchTheme(windowSizeClass) {
        SeslScaffold(
            topBar = {
                SeslTopAppBar(
                    title = {},
                    modifier = Modifier
                        .fillMaxWidth()
                        .semantics {
                            // Exposes the test tag as a resource id, so UI automation can find the
                            // app bar.
                            testTag = "stopwatch_menu_item"
                            testTagsAsResourceId = true
                        }
                        .then(topAppBarModifier),
                    actions = {
                        SeslTopAppBarActionLayout(
                            { template ->
                                if (stopwatchLapCount > 0) {
                                    // The copy action is offered only once laps exist. The icon's
                                    // own contentDescription is null and the label is set through
                                    // semantics on its modifier instead.
                                    template.ActionItem(
                                        onClick = { onCopyLapListItemClicked() },
                                        text = copyButtonDescription,
                                        icon = {
                                            Icon(
                                                painter = painterResource(R.drawable.ic_clock_stopwatch_ic_copy),
                                                contentDescription = null,
                                                modifier = Modifier.semantics {
                                                    contentDescription = copyButtonDescription
                                                }
                                            )
                                        }
                                    )
                                }
                            },
                            {
                                // Logs an analytics event through insertSaLog with the screen id
                                // from ClockUtils, then toggles the menu.
                                MoreOptionsButton(
                                    onClick = {
                                        ClockUtilsBaseExtended.insertSaLog(
                                            ClockUtils.getScreenId("120", activity),
                                            "0"
                                        )
                                        isMenuExpanded = !isMenuExpanded
                                    }
                                )
                            },
                            {
                                // The popup is focusable, so it takes key and back focus while
                                // open.
                                SeslDropdownMenu(
                                    expanded = isMenuExpanded,
                                    onDismissRequest = { isMenuExpanded = false },
                                    properties = PopupProperties(focusable = true)
                                ) { template ->
                                    if (stopwatchState == 3) {
                                        // The recent lap history item appears only when
                                        // stopwatchState is 3. Each item closes the menu before
                                        // calling its callback.
                                        template.MenuItem(stringResource(R.string.stopwatch_menu_recent_lap_history)) {
                                            isMenuExpanded = false
                                            onRestorePreviousLapListClicked()
                                        }
                                    }
                                    template.MenuItem(stringResource(R.string.setting)) {
                                        isMenuExpanded = false
                                        onSettingMenuItemClicked()
                                    }
                                }
                            }
                        )
                    },
                    windowInsets = WindowInsets(0, 0, 0, 0),
                    colors = SeslTopAppBarDefaults.colors()
                        .copy(Color.Transparent, Color.Transparent, Color.Transparent)
                )
            },
            floatingActionButton = {},
            containerColor = Color.Transparent,
            contentWindowInsets = WindowInsets(0, 0, 0, 0)
        ) { pd ->
            Surface(
                modifier = Modifier.padding(pd).fillMaxSize(),
                color = Color.Transparent
            ) {
                // Flex windows use their own analog layout and skip the portrait and landscape
                // choice below.
                if (windowSizeClass.windowType is WindowInfo.WindowType.FlexWindow) {
                    AnalogFlexWindowMode(stopwatchState, stopwatchLapCount, stopwatchViewModel, windowSizeClass)
                } else {
                    // Device orientation decides only for windows that are neither multi-window
                    // nor Top types, or are Top.Flex. Multi-window types and other Top types
                    // always count as portrait.
                    val isPortrait = if (windowSizeClass.windowType !is WindowInfo.WindowType.MultiWindowType &&
                        (windowSizeClass.windowType !is WindowInfo.WindowType.Top ||
                            windowSizeClass.windowType is WindowInfo.WindowType.Top.Flex)
                    ) {
                        LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT
                    } else {
                        true
                    }
                    // The landscape branch applies when not portrait and the window is not a
                    // Tablet, or is a Tablet no wider than 600dp. For example, a Tablet with
                    // minWidth 800dp in landscape goes to PortraitMode.
                    if (!isPortrait && (windowSizeClass.windowType !is WindowInfo.WindowType.Tablet ||
                            windowSizeClass.minWidth <= 600.dp)
                    ) {
                        // LandScapeMode is composed only when the configuration really reports
                        // landscape; otherwise this branch composes nothing.
                        if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            LandScapeMode(windowSizeClass, lapList, stopwatchState, stopwatchLapCount, stopwatchViewModel)
                        }
                    } else {
                        PortraitMode(windowSizeClass, lapList, stopwatchState, stopwatchLapCount, stopwatchViewModel)
                    }
                }
            }
        }
    }
}

/**
 * True only for the Small and Medium multi-window types and for flex windows; every other window
 * type gives false.
 */
internal fun shouldEnableScrolling(windowInfo: WindowInfo): Boolean =
    windowInfo.windowType is WindowInfo.WindowType.MultiWindowType.Small ||
        windowInfo.windowType is WindowInfo.WindowType.MultiWindowType.Medium ||
        windowInfo.windowType is WindowInfo.WindowType.FlexWindow

/**
 * Top-flex landscape layout. It sets a pager row, sized to half the window below the app bar,
 * above the page dots and the buttons. When the lap list appears, the time column shrinks from
 * full width to half over 300ms, and the list is shown only after that animation ends. When the
 * list is hidden, it is removed at once while the time column widens again.
 */
@Composable
fun TopFlexMode(
    windowInfo: WindowInfo,
    lapList: List<StopwatchItem>,
    stopwatchState: Int,
    stopwatchLapCount: Int,
    isLapListVisible: Boolean,
    stopwatchViewModel: StopwatchViewModel
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    val configuration = LocalConfiguration.current
    val screenHeightDp = configuration.screenHeightDp
    val orientation = configuration.orientation
    // App bar height is recomputed only when the configuration changes.
    val appBarHeight = remember(configuration) {
        getAppBarHeight(orientation, screenHeightDp.dp)
    }
    // half of the window height below the app bar, without the page indicator
    val halfWindowHeight =
        (ClockUtils.calculateWindowMetricsWidthOrHeight(context, false) / density.density / 2).dp - appBarHeight
    // Pager row height is half the window height in dp, minus the app bar, minus the indicator
    // size and its top margin. For example, a 2000px window at density 2.5 gives 400dp; minus a
    // 56dp app bar gives 344dp, and minus 16dp and 8dp gives 320dp.
    val pagerRowHeight = halfWindowHeight -
        AppTheme.dimens.stopwatchPageIndicatorPadding -
        AppTheme.dimens.stopwatchIndicatorTopMargin

    val pagerItems = remember {
        listOf(StopwatchViewPagerItem(1), StopwatchViewPagerItem(0))
    }
    // Starts at the current visibility, so a list that is already visible on first composition
    // shows without waiting for an animation.
    var animationFinished by remember { mutableStateOf(isLapListVisible) }

    val activity = ClockUtilsBase.scanForActivity(LocalContext.current)
    val panelWidth by stopwatchViewModel.panelWidth
    // Fallback width: the view model's panel width when it is nonzero and the sliding pane applies
    // to this activity, otherwise the screen width. It is used only when the constraints below
    // give no bounded maximum width.
    val availableWidth = if (panelWidth != 0.dp && activity != null && Feature.isNeedToShowSlidingPane(activity)) {
        panelWidth
    } else {
        LocalConfiguration.current.screenWidthDp.dp
    }

    val pagerState = rememberPagerState(stopwatchViewModel.selectedStopwatchPage.intValue) {
        pagerItems.size
    }

    // Hiding the list clears the flag at once, so the list disappears before the time column
    // starts widening. Showing it waits for the animation's finished listener.
    LaunchedEffect(isLapListVisible) {
        if (!isLapListVisible) {
            animationFinished = false
        }
    }

    // Animates the time column's share of the width between 0.5 with the list and 1.0 without it,
    // over 300ms. When the animation ends, the flag is set to the list's visibility.
    val timeWidthFraction by animateFloatAsState(
        targetValue = if (isLapListVisible) 0.5f else 1.0f,
        animationSpec = tween(300),
        finishedListener = { animationFinished = isLapListVisible }
    )

    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        // Uses the measured maximum width when bounded. For example, 800dp at fraction 0.5 splits
        // into 400dp and 400dp; mid-animation at 0.75 it is 600dp for time and 200dp for the empty
        // space.
        val containerWidth = if (maxWidth != Dp.Infinity) maxWidth else availableWidth
        val timeModifier = Modifier.width(containerWidth * timeWidthFraction)
        val lapListSpaceModifier = Modifier.width(containerWidth * (1 - timeWidthFraction))

        Column(modifier = Modifier) {
            Row(modifier = Modifier.height(pagerRowHeight)) {
                Column(
                    modifier = timeModifier,
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Copies pager page changes into the view model, skipping the write when the
                    // value already matches.
                    LaunchedEffect(pagerState.currentPage) {
                        if (stopwatchViewModel.selectedStopwatchPage.intValue != pagerState.currentPage) {
                            stopwatchViewModel.updateSelectedPage(pagerState.currentPage)
                        }
                    }
                    HorizontalPager(
                        state = pagerState,
                        modifier = Modifier.weight(1.0f)
                    ) { page ->
                        StopwatchComposeItem(
                            pagerItems[page], windowInfo, stopwatchViewModel, stopwatchLapCount, lapList, false, false
                        )
                    }
                }
                // The list appears only when the animation has finished and the list should still
                // be visible; until then, an empty box fills the remaining width.
                if (animationFinished && isLapListVisible) {
                    Column(
                        modifier = timeModifier.widthIn(
                            AppTheme.dimens.stopwatchLapListMinWidth,
                            StopwatchUtils.getMaxWidthDpForLapList(
                                LocalConfiguration.current,
                                AppTheme.dimens.stopwatchLapListMaxWidth
                            )
                        ),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        StopwatchLapList(lapList, stopwatchLapCount, windowInfo, stopwatchViewModel)
                    }
                } else {
                    Box(modifier = lapListSpaceModifier)
                }
            }
            // Page dots spread across the full width with 12dp spacing; each dot works as in the
            // landscape indicator, where a tap animates the pager to its page.
            Row(
                modifier = Modifier
                    .wrapContentHeight()
                    .padding(top = AppTheme.dimens.stopwatchIndicatorTopMargin)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterHorizontally)
            ) {
                val coroutineScope = rememberCoroutineScope()
                for (index in 0 until pagerItems.size) {
                    val pageDescription = stringResource(R.string.stopwatch_page_tts, index + 1, pagerItems.size)
                    val (indicatorColor, indicatorDescription) = if (index == pagerState.currentPage) {
                        Pair(
                            colorResource(R.color.stopwatch_indicator_selected_color),
                            stringResource(R.string.selected_description) + ", " + pageDescription
                        )
                    } else {
                        Pair(
                            colorResource(R.color.stopwatch_indicator_unselected_color),
                            stringResource(R.string.not_selected_description) + ", " + pageDescription
                        )
                    }
                    Box(
                        modifier = Modifier
                            .height(AppTheme.dimens.stopwatchPageIndicatorPadding)
                            .width(AppTheme.dimens.stopwatchPageIndicatorPadding)
                            .pointerInput(index) {
                                detectTapGestures {
                                    coroutineScope.launch { pagerState.animateScrollToPage(index) }
                                }
                            }
                    ) {
                        Box(
                            modifier = Modifier
                                .size(7.dp)
                                .background(indicatorColor, CircleShape)
                                .semantics { contentDescription = indicatorDescription }
                                .align(Alignment.Center)
                        )
                    }
                }
            }
            // The buttons take all the height left below the pager row and the indicators,
            // centered vertically.
            Row(modifier = Modifier.weight(1.0f)) {
                StopwatchButtons(
                    windowInfo,
                    stopwatchState,
                    Modifier.fillMaxSize(),
                    Alignment.CenterVertically,
                    stopwatchViewModel
                )
            }
        }
    }
}
