/*
 * Creates a crop view inside a caller-supplied parent, then sizes it and gives it a shadow. It
 * loads an image on a background coroutine through ImageLoadTask and applies the returned bitmap,
 * either directly or with a fade-out/fade-in, restoring saved crop bounds from EditInfo.
 * addNewCropImageView must run before loadImage or enableCropping, because those dereference
 * cropImageView and the loader is built from the preview size computed there. mState gates
 * loading: a new task starts only from INIT or RELOADING. Crop gestures are forwarded to the
 * registered listener, and each gesture end schedules one debounced colour-update event on the
 * main thread.
 */
package com.sec.android.app.clockpackage.alarmbackground.utils.controllers

import com.sec.android.app.clockpackage.alarm.model.AlarmLogger
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Outline
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.PathInterpolator
import android.widget.ImageView
import com.sec.android.app.clockpackage.alarmbackground.R
import com.sec.android.app.clockpackage.alarmbackground.callback.ImageLoadTaskListener
import com.sec.android.app.clockpackage.alarmbackground.callback.OnCropEventListener
import com.sec.android.app.clockpackage.alarmbackground.data.media.MediaSpec
import com.sec.android.app.clockpackage.alarmbackground.model.EditInfo
import com.sec.android.app.clockpackage.alarmbackground.model.ImageInfo
import com.sec.android.app.clockpackage.alarmbackground.ui.view.image.CropImageView
import com.sec.android.app.clockpackage.alarmbackground.utils.AlarmBgCommonUtils
import com.sec.android.app.clockpackage.alarmbackground.utils.AlarmBgEntry
import com.sec.android.app.clockpackage.alarmbackground.utils.FileUtils
import com.sec.android.app.clockpackage.alarmbackground.utils.imagepreview.ImageLoadTask
import com.sec.android.app.clockpackage.alarmbackground.utils.mediachecker.MediaChecker
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase
import com.sec.android.app.clockpackage.common.util.Feature
import com.sec.android.app.clockpackage.common.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class CropImageController(
    private val mContext: Context,
    private var mMediaChecker: MediaChecker,
    private val mIsCover: Boolean,
    private val mIsFoldable: Boolean,
    private val mIsFrom: Int
) : ImageLoadTaskListener {

    /**
     * Source-retained marker for Int fields that hold one of the companion values below; the
     * values are compared numerically in onImageLoadEnd, so their order matters.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class State {
        companion object {
            var INIT = 0
            var LOADING = 1
            var LOAD_FAILED = 2
            var LOADED = 3
            var RELOADING = 4
        }
    }

    /**
     * Extends ImageLoadTaskListener so the controller can pass its own load callbacks straight
     * through; onSetCropImageBitmap has an empty default, so implementers may ignore it.
     */
    interface CropImageControllerListener : ImageLoadTaskListener {
        fun onImageZoomed(drawableBounds: RectF)
        fun onImageCroppingStarted()
        fun onImageCroppingFinished()
        fun onUpdateBackgroundForColor(cropImageView: CropImageView)
        fun onGifLoadFail(error: Int)
        fun onSetCropImageBitmap(cropImageView: CropImageView?) {}
    }

    @State
    private var mState = 0
    private val mStateLock = Any()
    private var mImageInfo: ImageInfo? = null
    private var mEditInfo: EditInfo? = null
    private var mImageLoader: ImageLoadTask? = null
    private var mCropImageControllerListener: CropImageControllerListener? = null
    private var mParentView: ViewGroup? = null
    private var cropImageView: CropImageView? = null
    private var mIsEditable: Boolean = false
    /**
     * Filled by setCropImageViewSize; both stay 0 until addNewCropImageView runs, and they are
     * passed to ImageLoadTask and used for the parent's rounded outline.
     */
    private var mPreviewWidth: Int = 0
    private var mPreviewHeight: Int = 0
    private var isEdited: Boolean = false

    /**
     * Runs on the main looper; only MSG_UPDATE_COLOR is handled and its obj is cast to
     * CropImageView, so anything else posted with that code would throw.
     */
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            AlarmLogger.logValue(msg.what, "msg.what: ", TAG)
            when (msg.what) {
                MSG_UPDATE_COLOR -> sendUpdateBackgroundForColorEvent(msg.obj as CropImageView)
            }
        }
    }

    /**
     * getDimension already returns pixels and applyDimension with COMPLEX_UNIT_PX returns its
     * input unchanged, so the result is the resource value truncated, e.g. 6.7 becomes 6.
     */
    private val elevation: Int
        get() {
            val elevationDp = if (Feature.isTablet(mContext)) {
                R.dimen.tablet_background_preview_elevation
            } else {
                R.dimen.background_preview_elevation
            }
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX,
                mContext.resources.getDimension(elevationDp),
                mContext.resources.displayMetrics
            ).toInt()
        }

    /**
     * editInfo and editable are stored before the null check, so a null imageInfo throws
     * IllegalArgumentException with those fields already changed; the listener hears
     * onImageLoadStart before the task is even queued.
     */
    fun loadImage(imageInfo: ImageInfo?, editInfo: EditInfo?, editable: Boolean) {
        mEditInfo = editInfo
        mIsEditable = editable
        requireNotNull(imageInfo) { "null ImageInfo" }
        mImageInfo = imageInfo
        cropImageView!!.setCropEnabled(mIsEditable)
        mCropImageControllerListener?.onImageLoadStart()

        // Send a request to start a background task(to load image from the image loader)
        loadImage(imageInfo)
    }

    /**
     * INIT moves to LOADING and RELOADING stays RELOADING; in any other state the call does
     * nothing, so reloading after LOADED or LOAD_FAILED needs setState(INIT or RELOADING) first.
     */
    private fun loadImage(imageInfo: ImageInfo) {
        synchronized(mStateLock) {
            if (mState != State.INIT && mState != State.RELOADING) {
                // do nothing
            } else {
                setState(if (mState == State.INIT) State.LOADING else State.RELOADING)
                // Targets 1 and 2 are both registered, but setImageBitmap reads only target 1.
                mImageLoader =
                    ImageLoadTask(mContext, imageInfo, mPreviewWidth, mPreviewHeight, this).apply {
                        addTarget(1)
                    }
                mImageLoader!!.addTarget(2)
                // Runs in a fresh IO scope tied to no lifecycle, so it keeps going after
                // releaseCropImageController.
                CoroutineScope(Dispatchers.IO).launch {
                    mImageLoader!!.startExecution()
                }
            }
        }
    }

    /**
     * Needs mParentView set; adding the view to the parent first gives it layout params, which
     * setCropImageViewSize then edits.
     */
    private fun createCropImageView() {
        cropImageView = CropImageView(mContext, null, 0, 0).apply {
            tag = "CropImageController"
            mParentView!!.addView(this)
            setCropEnabled(mIsEditable)
            setCropEventListener(cropEventListener)
        }
    }

    /**
     * Throws if no view has been created yet or after releaseCropImageController.
     */
    fun getCropImageView(): CropImageView {
        return cropImageView!!
    }

    /**
     * Only drops the two references; the view stays in mParentView. A delayed colour message that
     * arrives later finds no listener and only logs.
     */
    fun releaseCropImageController() {
        cropImageView = null
        mCropImageControllerListener = null
    }

    fun enableCropping(enabled: Boolean) {
        mIsEditable = enabled
        cropImageView!!.setCropEnabled(mIsEditable)
    }

    /**
     * Always asks for the GIF_VIDEO spec for this image; the !! throws if the checker returns
     * null.
     */
    fun getGifSpecCheckResult(imageInfo: ImageInfo): MediaSpec.Result {
        return MediaSpec.Request().apply {
            spec = MediaSpec.Media.GIF_VIDEO
            uri = imageInfo.mImageUri
            path = imageInfo.mImagePath
            mimeType = imageInfo.mMimetype
        }.let { request ->
            mMediaChecker.getSpecResult(request)!!
        }
    }

    fun setVisibility(visible: Int) {
        cropImageView!!.visibility = visible
    }

    override fun onImageLoadStart() {
        Log.i(TAG, "onImageLoadStart: mState: $mState")
        mCropImageControllerListener?.onImageLoadStart()
    }

    /**
     * setImageBitmap returns false only when the view has been released, and in that case the
     * listener gets no onImageLoadEnd.
     */
    override fun onImageLoadEnd(imageLoadResultData: ImageLoadTask.ImageLoadResultData) {
        Log.i(TAG, "onImageLoadEnd: mState: $mState")
        // States up to and including RELOADING accept a result. The state becomes LOADED before
        // the bitmap is applied.
        if (mState <= State.RELOADING) {
            setState(State.LOADED)
            if (setImageBitmap(imageLoadResultData)) {
                Log.i(TAG, "onImageLoadEnd: isCropSupported: $mIsEditable")
                cropImageView!!.setCropEnabled(mIsEditable)
                mCropImageControllerListener?.onImageLoadEnd(imageLoadResultData)
            }
        }
    }

    /**
     * Sets LOAD_FAILED whatever the current state is; since that is neither INIT nor RELOADING,
     * later loadImage calls do nothing until the state is reset.
     */
    override fun onImageLoadError(imageLoadResultData: ImageLoadTask.ImageLoadResultData) {
        Log.w(TAG, "onImageLoadError")
        setState(State.LOAD_FAILED)
        mCropImageControllerListener?.onImageLoadError(imageLoadResultData)
    }

    /**
     * Returns false only when there is no view; it returns true even when the bitmap is
     * deliberately not applied.
     */
    private fun setImageBitmap(imageLoadResultData: ImageLoadTask.ImageLoadResultData): Boolean {
        cropImageView ?: return false
        val bkImage =
            imageLoadResultData.getTargetBitmap(1)

        Log.i(TAG, "setImageBitmap")

        // Turns false only when the view still shows a loading preview and the saved edit path has
        // a mime type starting with "video", e.g. "video/mp4"; the preview is then kept and the
        // loaded bitmap is dropped.
        var isChangeBitmap = true
        if (isChangeBitmap && cropImageView!!.isSetLoadingPreviewImage) {
            mEditInfo?.let { editInfo ->
                if (editInfo.path != null) {
                    val mimeType: String = FileUtils.getMimeType(editInfo.path!!)
                    val isVideoMimeType = mimeType.isNotEmpty() && mimeType.startsWith("video")
                    isChangeBitmap = !isVideoMimeType
                }
            }
        }

        Log.i(TAG, "setImageBitmap ($isChangeBitmap) : wallpaper = $bkImage")
        // A view with no drawable, or one still showing a loading preview, is swapped at once; a
        // view that already shows a real image gets the fade transition.
        if (isChangeBitmap) {
            if (cropImageView!!.drawable == null || cropImageView!!.isSetLoadingPreviewImage) {
                Log.i(TAG, "setImageBitmap: setCropImageBitmap")
                setCropImageBitmap(cropImageView!!, bkImage)
            } else {
                Log.i(TAG, "setImageBitmap: changeBitmapAnimation")
                setCropImageBitmapWithAnimation(cropImageView!!, bkImage)
            }
        }
        return true
    }

    private fun setCropImageBitmap(
        cropImageView: CropImageView,
        wallpaper: Bitmap?
    ) {
        // Requires the rotated original size in ImageInfo to be filled, otherwise !! throws.
        val originSize = mImageInfo!!.mOriginImageRotatedSize!!
        val width = originSize.width
        val height = originSize.height
        cropImageView.apply {
            setImageBitmap(wallpaper)
            setOriginImageSize(width, height)
            // Runs after the new bitmap and origin size are set, so the saved bounds are scaled
            // against the new image's bounds.
            this@CropImageController.setDrawableBounds()
        }
        Log.i(TAG, "setCropImageBitmap: image width = $width, height = $height")
        mCropImageControllerListener?.onSetCropImageBitmap(cropImageView)
    }

    private fun setCropImageBitmapWithAnimation(
        cropImageView: CropImageView,
        wallpaper: Bitmap?
    ) {
        // A hidden view skips the animation and gets the bitmap immediately.
        if (cropImageView.visibility != View.VISIBLE) {
            setCropImageBitmap(cropImageView, wallpaper)
            return
        }

        val fadeOutAnimation =
            AnimationUtils.loadAnimation(mContext, R.anim.image_change_fade_out)
        val fadeInAnimation =
            AnimationUtils.loadAnimation(mContext, R.anim.image_change_fade_in)

        // Resets both freshly loaded animations so they start from their first frame.
        fadeOutAnimation.reset()
        fadeInAnimation.reset()

        val listener = object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            // The bitmap is swapped only once fade-out has finished, so the change happens while
            // the view is faded out, and then fade-in starts.
            override fun onAnimationEnd(animation: Animation) {
                setCropImageBitmap(cropImageView, wallpaper)
                with(cropImageView) {
                    clearAnimation()
                    startAnimation(fadeInAnimation)
                }
            }
        }

        fadeOutAnimation.setAnimationListener(listener)
        cropImageView.apply {
            // Clears any running animation so the fade-out is not combined with an earlier one.
            clearAnimation()
            startAnimation(fadeOutAnimation)
        }
    }

    /**
     * Order matters: the view must exist before it is sized, and sizing must come before the
     * shadow because the outline uses mPreviewWidth and mPreviewHeight.
     */
    fun addNewCropImageView(parentView: ViewGroup?, editable: Boolean) {
        mParentView = parentView
        mIsEditable = editable
        createCropImageView()
        setCropImageViewSize()
        setCropImageViewShadow()
        mParentView!!.visibility = View.VISIBLE
    }

    private fun setCropImageViewShadow() {
        // The radius is 0 when cover widgets are supported or when opened from the alarm alert,
        // and 17 otherwise; the same value is used for the parent outline and the crop view mask.
        var maskRadius = if (Feature.isCoverWidgetSupported() || mIsFrom == AlarmBgEntry.FROM_ALARM_ALERT) {
            0f
        } else {
            17f
        }
        val elevation: Int = this.elevation
        // For non-cover previews, the grandparent view gets a rounded outline of preview size and
        // animates its z to the elevation; its transient-state flag is set so this runs only once
        // per view.
        if (!mIsCover) {
            (mParentView!!.parent as View).let { view ->
                if (!view.hasTransientState()) {
                    view.apply {
                        setHasTransientState(true)
                        outlineProvider = object : ViewOutlineProvider() {
                            override fun getOutline(view: View, outline: Outline) {
                                outline.setRoundRect(
                                    0, 0, mPreviewWidth, mPreviewHeight, maskRadius
                                )
                            }
                        }
                        clipToOutline = true
                        with(animate()) {
                            setStartDelay(0)
                            setInterpolator(PathInterpolator(0.33f, 1f, 0.68f, 1f))
                            z(elevation.toFloat())
                        }
                    }
                }
            }
        }

        cropImageView!!.let { _cropImageView: CropImageView ->
            _cropImageView.scaleType = ImageView.ScaleType.CENTER_CROP
            _cropImageView.setMaskRadius(maskRadius.toInt())
            // The crop view draws its own corners through setMaskRadius, so outline clipping is
            // off here; requestLayout applies the layout params edited in setCropImageViewSize.
            _cropImageView.clipToOutline = false
            _cropImageView.elevation = elevation.toFloat()
            _cropImageView.setBackgroundColor(Color.BLACK)
            _cropImageView.requestLayout()
        }
    }

    /**
     * Keeps the screen's aspect ratio. For a 1080x2340 screen and scale 0.5: ratio 2.1667, width
     * 540, height 1170; from the alarm alert the scale is 1.0, giving 1080x2340.
     */
    private fun setCropImageViewSize() {
        val screenSize = AlarmBgCommonUtils.getScreenSize(mContext)
        val ratio = screenSize.height / screenSize.width.toFloat()
        val scale = AlarmBgCommonUtils.getScaleFactor(
            mContext,
            if (mIsFoldable) AlarmBgCommonUtils.isFoldMainScreen(mContext) else false,
            mIsCover
        )
        val appliedScale = if (mIsFrom == AlarmBgEntry.FROM_ALARM_ALERT) 1.0f else scale

        val width: Int = (screenSize.width * appliedScale).toInt()
        var height = (width * ratio).toInt()

        // On a foldable's main screen, only the height is recomputed with the scale that
        // getScaleFactor returns for a false fold flag, while the width keeps the main-screen
        // scale.
        if (mIsFoldable && AlarmBgCommonUtils.isFoldMainScreen(mContext)) {
            val subScale = AlarmBgCommonUtils.getScaleFactor(mContext, false, mIsCover)
            height = ((screenSize.width * subScale).toInt() * ratio).toInt()
        }

        mPreviewWidth = width
        // Cover previews, except from the alarm alert, replace the height with a fixed dp value
        // from resources.
        if (mIsCover && mIsFrom != AlarmBgEntry.FROM_ALARM_ALERT) {
            height = ClockUtilsBase.convertDpToPixel(
                mContext,
                mContext.resources.getInteger(R.integer.cover_preview_area_height)
            )
        }

        mPreviewHeight = height
        cropImageView!!.layoutParams.apply {
            this.width = mPreviewWidth
            this.height = mPreviewHeight
        }
        Log.d(TAG, "setCropImageViewSize: size($mPreviewWidth x $mPreviewHeight)")
    }

    fun setImageLoadSaveListener(listener: CropImageControllerListener?) {
        mCropImageControllerListener = listener
    }

    /**
     * Writes without mStateLock and without checking the value.
     */
    fun setState(state: Int) {
        mState = state
    }

    /**
     * Restores the saved crop only when EditInfo exists, its orientation matches the current one
     * (or this is a cover), and the saved uri equals the image uri.
     */
    private fun setDrawableBounds() {
        Log.i(TAG, "loadSavedView")
        if (mEditInfo != null
            && (mEditInfo!!.orientation == mContext.resources.configuration.orientation
                    || mIsCover)
        ) {
            // loadSavedView
            val isSameMediaFile: Boolean =
                mImageInfo!!.mImageUri == mEditInfo!!.uri
            Log.i(
                TAG,
                "loadSavedView: isSamePath = $isSameMediaFile"
            )
            if (isSameMediaFile) {
                val drawableBounds = mEditInfo!!.drawableBounds
                val currentImageViewBounds =
                    cropImageView!!.getDrawableOriginScaledBounds()
                val initialImageViewBounds = mEditInfo!!.drawableOriginalScaleBounds
                // The factor is the current width over the saved width; e.g. 750 over 500 gives
                // 1.5, so a saved left of 100 becomes 150. It stays 1 if either bounds object is
                // missing.
                var widthChangedSize = 1f
                if (currentImageViewBounds != null && initialImageViewBounds != null) {
                    widthChangedSize =
                        currentImageViewBounds.width() / initialImageViewBounds.width()
                }
                Log.i(
                    TAG,
                    "loadSavedView: drawableBounds = $drawableBounds, scale = $widthChangedSize"
                )
                // drawableBounds is the RectF held by mEditInfo, so it is scaled in place; the !!
                // throws if no bounds were saved.
                drawableBounds!!.left *= widthChangedSize
                drawableBounds.top *= widthChangedSize
                drawableBounds.right *= widthChangedSize
                drawableBounds.bottom *= widthChangedSize
                cropImageView!!.setDrawableBoundsExternal(drawableBounds)
                Log.i(
                    TAG,
                    "loadSavedView: setDrawableBoundsExternal = $drawableBounds"
                )
            }
        }
    }

    /**
     * Forwards crop events to the controller's listener; it is built with the controller and
     * attached in createCropImageView.
     */
    private val cropEventListener: OnCropEventListener = object : OnCropEventListener {
        override fun onImageCroppingStarted() {
            mCropImageControllerListener?.onImageCroppingStarted()
        }

        override fun onBoundChanged(
            cropImageView: CropImageView?,
            drawableBounds: RectF?,
            relViewBounds: RectF?
        ) {
            if (drawableBounds != null) {
                mCropImageControllerListener?.onImageZoomed(drawableBounds)
            }
        }

        override fun onGestureStarted(cropImageView: CropImageView?) {}

        // Debounce: each gesture end removes any pending update and posts a new one 500 ms later,
        // so a burst of gestures produces one colour update after the last one.
        override fun onGestureEnd(cropImageView: CropImageView?) {
            isEdited = true

            with(mHandler) {
                removeMessages(MSG_UPDATE_COLOR)
                sendMessageDelayed(
                    mHandler.obtainMessage(MSG_UPDATE_COLOR, cropImageView),
                    DELAY_UPDATE_COLOR
                )
            }
        }

        override fun onImageCroppingFinished() {
            mCropImageControllerListener?.onImageCroppingFinished()
        }
    }

    /**
     * The listener is checked first; either a missing listener or a missing view only logs.
     */
    private fun sendUpdateBackgroundForColorEvent(cropImageView: CropImageView?) {
        if (mCropImageControllerListener == null) {
            Log.i(
                TAG,
                "Cannot send update background color event. There's no listener.",
            )
            return
        }

        if (cropImageView == null) {
            Log.i(
                TAG,
                "Cannot send update background color event. There's no crop image view.",
            )
            return
        }
        mCropImageControllerListener!!.onUpdateBackgroundForColor(cropImageView)
    }

    companion object {
        var TAG: String = "CropImageController"
        private const val MSG_UPDATE_COLOR = 1000
        private const val DELAY_UPDATE_COLOR: Long = 500
    }
}
