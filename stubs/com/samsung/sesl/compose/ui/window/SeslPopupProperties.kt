/*
 * Stand-in for the SESL Compose popup window helpers (SeslPopupProperties, PopupOutlineProvider,
 * PopupWindowHelper, WindowFeatures, PopupUtils and the view location helpers), which are not
 * served: what SeslAndroidPopupLayout needs to add its panel window over plain Android.
 */
package com.samsung.sesl.compose.ui.window

import android.graphics.Outline
import android.graphics.Rect
import android.view.View
import android.view.ViewOutlineProvider
import android.view.WindowManager
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

class SeslPopupProperties(
    val focusable: Boolean = false,
    val dismissOnBackPress: Boolean = true,
    val dismissOnClickOutside: Boolean = true,
    val excludeFromSystemGesture: Boolean = true,
    val clippingEnabled: Boolean = true,
) {
    /** The window flags these properties stand for. */
    val flags: Int
        get() {
            var flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
            if (!focusable) flags = flags or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            if (!clippingEnabled) flags = flags or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            return flags
        }

    /** The flags, keeping the anchor window's secure flag so the popup is not captured either. */
    fun toWindowFlags(hasSecureFlag: Boolean): Int =
        if (hasSecureFlag) flags or WindowManager.LayoutParams.FLAG_SECURE else flags
}

/** Gives the popup a rectangular outline of its own size, so its elevation casts a shadow. */
internal class PopupOutlineProvider(private val popup: View) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRect(0, 0, popup.width, popup.height)
    }
}

/** A reusable rectangle and the window update the popup layout makes. */
internal class PopupWindowHelper {
    val rect = Rect()

    fun updateViewLayout(windowManager: WindowManager, view: View, params: WindowManager.LayoutParams) {
        windowManager.updateViewLayout(view, params)
    }
}

/** Focusable popups need their window to take input; plain Android always allows it. */
internal object WindowFeatures {
    fun isAvailable(): Boolean = true

    /** Makes the window focusable or not and says whether it now is. */
    fun applyTo(params: WindowManager.LayoutParams, focusable: Boolean): Boolean {
        params.flags = if (focusable) {
            params.flags and WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE.inv()
        } else {
            params.flags or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        }
        return focusable
    }
}

internal object PopupUtils {
    /**
     * The size of the window that hosts [view]: its root view's size, less the system bars when
     * the popup keeps to the decor. Zero when the view is not laid out yet.
     */
    fun computeWindowSize(view: View, isFocusable: Boolean, isDecorFitsSystem: Boolean): IntSize {
        val root = view.rootView ?: return IntSize.Zero
        if (isDecorFitsSystem && !isFocusable) {
            val frame = Rect()
            root.getWindowVisibleDisplayFrame(frame)
            if (frame.width() > 0 && frame.height() > 0) return IntSize(frame.width(), frame.height())
        }
        return IntSize(root.width, root.height)
    }
}

internal fun View.screenLocation(): IntOffset {
    val location = IntArray(2)
    getLocationOnScreen(location)
    return IntOffset(location[0], location[1])
}

internal fun View.hasSecureFlag(): Boolean =
    (rootView.layoutParams as? WindowManager.LayoutParams)?.let {
        it.flags and WindowManager.LayoutParams.FLAG_SECURE != 0
    } ?: false
