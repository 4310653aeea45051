package com.sec.android.app.clockpackage.timer.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.sec.android.app.clockpackage.timer.R
import kotlin.math.min

/**
 * The ring around a running timer: the arc that is left shrinks as the remaining time falls.
 * The last five seconds are drawn in the alert colour; a paused timer in the paused colour.
 */
class TimerCircleView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var mIsStartState = false
    var mCircleRadius = 0f
    var circleWidth = 0
    var circleHeight = 0
    private var mInputMillis = 0L
    private var mRemainMillis = 0L
    private var mState = 0
    private val mRect = RectF()
    private val mStrokeWidth = context.resources.displayMetrics.density * 6
    private val mTrackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = mStrokeWidth
        color = Color.LTGRAY
    }
    private val mArcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = mStrokeWidth
        strokeCap = Paint.Cap.ROUND
    }

    fun init(inputMillis: Long, remainMillis: Long) {
        mInputMillis = inputMillis
        mRemainMillis = remainMillis
    }

    fun start() {
        mIsStartState = true
        invalidate()
    }

    fun stop() {
        mIsStartState = false
        invalidate()
    }

    fun reset() {
        mIsStartState = false
        mRemainMillis = mInputMillis
        invalidate()
    }

    fun updateTime(inputMillis: Long, remainMillis: Long) {
        mInputMillis = inputMillis
        mRemainMillis = remainMillis
        invalidate()
    }

    fun updateTimerState(state: Int) {
        mState = state
        invalidate()
    }

    /**
     * The arc turns to the alert colour in the last five seconds (see onDraw).
     */
    fun startColorChangedAnimator() {
        invalidate()
    }

    fun resetColorChangedAnimator() {
        invalidate()
    }

    /**
     * The ring fills the shorter side of the view less its stroke.
     */
    fun setCircleSize() {
        circleWidth = width
        circleHeight = height
        mCircleRadius = (min(width, height) - mStrokeWidth) / 2f
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        setCircleSize()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (mCircleRadius <= 0f) {
            return
        }
        val cx = width / 2f
        val cy = height / 2f
        mRect.set(cx - mCircleRadius, cy - mCircleRadius, cx + mCircleRadius, cy + mCircleRadius)
        canvas.drawArc(mRect, 0f, 360f, false, mTrackPaint)
        // A finished timer (state 4) shows a full ring, as the adapter passes input as remaining.
        val sweep = if (mInputMillis <= 0L) 0f else 360f * mRemainMillis.coerceIn(0L, mInputMillis) / mInputMillis
        mArcPaint.color = context.getColor(
            when {
                mRemainMillis <= 5000L || mState == 4 -> R.color.timer_circle_alert_color
                mState == 2 -> R.color.timer_circle_paused_color
                else -> R.color.timer_circle_ongoing_color
            }
        )
        canvas.drawArc(mRect, -90f, sweep, false, mArcPaint)
    }
}
