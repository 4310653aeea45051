/*
 * Declares optional image preview operations: getting a crop rectangle or the current bitmap, and
 * writing an image or GIF to a path. Every default returns null or does nothing.
 */
package com.sec.android.app.clockpackage.alarmbackground.ui.view.image

import android.graphics.Bitmap
import android.graphics.RectF
import android.util.Size

interface ImagePreview {
    fun getCropRectF(isRealSize: Boolean): RectF? {
        return null
    }
    fun getCurrentBitmap(): Bitmap? {
        return null
    }

    fun makeImageFile(path: String): Bitmap? {
        return null
    }

    fun makeGifFile(size: Size, path: String) {
        return
    }
}
