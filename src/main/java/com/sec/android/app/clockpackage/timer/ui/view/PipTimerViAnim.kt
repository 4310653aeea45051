/*
 * Moves the floating timer window by writing x and y into the PipTimer's attributes after clamping
 * them to the screen. moveAnimation clamps and applies a single position. animateWindow runs a
 * critically damped spring whose progress carries the window along the fling direction. Each step
 * flips direction at the screen edges and is clamped, and mIsAnimating stays true until the spring
 * ends. cancelAnimation stops only the most recently started spring.
 */
package com.sec.android.app.clockpackage.timer.ui.view

import android.content.Context
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.Feature
import com.sec.android.app.clockpackage.common.util.StateUtils
import com.sec.android.app.clockpackage.timer.R
import kotlin.math.abs
import androidx.dynamicanimation.animation.FloatValueHolder
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce

class PipTimerViAnim(private val mContext: Context, private val mPipTimer: PipTimer) {
    var mIsAnimating: Boolean = false
    private var mSpringAnimation: SpringAnimation? = null

    /**
     * toInt truncates toward zero, so 12.9 becomes 12; the attributes are handed back to
     * setAttributes even when they are null.
     */
    private fun move(x: Float, y: Float) {
        val attributes = this.mPipTimer.getAttributes()
        if (attributes != null) {
            attributes.x = x.toInt()
        }
        if (attributes != null) {
            attributes.y = y.toInt()
        }
        this.mPipTimer.setAttributes(attributes)
    }

    /**
     * Clamps to 0..maxX and 0..maxY on the real display size, bars included; the lower bound is
     * applied first, so if a max is negative the result ends up at that negative max.
     */
    private fun setWithinScreenLimit(xPos: Float, yPos: Float, isMiniPipShowing: Boolean, itemCount: Int) {
        val resources = mContext.resources
        val manager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        manager.getDefaultDisplay().getRealMetrics(displayMetrics)
        val heightPixels = displayMetrics.heightPixels
        val widthPixels = displayMetrics.widthPixels
        // On landscape phones that are neither tablets nor wide foldables, the navigation bar is
        // left out of the height; in any landscape it is taken off maxX instead.
        val navigationBarHeight: Int = if (StateUtils.isLandscape(mContext) && !Feature.isTablet(mContext) && !Feature.isWideFoldableProject()) 0 else ClockUtils.getNavigationBarHeight(mContext)
        val dimensionPixelSize: Int = if (isMiniPipShowing) {
            resources.getDimensionPixelSize(R.dimen.minipip_timer_layout_width)
        } else {
            resources.getDimensionPixelSize(R.dimen.pip_timer_layout_width)
        }
        // Full-size height depends on item count: 2 and 3 items have their own heights, and any
        // other count uses the default height.
        val dimension: Int = if (isMiniPipShowing) {
            resources.getDimensionPixelSize(R.dimen.minipip_timer_layout_height)
        } else if (itemCount != 2) {
            if (itemCount != 3) {
                resources.getDimensionPixelSize(R.dimen.pip_timer_layout_height)
            } else {
                resources.getDimensionPixelSize(R.dimen.pip_timer_layout_height_3_items)
            }
        } else {
            resources.getDimensionPixelSize(R.dimen.pip_timer_layout_height_2_items)
        }
        // E.g. portrait width 1080 with window width 300 gives maxX 780.
        val maxX = (widthPixels - dimensionPixelSize - (if (StateUtils.isLandscape(mContext)) ClockUtils.getNavigationBarHeight(mContext) else 0)).toFloat()
        // Also takes off the status bar and, for the full timer on isTopProjet devices, a bottom
        // margin; e.g. 2400 - 120 nav - 500 height - 80 status gives maxY 1700.
        val maxY = (heightPixels - navigationBarHeight - dimension - ClockUtils.getStatusBarHeight(mContext) - (if (!isMiniPipShowing && Feature.isTopProjet()) {
            if (StateUtils.isPortrait(mContext)) {
                resources.getDimensionPixelSize(R.dimen.pip_timer_bottom_controller_margin_bottom_portrait)
            } else {
                resources.getDimensionPixelSize(R.dimen.pip_timer_bottom_controller_margin_bottom_landscape)
            }
        } else 0)).toFloat()
        var x = xPos
        if (xPos < 0.0f) {
            x = 0.0f
        }
        if (x > maxX) {
            x = maxX
        }
        var y = yPos
        if (yPos < 0.0f) {
            y = 0.0f
        }
        if (y > maxY) {
            y = maxY
        }
        move(x, y)
    }

    /**
     * The larger absolute velocity sets the spring's target, and each axis moves by its own speed
     * times the spring's progress; e.g. velX 600, velY -200: the spring runs 0 to 600, and a step
     * from 0 to 60 gives progress 0.1, moving x by +60 and y by -20.
     */
    fun animateWindow(velX: Float, velY: Float, mWindowParams: WindowManager.LayoutParams, mWindowManager: WindowManager, mPipRootLayout: View, isMiniPipShowing: Boolean, itemCount: Int) {
        var velocity = velX
        // Cleared only by the end listener added below.
        mIsAnimating = true

        Log.d(TAG, " velX: $velX velY: $velY")
        if (abs(velX) <= abs(velY)) {
            velocity = velY
        }
        val displayMetrics = DisplayMetrics()
        mWindowManager.getDefaultDisplay().getRealMetrics(displayMetrics)
        val displayWidth = displayMetrics.widthPixels
        // FloatValueHolder starts at 0, so the value runs from 0 toward abs(velocity); a damping
        // ratio of 1 approaches that target without overshoot, so the progress fractions add up to
        // about 1.
        val spring = SpringAnimation(FloatValueHolder())
        val springForce = SpringForce(abs(velocity))
        springForce.setStiffness(200.0f)
        springForce.setDampingRatio(1.0f)
        spring.setSpring(springForce)
        // These are vars so the update listener can flip them at edges; a velocity of zero counts
        // as positive.
        var xVelocitySign = if (velX < 0.0f) -1 else 1
        var yVelocitySign = if (velY < 0.0f) -1 else 1
        var previousValue = 0.0f
        val currentWindowMetrics = mWindowManager.getCurrentWindowMetrics()
        val windowInsets = currentWindowMetrics.getWindowInsets()
        val type = WindowInsets.Type.systemBars()
        val insets = windowInsets.getInsetsIgnoringVisibility(type or WindowInsets.Type.displayCutout())
        val currentWindowMetrics2 = mWindowManager.getCurrentWindowMetrics()

        // Usable height between the top and bottom insets, used for the bottom bounce edge.
        val shiftHeight = currentWindowMetrics2.getBounds().height() - insets.top - insets.bottom
        spring.addUpdateListener { _, value, _ ->
            // Move by the spring's progress, bouncing off the screen edges
            val progress = abs(value - previousValue) / abs(velocity)
            mWindowParams.x = (xVelocitySign * progress * abs(velX) + mWindowParams.x.toFloat()).toInt()
            mWindowParams.y = (yVelocitySign * progress * abs(velY) + mWindowParams.y.toFloat()).toInt()
            // Hitting an edge only reverses direction for the next step; the current step is not
            // undone, and the clamp below pulls the window back inside.
            if (mWindowParams.x <= 0 || mWindowParams.x >= displayWidth - mPipRootLayout.getWidth()) {
                xVelocitySign = -xVelocitySign
            }
            if (mWindowParams.y <= 0 || mWindowParams.y >= shiftHeight - 150) {
                yVelocitySign = -yVelocitySign
            }
            previousValue = value
            // When the root layout is detached, nothing is applied to the window, though x and y
            // in mWindowParams keep advancing.
            if (mPipRootLayout.isAttachedToWindow()) {
                setWithinScreenLimit(mWindowParams.x.toFloat(), mWindowParams.y.toFloat(), isMiniPipShowing, itemCount)
            }
        }
        spring.addEndListener { _, _, _, _ ->
            mIsAnimating = false
        }
        // Only the latest spring is kept, so cancelAnimation can reach only that one.
        mSpringAnimation = spring
        spring.start()
    }

    fun cancelAnimation() {
        val spring = mSpringAnimation
        spring?.cancel()
    }

    fun moveAnimation(x: Float, y: Float, isMiniPipShowing: Boolean, itemCount: Int) {
        setWithinScreenLimit(x, y, isMiniPipShowing, itemCount)
    }

    companion object {
        const val COMPUTE_VELOCITY_UNIT = 50
        private const val TAG = "PipTimerViAnim"
        const val VELOCITY_THRESHHOLD = 150
    }
}
