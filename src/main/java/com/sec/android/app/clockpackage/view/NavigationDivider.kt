/*
 * Draws a horizontal divider by tiling one image across the view. The constructor turns the
 * divider drawable into a bitmap-backed BitmapDrawable that repeats horizontally. Each time onDraw
 * runs, it sets that drawable's bounds to the canvas clip, so the tiles fill the visible area. If
 * the drawable resource is missing, nothing is drawn.
 */
package com.sec.android.app.clockpackage.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.View
import com.sec.android.app.clockpackage.R

class NavigationDivider(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val rect = Rect()
    private var backgroundDrawable: BitmapDrawable? = null

    init {
        val drawable = context.getDrawable(R.drawable.navigation_divider_dots)
        if (drawable != null) {
            // Render non-bitmap drawables into a bitmap so they can be tiled horizontally
            val bitmap = if (drawable is BitmapDrawable && drawable.bitmap != null) {
                drawable.bitmap
            } else {
                // A drawable with no intrinsic size, such as a plain color, is rendered into a 1x1
                // bitmap, so createBitmap never receives a zero dimension.
                val newBitmap = if (drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) {
                    Bitmap.createBitmap(drawable.intrinsicWidth,
                        drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
                } else {
                    Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                }
                val canvas = Canvas(newBitmap)
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)
                newBitmap
            }
            this.backgroundDrawable = BitmapDrawable(this.resources, bitmap!!)
            this.backgroundDrawable!!.tileModeX = Shader.TileMode.REPEAT
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Example: with a 4px-wide tile and a 100px-wide clip, REPEAT draws the tile 25 times
        // across.
        canvas.getClipBounds(this.rect)
        if (this.backgroundDrawable != null) {
            this.backgroundDrawable!!.setBounds(this.rect)
        }
        if (this.backgroundDrawable != null) {
            this.backgroundDrawable!!.draw(canvas)
        }
    }
}
