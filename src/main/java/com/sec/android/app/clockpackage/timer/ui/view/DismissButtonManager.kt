/*
 * Hosts a DismissButtonView and adds itself to the WindowManager as an overlay window sized to the
 * display. showDismissTargetMaybe inflates a fresh button, adds the window invisible, shows it and
 * passes the touch area. hideDismissTargetMaybe hides the button and cleans up through the hide
 * callback. mWindowAdded records a successful addView, and mNeedToRemoveWindow marks a removal
 * requested while the window was added but not attached, which onAttachedToWindow then performs.
 */
package com.sec.android.app.clockpackage.timer.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PixelFormat
import android.graphics.Point
import android.graphics.Rect
import android.util.Log
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import com.sec.android.app.clockpackage.timer.pip.view.DismissButtonView

import com.sec.android.app.clockpackage.timer.R

@SuppressLint("ViewConstructor")
class DismissButtonManager(context: Context) : FrameLayout(context) {
    /**
     * Null after cleanup or releaseResources until createDismissButtonView runs again; forwarding
     * methods check it first.
     */
    private var mDismissButtonView: DismissButtonView? = null
    private val mWindowManager: WindowManager
    private var mNeedToRemoveWindow = false
    private var mWindowAdded = false
    /**
     * Applied by generateWrapperLayoutParams, so setTitle takes effect at the next add or layout
     * update.
     */
    private var mTitle = "dismiss-button-overlay"
    private val mWindowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY

    init {
        this.mWindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    }

    fun createDismissButtonView() {
        if (this.mDismissButtonView != null) {
            // Captured first because cleanUpDismissTarget nulls the field but leaves the child in
            // place, so removeView needs this reference.
            val oldView = this.mDismissButtonView
            cleanUpDismissTarget()
            removeView(oldView)
            this.mDismissButtonView = null
        }
        this.mDismissButtonView = LayoutInflater.from(getContext()).inflate(R.layout.dismiss_button_view, this, false) as DismissButtonView
        addView(this.mDismissButtonView)
    }

    /**
     * Attached: only update the layout. Added but not attached: update and cancel any pending
     * removal. Otherwise add the window. Failures are logged and swallowed, and a failed add
     * leaves mWindowAdded false.
     */
    fun createOrUpdateWrapper() {
        Log.i(TAG, "createOrUpdateWrapper  isAttachedToWindow=" + isAttachedToWindow() + ", mWindowAdded=" + this.mWindowAdded)
        if (isAttachedToWindow()) {
            try {
                this.mWindowManager.updateViewLayout(this, generateWrapperLayoutParams())
                return
            } catch (e: Exception) {
                Log.e(TAG, "createOrUpdateWrapper: Failed to update layout for attached view.", e)
                return
            }
        }

        if (this.mWindowAdded) {
            Log.w(TAG, "createOrUpdateWrapper: View not attached but mWindowAdded is true. Attempting update.")
            this.mNeedToRemoveWindow = false
            try {
                this.mWindowManager.updateViewLayout(this, generateWrapperLayoutParams())
            } catch (e: Exception) {
                Log.e(TAG, "createOrUpdateWrapper: Failed to update layout when mWindowAdded was true.", e)
            }
            return
        }
        // The window is added invisible. It is made visible only by show().
        visibility = View.INVISIBLE
        this.mNeedToRemoveWindow = false
        try {
            this.mWindowManager.addView(this, generateWrapperLayoutParams())
            this.mWindowAdded = true
            Log.i(TAG, "createOrUpdateWrapper: View added successfully.")
        } catch (e: IllegalStateException) {
            Log.e(TAG, "createOrUpdateWrapper: Failed to add view (IllegalStateException: " + e.message + "). mWindowAdded: " + this.mWindowAdded)
        } catch (e: Exception) {
            Log.e(TAG, "createOrUpdateWrapper: Unexpected error adding view.", e)
        }
    }

    private fun generateWrapperLayoutParams(): WindowManager.LayoutParams {
        // The MATCH_PARENT sizes are replaced below by the display's real size.
        val layoutParams: WindowManager.LayoutParams = WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, mWindowType, 16778024, PixelFormat.TRANSLUCENT)
        layoutParams.setTitle(this.mTitle)
        layoutParams.setFitInsetsTypes(0)
        layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        layoutParams.y = 0
        layoutParams.x = 0
        val point = Point()
        val queryDisplay: Display? = getContext().getDisplay()
        // With no display the Point stays 0,0, so the window gets zero width and height.
        if (queryDisplay != null) {
            queryDisplay.getRealSize(point)
        }
        layoutParams.width = point.x
        layoutParams.height = point.y
        layoutParams.gravity = 8388659
        return layoutParams
    }

    /**
     * Grows the bounds by the button's layout width left and right and by its height top and
     * bottom. Example: (100, 100, 200, 200) with a 50 by 40 button gives (50, 60, 250, 240). The
     * cast fails when mDismissButtonView is null; its only caller checks first.
     */
    private fun getRectForTouchRegion(rect: Rect): Rect {
        val layoutParams: FrameLayout.LayoutParams = this.mDismissButtonView?.getLayoutParams() as FrameLayout.LayoutParams
        return Rect(rect.left - layoutParams.width, rect.top - layoutParams.height, rect.right + layoutParams.width, rect.bottom + layoutParams.height)
    }

    private fun hide(animationEndCallback: Runnable) {
        if (this.mDismissButtonView != null) {
            this.mDismissButtonView?.hide(animationEndCallback)
        }
    }

    /**
     * Hides the button at once, then removes the window if attached, or defers removal if added
     * but unattached. The finally block clears both flags even when removal throws. Only the field
     * is cleared; the child view stays in this layout.
     */
    fun cleanUpDismissTarget() {
        Log.i(TAG, "cleanUpDismissTarget  isAttachedToWindow=" + isAttachedToWindow() + "  mWindowAdded=" + this.mWindowAdded)
        clearAnimation()
        this.mNeedToRemoveWindow = false
        val dismissButtonView = this.mDismissButtonView
        if (dismissButtonView != null) {
            dismissButtonView.hideImmediately()
        }

        if (isAttachedToWindow()) {
            try {
                this.mWindowManager.removeViewImmediate(this)
                Log.i(TAG, "cleanUpDismissTarget: View removed successfully.")
            } catch (e: IllegalArgumentException) {
                Log.e(TAG, "cleanUpDismissTarget: Failed to remove view (Handled IllegalArgumentException).")
            } catch (e: Exception) {
                Log.e(TAG, "cleanUpDismissTarget: Handled Unexpected error removing view.", e)
            } finally {
                this.mWindowAdded = false
                this.mNeedToRemoveWindow = false
            }
        } else if (this.mWindowAdded) {
            Log.i(TAG, "cleanUpDismissTarget: View not attached, but mWindowAdded is true. Scheduling removal for onAttachedToWindow.")
            this.mNeedToRemoveWindow = true
        }

        this.mDismissButtonView = null
    }

    fun hasDismissButtonView(): Boolean {
        return this.mDismissButtonView != null
    }

    public fun hideDismissTargetMaybe() {
        // Cleanup runs from the hide callback, so when it fires decides whether the updateView
        // below still finds a button; the null check covers both cases.
        hide(Runnable { cleanUpDismissTarget() })
        if (this.mDismissButtonView != null) {
            this.mDismissButtonView?.updateView(false, false)
        }
    }

    public fun isEnterDismissButton(): Boolean {
        if (this.mDismissButtonView != null) {
            return this.mDismissButtonView?.isEnterDismissButton() ?: false
        }
        return false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Log.i(TAG, "onAttachedToWindow  mNeedToRemoveWindow=" + this.mNeedToRemoveWindow)
        // Performs a removal deferred by cleanUpDismissTarget or releaseResources because the
        // window was added before attachment.
        if (this.mNeedToRemoveWindow) {
            cleanUpDismissTarget()
        }
    }

    /**
     * Removes the window when both attached and added. When added but not yet attached, removal is
     * deferred to onAttachedToWindow, as in cleanUpDismissTarget.
     */
    fun releaseResources() {
        if (this.mDismissButtonView != null) {
            this.mDismissButtonView?.releaseResources()
        }
        this.mDismissButtonView = null
        if (isAttachedToWindow() && this.mWindowAdded) {
            try {
                this.mWindowManager.removeViewImmediate(this)
            } catch (e: Exception) {
                Log.e(TAG, "Error removing DismissButtonManager from window", e)
            }
        } else if (this.mWindowAdded) {
            this.mNeedToRemoveWindow = true
            // Returns with mWindowAdded still true, so the state keeps showing a window awaiting
            // removal.
            return
        }
        // Reached after a removal attempt, failed or not, or when no window was added.
        this.mWindowAdded = false
        this.mNeedToRemoveWindow = false
    }

    fun setTitle(title: String) {
        this.mTitle = title
    }

    fun show() {
        // Needed because createOrUpdateWrapper adds the window invisible.
        setVisibility(View.VISIBLE)
        if (this.mDismissButtonView != null) {
            this.mDismissButtonView?.show()
        }
    }

    /**
     * Rebuilds button and window only when not attached; otherwise the current button is reused
     * before being shown and given the grown touch region.
     */
    fun showDismissTargetMaybe(bounds: Rect) {
        if (!isAttachedToWindow()) {
            createOrUpdateDismissTarget()
        }
        setVisibility(View.VISIBLE)
        show()
        updateDismissTargetView(bounds)
    }

    fun updateDismissTargetView(bounds: Rect) {
        if (this.mDismissButtonView != null) {
            this.mDismissButtonView?.updateView(getRectForTouchRegion(bounds))
        }
    }

    /**
     * Unlike updateDismissTargetView, passes the bounds without growing them.
     */
    fun updateView(iconBounds: Rect) {
        if (this.mDismissButtonView != null) {
            this.mDismissButtonView?.updateView(iconBounds)
        }
    }

    private fun createOrUpdateDismissTarget() {
        createDismissButtonView()
        createOrUpdateWrapper()
    }

    companion object {
        private const val TAG = "DismissButtonManager"
    }
}
