/*
 * Draws overscroll glows on all four sides of an image view using the platform EdgeEffect. While a
 * drag is active, callers pass the pan offsets and focus points to applyEffect. They call draw on
 * each frame and onRelease when the gesture ends, and each of these reports whether another redraw
 * is needed. Only one drawing orientation is used: draw rotates and translates the canvas so that
 * a glow drawn along the top edge lands on each side in turn.
 */
package com.sec.android.app.clockpackage.alarmbackground.ui.view.image

import android.content.Context
import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.RectF
import android.widget.EdgeEffect

class EdgeGlowEffect(context: Context?) {
    private val mEdgeGlow = arrayOf(
        EdgeEffect(context), EdgeEffect(context),
        EdgeEffect(context), EdgeEffect(context)
    )
    private val mTranslate = Array(EDGE_SIZE) {
        IntArray(2)
    }
    private var mWidth = 0
    private var mHeight = 0

    /**
     * Returns true while this edge's glow is still active, so the caller keeps invalidating.
     */
    private fun onPull(deltaDistance: Float, displacement: Float, direction: Int): Boolean {
        mEdgeGlow[direction].onPullDistance(deltaDistance, displacement)
        return !mEdgeGlow[direction].isFinished
    }

    private fun setSize(width: Int, height: Int) {
        mWidth = width
        mHeight = height
        // Left and right glows are drawn on a canvas rotated by 270 or 90 degrees, so their width
        // and height are swapped.
        mEdgeGlow[EDGE_LEFT].setSize(height, width)
        mEdgeGlow[EDGE_TOP].setSize(width, height)
        mEdgeGlow[EDGE_RIGHT].setSize(height, width)
        mEdgeGlow[EDGE_BOTTOM].setSize(width, height)
        // Offsets applied after rotating the canvas so each edge effect lands on its side
        mTranslate[EDGE_LEFT][X] = -height
        mTranslate[EDGE_LEFT][Y] = 0
        mTranslate[EDGE_TOP][X] = 0
        mTranslate[EDGE_TOP][Y] = 0
        mTranslate[EDGE_RIGHT][X] = 0
        mTranslate[EDGE_RIGHT][Y] = -width
        mTranslate[EDGE_BOTTOM][X] = -width
        mTranslate[EDGE_BOTTOM][Y] = -height
    }

    fun applyEffect(
        offsetX: Float,
        offsetY: Float,
        currentFocus: PointF,
        startFocus: PointF,
        relBounds: RectF
    ): Boolean {
        var needInvalidate = false
        val deltaX = currentFocus.x - startFocus.x
        val deltaY = currentFocus.y - startFocus.y

        val width = relBounds.width()
        val height = relBounds.height()
        // A negative offsetX pulls the left glow, with the drag given as a fraction of the bounds:
        // a 100 px drag across 500 px-wide bounds pulls 0.2, and the focus y sets where the glow
        // bulges.
        if (offsetX < 0) {
            needInvalidate = onPull(deltaX / width, currentFocus.y / height, EDGE_LEFT)
        }
        if (offsetX > 0) {
            needInvalidate = needInvalidate or
                // The sign is flipped for the opposite edge, so a drag with negative deltaX gives
                // a positive pull.
                onPull(-1 * deltaX / width, currentFocus.y / height, EDGE_RIGHT)
        }
        if (offsetY < 0) {
            needInvalidate = needInvalidate or
                onPull(deltaY / height, currentFocus.x / width, EDGE_TOP)
        }
        if (offsetY > 0) {
            needInvalidate = needInvalidate or
                onPull(-1 * deltaY / height, currentFocus.x / width, EDGE_BOTTOM)
        }
        return needInvalidate
    }

    fun draw(canvas: Canvas): Boolean {
        var needInvalidate = false

        // Sizes are recomputed only when the canvas dimensions change, which includes the first
        // draw on a nonzero canvas.
        if (canvas.width != mWidth || canvas.height != mHeight) {
            setSize(canvas.width, canvas.height)
        }

        for (index in 0 until EDGE_SIZE) {
            canvas.save()
            canvas.rotate(EDGE_ROTATION[index].toFloat())
            canvas.translate(mTranslate[index][X].toFloat(), mTranslate[index][Y].toFloat())
            // The OR keeps the result true if any glow still needs another frame.
            needInvalidate = needInvalidate or mEdgeGlow[index].draw(canvas)
            canvas.restore()
        }
        return needInvalidate
    }

    fun onRelease(): Boolean {
        var needInvalidate = false
        for (index in 0 until EDGE_SIZE) {
            mEdgeGlow[index].onRelease()
            // After release, glows that are still fading out keep the result true.
            needInvalidate = needInvalidate or !mEdgeGlow[index].isFinished
        }
        return needInvalidate
    }

    companion object {
        const val EDGE_LEFT = 0
        const val EDGE_TOP = 1
        const val EDGE_RIGHT = 2
        const val EDGE_BOTTOM = 3

        private const val EDGE_SIZE = 4
        private const val X = 0
        private const val Y = 1
        /**
         * Rotation in degrees for each edge, indexed by EDGE_LEFT through EDGE_BOTTOM.
         */
        private val EDGE_ROTATION = intArrayOf(270, 0, 90, 180)
    }
}
