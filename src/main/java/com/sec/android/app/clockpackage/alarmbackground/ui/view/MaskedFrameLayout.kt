/*
 * Clips its children and an optional background fill to a rounded rectangle whose corner radius
 * comes from setMaskRadius. The mask Path is cached and rebuilt lazily in onDraw after a size or
 * radius change. Each rebuild also installs an outline provider with the same rounded rectangle,
 * so clipToOutline matches the drawn clip.
 */
package com.sec.android.app.clockpackage.alarmbackground.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout

/**
 * A FrameLayout for mask.
 */
class MaskedFrameLayout: FrameLayout {
    private var mLastWidth = 0
    private var mLastHeight = 0
    private var mMaskPath: Path? = null
    private var mMaskRadius = 0f
    private var mBgColor = Color.WHITE

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    init {
        // FrameLayout skips onDraw by default, but the clip and the fill are done there, so
        // drawing must be enabled.
        setWillNotDraw(false)
        setClipToOutline(true)
    }

    private fun getMaskPath(): Path {
        return mMaskPath.let {
            // A null path means the size or radius changed since the last build, so the rectangle
            // is recomputed from the current dimensions.
            if (mMaskPath == null) {
                mMaskPath = Path().also {
                    it.addRoundRect(RectF(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat()),
                            mMaskRadius, mMaskRadius, Path.Direction.CW)
                    updateOutline()
                }
            }
            mMaskPath!!
        }
    }

    private fun updateOutline() {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, viewWidth, viewHeight, mMaskRadius)
            }
        }
    }

    val viewHeight: Int
        get() = layoutParams?.let {
            return it.height.let {
                // MATCH_PARENT (-1) and WRAP_CONTENT (-2) are negative and fall back to the
                // laid-out size, while a fixed size such as 200 is returned even before layout.
                if (it >= 0) {
                    return it
                }
                height
            }
        }?: height

    val viewWidth: Int
        get() = layoutParams?.let {
            return it.width.let {
                if (it >= 0) {
                    return it
                }
                width
            }
        }?:width

    override fun onDraw(canvas: Canvas) {
        if (width != mLastWidth || height != mLastHeight) {
            mLastWidth = width
            mLastHeight = height
            mMaskPath = null
        }
        val path = getMaskPath()
        canvas.clipPath(path)
        // White is the default and means no fill, so a white request draws nothing extra.
        if (mBgColor != Color.WHITE) {
            canvas.drawColor(mBgColor)
        }
        super.onDraw(canvas)
    }

    override fun setBackgroundColor(color: Int) {
        mBgColor = color
        invalidate()
    }

    /**
     * Negative or unchanged radii are ignored. A new radius drops the cached path, so the next
     * draw rebuilds both the mask and the outline.
     */
    fun setMaskRadius(radius: Int) {
        if (radius.toFloat() == mMaskRadius) {
            return
        }
        if (radius < 0) {
            return
        }

        mMaskRadius = radius.toFloat()
        mMaskPath = null
        invalidate()
    }
}
