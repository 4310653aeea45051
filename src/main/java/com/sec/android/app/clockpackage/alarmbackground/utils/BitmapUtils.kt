/*
 * Loads, samples, rotates, crops, scales, blurs and saves bitmaps used as alarm backgrounds. For
 * still images, getBitmapUri first probes the raw size with a bounds-only decode. It then picks a
 * power-of-two sample size against a 4096x4096 pixel budget and a 100 MB canvas byte limit.
 * getBitmapFromUri decodes the image, applies the EXIF-derived RotationInfo, and decodes again
 * with a doubled sample size while the result stays too large. Video files instead take their
 * first frame, crop it to the screen aspect ratio through getWantRegion, and shrink it. The object
 * keeps no mutable state: data moves through return values and through BitmapFactory.Options
 * objects that are filled in place.
 */
package com.sec.android.app.clockpackage.alarmbackground.utils

import android.content.ContentResolver
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.media.ExifInterface
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RSRuntimeException
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.text.TextUtils
import android.util.Size
import android.view.View
import android.webkit.MimeTypeMap

import com.sec.android.app.clockpackage.alarmbackground.model.ImageInfo
import com.sec.android.app.clockpackage.common.util.Log

import java.io.FileDescriptor
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Paths
import java.util.Locale

import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.roundToInt
import kotlin.math.sqrt

object BitmapUtils {

    private const val TAG = "BitmapUtils"
    /**
     * Lower bounds for the blurred bitmap's size, so that a tiny source never asks
     * createScaledBitmap for a zero dimension.
     */
    private const val MIN_WIDTH = 1
    private const val MIN_HEIGHT = 1
    /**
     * Bytes per pixel used by calculateInSampleSize to estimate a decoded bitmap's memory before
     * decoding.
     */
    private const val BITMAP_PIXEL_BYTE_SIZE = 4 // ARGB_8888
    /**
     * getBlurredBitmap multiplies the display size by this to get the target size of the blurred
     * bitmap.
     */
    private const val SCALE_DOWN_BASE = 0.1f

    /**
     * Byte ceiling, 104,857,600, checked against the real byteCount in getBitmapFromUri and the
     * estimated size in calculateInSampleSize.
     */
    private const val CANVAS_MAX_BITMAP_SIZE = 100 * 1024 * 1024
    private const val BLUR_RADIUS = 5f

    private const val MAX_BITMAP_HEIGHT = 4096L
    private const val MAX_BITMAP_WIDTH = 4096L
    /**
     * Pixel-count budget of 16,777,216; images above it get an extra square-root-based sample
     * factor.
     */
    private const val MAX_BITMAP_SIZE = MAX_BITMAP_HEIGHT * MAX_BITMAP_WIDTH

    /**
     * Fallback EXIF reader that uses a stream from BitmapStreamUtils; a null stream or any
     * construction failure yields a default RotationInfo.
     */
    private fun getBitmapOrientationFromExif(
        context: Context, uri: Uri
    ): RotationInfo {
        var exifInterface: ExifInterface? = null
        BitmapStreamUtils.getBitmapInputStream(context, uri)?.let {
            try {
                exifInterface = ExifInterface(it)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Closing in finally releases the stream even when ExifInterface construction
                // throws.
                try {
                    it.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return exifInterface?.let { getOrientationInExif(it) } ?: RotationInfo()
    }

    /**
     * Throws AssertionError whatever the JVM assertion setting is; computeSampleSize uses it to
     * reject non-positive scales.
     */
    fun assertTrue(cond: Boolean) {
        if (!cond) throw AssertionError()
    }

    /**
     * imageInfo must be non-null. For large bitmaps the sample size comes from the longest
     * original side against 1024. A 4000 px side gives scale 0.256, then 1/scale is 3.9, which
     * floors to 3 and rounds down to 2. A missing original size counts as 1, giving 1. Otherwise a
     * requested size above 1 is rounded down to a power of two, so 6 becomes 4. If neither case
     * applies, inSampleSize stays at its default, which BitmapFactory treats as 1.
     */
    fun calculateBitmapOptionsSampleSize(
        scaleDownSampleSize: Int, imageInfo: ImageInfo?
    ): BitmapFactory.Options {
        return BitmapFactory.Options().apply {
            if (imageInfo!!.mLargeBitmap) {
                val targetSize = imageInfo.mOriginImageSize?.let {
                    maxOf(it.width, it.height)
                } ?: 1
                inSampleSize = computeSampleSizeLarger(1024f / targetSize)
            } else if (scaleDownSampleSize > 1) {
                inSampleSize = prevPowerOf2(scaleDownSampleSize)
            }
        }
    }

    /**
     * Rounds the reciprocal of scale up. Up to 8 it goes to the next power of two, and above 8 to
     * the next multiple of 8. Scale 0.3 gives 3.33, ceiled to 4, which stays 4. Scale 0.05 gives
     * 20, which becomes 24.
     */
    private fun computeSampleSize(scale: Float): Int {
        assertTrue(scale > 0)

        var initialSize = ceil((1 / scale).toDouble()).toInt()
        initialSize = 1.coerceAtLeast(initialSize)

        return if (initialSize <= 8) {
            nextPowerOf2(initialSize)
        } else {
            (initialSize + 7) / 8 * 8
        }
    }

    /**
     * Rounding-down counterpart of computeSampleSize. Scale 0.3 gives 3, which becomes 2. Scale
     * 0.05 gives 20, which becomes 16. Any reciprocal at or below 1 gives 1.
     */
    private fun computeSampleSizeLarger(scale: Float): Int {
        val initialSize = floor((1.0f / scale).toDouble()).toInt()

        return if (initialSize <= 1) {
            1
        } else if (initialSize <= 8) {
            prevPowerOf2(initialSize)
        } else {
            initialSize / 8 * 8
        }
    }

    /**
     * Blurs image in place with the RenderScript intrinsic at BLUR_RADIUS and returns the same
     * object. If RenderScript throws RSRuntimeException, the unblurred image is returned.
     */
    private fun createBlurredImage(
        ctx: Context, image: Bitmap
    ): Bitmap {
        return try {
            Log.d(TAG, "createBlurredImage: width = ${image.width}height = ${image.height}")

            val rsContext = RenderScript.create(ctx)
            val inputAllocation = Allocation.createFromBitmap(
                rsContext, image, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT
            )

            val type = inputAllocation.type

            // The output allocation reuses the input's type, so its size and element layout match
            // image, as the copyTo below requires.
            val addAlphaAllocation = Allocation.createTyped(rsContext, type)

            // The U8_4 element expects four bytes per pixel, which is why getBlurredBitmap
            // converts its input to ARGB_8888 first.
            val blurScript = ScriptIntrinsicBlur.create(rsContext, Element.U8_4(rsContext))
            blurScript.setRadius(BLUR_RADIUS)
            blurScript.setInput(inputAllocation)
            blurScript.forEach(addAlphaAllocation)

            // The blurred pixels overwrite the caller's bitmap instead of going into a new one.
            addAlphaAllocation.copyTo(image)

            rsContext.destroy()
            inputAllocation.destroy()
            addAlphaAllocation.destroy()
            blurScript.destroy()

            image
        } catch (e: RSRuntimeException) {
            Log.e(TAG, "createBlurredImage : $e")
            image
        }
    }

    /**
     * Centre-crops to width x height. A dimension the bitmap is already smaller in is kept whole
     * with offset 0. For example, 1200x2000 cropped to 1080x1920 starts at x=60, y=40.
     */
    private fun cropBitmap(bitmap: Bitmap?, width: Int, height: Int): Bitmap? {
        if (bitmap == null) return null
        val bitmapWidth = bitmap.width
        val bitmapHeight = bitmap.height
        Log.d(TAG, "cropBitmap, $width, $height, $bitmapWidth, $bitmapHeight")

        val startX = if (bitmapWidth > width) (bitmapWidth - width) / 2 else 0
        val startY = if (bitmapHeight > height) (bitmapHeight - height) / 2 else 0

        return Bitmap.createBitmap(
            bitmap,
            startX,
            startY,
            if (width > bitmapWidth) bitmapWidth else width,
            if (height > bitmapHeight) bitmapHeight else height
        ).also {
            Log.d(
                TAG,
                "cropBitmap, ${it.width}, ${it.height}, $bitmapWidth, $bitmapHeight,x=${startX},y=${startY}"
            )
        }
    }

    /**
     * Returns the result of compress. The stream is closed by use. Any exception, such as an
     * unopenable or null path, yields false.
     */
    private fun saveBitmapToFile(
        bitmap: Bitmap, filePath: String?, format: Bitmap.CompressFormat, quality: Int
    ): Boolean {
        return try {
            val outputStream = FileOutputStream(filePath)

            outputStream.use {
                bitmap.compress(format, quality, it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Clears the gainmap on the source bitmap itself before drawing, so only the base pixels are
     * drawn and the caller's bitmap keeps no gainmap afterwards.
     */
    private fun drawBitmapNoGainMap(canvas: Canvas, bitmap: Bitmap, matrix: Matrix, paint: Paint) {
        bitmap.gainmap = null
        canvas.drawBitmap(bitmap, matrix, paint)
    }

    /**
     * The output is sized to the drawable's intrinsic size, which is the bitmap scaled for screen
     * density, while the drawable is drawn into imageRect. Anything of imageRect outside that size
     * is clipped.
     */
    @JvmStatic
    fun getBitmapFromBounds(context: Context, bitmap: Bitmap, imageRect: Rect): Bitmap {
        val bitmapDrawable: Drawable = BitmapDrawable(context.resources, bitmap)
        bitmapDrawable.bounds = imageRect

        val resultBitmap = Bitmap.createBitmap(
            bitmapDrawable.intrinsicWidth, bitmapDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(resultBitmap)
        bitmapDrawable.draw(canvas)

        return resultBitmap
    }

    /**
     * The drawable must report a positive intrinsic size, because createBitmap throws for zero or
     * negative dimensions.
     */
    private fun getBitmapFromDrawable(drawable: Drawable): Bitmap? {
        val canvas = Canvas()

        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888
        )

        canvas.setBitmap(bitmap)
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        drawable.draw(canvas)

        return bitmap
    }

    /**
     * The drawable is loaded without a theme and rendered at its intrinsic size; an unknown id
     * makes Resources throw.
     */
    fun getBitmapFromDrawableId(context: Context, drawableRes: Int): Bitmap? {
        return context.resources.getDrawable(drawableRes, null)!!.run {
            getBitmapFromDrawable(this)
        }
    }

    /**
     * Uses the measured size, so the view must have been measured to a non-zero size first; it
     * draws with its current layout.
     */
    fun getBitmapFromView(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(
            view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        view.draw(canvas)

        return bitmap
    }

    /**
     * Decodes by URI scheme and fills options in place, so a caller can read outWidth and
     * outHeight afterwards. Rotation is applied only to decoded pixels. Oversized results are
     * decoded again recursively, as described below.
     */
    private fun getBitmapFromUri(
        context: Context, uri: Uri, option: BitmapFactory.Options?, bitmapOrientation: RotationInfo
    ): Bitmap? {
        val scheme = uri.scheme
        Log.d(TAG, "getBitmapFromUri: $uri options$option bitmapOrientation:$bitmapOrientation")

        // Default options decode bounds only, so a call without options returns null and only
        // measures the image.
        val options = option ?: BitmapFactory.Options().apply {
            inJustDecodeBounds = true
            inDither = false
            inPreferredConfig = Bitmap.Config.ARGB_8888
        }

        var decodedBitmap: Bitmap? = null

        // android.resource URIs are resolved through ResourceUtils to a package's Resources and a
        // resource id; a missing package raises FileNotFoundException, which the catch below logs.
        if (ContentResolver.SCHEME_ANDROID_RESOURCE == scheme) {
            try {
                val authority = uri.authority
                val packageRes = ResourceUtils.getResources(context, authority)

                if (packageRes == null) {
                    throw FileNotFoundException("File not found: $uri")
                }

                val arrayId = ResourceUtils.getResourceId(authority, uri, packageRes)

                decodedBitmap = BitmapFactory.decodeResource(packageRes, arrayId, options)
            } catch (e: Exception) {
                Log.d(TAG, "Unable to open content: $uri" + "e = $e")
            }
        } else if (ContentResolver.SCHEME_CONTENT == scheme || ContentResolver.SCHEME_FILE == scheme) {
            try {
                context.contentResolver.openInputStream(uri).use {
                    decodedBitmap = BitmapFactory.decodeStream(it, null, options)
                }
            } catch (e: IOException) {
                Log.e(TAG, "Unable to open content: $e")
            }
        } else {
            // Any other scheme, including none, treats the whole URI string as a filesystem path.
            decodedBitmap = BitmapFactory.decodeFile(uri.toString(), options)
        }

        // Bounds-only decodes return null, so the outWidth and outHeight they report are always
        // unrotated.
        if (decodedBitmap != null && !options.inJustDecodeBounds && bitmapOrientation.isNeedImageRotation) {
            decodedBitmap = Bitmap.createBitmap(
                decodedBitmap!!,
                0,
                0,
                decodedBitmap!!.width,
                decodedBitmap!!.height,
                getRotateMatrix(bitmapOrientation),
                true
            )
        }

        decodedBitmap?.let {
            val bitmapSize = it.byteCount
            val sampleWidth = it.width
            val sampleHeight = it.height
            val optionsWidth = options.outWidth
            val optionsHeight = options.outHeight

            Log.d(
                TAG,
                "getBitmapFromUri: loaded size $sampleWidth x $sampleHeight option size:$optionsWidth x $optionsHeight"
            )
            // Decoding is retried with inSampleSize doubled each pass until byteCount is at
            // most CANVAS_MAX_BITMAP_SIZE or the decode returns null. The same options object is
            // reused, so the caller's options end up holding the final sample size.
            if (bitmapSize > CANVAS_MAX_BITMAP_SIZE) {
                Log.d(
                    TAG,
                    "getBitmapFromUri: bitmap is too large to draw on canvas $bitmapSize" + "bytes increase sampleSize ${options.inSampleSize} to ${options.inSampleSize * 2}"
                )
                // coerceAtLeast(1) turns the default inSampleSize of 0 into 2 rather than 0; a
                // later pass goes from 2 to 4, and so on.
                options.inSampleSize = options.inSampleSize.coerceAtLeast(1) * 2

                return getBitmapFromUri(context, uri, options, bitmapOrientation)
            }
        }

        return decodedBitmap
    }

    /**
     * Reads EXIF through a file descriptor first. If openFileDescriptor returns null or throws, it
     * falls back to the stream-based reader.
     */
    fun getBitmapOrientation(context: Context, photoUri: Uri): RotationInfo {
        return try {
            context.contentResolver.openFileDescriptor(photoUri, "r").use {
                if (it != null) {
                    val fileDescriptor = it.fileDescriptor
                    val rotationInfo = getBitmapOrientationFromExif(fileDescriptor!!)
                    it.close()
                    rotationInfo
                } else {
                    getBitmapOrientationFromExif(context, photoUri)
                }
            }
        } catch (e: Exception) {
            Log.w(TAG, "getBitmapOrientation: ${e.message}")

            getBitmapOrientationFromExif(context, photoUri)
        }
    }

    /**
     * Only IOException is caught; on that failure the default RotationInfo is returned.
     */
    private fun getBitmapOrientationFromExif(
        fileDescriptor: FileDescriptor
    ): RotationInfo {
        var exifInterface: ExifInterface? = null
        try {
            exifInterface = ExifInterface(fileDescriptor)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return exifInterface?.let { getOrientationInExif(it) } ?: RotationInfo()
    }

    /**
     * Returns null only for an empty path or a thrown error. When the file cannot be decoded,
     * BitmapFactory leaves outWidth and outHeight at -1, so Size(-1, -1) comes back instead.
     */
    fun getBitmapSizeFromPath(path: String?): Size? {
        if (TextUtils.isEmpty(path)) {
            return null
        }
        return try {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, options)
            Log.d(
                TAG,
                "getBitmapSizeFromPath(), width = ${options.outWidth} + height = ${options.outHeight}"
            )
            Size(options.outWidth, options.outHeight)
        } catch (e: Exception) {
            Log.e(TAG, "getBitmapSizeFromPath()  $e")
            null
        } catch (e: OutOfMemoryError) {
            Log.e(TAG, "getBitmapSizeFromPath()  $e")
            null
        }
    }

    /**
     * Relies on getBitmapFromUri writing the bounds into these options. The result is the raw,
     * unrotated size, and -1 values mark a failed decode, which getBitmapUri checks.
     */
    fun getBitmapSizeFromUri(context: Context, uri: Uri): Size {
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
            inDither = false
            inPreferredConfig = Bitmap.Config.ARGB_8888
        }

        getBitmapFromUri(context, uri, options, RotationInfo())
        return Size(options.outWidth, options.outHeight)
    }

    /**
     * Video files return their first frame, cropped to the LCD aspect ratio and shrunk once the
     * longer side reaches 2048. Other files are decoded from the URI with a sample size chosen
     * against the pixel and byte budgets, then rotated per imageInfo. Null is returned when no
     * frame or bitmap can be read.
     */
    fun getBitmapUri(
        context: Context, imageInfo: ImageInfo, maxWidth: Int, maxHeight: Int
    ): Bitmap? {
        var rotatePreviewBitmap: Bitmap? = null
        var orgPreviewBitmap: Bitmap? = null
        val uri = imageInfo.mImageUri
        val filePath: String? = FileUtils.getFilePath(context, uri)
        if (isVideoFiles(filePath)) {
            val thumbnailBitmap = getVideoPreviewImage(filePath) ?: return null
            Log.d(TAG, "decodePreview uri = $uri")
            val options = BitmapFactory.Options()
            var srcWidth = thumbnailBitmap.width
            var srcHeight = thumbnailBitmap.height
            val lcdWidthPixels = AlarmBgCommonUtils.getLcdWidthPixels()
            val lcdHeightPixels = AlarmBgCommonUtils.getLcdHeightPixels()
            Log.d(
                TAG,
                "frameWidth = $lcdWidthPixels; frameHeight = $lcdHeightPixels"
            )
            //0.get preview region
            var rect = getWantRegion(
                lcdWidthPixels,
                lcdHeightPixels, srcWidth, srcHeight
            )
            //1.compute the sample size of the preview region
            var previewWantWidth = rect.width()
            var previewWantHeight = rect.height()
            // For a 1920 px longer side, 1024/1920 is about 0.533, whose reciprocal 1.875 ceils to
            // 2.
            var initSampleSize = computeSampleSize(
                1024f /
                    if (previewWantWidth < previewWantHeight) previewWantHeight
                    else previewWantWidth
            )
            options.inSampleSize = initSampleSize

            previewWantWidth = rect.width()
            previewWantHeight = rect.height()

            //2.keep the sampled region at least 716 px on its longer side
            if ((if (previewWantWidth < previewWantHeight) previewWantHeight else previewWantWidth) / options.inSampleSize < 716) {
                options.inSampleSize = initSampleSize / 2
            }
            options.inJustDecodeBounds = false

            //3.get the preview region according to screen ratio
            rect = getWantRegion(
                lcdWidthPixels, lcdHeightPixels, thumbnailBitmap.width, thumbnailBitmap.height
            )
            //4.crop img
            orgPreviewBitmap = Bitmap.createBitmap(
                thumbnailBitmap, rect.left, rect.top, rect.width(), rect.height()
            )
            // createBitmap can hand back the same instance when the crop covers the whole frame,
            // so the thumbnail is recycled only when a new bitmap was made.
            if (orgPreviewBitmap != thumbnailBitmap) {
                thumbnailBitmap.recycle()
            }
            previewWantWidth = rect.width()
            previewWantHeight = rect.height()

            //5.scale down when the cropped image is much larger than 1024
            var resetSampleSize =
                1024f / if (previewWantWidth < previewWantHeight) previewWantHeight else previewWantWidth
            // A ratio of 0.5 or less means the longer side is at least 2048. A 2340 px side gives
            // about 0.4376 and is resized to roughly 1024; smaller crops are left unscaled.
            if (resetSampleSize <= 0.5) {
                orgPreviewBitmap = ResizeBitmapUtils.resizeBitmapByScale(
                    orgPreviewBitmap, resetSampleSize, true
                )
            }
            // With angle 0, rotateBitmap returns the same bitmap, so the frame is not rotated.
            rotatePreviewBitmap = rotateBitmap(orgPreviewBitmap, 0, true)
            return rotatePreviewBitmap
        } else {
            val bitmapSize = getBitmapSizeFromUri(context, uri)
            val bmpWidth = bitmapSize.width
            val bmpHeight = bitmapSize.height
            var tempbmp: Bitmap? = null

            // The requested bitmap may be too large and cause OOM, so resize it as required by the caller.
            if (bmpWidth != -1 && bmpHeight != -1) {
                var scale = 1.0f
                // Only 90 degrees is recognised here; every other rotation counts as 0.
                val rotation = if (90 == imageInfo.mImageRotation.degree) 90 else 0
                // Example: an 8000x6000 image needs no halving for the 4096 bounds, but
                // 192,000,000 bytes exceeds the canvas limit, so this returns 2.
                val reqSampleSize = calculateInSampleSize(
                    bmpWidth, bmpHeight, MAX_BITMAP_WIDTH.toInt(), MAX_BITMAP_HEIGHT.toInt()
                )
                val totalPixel = if (rotation == 90 || rotation == 270) {
                    bmpHeight.toFloat() * bmpWidth.toFloat()
                } else {
                    bmpWidth.toFloat() * bmpHeight.toFloat()
                }
                val scaledDownTotalPixel: Long = MAX_BITMAP_SIZE
                // Continuing that example, 48,000,000 pixels gives sqrt(2.861) + 0.5, about 2.19.
                // The added 0.5 makes the later floor act as rounding, so 2.19 rounds to 2.
                if (totalPixel > scaledDownTotalPixel) {
                    scale =
                        sqrt((totalPixel / scaledDownTotalPixel).toDouble()).toFloat() + 0.5f
                }
                var sampleSize = reqSampleSize
                val roundedScale = getPowerOfTwoForSampleRatio(scale.toDouble())
                // The larger of the two sample sizes wins, so both the pixel budget and the byte
                // budget are met.
                if (roundedScale >= reqSampleSize) {
                    sampleSize = roundedScale
                }
                val opts = BitmapFactory.Options()
                opts.apply {
                    inSampleSize = sampleSize
                    inDither = false
                    inPreferredConfig = Bitmap.Config.ARGB_8888
                }
                // The image is decoded and rotated by imageInfo's rotation; getBitmapFromUri may
                // still double the sample size if the result exceeds the canvas limit.
                tempbmp = getBitmapFromUri(
                    context,
                    uri,
                    opts,
                    imageInfo.mImageRotation
                )
            }
            return tempbmp
        }
    }

    /**
     * The source is shrunk to 10% per side, at least 1 px. It is shrunk further only when that is
     * larger than 10% of the display. Landscape sources compare heights and others compare widths.
     * Example: 4000x3000 on a 1080x2340 display gives 400x300, and 234/300 = 0.78 makes it
     * 312x234.
     */
    fun getBlurredBitmap(context: Context, source: Bitmap): Bitmap? {
        val srcWidth = source.width
        val srcHeight = source.height

        val srcRatio = srcWidth.toFloat() / srcHeight
        var scaledWidth = (0.1f * srcWidth).roundToInt().toFloat()

        scaledWidth = if (scaledWidth < MIN_WIDTH) {
            MIN_WIDTH.toFloat()
        } else {
            scaledWidth
        }

        var scaledHeight = (0.1f * srcHeight).roundToInt().toFloat()

        scaledHeight = if (scaledHeight < MIN_HEIGHT) {
            MIN_HEIGHT.toFloat()
        } else {
            scaledHeight
        }

        val displayMetrics = context.resources.displayMetrics
        val screenScaledWidth = (displayMetrics.widthPixels * SCALE_DOWN_BASE).roundToInt().toFloat()
        val screenScaledHeight = (displayMetrics.heightPixels * SCALE_DOWN_BASE).roundToInt().toFloat()

        var bitmapScale = if (srcRatio > 1) {
            screenScaledHeight / scaledHeight
        } else {
            screenScaledWidth / scaledWidth
        }

        if (bitmapScale < 1) {
            scaledWidth *= bitmapScale
            scaledHeight *= bitmapScale
        }

        val bitmap = Bitmap.createScaledBitmap(
            source, scaledWidth.toInt(), scaledHeight.toInt(), true
        )
        // The copy is forced to ARGB_8888 so that it matches the U8_4 blur element; the blur then
        // overwrites that copy.
        return createBlurredImage(context, bitmap.copy(Bitmap.Config.ARGB_8888,  bitmap.isMutable))
    }

    /**
     * drawable must be a GradientDrawable, or the cast throws. The output is a fixed 140x140
     * whatever the drawable's own size.
     */
    fun getGradientBitmap(context: Context, drawable: Drawable): Bitmap {
        val gradientDrawable = drawable as GradientDrawable

        val bitmap = Bitmap.createBitmap(140, 140, Bitmap.Config.ARGB_8888)
        val canvas  = Canvas(bitmap)
        gradientDrawable.setBounds(0, 0, canvas.width, canvas.height)
        gradientDrawable.draw(canvas)

        return bitmap
    }

    /**
     * Returns the input unchanged when no rotation is needed. For 90 or 270 degrees the output has
     * width and height swapped, so 4000x3000 becomes 3000x4000.
     */
    fun getRotatedBitmap(
        bitmap: Bitmap, rotation: RotationInfo, recycle: Boolean
    ): Bitmap? {
        val width = bitmap.width
        val height = bitmap.height

        if (!rotation.isNeedImageRotation) return bitmap

        val degrees = rotation.degree
        val isRotateSurface = degrees % 180 != 0

        val originalPreviewWidth = if (isRotateSurface) height.toFloat() else width.toFloat()
        val originalPreviewHeight = if (isRotateSurface) width.toFloat() else height.toFloat()

        val originalPreviewRect = RectF(
            0f, 0f, originalPreviewWidth, originalPreviewHeight
        )
        val returnPreviewRect = RectF(
            0f, 0f, originalPreviewWidth, originalPreviewHeight
        )

        val resultBitmap = getRotatedBitmap(
            bitmap,
            originalPreviewRect,
            returnPreviewRect,
            rotation,
            recycle
        )

        if (recycle && bitmap != resultBitmap) {
            bitmap.recycle()
        }

        return resultBitmap
    }

    /**
     * Builds one matrix that moves the original's centre to the origin, then rotates and
     * optionally mirrors it, then moves it to the centre of the source rect and maps the source
     * rect onto dstRect. With setConcat(a, b), b applies first. Returns null if the destination
     * bitmap cannot be allocated.
     */
    private fun getRotatedBitmap(
        original: Bitmap,
        originalSrcRect: RectF,
        dstRect: RectF,
        bitmapOrientation: RotationInfo,
        toRecycleSrc: Boolean
    ): Bitmap? {
        val rotateMatrix: Matrix = if (bitmapOrientation.isNeedImageRotation) {
            val inverseCenterMatrix = Matrix().apply {
                setTranslate(-original.width / 2f, -original.height / 2f)
            }
            val rotateOffsetMatrix = getRotateMatrix(bitmapOrientation)
            val centerMatrix = Matrix().apply {
                setTranslate(originalSrcRect.width() / 2f, originalSrcRect.height() / 2f)
            }

            val offsetMatrix = Matrix().apply {
                setRectToRect(originalSrcRect, dstRect, Matrix.ScaleToFit.FILL)
            }

            val concatMatrix = Matrix().apply {
                // Rotation is applied after centring, so the image turns about its own centre
                // rather than its top-left corner.
                setConcat(rotateOffsetMatrix, inverseCenterMatrix)
            }

            Matrix().apply {
                setConcat(offsetMatrix, centerMatrix)
                // Final order is centre, then rotate, then re-centre in the swapped rect, then
                // rect-to-rect; for 4000x3000 at 90 degrees that is (-2000, -1500), rotate, then
                // (1500, 2000).
                setConcat(this, concatMatrix)
            }
        } else {
            Matrix().apply {
                setRectToRect(originalSrcRect, dstRect, Matrix.ScaleToFit.FILL)
            }
        }

        val desBitmap = try {
            Bitmap.createBitmap(dstRect.width().toInt(), dstRect.height().toInt(), Bitmap.Config.ARGB_8888)
        } catch (e: OutOfMemoryError) {
            Log.e(TAG, e.toString())
            return null
        } catch (e: Exception) {
            Log.e(TAG, e.toString())
            return null
        }

        desBitmap?.let {
            // Filtering smooths resampling under rotation or scaling. The source loses its
            // gainmap, and it is recycled when requested.
            drawBitmapNoGainMap(Canvas(it), original, rotateMatrix, Paint().apply { isFilterBitmap = true })

            if (toRecycleSrc) {
                original.recycle()
            }
        }

        return desBitmap
    }

    /**
     * Falls back to ARGB_8888 when the bitmap reports no config.
     */
    fun getConfig(bitmap: Bitmap): Bitmap.Config {
        return bitmap.config ?: Bitmap.Config.ARGB_8888
    }

    /**
     * Rotation comes first; a reverse flag then mirrors horizontally about the origin, because
     * postScale applies after the rotation.
     */
    private fun getRotateMatrix(rotateInfo: RotationInfo) =
        Matrix().apply {
            setRotate(rotateInfo.degree.toFloat())
            if (rotateInfo.reverse) {
                postScale(-1f, 1f)
            }
        }

    /**
     * Scales src so that it covers the screen size, multiplied by userScale, then centre-crops to
     * that size. On a 1080x2340 screen, a 4000x3000 bitmap scales by 0.78 to 3120x2340 and is
     * cropped from x=1020. A 1000x3000 bitmap scales by 1.08 to 1080x3240 and is cropped from
     * y=450.
     */
    fun getScaledScreenSizeCropBitmap(
        context: Context,
        src: Bitmap?,
        userScale: Float,
        supportLandscape: Boolean
    ): Bitmap? {
        if (src == null) return src
        Log.d(TAG, "getScaledScreenSizeCrop, origin [${src.width}, ${src.height}]")
        val bgSize = AlarmBgCommonUtils.getScreenSize(context)
        var screenWidth = bgSize.width
        var screenHeight = bgSize.height

        // Without landscape support, a landscape configuration swaps the width and height from
        // getScreenSize.
        if (!supportLandscape && context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE){
            screenWidth = bgSize.height
            screenHeight = bgSize.width
        }

        val bitmapWidth = src.width
        val bitmapHeight = src.height

        val targetWidth = screenWidth * userScale
        val targetHeight = screenHeight * userScale
        // An exact size match skips scaling and returns the same instance.
        if (targetWidth == bitmapWidth.toFloat() && targetHeight == bitmapHeight.toFloat()){
            Log.d(TAG, "getScaledScreenSizeCrop, return original")
            return src
        }
        val scaleFactor : Float
        // A taller-than-screen bitmap is fitted to the screen width; otherwise it is fitted to the
        // height. Either way both sides reach at least the screen size.
        scaleFactor = if ((bitmapHeight.toFloat() / bitmapWidth.toFloat()) > (screenHeight.toFloat() / screenWidth.toFloat())) {
            screenWidth.toFloat() / bitmapWidth.toFloat()
        } else {
            screenHeight.toFloat() / bitmapHeight.toFloat()
        }

        val scaledWidth = (bitmapWidth * scaleFactor * userScale).toInt()
        val scaledHeight = (bitmapHeight * scaleFactor * userScale).toInt()
        val scaleBitmap = Bitmap.createScaledBitmap(src, scaledWidth, scaledHeight, true)
        val cropBitmap = cropBitmap(scaleBitmap, targetWidth.toInt(), targetHeight.toInt())

        Log.d(TAG, "getScaledScreenSizeCrop, scale[$scaledWidth,$scaledHeight], crop[${targetWidth.toInt()},${targetHeight.toInt()}]")
        return cropBitmap
    }

    /**
     * Matches MimeType.GIF as a case-sensitive substring; an unknown type or any exception yields
     * false.
     */
    fun isGifFile(path: Uri, context: Context): Boolean {
        return try {
            val mimeType = getMimeType(path, context)
            mimeType?.let {
                it.contains(MimeType.GIF, false)
            } ?: false
        } catch (e: java.lang.Exception) {
            Log.e(TAG, "File type is not defined")
            return false
        }
    }

    /**
     * Content URIs ask the ContentResolver; any other URI is judged only by its file extension,
     * lower-cased.
     */
    private fun getMimeType(uri: Uri, context: Context): String? {
        return if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
            val cr = context.contentResolver
            cr.getType(uri)
        } else {
            val fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
            MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(fileExtension!!.lowercase(Locale.getDefault()))
        }
    }

    /**
     * A missing orientation tag reads as ORIENTATION_UNDEFINED, which maps to no rotation.
     */
    private fun getOrientationInExif(exifInterface: ExifInterface): RotationInfo {
        val orientationInExif = exifInterface.getAttributeInt(
            ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED
        )
        return getRotationValue(orientationInExif)
    }

    /**
     * Floors the ratio and keeps its highest set bit. For example, 2.19 gives 2 and 5.7 gives 4.
     * Ratios below 1 floor to 0 and are lifted to 1.
     */
    private fun getPowerOfTwoForSampleRatio(ratio: Double): Int {
        val k = Integer.highestOneBit(floor(ratio).toInt())
        return if (k == 0) 1 else k
    }

    /**
     * Each EXIF orientation becomes degrees plus a horizontal mirror applied after rotation. For
     * instance, FLIP_VERTICAL becomes 180 degrees plus a mirror. Unknown tags are not rotated.
     */
    private fun getRotationValue(orientationTag: Int): RotationInfo {
        Log.d(TAG, "getRotationValue : $orientationTag")
        return when (orientationTag) {
            ExifInterface.ORIENTATION_ROTATE_90 -> RotationInfo(90, false)
            ExifInterface.ORIENTATION_ROTATE_180 -> RotationInfo(180, false)
            ExifInterface.ORIENTATION_ROTATE_270 -> RotationInfo(270, false)
            ExifInterface.ORIENTATION_NORMAL, ExifInterface.ORIENTATION_UNDEFINED -> RotationInfo(0, false)
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> RotationInfo(180, true)
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> RotationInfo(0, true)
            ExifInterface.ORIENTATION_TRANSPOSE -> RotationInfo(90, true)
            ExifInterface.ORIENTATION_TRANSVERSE -> RotationInfo(270, true)
            else -> {
                Log.d(TAG, "getRotationValue : this orientation tag is not supported ")
                RotationInfo(0, false)
            }
        }
    }

    /**
     * Grabs the frame nearest time 0 of the video at filePath. A failure to create the retriever,
     * an empty path, or any error while reading yields null.
     */
    private fun getVideoPreviewImage(filePath: String?): Bitmap? {
        var bitmap: Bitmap? = null
        val retriever = try {
            MediaMetadataRetriever()
        } catch (e: Exception) {
            Log.e(TAG, "getBackgroundImg() error$e")
            return null
        }

        try {
            retriever.use {
                if (!TextUtils.isEmpty(filePath)) {
                    it.setDataSource(filePath)
                    bitmap = it.getFrameAtTime(0)
                } else {
                    Log.d(TAG, "getBackgroundImg() file is invalid")
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "getBackgroundImg() error$e")
        }

        return bitmap
    }

    private fun getWantRegion(
        frameWidth: Int, frameHeight: Int, imgWidth: Int, imgHeight: Int
    ): Rect {
        val finalFrameWidth = frameWidth.toFloat()
        val finalFrameHeight = frameHeight.toFloat()
        val finalImageWidth = imgWidth.toFloat()
        val finalImageHeight = imgHeight.toFloat()

        val frameAspectRatio = finalFrameWidth / finalFrameHeight
        val imageAspectRatio = finalImageWidth / finalImageHeight

        var left = 0
        var top = 0
        var right: Int
        var bottom: Int

        // Finds the largest centred region with the frame's aspect ratio inside the image; right
        // and bottom are exclusive. For example, frame 1080x2340 on a 1920x1080
        // image gives width 498, left 711, right 1209, bottom 1080.
        if (frameAspectRatio < imageAspectRatio) {
            val newImageWidth = (finalFrameWidth / (finalFrameHeight / finalImageHeight)).toInt()

            val noneCutWidth = (imgWidth - newImageWidth) / 2.0f
            left = noneCutWidth.roundToInt()
            right = left + newImageWidth
            bottom = imgHeight
        } else {
            val newImageHeight = (finalFrameHeight / (finalFrameWidth / finalImageWidth)).toInt()

            val noneCutHeight = (imgHeight - newImageHeight) / 2.0f
            top = noneCutHeight.roundToInt()
            bottom = top + newImageHeight
            right = imgWidth
        }

        // A 1x1 image can truncate the computed width or height to 0, which leaves right or bottom
        // at 0.
        if (right == 0 || bottom == 0) {
            //this condition will happen when image size is 1x1, we force it to frame so that the rec can never be 0
            Log.d(TAG, "image size is 1x1 or wrong size : so we scale to frame size")
            right = frameWidth - 1
            bottom = frameHeight - 1
            top = 0
            left = 0
        }

        return Rect(left, top, right, bottom)
    }

    /**
     * Relies on Files.probeContentType, whose result depends on the installed detectors and is
     * often based on the extension. A null path or any exception gives false, as does an unknown
     * type.
     */
    fun isVideoFiles(path: String?): Boolean {
        var mimeType: String? = null
        return try {
            mimeType = Files.probeContentType(Paths.get(path))
            mimeType?.let {
                Log.d(TAG, " isVideoFiles path=$path mimeType=$mimeType")
                it.startsWith("video")
            } ?: false
        } catch (e: java.lang.Exception) {
            Log.d(
                TAG, "Wrong data(mimeType:$mimeType path=$path" + e.message
            )
            false
        }
    }

    /**
     * Scales uniformly so that the bitmap's width matches outW when outW is larger, and otherwise
     * its height matches outH. For example, 2000x1500 with outW 1080 and outH 720 scales by 0.54
     * to 1080x810.
     */
    fun resizeWithOriginalRatio(
        bitmap: Bitmap?,
        outW: Int,
        outH: Int
    ): Bitmap? {

        return if (bitmap != null) {
            val bmpWidth = bitmap.width
            val bmpHeight = bitmap.height

            val scaleX: Float
            val scaleY: Float
            if (outW > outH) {
                scaleX = outW.toFloat()
                scaleY = bmpWidth.toFloat()
            } else {
                scaleX = outH.toFloat()
                scaleY = bmpHeight.toFloat()
            }
            Bitmap.createScaledBitmap(bitmap, (bmpWidth * (scaleX/scaleY)).toInt(), (bmpHeight * (scaleX/scaleY)).toInt(), true)
        } else {
            bitmap
        }
    }

    /**
     * source must be non-null. Angle 0 returns the same instance and never recycles it; otherwise
     * the source is recycled only after the rotated copy exists.
     */
    private fun rotateBitmap(source: Bitmap?, angle: Int, recycle: Boolean): Bitmap {
        if (angle == 0) {
            return source!!
        }
        val w = source!!.width
        val h = source.height
        val m = Matrix()
        m.postRotate(angle.toFloat())
        val b = Bitmap.createBitmap(source, 0, 0, w, h, m, true)
        if (recycle) {
            source.recycle()
        }
        return b
    }

    fun saveBitmapToJpg(bitmap: Bitmap, path: String?, quality: Int): Boolean {
        return saveBitmapToFile(bitmap, path, Bitmap.CompressFormat.JPEG, quality)
    }

    fun saveBitmapToPng(bitmap: Bitmap, path: String?): Boolean {
        return saveBitmapToFile(bitmap, path, Bitmap.CompressFormat.PNG, 100)
    }

    /**
     * Valid for 1 to 2^30. Smearing the top bit of n - 1 rightwards and adding 1 rounds n up to a
     * power of two. For example, 5 goes through 4, 6, 7 to 8, and 8 stays 8.
     */
    private fun nextPowerOf2(n: Int): Int {
        var x = n

        require(!(n <= 0 || n > 1 shl 30)) { "n is invalid: $n" }

        --x
        x = x or (x shr 16)
        x = x or (x shr 8)
        x = x or (x shr 4)
        x = x or (x shr 2)
        x = x or (x shr 1)

        return x + 1
    }

    /**
     * Rounds down to a power of two, so 6 gives 4; zero or negative input throws
     * IllegalArgumentException.
     */
    private fun prevPowerOf2(n: Int): Int {
        require(!(n <= 0)) { "Failed requirement." }

        return Integer.highestOneBit(n)
    }

    fun calculateInSampleSize(
        width: Int, height: Int, reqWidth: Int, reqHeight: Int
    ): Int {
        // Example: 8000x6000 against 4096x4096. The halving loop never runs, because 3000 is under
        // 4096. The memory loop then doubles once, from 192,000,000 bytes down to 48,000,000, and
        // returns 2.
        var inSampleSize = 1
        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2
            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2
            }
        }
        // Keep doubling the sample size while the decoded bitmap would exceed the canvas limit.
        var memorySize = (width / inSampleSize) * (height / inSampleSize) * BITMAP_PIXEL_BYTE_SIZE
        while (memorySize > CANVAS_MAX_BITMAP_SIZE) {
            Log.d(
                TAG,
                "calculateInSampleSize: too large to draw on canvas $memorySize bytes. increase sampleSize $inSampleSize to ${inSampleSize * 2}"
            )
            inSampleSize *= 2
            memorySize = (width / inSampleSize) * (height / inSampleSize) * BITMAP_PIXEL_BYTE_SIZE
        }
        return inSampleSize
    }

    /**
     * Applies the same sample-size rule as getBitmapUri to the bounds, then divides the chosen
     * side by that sample size. For 8000x6000 with a width base, the result is 8000/2 = 4000.
     */
    fun getScaleDownBase(imageOriginBounds: RectF, isWidthBase: Boolean): Float {
        val bitmapRect: Size = Size(imageOriginBounds.width().toInt(), imageOriginBounds.height().toInt())
        val bitmapWidth = bitmapRect.width
        val bitmapHeight = bitmapRect.height
        var inSampleSize = calculateInSampleSize(
            bitmapWidth, bitmapHeight, MAX_BITMAP_WIDTH.toInt(), MAX_BITMAP_HEIGHT.toInt()
        )
        // The product is taken as Long for the comparison, so large bounds do not overflow while
        // being compared against MAX_BITMAP_SIZE.
        val scaleDownBase = if ((bitmapWidth.toLong() * bitmapHeight.toLong()) > MAX_BITMAP_SIZE) {
            sqrt((1.0f * (bitmapWidth * bitmapHeight) / MAX_BITMAP_SIZE).toDouble()).toFloat() + 0.5f
        } else {
            1f
        }

        var base: Float
        if (isWidthBase) {
            base = bitmapWidth.toFloat()
            val roundedBase = getPowerOfTwoForSampleRatio(scaleDownBase.toDouble())
            if (roundedBase >= inSampleSize) {
                inSampleSize = roundedBase
            }
        } else {
            base = bitmapHeight.toFloat()
            val roundedBase = getPowerOfTwoForSampleRatio(scaleDownBase.toDouble())
            if (roundedBase >= inSampleSize) {
                inSampleSize = roundedBase
            }
        }
        // Returned as a float, so a side that does not divide evenly keeps its fraction, for
        // example 4001/2 = 2000.5.
        return base / inSampleSize
    }
}
