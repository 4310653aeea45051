/*
 * Shows a chosen still or GIF image in a cropping preview area and keeps its drawable bounds in
 * step with values passed in the intent. initView calls initialize, which reads a cached loading
 * bitmap and the "uri" extra, builds the ImageInfo and media checker, sizes the preview area and
 * then runs initPreview to create a CropImageController and start loading. The listener object
 * built in the constructor receives the load, zoom and crop callbacks. Bounds are kept divided by
 * the AlarmBgCommonUtils scale factor and multiplied back when read from the intent, except for
 * the alarm-alert entry.
 */
package com.sec.android.app.clockpackage.alarmbackground.utils.controllers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.RectF
import android.net.Uri
import android.view.View
import android.widget.FrameLayout

import com.quramsoft.agifDecoder.QuramAGIFDecoder
import com.sec.android.app.clockpackage.alarmbackground.R
import com.sec.android.app.clockpackage.alarmbackground.callback.ControllerEventListener
import com.sec.android.app.clockpackage.alarmbackground.callback.PanelStateChangeListener
import com.sec.android.app.clockpackage.alarmbackground.data.media.MediaResultCode
import com.sec.android.app.clockpackage.alarmbackground.data.media.MediaSpec
import com.sec.android.app.clockpackage.alarmbackground.model.ImageInfo
import com.sec.android.app.clockpackage.alarmbackground.ui.view.image.CropImageView
import com.sec.android.app.clockpackage.alarmbackground.ui.view.panel.PanelView
import com.sec.android.app.clockpackage.alarmbackground.utils.AlarmBgCommonUtils
import com.sec.android.app.clockpackage.alarmbackground.utils.AlarmBgEntry
import com.sec.android.app.clockpackage.alarmbackground.utils.LruBitmapCache
import com.sec.android.app.clockpackage.alarmbackground.utils.imagepreview.ImageLoadTask
import com.sec.android.app.clockpackage.alarmbackground.utils.mediachecker.MediaCheckerImpl
import com.sec.android.app.clockpackage.alarmbackground.utils.mediachecker.SpecCheckerGif
import com.sec.android.app.clockpackage.alarmbackground.utils.mediachecker.SpecCheckerVideo
import com.sec.android.app.clockpackage.alarmbackground.utils.videopreview.thumbnail.BitmapCacher
import com.sec.android.app.clockpackage.alarmbackground.viewmodel.BasePreviewViewModel
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.StateUtils

class PreviewImageController : BasePreviewController {

    /**
     * Built once in the constructor and handed to the crop controller in initPreview, so every
     * load, zoom and crop event comes back through it.
     */
    private val mCropCropImageControllerListener: CropImageController.CropImageControllerListener
    val TAG = "PreviewImageController"
    /**
     * Null until initPreview runs and again after releasePreviewImageController; onImageLoadEnd
     * and onVisibilityChangedProgressBar dereference it with !!.
     */
    var mCropImageController: CropImageController? = null
    /**
     * Starts as the cached bitmap from getBitmapFromCache and is replaced by the loaded bitmap in
     * onImageLoadEnd.
     */
    var mLoadingPreviewBitmap: Bitmap? = null
    private var mSpecResult: MediaSpec.Result? = null
    private var mImageInfo: ImageInfo? = null

    constructor(
        mContext: Context,
        activity: Activity,
        intent: Intent,
        controllerEventListener: ControllerEventListener?
    ) :
        super(mContext, activity, intent, controllerEventListener) {
        mCropCropImageControllerListener = object : CropImageController.CropImageControllerListener {
            // Zoom reports bounds in preview coordinates; setImageBounds removes the scale and
            // asks the listener to save them.
            override fun onImageZoomed(drawableBounds: RectF) {
                setImageBounds(drawableBounds)
            }

            override fun onImageLoadStart() {
                Log.d(TAG, "onImageLoadStart()")
                setProgressBar(true, true)
            }

            // Besides the toast, an Exception is passed to onLoadFinished so the caller can treat
            // the load as failed.
            override fun onImageLoadError(imageLoadResultData: ImageLoadTask.ImageLoadResultData) {
                setProgressBar(false, true)
                AlarmBgCommonUtils.displayToast(
                    mContext,
                    mContext.getString(R.string.unsupported_file)
                )
                mControllerEventListener?.onLoadFinished(Exception("Unsupported file."))
            }

            override fun onImageLoadEnd(imageLoadResultData: ImageLoadTask.ImageLoadResultData) {
                Log.i(TAG, "onImageLoadEnd ")
                // Target bitmap 1 is tried first and target bitmap 2 is the fallback; the !! below
                // assumes at least one of them is non-null.
                mLoadingPreviewBitmap =
                    imageLoadResultData.getTargetBitmap(1)
                // Bounds are re-read from the intent before they are applied, so the crop view
                // starts from the saved values scaled to the preview.
                initializeBounds()
                val cropView = mCropImageController!!.getCropImageView()
                if (mLoadingPreviewBitmap == null) {
                    val previewBitmap = imageLoadResultData.getTargetBitmap(2)
                    mLoadingPreviewBitmap = previewBitmap
                    updateBlendingEffectView(previewBitmap)
                }
                updateBlendingEffectView(mLoadingPreviewBitmap)
                cropView.setImageBitmap(mLoadingPreviewBitmap!!)
                cropView.setLoadingPreviewImage(true)
                setProgressBar(false, true)

                // The restored bounds go into the crop view, checkBounds(false) may adjust them,
                // and setImageBounds stores and saves the result. Example: saved left 100 with
                // scale 0.5 becomes 50 in the preview, then 100 again when stored, unless
                // checkBounds moved it.
                if (imageDrawableBounds != null) {
                    cropView.setDrawableBoundsExternal(getBoundRect())
                    imageDrawableBounds = cropView.checkBounds(false)
                    setImageBounds(imageDrawableBounds!!)
                    cropView.invalidate()
                }
            }

            // Uses the constructor parameter with !!, so a null listener throws once cropping
            // starts or finishes.
            override fun onImageCroppingStarted() {
                controllerEventListener!!.onImageCroppingStarted()
            }

            override fun onImageCroppingFinished() {
                controllerEventListener!!.onImageCroppingFinished()
            }

            override fun onSetCropImageBitmap(cropImageView: CropImageView?) {

            }

            // Keeps the cropped bitmap in croppedBitmap for the color-based background.
            override fun onUpdateBackgroundForColor(cropImageView: CropImageView) {
                Log.i(TAG, "onUpdateBackgroundForColor")
                croppedBitmap = cropImageView.getCroppedBitmap()
            }

            // Only these four codes show a toast and report failure; any other code is ignored
            // here.
            override fun onGifLoadFail(error: Int) {
                if (error == MediaResultCode.ERROR_GIF_FRAME_DELAY ||
                    error == MediaResultCode.ERROR_GIF_RESOLUTION ||
                    error == MediaResultCode.ERROR_INVALID_FILE ||
                    error == MediaResultCode.ERROR_GIF_FILE_FORMAT
                ) {
                    AlarmBgCommonUtils.displayToast(
                        mContext,
                        mContext.resources.getString(R.string.image_loading_failed)
                    )
                    mControllerEventListener?.onLoadFinished(Exception("error gif file format."))
                }
            }
        }
    }

    /**
     * initialize must finish before the done button is enabled, because it builds the media
     * checker and starts the preview.
     */
    override fun initView(previewArea: FrameLayout) {
        setView(previewArea)
        initialize()
        mControllerEventListener?.setDoneButtonEnableState(true)
    }

    /**
     * The view model is ignored; this behaves exactly like the one-argument form.
     */
    override fun initView(previewArea: FrameLayout, viewModel: BasePreviewViewModel) {
        initView(previewArea)
    }

    /**
     * Looks up "bitmap_cache_key" in the shared LRU cache; a miss leaves null, and initPreview
     * then shows no loading image.
     */
    private fun getBitmapFromCache() {
        mLoadingPreviewBitmap =
            BitmapCacher(LruBitmapCache.lruCache).getBitmapFromMemCache("bitmap_cache_key")
    }

    /**
     * Requires imageDrawableBounds to be set; going through a Rect gives the result whole-number
     * coordinates.
     */
    internal fun getBoundRect(): RectF {
        return RectF(AlarmBgCommonUtils.toRect(this.imageDrawableBounds!!))
    }

    /**
     * Relies on mMediaChecker and mImageInfo from initialize, so it must run after them; the
     * boolean arguments are true except for the alarm-alert entry.
     */
    private fun initPreview() {
        mCropImageController =
            CropImageController(mContext, mMediaChecker!!, mIsCover, mIsFoldCover, mIsFrom)
        mCropImageController!!.apply {
                addNewCropImageView(mPreviewArea, mIsFrom != AlarmBgEntry.FROM_ALARM_ALERT)
                setImageLoadSaveListener(mCropCropImageControllerListener)
                if (mImageInfo!!.isGifImage) {
                    mSpecResult = getGifSpecCheckResult(mImageInfo!!)
                }
                loadImage(mImageInfo, null, mIsFrom != AlarmBgEntry.FROM_ALARM_ALERT)
                // A cached bitmap is shown at once while the real load runs; the bounds are
                // applied in a posted block, which runs later on the view's message queue instead
                // of immediately.
                mLoadingPreviewBitmap?.let { bitmap ->
                    Log.i(TAG, "initPreview: set loading preview.")
                    getCropImageView().run {
                        setImageBitmap(bitmap)
                        setLoadingPreviewImage(true)
                        if (imageDrawableBounds != null) {
                            post {
                                setDrawableBoundsExternal(getBoundRect())
                                imageDrawableBounds = checkBounds(false)
                                invalidate()
                            }
                        }
                    }
                    updateBlendingEffectView(bitmap)
                }

            }
    }

    /**
     * Reads the image bounds passed in the intent.
     */
    internal fun initializeBounds() {
        // Cover and fold-cover previews read "coverBound", others pick the landscape or main key
        // by orientation. A missing extra is null, and Kotlin's toString turns it into "null",
        // which fails the four-value check below and leaves the bounds unchanged.
        val boundsString: String = if (mIsCover || mIsFoldCover) {
            mIntent.getStringExtra("coverBound").toString()
        } else {
            if (StateUtils.isLandscape(mContext)) mIntent.getStringExtra("landscapeBound").toString() else mIntent.getStringExtra(
                "mainBound"
            ).toString()
        }
        // The alarm-alert entry hands the string to getImageBounds and applies no scale here.
        if (mIsFrom == AlarmBgEntry.FROM_ALARM_ALERT) {
            imageDrawableBounds =
                RectF(AlarmBgCommonUtils.getImageBounds(mContext, boundsString, mIsFoldCover, mIsCover))
            return
        }
        // Expects "left,top,right,bottom" with any "|" removed. Example: "|10,20,110,220|" with
        // scale 0.5 gives 5,10,55,110. A non-numeric part makes toFloat throw.
        val boundValues = boundsString.replace("|", "").split(",")
        if (boundValues.size == 4) {
            val scaleFactor = AlarmBgCommonUtils.getScaleFactor(mContext, mIsFoldCover, mIsCover)
            imageDrawableBounds = RectF(
                boundValues[0].toFloat() * scaleFactor,
                boundValues[1].toFloat() * scaleFactor,
                boundValues[2].toFloat() * scaleFactor,
                boundValues[3].toFloat() * scaleFactor,
            )
        }

    }

    /**
     * Set the previewWidth, previewHeight
     */
    private fun setCropImageViewSize() {
        // Width is screen width times the scale, or times 1 for the alarm-alert entry, and height
        // keeps the screen ratio. Example: 1080x2340 with scale 0.5 gives 540x1170. Fold cover
        // recomputes the height with the non-fold scale, and cover replaces it with a dp resource.
        val size = AlarmBgCommonUtils.getScreenSize(mContext)
        val sizeRatio = size.height.toFloat() / size.width.toFloat()

        val validFold = mIsFoldCover && AlarmBgCommonUtils.isFoldMainScreen(mContext)
        val scale = AlarmBgCommonUtils.getScaleFactor(mContext, validFold, mIsCover)
        val effectiveScale = if (mIsFrom == AlarmBgEntry.FROM_ALARM_ALERT) 1F else scale
        mPreviewWidth = (size.width.toFloat() * effectiveScale).toInt()
        mPreviewHeight = (mPreviewWidth.toFloat() * sizeRatio).toInt()
        if (mIsFoldCover && mIsFrom != AlarmBgEntry.FROM_ALARM_ALERT) {
            val foldAdjustedScale = AlarmBgCommonUtils.getScaleFactor(mContext, false, mIsCover)
            val foldAdjustedWidth = (size.width.toFloat() * foldAdjustedScale).toInt()
            mPreviewHeight = (foldAdjustedWidth.toFloat() * sizeRatio).toInt()
        }
        if (mIsCover && mIsFrom != AlarmBgEntry.FROM_ALARM_ALERT) {
            mPreviewHeight = ClockUtilsBase.convertDpToPixel(
                mContext,
                mContext.resources.getInteger(R.integer.cover_preview_area_height)
            )
        }
        // Mutates the existing layout params of the preview area, which must already be set.
        mPreviewArea!!.layoutParams.apply {
            width = mPreviewWidth
            height = mPreviewHeight
        }
        Log.d(TAG, "setCropImageViewSize: size($mPreviewWidth x $mPreviewHeight), scale:1.0")
    }

    /**
     * Stores the drawable bounds without the preview scale and asks the listener to save them.
     */
    internal fun setImageBounds(drawableBounds: RectF) {
        // Reverses the scaling in initializeBounds, so the stored bounds do not depend on preview
        // size. Example: preview left 50 with scale 0.5 is stored as 100.
        val scaleFactor = AlarmBgCommonUtils.getScaleFactor(mContext, mIsFoldCover, mIsCover)
        imageDrawableBounds = RectF(
            drawableBounds.left / scaleFactor,
            drawableBounds.top / scaleFactor,
            drawableBounds.right / scaleFactor,
            drawableBounds.bottom / scaleFactor
        )
        // The flag passed on tells the listener whether the bounds belong to a cover or fold-cover
        // preview.
        mControllerEventListener?.saveBounds(mIsCover || mIsFoldCover)

    }

    fun enableCropping(enabled: Boolean) {
        mCropImageController?.enableCropping(enabled)
    }

    /**
     * The cache read comes first so initPreview can show the loading bitmap; the "uri" extra must
     * be present or the !! throws.
     */
    fun initialize() {
        Log.d(TAG, "initialize()")
        getBitmapFromCache()
        mRequestedUri = mIntent.getParcelableExtra("uri", Uri::class.java)
        mImageInfo = ImageInfo(mContext, mRequestedUri!!)

        // The same VIDEO_MAIN request is kept as mVideoSpec, and its path is handed to the GIF
        // decoder used by the checker.
        val request = MediaSpec.Request().apply { setSpec(MediaSpec.Media.VIDEO_MAIN) }
        mVideoSpec = request
        mMediaChecker = MediaCheckerImpl(
            SpecCheckerVideo(),
            SpecCheckerGif(mContext, QuramAGIFDecoder(request.getPath()))
        )
        // The preview area is sized before initPreview adds the crop view to it.
        setCropImageViewSize()
        initPreview()
    }

    /**
     * Drops the crop controller and cached state; calls that use mCropImageController with !! will
     * throw afterwards.
     */
    fun releasePreviewImageController() {
        mCropImageController?.releaseCropImageController()
        mCropImageController = null
        mSpecResult = null
        mLoadingPreviewBitmap = null
        mImageInfo = null
    }

    /**
     * The video hooks of the base controller do nothing for an image preview.
     */
    override fun stopVideo() {

    }

    override fun resumeVideo() {
    }

    override fun onPauseController() {
    }

    /**
     * The overlay flag is true only for View.VISIBLE; INVISIBLE and GONE both clear it.
     */
    fun onVisibilityChangedProgressBar(visible: Int) {
        mCropImageController!!.getCropImageView().setExistOverlayView(visible == View.VISIBLE)
    }

    override fun onVideoTrimmerOpen(panelView: PanelView?, panelStateChangeListener: PanelStateChangeListener?) {

    }
}
