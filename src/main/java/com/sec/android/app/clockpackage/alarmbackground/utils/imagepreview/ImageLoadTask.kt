/*
 * Loads one image described by an ImageInfo as a bitmap at the requested output size. Depending on
 * flags collected with addTarget, it hands back the plain bitmap, a blurred copy, or both to an
 * ImageLoadTaskListener. Callers chain addTarget and then call startExecution. That launches a
 * coroutine on the main dispatcher, which reports onImageLoadStart and then either
 * onImageLoadError or onImageLoadEnd with an ImageLoadResultData keyed by the same flags.
 */
package com.sec.android.app.clockpackage.alarmbackground.utils.imagepreview

import android.content.Context
import android.graphics.Bitmap
import android.util.SparseArray
import com.sec.android.app.clockpackage.alarm.model.AlarmLogger
import com.sec.android.app.clockpackage.alarmbackground.callback.ImageLoadTaskListener
import com.sec.android.app.clockpackage.alarmbackground.model.ImageInfo
import com.sec.android.app.clockpackage.alarmbackground.utils.BitmapUtils
import com.sec.android.app.clockpackage.common.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class ImageLoadTask(val mContext: Context, private val mImageInfo: ImageInfo, private val mOutputWidth: Int, private val mOutputHeight: Int, private val mListener: ImageLoadTaskListener) : CoroutineScope by MainScope() {
    /**
     * Bit set of requested outputs built by ORing flags, so
     * addTarget(IMAGE_PREVIEW_BITMAP).addTarget(IMAGE_PREVIEW_SMART_CROPPER) gives 3 and enables
     * both outputs.
     */
    private var mTargets = 0

    fun addTarget(target: Int): ImageLoadTask {
        mTargets = mTargets or target
        return this
    }

    fun startExecution() {
        launch {
            Log.d(TAG, "launch()")
            mListener.onImageLoadStart()
            val resultData = ImageLoadResultData()
            resultData.mImageInfo = mImageInfo
            // The flags are read only when the coroutine runs, so targets must be added before
            // startExecution; with no flag set the task reports only an error.
            val getBitmapEnable = mTargets and IMAGE_PREVIEW_BITMAP == IMAGE_PREVIEW_BITMAP
            val getBlurredBitmapEnable = mTargets and IMAGE_PREVIEW_SMART_CROPPER == IMAGE_PREVIEW_SMART_CROPPER
            if (!getBitmapEnable && !getBlurredBitmapEnable) {
                mListener.onImageLoadError(resultData)
            } else {
                var originalBitmap: Bitmap?
                try {
                    originalBitmap = BitmapUtils.getBitmapUri(mContext, mImageInfo, mOutputWidth, mOutputHeight)!!
                    // A bitmap in any other config is converted, so the plain result and the blur
                    // input are both ARGB_8888; the copy keeps the source's mutability.
                    if (originalBitmap.config != Bitmap.Config.ARGB_8888) {
                        originalBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, originalBitmap.isMutable)
                    }
                    if (getBitmapEnable) {
                        resultData.setTargetBitmap(IMAGE_PREVIEW_BITMAP, originalBitmap!!)
                    }
                } catch (e: Exception) {
                    AlarmLogger.logMessage("doInBackground: load failed", e.message, TAG)
                    mListener.onImageLoadError(resultData)
                    // Clearing the bitmap skips the block below, so a failed load fires the error
                    // callback and never onImageLoadEnd.
                    originalBitmap = null
                }
                if (originalBitmap != null) {
                    if (getBlurredBitmapEnable) {
                        // If blurring yields null, onImageLoadEnd still fires, just without the
                        // blurred entry.
                        BitmapUtils.getBlurredBitmap(mContext, originalBitmap)?.let { resultData.setTargetBitmap(IMAGE_PREVIEW_SMART_CROPPER, it) }
                    }
                    mListener.onImageLoadEnd(resultData)
                }
            }
        }
    }

    class ImageLoadResultData {
        private val mTargetBitmaps: SparseArray<Bitmap> = SparseArray<Bitmap>()
        var mImageInfo: ImageInfo? = null
            set(imageInfo) {
                field = imageInfo
            }

        fun setTargetBitmap(target: Int, bitmap: Bitmap) {
            mTargetBitmaps.put(target, bitmap)
        }

        fun getTargetBitmap(target: Int): Bitmap {
            return mTargetBitmaps[target]
        }
    }

    companion object {
        private const val TAG = "ImageLoadTask"
        const val IMAGE_PREVIEW_BITMAP = 0x00000001
        const val IMAGE_PREVIEW_BLURRED_BITMAP = 0x00000002
        /**
         * Shares bit 2 with IMAGE_PREVIEW_BLURRED_BITMAP, so either name selects the blurred
         * output.
         */
        const val IMAGE_PREVIEW_SMART_CROPPER = 0x00000002
    }
}
