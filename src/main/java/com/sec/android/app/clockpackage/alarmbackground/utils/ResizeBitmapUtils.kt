package com.sec.android.app.clockpackage.alarmbackground.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.net.Uri
import android.util.Size
import com.sec.android.app.clockpackage.common.util.Log
import java.io.IOException
import kotlin.math.roundToInt

object ResizeBitmapUtils {
    private const val TAG = "ResizeBitmapUtils"

    /**
     * get the bounded thumbnail
     * @param context application context
     * @param uri uri of the media resource
     * @param width an approximation of the thumbnail's width, in pixels
     * @param height an approximation of the thumbnail's height, in pixels
     * @return The bounded thumbnail
     */
    fun getThumbnailFromMediaStore(context: Context, uri: Uri?, width: Int, height: Int): Bitmap? {
        return try {
            // A null uri throws NullPointerException here, which is not caught. Only IOException
            // becomes a null result. The requested size is a hint, not an exact output size.
            context.contentResolver.loadThumbnail(uri!!, Size(width, height), null)
        } catch (e: IOException) {
            Log.e(TAG, "getThumbnailFromMediaStore() / IOException e = $e")
            null
        }
    }

    fun resizeBitmapByScale(bitmap: Bitmap, scale: Float, recycle: Boolean): Bitmap {
        var resizedBitmap: Bitmap
        val width = (bitmap.width * scale).roundToInt()
        val height = (bitmap.height * scale).roundToInt()
        // The input is returned unchanged when the size stays the same or a side rounds to zero or
        // below. In that case it is never recycled, even with recycle = true. For example, 100x50
        // at scale 0.004 gives 0x0 and returns the original.
        if (width == bitmap.width && height == bitmap.height || width <= 0 || height <= 0) {
            resizedBitmap = bitmap
        } else {
            resizedBitmap = Bitmap.createBitmap(width, height, BitmapUtils.getConfig(bitmap))
            val canvas = Canvas(resizedBitmap)
            // Scaling the canvas lets a draw at (0, 0) fill the smaller or larger target. For
            // example, 200x100 at 0.5 gives a 100x50 bitmap.
            canvas.scale(scale, scale)
            canvas.drawBitmap(bitmap, 0f, 0f, Paint(Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG))
            // The source is recycled only after drawBitmap has read it.
            if (recycle) bitmap.recycle()
        }
        return resizedBitmap
    }
}
