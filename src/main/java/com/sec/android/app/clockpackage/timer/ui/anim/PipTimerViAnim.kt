/*
 * Moves a picture-in-picture timer window on screen, either straight to a requested point or along
 * a fling. moveAnimation and every step of animateWindow go through setWithinScreenLimit, which
 * clamps the point to the display and passes it to move. animateWindow hands its per-step lambda
 * to b and a lambda that clears mIsAnimating to a. It keeps the i_2 object in mSpringAnimation so
 * that cancelAnimation can call c on it.
 */
package com.sec.android.app.clockpackage.timer.ui.anim

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager

import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.Feature
import com.sec.android.app.clockpackage.common.util.StateUtils
import com.sec.android.app.clockpackage.timer.R
import com.sec.android.app.clockpackage.timer.ui.view.PipTimer

import i4.h_2
import i4.i_2
import i4.j_2

import kotlin.math.abs
import kotlin.math.absoluteValue

/**
 * To support common animation among single timer and multiple timer pip
 *
 */
class PipTimerViAnim(private val mContext: Context, private val mPipTimer: PipTimer) {
    var mIsAnimating = false
    private var mSpringAnimation: i_2? = null

    /**
     * toInt truncates, so 12.9f becomes 12; the attributes object is written back through the
     * property, and a null value is written back as null.
     */
    private fun move(xPosition: Float, yPosition: Float) {
        val attributes = mPipTimer.attributes
        attributes?.x = xPosition.toInt()
        attributes?.y = yPosition.toInt()
        mPipTimer.attributes = attributes
    }

    private fun setWithinScreenLimit(
        xPosition: Float,
        yPosition: Float,
        isMiniPip: Boolean,
        displayedItemSize: Int
    ) {
        var xPos: Float = xPosition
        var yPos: Float = yPosition
        val rsrc: Resources = mContext.resources
        val windowManager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getRealMetrics(outMetrics)
        // Usable height drops the navigation bar, except in landscape on devices that are neither
        // tablets nor wide foldables, where the bar takes no height.
        val screenHeight = outMetrics.heightPixels - if ((StateUtils.isLandscape(mContext) &&
                        !Feature.isTablet(mContext) && !Feature.isWideFoldableProject()
                        )
            ) 0 else ClockUtils.getNavigationBarHeight(mContext)
        val screenWidth = outMetrics.widthPixels
        var windowWidth = rsrc.getDimensionPixelSize(if (isMiniPip) R.dimen.minipip_timer_layout_width else R.dimen.pip_timer_layout_width)
        var windowHeight = if (isMiniPip) {
            rsrc.getDimensionPixelSize(R.dimen.minipip_timer_layout_height)
        } else {
            when (displayedItemSize) {
                2 -> rsrc.getDimensionPixelSize(R.dimen.pip_timer_layout_height_2_items)
                3 -> rsrc.getDimensionPixelSize(R.dimen.pip_timer_layout_height_3_items)
                else -> rsrc.getDimensionPixelSize(R.dimen.pip_timer_layout_height)
            }
        }

        // In landscape the navigation bar size is taken off the right limit; for example, a
        // 2400-pixel display, a 600-pixel window and a 100-pixel bar give limitRight 1700.
        val limitRight = screenWidth - windowWidth -
                if (StateUtils.isLandscape(mContext)) ClockUtils.getNavigationBarHeight(mContext) else 0

        val limitBottom = screenHeight - windowHeight - ClockUtils.getStatusBarHeight(mContext)
        if (xPos < 0) {
            xPos = 0f
        }
        // The upper bound is checked after the lower one, so when the window is larger than the
        // space and a limit turns negative, the position ends at that negative limit rather than
        // at 0.
        if (xPos > limitRight) {
            xPos = limitRight.toFloat()
        }
        if (yPos < 0) {
            yPos = 0f
        }
        if (yPos > limitBottom) {
            yPos = limitBottom.toFloat()
        }
        move(xPos, yPos)
    }

    fun animateWindow(
        velX: Float,
        velY: Float,
        mWindowParams: WindowManager.LayoutParams,
        mWindowManager: WindowManager,
        mPipRootLayout: View,
        isMiniPipShowing: Boolean,
        itemCount: Int
    ) {
        mIsAnimating = true
        Log.d(TAG, " velX: $velX velY: $velY")

        // The dominant component keeps its sign, so velX -800 and velY 300 give -800; only its
        // magnitude goes into j_2 below.
        val velocity: Float = if (abs(velX) > abs(velY)) {
            (velX)
        } else {
            (velY)
        }
        val outMetrics = DisplayMetrics()
        mWindowManager.defaultDisplay.getRealMetrics(outMetrics)
        val screenWidth = outMetrics.widthPixels
        val springAnimation = i_2(h_2(0))
        val spring = j_2(velocity.absoluteValue)
        spring.b(200f)
        spring.a(1f)
        springAnimation.t = spring

        var xDirection = if (velX < 0) -1 else 1
        var yDirection = if (velY < 0) -1 else 1

        var previousPosition = 0f

        val insets = mWindowManager.currentWindowMetrics.windowInsets
            .getInsetsIgnoringVisibility(
                WindowInsets.Type.systemBars() or WindowInsets.Type.displayCutout()
            )
        // The height used for bouncing excludes system bar and cutout insets even when they are
        // hidden, while the width above is the full real display width.
        val screenHeight = (mWindowManager.currentWindowMetrics.bounds.height() -
                insets.top - insets.bottom)

        // Moves the window along the fling direction, bouncing off the screen edges
        springAnimation.b { _, value, _ ->
            val deltaTime = (value - previousPosition).absoluteValue / velocity.absoluteValue
            // A change of 80 in value with a velocity magnitude of 800 gives a deltaTime of 0.1,
            // so velX -800 moves x by 80 pixels and velY 300 moves y by 30, each along its
            // direction. mWindowParams keeps these unclamped sums for the next step.
            val posX = (mWindowParams.x + xDirection * deltaTime * velX.absoluteValue).toInt()
            mWindowParams.x = posX
            val posY = (mWindowParams.y + yDirection * deltaTime * velY.absoluteValue).toInt()
            mWindowParams.y = posY
            // Reaching or passing an edge reverses direction for the next step without pulling the
            // position back; the bottom edge sits 150 pixels above the usable height.
            if (posX <= 0 || posX >= screenWidth - mPipRootLayout.width) {
                xDirection = -xDirection
            }
            if (posY <= 0 || posY >= screenHeight - 150) {
                yDirection = -yDirection
            }
            previousPosition = value
            if (mPipRootLayout.isAttachedToWindow) {
                setWithinScreenLimit(mWindowParams.x.toFloat(), mWindowParams.y.toFloat(), isMiniPipShowing, itemCount)
            }
        }

        springAnimation.a { _, _, _, _ ->
            mIsAnimating = false
        }
        mSpringAnimation = springAnimation
        springAnimation.h()
    }

    fun cancelAnimation() {
        mSpringAnimation?.c()
    }

    fun moveAnimation(
        x: Float,
        y: Float,
        isMiniPipShowing: Boolean,
        itemCount: Int
    ) {
        setWithinScreenLimit(x, y, isMiniPipShowing, itemCount)
    }

    companion object {
        private const val TAG = "PipTimerViAnim"
        const val VELOCITY_THRESHHOLD = 150
        const val COMPUTE_VELOCITY_UNIT = 50
    }
}
