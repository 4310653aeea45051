/*
 * Image view whose content and outline are clipped to a rounded rectangle. The radius comes from
 * the cornerRadius styled attribute or from setMaskRadius. The path is cached in maskPath and
 * rebuilt in onDraw whenever maskDirty is set or the size has changed since the last build. The
 * same path feeds both the canvas clip and the outline provider, and clipToOutline makes the
 * outline clip too. A color stored by setBackgroundColor is painted inside the clip before the
 * image.
 */
package com.sec.android.app.clockpackage.alarmbackground.ui.view.image

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView

import com.sec.android.app.clockpackage.common.util.ClockLog

import com.sec.android.app.clockpackage.alarmbackground.R

open class MaskImageView : ImageView {
    private var backgroundColor = Color.WHITE
    private val logTag = "MaskImageView"
    /**
     * Size at the last mask build; a mismatch with the current size triggers a rebuild in onDraw.
     */
    private var lastWidth = 0
    private var lastHeight = 0
    private var maskPath: Path? = null
    private var maskRadius = 0.0f
    private val radiusScale = 1f // you multiply this value with cornerRadius.
    private var cornerRadiusPx = 0f
    /**
     * Starts true so the first onDraw builds the mask and outline provider; setMaskRadius sets it
     * again.
     */
    private var maskDirty = true

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, 0, 0
    ) {
        if (attrs != null) {
            (context?.getTheme()?.obtainStyledAttributes(
                attrs, R.styleable.MaskImageView, 0, 0
            ))?.let { ta: TypedArray ->
                maskRadius = ta.getDimensionPixelOffset(
                    R.styleable.MaskImageView_cornerRadius, 0
                ).toFloat()
                cornerRadiusPx = maskRadius * radiusScale
                ta.recycle()
            }
        }
        clipToOutline = true
    }

    private fun getMaskPath(): Path {
        if (maskPath == null) {
            maskPath = Path()
            maskPath!!.addRoundRect(
                RectF(
                    0f, 0f, getViewWidth().toFloat(), getViewHeight().toFloat()
                ), cornerRadiusPx, cornerRadiusPx, Path.Direction.CW
            )
        }
        return maskPath!!
    }

    /**
     * Both size getters prefer an exact layout-params size; MATCH_PARENT (-1) and WRAP_CONTENT
     * (-2) are negative and fall back to the laid-out size.
     */
    fun getViewHeight(): Int {
        val lp = getLayoutParams()
        return (if (lp != null && lp.height >= 0) lp.height else getHeight())
    }

    fun getViewWidth(): Int {
        val lp = getLayoutParams()
        return (if (lp != null && lp.width >= 0) lp.width else getWidth())
    }

    override fun onDraw(canvas: Canvas) {
        if (maskDirty || this.width != lastWidth || this.height != lastHeight) {
            lastWidth = width
            lastHeight = height
            // Rebuild the mask for the current size
            maskPath = null
            maskPath = getMaskPath()
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setPath(getMaskPath())
                }
            }
            maskDirty = false
        }

        canvas.clipPath(getMaskPath())
        // -1 is Color.WHITE, the default, so a white background is never painted behind the image.
        if (backgroundColor != -1) {
            canvas.drawColor(backgroundColor)
        }
        val saveCount = canvas.save()
        val scale = radiusScale
        if (getDrawable() != null && scale.compareTo(1f) != 0) {
            canvas.scale(scale, scale, this.width / 2.0f, this.height / 2.0f)
        }
        try {
            super.onDraw(canvas)
            canvas.restoreToCount(saveCount)
        } catch (e: Exception) {
            ClockLog.d(logTag, "Exception in onDraw $e")
        }
    }

    override fun setBackgroundColor(color: Int) {
        backgroundColor = color
    }

    fun setMaskRadius(radius: Int) {
        val newRadius = radius.toFloat()
        // A negative radius is stored but does not rebuild the mask, so the previous corners stay
        // on screen.
        if (newRadius == maskRadius) {
            return
        }
        maskRadius = newRadius
        if (radius >= 0) {
            cornerRadiusPx = (maskRadius * radiusScale)
            maskPath = null
            maskDirty = true
            invalidate()
        }
    }
}
