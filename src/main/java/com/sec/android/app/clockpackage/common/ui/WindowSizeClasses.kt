/*
 * Sorts the current window into a WindowInfo.WindowType inside Compose. It uses the
 * configuration's dp sizes, the activity's multi-window state, the smart-view flag and the fold
 * posture reported by Jetpack WindowManager. Fold features arrive through a flow that is collected
 * into Compose state, so the result recomposes when the posture changes. The object's mutable
 * fields are shared state set elsewhere. When panelScreenWidth is non-zero and the sliding pane is
 * needed, it replaces the reported width for the panel. The private helper at the end decides
 * tabletop posture from the first folding feature.
 */
package com.sec.android.app.clockpackage.common.ui

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.window.layout.DisplayFeature
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.Feature
import com.sec.android.app.clockpackage.common.util.Log

private const val TAG = "WindowSizeClass"

object WindowSizeClasses {
    /**
     * Backed by Compose state, so composables that read it, such as rememberWindowInfo, recompose
     * when it changes.
     */
    var isSmartView by mutableStateOf(false)

    var contentAreaWidth = 0
    var panelOpened = false
    var panelScreenWidth = 0
    var panelSlideOffset = 0f

    @Composable
    fun rememberWindowInfo(): WindowInfo {
        // The cast throws if the composition is not hosted by an Activity. An Activity is needed
        // for WindowInfoTracker and isInMultiWindowMode.
        val context = LocalContext.current as Activity
        val config = LocalConfiguration.current
        val minWidth = config.smallestScreenWidthDp.toFloat()

        // Remembered per context, so recompositions reuse one flow instead of starting collection
        // again.
        val flow = remember(context) {
            WindowInfoTracker.getOrCreate(context).windowLayoutInfo(context)
        }
        // Starts as an empty list, so no folding feature is seen before the first layout emission
        // and tabletop posture cannot be detected until then. Collection restarts if the flow
        // instance changes.
        val displayFeatures = produceState<List<DisplayFeature>>(emptyList(), flow) {
            flow.collect {
                value = it.displayFeatures
            }
        }
        val displayFeatureList = displayFeatures.value

        var windowWidth = config.screenWidthDp.toFloat()
        val windowHeight = config.screenHeightDp.toFloat()

        var dynamicScreenWidth = windowWidth

        // Zero means no panel width has been recorded, so the configuration width is kept.
        if (panelScreenWidth != 0 && Feature.isNeedToShowSlidingPane(context)) {
            dynamicScreenWidth = panelScreenWidth.toFloat()
        }

        val foldFeatures = displayFeatureList.filterIsInstance<FoldingFeature>()
        // Only the first folding feature counts, and an empty list gives null.
        val foldingFeature = foldFeatures.firstOrNull()

        Log.secD(
            TAG,
            StringBuilder("windowSize : [height = ").append(windowHeight.dp.toString())
                .append(", width = ").append(windowWidth.dp.toString())
                .append(", foldingFeature : ")
                .append(foldingFeature)
                .append(", minWidth : ").append(minWidth.dp.toString())
                .append(", dynamicScreenWidth : ").append(dynamicScreenWidth.dp.toString())
                .append(", density : ").append(context.resources.displayMetrics.density)
                .append("]")
                .toString()
        )

        val windowType = if (ClockUtils.isAppRunningOnCoverScreen(LocalContext.current)) {
            WindowInfo.WindowType.FlexWindow
        } else if (!context.isInMultiWindowMode && (!isSmartView || config.smallestScreenWidthDp >= 599)) {
            when {
                // Tablets split at 601 dp: exactly 601 gives SmallTablet, while 601.5 gives
                // LargeTablet.
                Feature.isTablet(context) && minWidth > 601 -> WindowInfo.WindowType.Tablet.LargeTablet
                Feature.isTablet(context) && minWidth <= 601 -> WindowInfo.WindowType.Tablet.SmallTablet
                Feature.isFoldMainScreen(context) -> {
                    if (isTableTopPosture(foldingFeature)) {
                        WindowInfo.WindowType.Top.Flex
                    } else {
                        if (Feature.isSquareFoldMainScreen(context)) {
                            WindowInfo.WindowType.Top.SquareFold
                        } else {
                            WindowInfo.WindowType.Top.Normal
                        }
                    }
                }
                else -> WindowInfo.WindowType.Phone
            }
        } else {
            when {
                // For example, a smallest width of 400 dp is above 350 and at most 550, which
                // gives Medium.
                minWidth <= 350 -> WindowInfo.WindowType.MultiWindowType.Small
                minWidth <= 550 -> WindowInfo.WindowType.MultiWindowType.Medium
                else -> WindowInfo.WindowType.MultiWindowType.Large
            }
        }

        return WindowInfo(
            windowType,
            minWidth.dp,
            windowWidth.dp,
            windowHeight.dp,
            dynamicScreenWidth.dp
        )
    }
}

private fun isTableTopPosture(foldFeature: FoldingFeature?): Boolean {
    // A null feature makes the ?. call yield null, which never equals HALF_OPENED, so the result
    // is false.
    return foldFeature?.state == FoldingFeature.State.HALF_OPENED &&
        foldFeature.orientation == FoldingFeature.Orientation.HORIZONTAL &&
            !Feature.isSquareFold()
}
