package com.sec.android.app.clockpackage.common.util

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.view.SemBlurInfo
import com.samsung.android.sem.semSetBlurInfo
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.core.graphics.ColorUtils
import com.sec.android.app.clockpackage.alarm.model.AlarmLogger
import java.util.WeakHashMap

object BlurApiUtils {
    const val TAG = "BlurApiUtils"
    /**
     * Updates the view with a blur effect.
     * @param view The view to apply the blur effect to.
     * @param bitmap Optional, the background bitmap of the view.
     * @param isAutoUpdateRequired Optional, whether the blur effect should be updated at intervals.
     * @param maxUpdate Optional, in case (isAutoUpdateRequired = true), how many times should the blur effect be updated.
     * @param delay Optional, in case (isAutoUpdateRequired = true), the delay between each blur effect update.
     * @param timerAlertButton Optional, whether the view is a timer blur effect.
     */
    fun applyBlurBackground(view: View?, bitmap: Bitmap? = null, isAutoUpdateRequired: Boolean = false, maxUpdate: Int = 10, delay: Long = 1000, timerAlertButton: Boolean = false) {
        Log.secD(TAG, "applying blur mode canvas")
        // A null view only logs; no blur is set and no interval updates are scheduled.
        view?.let { v ->
            v.clipToOutline = true
            v.semSetBlurInfo(
                getBlurInfo(
                    getBlurPreset(v, bitmap, timerAlertButton)
                )
            )
            v.invalidate()

            Log.secD(TAG, "applied blur")

            if (isAutoUpdateRequired) {
                Log.secD(TAG, "updateViewAtInterval")
                // The posted callbacks hold the view until the last tick, about (maxUpdate + 1) ×
                // delay later. The defaults give 11 redraws over roughly 11 seconds.
                updateViewAtInterval(view, maxUpdate, delay)
            }
        }
    }

    /**
     * Updates the view with a window blur effect.
     * @param view The view to apply the window blur effect to.
     */
    fun applyBlurBackgroundWindow(view: View?) {
        Log.secD(TAG, "applying blur mode window")

        view?.let { w->
            w.clipToOutline = true

            // Uses builder argument 0 and a fixed preset with no canvas scale, unlike getBlurInfo.
            // No invalidate follows.
            val blurInfo =
                SemBlurInfo.Builder(0)
                    .setColorCurvePreset(133)
                    .build()
            w.semSetBlurInfo(blurInfo)
        }
    }


    /**
     * Picks the color curve preset. A timer alert button always gets 106, and a null or empty
     * bitmap keeps 128. Otherwise the average L* decides: below 29 gives 106, 29 up to 85 gives
     * 128, and 85 and above gives 117, because L* tops out at 100 and never reaches 101. A
     * negative or NaN average also keeps 128. For example, an L* of 50 gives 128.
     */
    private fun getBlurPreset(blurBackground: View, bitmap: Bitmap?, timerAlertButton: Boolean): Int {
        var preset = 128
        if (timerAlertButton) {
            preset = 106
        } else if (bitmap != null && bitmap.width > 0 && bitmap.height > 0) {
            // x and y are relative to the parent, so the bitmap is read as if it shared the
            // parent's coordinates.
            val croppedBitmap = cropBitmap(bitmap, RectF(
                blurBackground.x,
                blurBackground.y,
                blurBackground.x + blurBackground.width,
                blurBackground.y + blurBackground.height
            )
            )
            val luminance = getAverageLuminanceValue(croppedBitmap)

            if (SOFT_LIGHT_BG_THRESHOLD_BLUR > luminance && luminance >= 0) {
                preset = 106
            } else if (SOFT_LIGHT_BG_THRESHOLD_BLUR <= luminance && luminance < MUTED_GRAY_BG_THRESHOLD_BLUR) {
                preset = 128
            } else if (MUTED_GRAY_BG_THRESHOLD_BLUR <= luminance && luminance < BALANCED_DARK_BG_THRESHOLD_BLUR) {
                preset = 117
            }
        }

        return preset
    }

    /**
     * Edges are clamped to the bitmap and the size is kept at least 1 pixel. For example, on a
     * 1080-wide bitmap a rect from 1000 to 1200 crops columns 1000 to 1080, a width of 80.
     */
    private fun cropBitmap(originalBitmap: Bitmap, rectF: RectF): Bitmap {
        val left = rectF.left.toInt().coerceIn(0, originalBitmap.width - 1)
        val top = rectF.top.toInt().coerceIn(0, originalBitmap.height - 1)
        val right = rectF.right.toInt().coerceIn(0, originalBitmap.width)
        val bottom = rectF.bottom.toInt().coerceIn(0, originalBitmap.height)

        val width = (right - left).coerceAtLeast(1)
        val height = (bottom - top).coerceAtLeast(1)

        return Bitmap.createBitmap(originalBitmap, left, top, width, height)
    }

    private fun getBlurInfo(preset: Int): SemBlurInfo {
        return SemBlurInfo.Builder(2)
            .setColorCurvePreset(preset)
            .setCanvasScale(3)
            .build()
    }

    /**
     * Updates the background blur effect at intervals.
     */
    private fun updateViewAtInterval(
        view: View?,
        maxUpdate: Int,
        delay: Long,
        updateCount: Int = 0
    ) {
        // Each tick posts through a new Handler on the main looper, so the invalidations run on
        // the main thread whatever thread called in.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                view?.invalidate()

                // The invalidate runs before the limit check, so counts 0 through maxUpdate each
                // redraw once, giving maxUpdate + 1 redraws in total.
                if (view == null || updateCount >= maxUpdate) {
                    Log.secD(TAG, "Handler Cancelled")
                } else {
                    updateViewAtInterval(view, maxUpdate, delay, updateCount + 1)
                }
            }, delay
        )
    }

    /**
     * Returns the mean CIE L* (0 to 100) over every pixel. Each pixel is read with getPixel on the
     * calling thread, so the cost grows with width times height.
     */
    private fun getAverageLuminanceValue(bitmap: Bitmap): Double {
        var totalLValue = 0.0
        var pixelCount = 0
        for (y in 0 until bitmap.height) {
            for (x in 0 until bitmap.width) {
                val color = bitmap.getPixel(x, y)
                val red = Color.red(color)
                val green = Color.green(color)
                val blue = Color.blue(color)

                // Convert RGB to XYZ
                val xyzValues = DoubleArray(3)
                // Color.rgb drops alpha, so transparent pixels count by their RGB as if they were
                // opaque.
                ColorUtils.colorToXYZ(Color.rgb(red, green, blue), xyzValues)
                val x = xyzValues[0]
                val y = xyzValues[1]
                val z = xyzValues[2]

                // Convert to CIE L*a*b* values
                ColorUtils.XYZToLAB(x, y, z, xyzValues)
                val L = xyzValues[0]
                // Update total L* value and increment pixel count
                totalLValue += L
                pixelCount++
            }
        }

        // Callers pass cropBitmap output, which is at least 1 by 1, so pixelCount is not zero
        // here.
        val averageLValue = totalLValue / pixelCount
        Log.secD(TAG, "averageLValue : $averageLValue")
        return averageLValue
    }

    private const val BALANCED_DARK_BG_THRESHOLD_BLUR = 101
    private const val MUTED_GRAY_BG_THRESHOLD_BLUR = 85
    private const val SOFT_LIGHT_BG_THRESHOLD_BLUR = 29

    private const val MIN_SAMPLE_ALPHA = 20
    /**
     * Entries are keyed weakly by Activity, so an entry goes away once its activity is collected.
     * WeakHashMap is not synchronized.
     */
    private val dynamicBlurColorCache = WeakHashMap<Activity, Int>()

    fun cacheDynamicBlurColor(context: Context, color: Int) {
        val activity: Activity? = ClockUtilsBase.scanForActivity(context)
        if (activity != null) {
            dynamicBlurColorCache.put(activity, color)
        }
    }

    fun getCachedDynamicBlurColor(context: Context): Int? {
        val activity: Activity? = ClockUtilsBase.scanForActivity(context)
        // Nothing is stored under a null key, so a context without an Activity yields null.
        return dynamicBlurColorCache.get(activity)
    }

    fun clearDynamicBlurColorCache(context: Context) {
        val activity: Activity? = ClockUtilsBase.scanForActivity(context)
        if (activity != null) {
            dynamicBlurColorCache.remove(activity)
        }
    }

    /**
     * Attempts to sample a dynamic blur color for the given blur background view.
     *
     * This function captures the pixels behind [view] within its root window, crops
     * the resulting bitmap to the [view] bounds, and calculates an average ARGB color.
     * If the view is not attached, not laid out, or an error occurs, it returns null.
     *
     * @param view The target [View] used as the background for dynamic blur.
     * @return The average ARGB [Int] color if successful; otherwise null.
     */
    fun trySampleDynamicBlurColor(view: View?): Int? {
        // Every check returns null before any bitmap is allocated.
        if (view == null || !view.isAttachedToWindow) {
            return null
        }

        val rootView = view.rootView ?: return null
        if (rootView.width <= 0 || rootView.height <= 0) {
            return null
        }

        // Ensure the target view has been laid out with non-zero size.
        if (view.width <= 0 || view.height <= 0) {
            return null
        }

        return try {
            val locationRoot = IntArray(2)
            val locationTarget = IntArray(2)
            view.getLocationInWindow(locationTarget)
            rootView.getLocationInWindow(locationRoot)

            // Both locations are window coordinates, so the difference places the target in the
            // root's space.
            val offsetX = locationTarget[0] - locationRoot[0]
            val offsetY = locationTarget[1] - locationRoot[1]

            val width = rootView.width
            val height = rootView.height
            // ARGB_8888 takes 4 bytes per pixel, so a 1080 by 2400 root needs about 10.4 MB. It is
            // freed in the finally below.
            val fullBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            try {
                val canvas = Canvas(fullBitmap)

                // Draw the root view hierarchy while skipping drawing the target blur view itself.
                drawContentExcluding(rootView, view, rootView, canvas)

                // Crop the captured bitmap to the blur background view bounds.
                val cropped = cropBitmap(
                    fullBitmap,
                    RectF(
                        offsetX.toFloat(),
                        offsetY.toFloat(),
                        (offsetX + view.width).toFloat(),
                        (offsetY + view.height).toFloat()
                    )
                )

                try {
                    sampleAverageColor(cropped)
                } finally {
                    // Bitmap.createBitmap may return the source itself when the crop covers it
                    // whole. Only a distinct crop is recycled here, and the outer finally recycles
                    // the full bitmap.
                    if (cropped !== fullBitmap) {
                        cropped.recycle()
                    }
                }
            } finally {
                fullBitmap.recycle()
            }
        } catch (e: Exception) {
            // Any Exception from drawing or cropping ends as a logged null rather than
            // propagating.
            AlarmLogger.logError("Error sampling dynamic blur color: ", e.message, TAG)
            null
        }
    }

    /**
     * Attempts to sample the video view inside [rootView] into an average ARGB color.
     *
     * For TextureView-based video, this method uses getBitmap() synchronously:
     * we capture a full-size bitmap, sample average color, then recycle the bitmap.
     *
     * For SurfaceView-based video, we use PixelCopy with an ARGB_8888 Bitmap and then
     * sample the average color once the copy completes.
     *
     * @param rootView The container view that may contain a TextureView or SurfaceView.
     * @param onResult Callback invoked with the average ARGB color,
     *                 or null if sampling is not possible.
     */
    fun trySampleColorFromVideoView(
        rootView: View?,
        onResult: (Int?) -> Unit
    ) {
        // onResult runs synchronously for a null root, a missing or unsupported view, a
        // TextureView, or a rejected copy. For a started SurfaceView copy it runs later on the
        // main looper.
        if (rootView == null) {
            onResult.invoke(null)
            return
        }

        val videoView = findVideoView(rootView)
        if (videoView == null) {
            onResult.invoke(null)
            return
        }

        when (videoView) {
            is TextureView -> {
                // Use TextureView.getBitmap() for synchronous sampling.
                val bitmap = videoView.getBitmap()
                if (bitmap != null) {
                    try {
                        val color = sampleAverageColor(bitmap)
                        onResult.invoke(color)
                    } finally {
                        bitmap.recycle()
                    }
                } else {
                    Log.secD(TAG, "trySampleColorFromVideoView: TextureView.getBitmap() returned null")
                    onResult.invoke(null)
                }
            }

            is SurfaceView -> {
                val surface = videoView.holder.surface
                if (surface == null || !surface.isValid) {
                    onResult.invoke(null)
                    return
                }

                // For SurfaceView we need PixelCopy, and we recycle the bitmap
                // promptly after sampling.
                try {
                    // A zero width or height makes createBitmap throw IllegalArgumentException,
                    // which lands in the catch below.
                    val bitmap = Bitmap.createBitmap(
                        videoView.width,
                        videoView.height,
                        Bitmap.Config.ARGB_8888
                    )
                    PixelCopy.request(
                        videoView,
                        bitmap,
                        { copyResult ->
                            if (copyResult == PixelCopy.SUCCESS) {
                                val color = sampleAverageColor(bitmap)
                                onResult.invoke(color)
                            } else {
                                Log.secE(TAG, "trySampleColorFromVideoView: PixelCopy for SurfaceView failed with result=$copyResult")
                                onResult.invoke(null)
                            }
                            bitmap.recycle()
                        },
                        Handler(Looper.getMainLooper())
                    )
                } catch (e: IllegalArgumentException) {
                    Log.secE(TAG, "trySampleColorFromVideoView: SurfaceView PixelCopy failed: ${e.message}")
                    onResult.invoke(null)
                }
            }

            else -> {
                Log.secD(TAG, "trySampleColorFromVideoView: unsupported video view type")
                onResult.invoke(null)
            }
        }
    }

    /**
     * Recursively searches [root] for a TextureView or SurfaceView.
     */
    private fun findVideoView(root: View): View? {
        // The search is depth-first in child order, and the first TextureView or SurfaceView found
        // is used even if others exist.
        if (root is TextureView || root is SurfaceView) return root
        if (root is ViewGroup) {
            for (i in 0 until root.childCount) {
                val child = root.getChildAt(i)
                val result = findVideoView(child)
                if (result != null) return result
            }
        }
        return null
    }

    /**
     * Returns null for an empty bitmap or a mostly transparent one.
     */
    private fun sampleAverageColor(bitmap: Bitmap): Int? {
        var totalAlpha = 0
        var totalRed = 0
        var totalGreen = 0
        var totalBlue = 0
        var pixelCount = 0

        for (y in 0 until bitmap.height) {
            for (x in 0 until bitmap.width) {
                val pixelColor = bitmap.getPixel(x, y)
                totalRed += Color.red(pixelColor)
                totalGreen += Color.green(pixelColor)
                totalBlue += Color.blue(pixelColor)
                totalAlpha += Color.alpha(pixelColor)
                pixelCount++
            }
        }

        if (pixelCount == 0) {
            return null
        }

        // Integer division truncates. For example, if half the pixels have alpha 0 and half have
        // alpha 30, the average is 15. That is below MIN_SAMPLE_ALPHA of 20, so the result is
        // null. The RGB of transparent pixels still enters the averages.
        val avgAlpha = totalAlpha / pixelCount
        if (avgAlpha < MIN_SAMPLE_ALPHA) {
            return null
        }
        val avgRed = totalRed / pixelCount
        val avgGreen = totalGreen / pixelCount
        val avgBlue = totalBlue / pixelCount

        return Color.argb(avgAlpha, avgRed, avgGreen, avgBlue)
    }

    /**
     * Draws the content of [view] into [canvas] at the view's position in the root coordinate space,
     * skipping the [exclude] view and drawing only the background for containers that contain [exclude].
     */
    private fun drawContentExcluding(
        view: View,
        exclude: View,
        root: View,
        canvas: Canvas
    ) {
        // Hidden views and the excluded view are skipped. Containers on the path to the excluded
        // view draw only their background and then recurse. Every other view is drawn whole,
        // including siblings drawn after the excluded view.
        if (!view.isShown || view === exclude) {
            return
        }
        
        // If this is a container that contains the excluded view, draw only its background at its position
        if (view is ViewGroup && isAncestorOf(view, exclude)) {
            drawBackgroundAtRootPosition(view, root, canvas)
            // Draw children to find the excluded view
            val childCount = view.childCount
            for (i in 0 until childCount) {
                val child = view.getChildAt(i)
                drawContentExcluding(child, exclude, root, canvas)
            }
        } else {
            drawViewAtRootPosition(view, root, canvas)
        }
    }

    /**
     * Checks if [ancestor] is an ancestor of [descendant].
     */
    private fun isAncestorOf(
        ancestor: View,
        descendant: View
    ): Boolean {
        // Only parent links are walked, so a view is never its own ancestor.
        var parent: ViewParent? = descendant.parent
        while (parent != null) {
            if (parent === ancestor) {
                return true
            }
            parent = parent.parent
        }
        return false
    }

    /**
     * Draws [view] into [canvas], translated by the view's location relative to [root].
     */
    private fun drawViewAtRootPosition(
        view: View,
        root: View,
        canvas: Canvas
    ) {
        if (!view.isShown) {
            return
        }

        // save and restoreToCount keep each view's translation from leaking into the next draw.
        val saveCount = canvas.save()
        try {
            translateCanvasToView(canvas, view, root)
            // A software Canvas does not render TextureView content through draw(), so the current
            // frame is copied as a bitmap and recycled straight after.
            if (view is TextureView) {
                val textureBitmap = view.bitmap
                if (textureBitmap != null) {
                    try {
                        canvas.drawBitmap(textureBitmap, 0f, 0f, null)
                    } finally {
                        textureBitmap.recycle()
                    }
                }
            } else if (view is android.view.SurfaceView) {
                // Skip SurfaceView drawing here to avoid black pixels.
                Log.secD(TAG, "Skipping SurfaceView in drawViewAtRootPosition to avoid black pixels")
            } else {
                view.draw(canvas)
            }
        } finally {
            canvas.restoreToCount(saveCount)
        }
    }

    /**
     * Draws only the background of a ViewGroup (like LinearLayout root) into [canvas].
     */
    private fun drawBackgroundAtRootPosition(
        view: View,
        root: View,
        canvas: Canvas
    ) {
        val background = view.background ?: return
        val saveCount = canvas.save()
        try {
            translateCanvasToView(canvas, view, root)
            // Draw only the background drawable, not the entire view hierarchy
            background.setBounds(0, 0, view.width, view.height)
            background.draw(canvas)
        } finally {
            canvas.restoreToCount(saveCount)
        }
    }

    /**
     * For example, a view at window (40, 300) under a root at (0, 0) translates the canvas by (40,
     * 300).
     */
    private fun translateCanvasToView(canvas: Canvas, view: View, root: View) {
        val locationRoot = IntArray(2)
        val locationView = IntArray(2)
        view.getLocationInWindow(locationView)
        root.getLocationInWindow(locationRoot)
        val offsetX = locationView[0] - locationRoot[0]
        val offsetY = locationView[1] - locationRoot[1]
        canvas.translate(offsetX.toFloat(), offsetY.toFloat())
    }
}
