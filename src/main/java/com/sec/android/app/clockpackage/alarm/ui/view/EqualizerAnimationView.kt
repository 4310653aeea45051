/*
 * Draws a three-column equalizer of dots that rise and fall at random. Each column has a current
 * height, a target height and an offset (height minus target). A positive offset means the column
 * is falling. startAnimation creates a HandlerThread and a handler on its looper, then queues
 * message 0. advanceHeights moves the heights toward their targets and onDraw renders them. Hiding
 * the view, or setAnimating(false), clears running, drops queued messages and quits the thread.
 * The next start builds a new thread.
 */
package com.sec.android.app.clockpackage.alarm.ui.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Handler
import android.os.HandlerThread
import android.util.AttributeSet
import android.view.View
import com.sec.android.app.clockpackage.alarm.R
import java.util.Random

class EqualizerAnimationView : View {
    private var baseX = 0
    private var baseY = 0
    private var pointRadius = 0
    private var pointGap = 0
    private var paint: Paint? = null
    /**
     * Dot counts per column. Random targets range from 0 to 5.
     */
    private val heights = IntArray(POINT_COUNT)
    private val targetHeights = IntArray(POINT_COUNT)
    /**
     * Positive while a column is above its target, which drives the fade in onDraw.
     */
    private val offsets = IntArray(POINT_COUNT)
    private var random: Random? = null
    /**
     * Read by advanceHeights to choose between wandering and draining to zero.
     */
    private var running = false
    private var thread: HandlerThread? = null
    private var handler: Handler? = null

    constructor(context: Context) : super(context) {
        initResources(context)
    }
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        initResources(context)
    }

    // moves every bar one step toward its target height, picking a new target once reached
    fun advanceHeights() {
        // Example: height 2 with target 4 steps to 3, then 4. It then picks a new target, say 1,
        // with offset 3, and falls 3, 2, 1.
        for (i in 0 until POINT_COUNT) {
            if (this.running) {
                if (this.heights[i] < this.targetHeights[i]) {
                    this.heights[i] = this.heights.get(i) + 1
                } else if (this.heights[i] > this.targetHeights[i]) {
                    this.heights[i] = this.heights.get(i) - 1
                } else {
                    val nextInt: Int = random!!.nextInt(6)
                    this.targetHeights[i] = nextInt
                    this.offsets[i] = this.heights[i] - nextInt
                }
            } else {
                // While stopped, each column drops by one per call until it reaches 0 and stays
                // there.
                this.offsets[i] = this.heights[i] - this.targetHeights[i]
                if (this.heights[i] > 0) {
                    this.heights[i] = this.heights.get(i) - 1
                }
            }
        }
    }

    private fun initResources(context: Context) {
        val resources: Resources = context.getResources()
        this.baseX =
            resources.getDimensionPixelSize(R.dimen.mu_list_item_equalizer_animation_point_base_cx)
        this.baseY =
            resources.getDimensionPixelSize(R.dimen.mu_list_item_equalizer_animation_point_base_cy)
        this.pointRadius =
            resources.getDimensionPixelSize(R.dimen.mu_list_item_equalizer_animation_point_radius)
        this.pointGap =
            resources.getDimensionPixelSize(R.dimen.mu_list_item_equalizer_animation_point_gap)
        this.paint = Paint().apply { this.isAntiAlias = true }
        this.paint!!.color = resources.getColor(R.color.alarm_spotify_list_equilizer_color)
        this.random = Random()
    }

    fun setAnimating(animating: Boolean) {
        if (!animating) {
            // Hiding the view also runs onVisibilityChanged, which stops the thread.
            setVisibility(View.GONE)
        }
        if (animating) {
            startAnimation()
            return
        }
        this.running = false
        val handlerThread = this.thread
        if (handlerThread != null) {
            handler!!.removeCallbacksAndMessages(null)
            handlerThread.quit()
            this.thread = null
        }
    }

    fun startAnimation() {
        // The thread is created lazily and again after every quit, because quitting sets it to
        // null.
        if (this.thread == null) {
            this.thread = HandlerThread("EqualizerAnimation").apply {
                start()
            }
            // Message 0 is one step: the columns move, the view redraws, and the next step is queued
            // while the animation runs or until every column has drained.
            this.handler = Handler(thread!!.looper) { message ->
                if (message.what == 0) {
                    advanceHeights()
                    postInvalidate()
                    if (running || heights.any { it > 0 }) message.target.sendEmptyMessageDelayed(0, STEP_DELAY_MS)
                }
                true
            }
        }
        // The running guard keeps a second message 0 from being queued while an animation is
        // already going.
        if (!this.running) {
            this.running = true
            setVisibility(View.VISIBLE)
             handler!!.apply {
                 removeMessages(1)
                 sendEmptyMessage(0)
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Fills the canvas with color 0, which is fully transparent, when every column is empty.
        if (heights[0] == 0 && heights[1] == 0 && heights[2] == 0) {
            canvas.drawColor(0)
        } else {
            for (column in 0 until POINT_COUNT) {
                // points from the target height upward fade out while the bar is falling
                var alpha = 255
                for (row in 0 until this.heights[column]) {
                    // Example: a falling column with target 2 gets alpha 195 at row 1 and 135 at
                    // row 2. Heights never exceed 5, so the lowest alpha is 15, at row 4.
                    if (this.offsets[column] > 0 && row >= this.targetHeights[column] - 1) {
                        alpha = 255 - (row * 60)
                    }
                    this.paint!!.alpha = alpha
                    // Column c sits at baseX + c*gap, and row r at baseY - r*gap, so the dots
                    // stack upward.
                    canvas.drawCircle(
                        (this.baseX + (this.pointGap * column)).toFloat(),
                        (this.baseY - (this.pointGap * row)).toFloat(),
                        this.pointRadius.toFloat(),
                        this.paint!!
                    )
                }
            }
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // INVISIBLE and GONE both take the stop path below.
        if (visibility == View.VISIBLE) {
            if (this.running) {
                startAnimation()
                return
            }
            // Clears leftover heights on show so no frozen bars appear. Indices 0 to 2 assume
            // POINT_COUNT is 3.
            if (this.heights[0] > 0 || this.heights[1] > 0 || this.heights[2] > 0) {
                heights[0] = 0
                heights[1] = 0
                heights[2] = 0
                invalidate()
                return
            }
            return
        }
        // Any hide stops the animation. Showing the view again does not restart it; that takes
        // startAnimation.
        this.running = false
        if (this.thread != null) {
            this.handler!!.removeCallbacksAndMessages(null)
            this.thread!!.quit()
            this.thread= null
        }
    }

    fun setColor(color: Int) {
        this.paint!!.color = color
    }
    companion object {
        private const val POINT_COUNT = 3
        private const val IDLE = 0
        private const val STEP_DELAY_MS = 100L
    }
}
