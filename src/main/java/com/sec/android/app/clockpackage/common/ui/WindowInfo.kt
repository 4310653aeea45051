/*
 * Holds the window category picked for the current screen together with its smallest width, width,
 * height and the width used for the panel layout, all in dp.
 */
package com.sec.android.app.clockpackage.common.ui

import androidx.compose.ui.unit.Dp

data class WindowInfo(
        val windowType: WindowType,
        val minWidth: Dp,
        val windowWidth: Dp,
        val windowHeight: Dp,
        val panelWindowScreenDp: Dp,
) {
    /**
     * Nested sealed groups let a caller match a whole family, such as any Tablet, with one is
     * check, or pick out a single object.
     */
    sealed class WindowType {
        object Phone : WindowType()

        sealed class Top : WindowType() {
            object Normal: Top()
            object Flex : Top()
            object SquareFold: Top()
        }

        sealed class MultiWindowType : WindowType() {
            object Small : MultiWindowType()
            object Medium : MultiWindowType()
            object Large : MultiWindowType()
        }

        sealed class Tablet : WindowType() {
            object SmallTablet : Tablet()
            object LargeTablet : Tablet()
        }

        object FlexWindow : WindowType()
    }
}
