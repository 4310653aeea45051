/*
 * Decodes alarm background images into bitmaps and checks whether a region decoder can be built
 * for them. File and stream decoding first peek at the leading bytes: a QMG image goes through a
 * hidden BitmapFactory method found by reflection, and anything else goes through the standard
 * decoder. Thumbnails are decoded in RGB_565 and then rotated by the orientation that BitmapUtils
 * reads for the path. Region decoding tries one decoder and, if that throws or returns null, the
 * other, with the order set by whether the image is a GIF.
 */
package com.sec.android.app.clockpackage.alarmbackground.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.net.Uri
import androidx.core.net.toUri
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.samsung.gallery.decoder.regiondecoder.QuramCodecRegionDecoder
import com.sec.android.app.clockpackage.alarm.model.AlarmLogger
import android.graphics.BitmapRegionDecoder
import java.io.BufferedInputStream
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

object BitmapDecodeUtils {

    private const val TAG = "BitmapDecodeUtils"

    /**
     * Opens the file and passes the stream on; a missing file, or any other exception, is printed
     * and yields null.
     */
    private fun decodeFileConsiderQMG(pathName: String, opts: BitmapFactory.Options?): Bitmap? {
        var bm: Bitmap? = null
        try {
            FileInputStream(pathName).use { stream ->
                bm = decodeStreamConsiderQMG(stream, null, opts)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bm
    }

    private fun decodeStreamConsiderQMG(
        stream: InputStream,
        rect: Rect?,
        opts: BitmapFactory.Options?
    ): Bitmap? {
        var bitmap: Bitmap? = null
        // The buffered wrapper lets isQMG mark and reset, so the two peeked bytes are still there
        // for the real decode.
        val inputStream = BufferedInputStream(stream)
        if (isQMG(inputStream)) {
            try {
                // decodeStreamQMG is looked up by reflection on each call; when the platform lacks
                // it, the NoSuchMethodException branch falls back to the standard decoder, while
                // any other failure leaves the result null.
                val method = BitmapFactory::class.java.getMethod(
                    "decodeStreamQMG",
                    InputStream::class.java,
                    Rect::class.java,
                    BitmapFactory.Options::class.java
                )
                method.isAccessible = true
                bitmap = method.invoke(null, inputStream, rect, opts) as Bitmap
            } catch (e: NoSuchMethodException) {
                bitmap = BitmapFactory.decodeStream(inputStream, rect, opts)
                // A null result is expected when only bounds are requested, so the warning is
                // skipped in that case.
                if (bitmap == null && (opts == null || !opts.inJustDecodeBounds)) {
                    Log.w(TAG, "decodeStream() bitmap is null")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            bitmap = BitmapFactory.decodeStream(inputStream, rect, opts)
            if (bitmap == null && (opts == null || !opts.inJustDecodeBounds)) {
                Log.w(TAG, "decodeStream() bitmap is null")
            }
        }
        // Both the wrapper and the caller's stream are closed here, so the stream cannot be reused
        // after this call.
        try {
            inputStream.close()
            stream.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bitmap
    }

    // A QMG image starts with the bytes 'Q' 'G'
    private fun isQMG(inputStream: BufferedInputStream?): Boolean {
        val CMP_QMG = "QG"
        if (inputStream != null) {
            // The mark limit equals the two bytes read, so reset returns to the start; a stream
            // shorter than two bytes reads -1 and is not taken as QMG.
            inputStream.mark(CMP_QMG.length)
            try {
                val inChar = inputStream.read()
                val qChar = inputStream.read()
                inputStream.reset()
                if (inChar == 'Q'.code && qChar == 'G'.code) {
                    return true
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return false
    }

    fun decodeThumbnail(path: String, context: Context): Bitmap? {

        // The first pass with inJustDecodeBounds only fills in the size fields of opts and returns
        // no bitmap; the flag is cleared before the full decode.
        val opts = BitmapFactory.Options().apply {
            this.inPreferredConfig = Bitmap.Config.RGB_565
            inJustDecodeBounds = true
        }
        decodeFileConsiderQMG(path, opts)
        opts.inJustDecodeBounds = false
        var bitmap = decodeFileConsiderQMG(path, opts)
        // Orientation is read from the path as a Uri before the null check, so it is fetched even
        // when decoding failed.
        val orientation: RotationInfo = BitmapUtils.getBitmapOrientation(context, path.toUri())
        if (null == bitmap) {
            return null
        }
        bitmap = BitmapUtils.getRotatedBitmap(bitmap, orientation, true)
        return bitmap
    }

    fun getBitmapRegionDecoder(
        inputStream: InputStream?,
        isGif: Boolean,
        path: String?
    ): BitmapRegionDecoder? {
        // For a GIF, the first try uses the path and the fallback uses the stream; for other
        // images the order is reversed. Either try may throw or return null, and both cases move
        // on to the next try.
        return try {
            if (isGif) {
                QuramCodecRegionDecoder.createRegionDecoder(path)
            } else {
                GraphicRegionDecoder.create(inputStream)
            }
        } catch (e: Exception) {
            AlarmLogger.logError("getBitmapRegionDecoder: load failed ", e.message, TAG)
            null
        } ?: try {
            if (isGif) {
                Log.w(
                    TAG,
                    "getBitmapRegionDecoder: QuramCodecRegionDecoder failed, try GraphicRegionDecoder"
                )
                GraphicRegionDecoder.create(inputStream)
            } else {
                Log.w(
                    TAG,
                    "getBitmapRegionDecoder: GraphicRegionDecoder failed, try QuramCodecRegionDecoder"
                )
                QuramCodecRegionDecoder.createRegionDecoder(path)
            }
        } catch (e: Exception) {
            AlarmLogger.logError("getBitmapRegionDecoder: backup load failed", e.message, TAG)
            null
        }.also {
            // Logs whether the final result is non-null, whichever try produced it.
            AlarmLogger.logBoolean("getBitmapRegionDecoder: backup result : ", TAG, it != null)
        }
    }

    @Throws(IOException::class)
    fun isSupportRegionDecoder(
        context: Context?,
        imgUri: Uri?,
        path: String?,
        isGif: Boolean
    ): Boolean {
        // With a Uri, a stream is opened and then closed by use around the check, and context must
        // not be null. Without a Uri, a GIF counts as unsupported, and other images are tried by
        // path with a null stream.
        val regionDecoder = if (imgUri != null) {
            BitmapStreamUtils.getBitmapInputStream(context!!, imgUri)?.use {
                getBitmapRegionDecoder(it, isGif, path)
            }
        } else {
            if (isGif) null
            else getBitmapRegionDecoder(null, isGif = false, path)
        }
        // The decoder only serves as a check, so it is recycled at once and only whether it
        // existed is returned.
        regionDecoder?.recycle()
        return (regionDecoder != null).also {
            AlarmLogger.logBoolean("isSupportRegionDecoder: ", TAG, it)
        }
    }
}
