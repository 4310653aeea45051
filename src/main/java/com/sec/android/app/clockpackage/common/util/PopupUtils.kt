package com.sec.android.app.clockpackage.common.util

import android.view.View
import androidx.compose.ui.unit.IntSize

/** Where pop-ups open and how large their window may be. */
object PopupUtils {
    /** The corner the last pop-up window opened from. */
    @JvmStatic
    val popupPosition: ClockUtilsBase.PopupPosition get() = ClockUtilsBase.lastPopupPos

    /**
     * The size a pop-up window may take over the given view's window: the window's visible frame,
     * or the whole window when it draws under the system bars. Zero when the view is not attached.
     */
    @JvmStatic
    fun computeWindowSize(windowView: View, isFocusable: Boolean, isDecorFitsSystem: Boolean): IntSize {
        if (!windowView.isAttachedToWindow) return IntSize.Zero
        return if (isDecorFitsSystem) {
            val rect = android.graphics.Rect()
            windowView.getWindowVisibleDisplayFrame(rect)
            IntSize(rect.width(), rect.height())
        } else {
            IntSize(windowView.rootView.width, windowView.rootView.height)
        }
    }
}
