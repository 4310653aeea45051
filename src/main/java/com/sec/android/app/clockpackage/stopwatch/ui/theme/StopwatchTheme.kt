/*
 * The stopwatch screens' theme: Material 3 with the StopwatchDimens of the window the screen is
 * shown in (phone, tablet, the main display of a fold, a multi-window or a flex window).
 */
package com.sec.android.app.clockpackage.stopwatch.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext
import com.sec.android.app.clockpackage.common.ui.WindowInfo

val LocalStopwatchDimens = staticCompositionLocalOf { StopwatchDimens() }

val MaterialTheme.dimens: StopwatchDimens
    @Composable
    @ReadOnlyComposable
    get() = LocalStopwatchDimens.current

@Composable
@ReadOnlyComposable
fun getDimens(): StopwatchDimens = LocalStopwatchDimens.current

@Composable
fun StopwatchTheme(windowInfo: WindowInfo, content: @Composable () -> Unit) {
    val context = LocalContext.current
    val dimens = when (windowInfo.windowType) {
        is WindowInfo.WindowType.Tablet -> getTabletStopwatchDimens(context, windowInfo)
        is WindowInfo.WindowType.Top -> getTopStopwatchDimens(context, windowInfo)
        is WindowInfo.WindowType.MultiWindowType -> getMultiWindowStopwatchDimens(context, windowInfo)
        WindowInfo.WindowType.FlexWindow -> getFlexWindowStopwatchDimens(context, windowInfo)
        else -> getPhoneStopwatchDimens(context, windowInfo)
    }
    CompositionLocalProvider(LocalStopwatchDimens provides dimens) {
        MaterialTheme(content = content)
    }
}
