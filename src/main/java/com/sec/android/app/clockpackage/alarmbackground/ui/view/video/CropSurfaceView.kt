/*
 * Shows a video preview on a SurfaceView and keeps a transform matrix that places the video inside
 * the preview. When the cropper flag is set and cropping is enabled, a one-finger drag moves that
 * matrix. initVideoInfo must run before any geometry method: it stores the preview size, the
 * per-axis scale and centre, and the screen ratio, and init then derives the original video bounds
 * and the limits that checkBounds holds a drag within. getBounds maps those bounds through the
 * matrix, and getCropHint scales the result to screen units. makeThumbnail and saveThumbnail use
 * the crop hint to cut the background bitmap and write it as a JPEG.
 */
package com.sec.android.app.clockpackage.alarmbackground.ui.view.video

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Size
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.SurfaceView
import android.view.View
import com.sec.android.app.clockpackage.alarmbackground.utils.FileUtils
import com.sec.android.app.clockpackage.common.util.Log
import java.io.FileOutputStream

class CropSurfaceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    isCover: Boolean = false,
    maxScale: Float = 1f,
    minScale: Float = 1f
) : VideoPreview, SurfaceView(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "CropSurfaceView"

        /**
         * Margin kept on each side of the preview; with a 1000-wide preview the left limit is 100
         * and the right limit is 900.
         */
        private const val BOUND_RATIO = 0.1f

        // Indices into the values of an android.graphics.Matrix
        private const val SCALEX = 0
        private const val SCALEY = 4
        private const val TRANSX = 2
        private const val TRANSY = 5
    }

    /**
     * DRAG lasts from ACTION_DOWN until ACTION_UP, and a move changes the matrix only while in
     * DRAG.
     */
    enum class MODE {
        NONE,
        DRAG
    }

    /**
     * The listener is installed only if mIsWatchFaceCropper is set when this runs from the init
     * block; a later change to the flag does not install it.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setOnTouchListener() {
        if (!mIsWatchFaceCropper) {
            return
        }
        setOnTouchListener touch@{ _: View?, event: MotionEvent ->
            if (!mCropEnabled) {
                return@touch false
            }

            // If a detector is set, it sees each event before the pointer check, so pinches still
            // reach it even though drag handling stops below.
            mScaleGestureDetector?.onTouchEvent(event)

            // Multi-finger events leave mMode and both matrices unchanged.
            if (event.pointerCount > 1) {
                return@touch false
            }

            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> {
                    // The matrix and touch point are saved here so the first move is measured from
                    // this state.
                    mSavedMatrix.set(mMatrix)
                    mStartPos = PointF(event.x, event.y)
                    mMode = MODE.DRAG
                }

                MotionEvent.ACTION_UP -> mMode = MODE.NONE

                MotionEvent.ACTION_MOVE -> {
                    if (mMode == MODE.DRAG) {
                        if (mStartPos == null) {
                            val coords = MotionEvent.PointerCoords()
                            event.getPointerCoords(event.actionIndex, coords)
                            mStartPos = PointF(coords.x, coords.y)
                            mSavedMatrix.set(mMatrix)
                        }
                        // This is the step since the last event in view pixels; moving from
                        // (100,200) to (110,195) gives (10,-5).
                        val d = PointF(event.x - mStartPos!!.x, event.y - mStartPos!!.y)
                        // An axis whose step would cross a limit is set to zero, so the other axis
                        // can still move.
                        d.set(checkBounds(d.x, d.y))
                        mMatrix.set(mSavedMatrix)
                        // The step is multiplied by the per-axis scale; with an x scale of 2, a dx
                        // of 10 moves the matrix by 20.
                        mMatrix.postTranslate(d.x * mScaleOrig[0], d.y * mScaleOrig[1])
                        // The matrix goes to View.setAnimationMatrix, which applies it when the
                        // view is drawn.
                        animationMatrix = mMatrix
                        // Rebasing the saved matrix and start point makes each move incremental,
                        // so checkBounds only judges the step since the last event.
                        mSavedMatrix.set(mMatrix)
                        mStartPos = PointF(event.x, event.y)
                    }
                }
            }
            true
        }
    }

    fun setCropEnable(enable: Boolean) {
        mCropEnabled = enable
    }

    // 뷰 사이즈를 넘는 바운드 처리
    private fun checkBounds(dx: Float, dy: Float): PointF {
        val pos = PointF(dx, dy)
        val bound = getBounds()
        if (mLeftLimit > bound.right + dx * mScaleOrig[0]) pos.x = 0f
        if (mTopLimit > bound.bottom + dy * mScaleOrig[1]) pos.y = 0f
        if (mRightLimit < bound.left + dx * mScaleOrig[0]) pos.x = 0f
        if (mBottomLimit < bound.top + dy * mScaleOrig[1]) pos.y = 0f
        return pos
    }

    /**
     * Only the scale and translation entries of the matrix are used. For example, a preview width
     * of 1000, an x scale of 0.5 and a matrix scale of 2 give a width of 1000.
     */
    private fun getBounds(): RectF {
        val matrixValue = getMatrixValue()
        val w = mPreviewSize!!.width * mScaleOrig[0] * matrixValue[SCALEX]
        val h = mPreviewSize!!.height * mScaleOrig[1] * matrixValue[SCALEY]
        val left = mOriginalBounds!!.left * matrixValue[SCALEX] + matrixValue[TRANSX]
        val top = mOriginalBounds!!.top * matrixValue[SCALEY] + matrixValue[TRANSY]
        return RectF(left, top, left + w, top + h)
    }

    private fun getMatrixValue(): FloatArray {
        val values = FloatArray(9)
        mMatrix.getValues(values)
        return values
    }

    /**
     * A box of preview size times scale is centred on the stored centre; a 1000x2000 preview with
     * 0.5 scales centred at (500,1000) gives (250,500,750,1500).
     */
    private fun init() {
        val w = mPreviewSize!!.width * mScaleOrig[0]
        val h = mPreviewSize!!.height * mScaleOrig[1]
        val x = mScaleOrig[2]
        val y = mScaleOrig[3]

        mOriginalBounds = RectF(x - w * 0.5f, y - h * 0.5f, x + w * 0.5f, y + h * 0.5f)
        Log.d(TAG, "CropSurfaceView init : PreviewSize = $w, $h VideoBounds = $mOriginalBounds")
        mLeftLimit = mPreviewSize!!.width * BOUND_RATIO
        mTopLimit = mPreviewSize!!.height * BOUND_RATIO
        mRightLimit = mPreviewSize!!.width - mPreviewSize!!.width * BOUND_RATIO
        mBottomLimit = mPreviewSize!!.height - mPreviewSize!!.height * BOUND_RATIO
    }

    fun setBgImg(bmp: Bitmap?) {
        mBgImg = bmp
    }

    /**
     * A saved rectangle in screen units is applied at most once, and only if the matrix scale is
     * not 0. Its width over mRealScreenRatio sets the scale about the preview centre, and the
     * matrix then moves the preview centre to the rectangle's centre. For example, a width of 600
     * at ratio 2 gives 300, which against an original width of 500 gives a scale of 0.6.
     */
    fun setBoundsExternal(list: RectF) {
        val matrixValue = getMatrixValue()
        if (!mIsLoadSavedBounds && matrixValue[SCALEX] != 0F) {
            val targetW = (list.right - list.left) / mRealScreenRatio
            val scaleFactor = targetW / mOriginalBounds!!.width()
            mMatrix.postScale(scaleFactor, scaleFactor, mPreviewSize!!.width / 2f, mPreviewSize!!.height / 2f)
            val centerX = (list.right + list.left) / 2
            val centerY = (list.top + list.bottom) / 2

            mMatrix.postTranslate(
                centerX / mRealScreenRatio - mPreviewSize!!.width / 2f,
                centerY / mRealScreenRatio - mPreviewSize!!.height / 2f
            )
            animationMatrix = mMatrix
            Log.d(TAG, "setBoundsExternal : ${getBounds()}")
            // Setting this flag stops later calls from scaling again on top of the saved state.
            mIsLoadSavedBounds = true
        }
    }

    /**
     * Returns null unless the view was built with isCover true.
     */
    fun getCropHint(): RectF? {
        if (!isCover) return null
        val cropArea = getBounds()
        return RectF(
            cropArea.left * mRealScreenRatio,
            cropArea.top * mRealScreenRatio,
            cropArea.right * mRealScreenRatio,
            cropArea.bottom * mRealScreenRatio
        )
    }

    /**
     * The bitmap has the preview size in screen units, and the image is drawn at crop width over
     * image width and shifted by the crop hint's corner. For example, an image 1000 wide and a
     * crop 500 wide give scale 2 and a drawing factor of 0.5. This needs setBgImg and a cover
     * view, or a !! throws.
     */
    fun makeThumbnail(): Bitmap {
        val area = getCropHint()
        val bitmap = Bitmap.createBitmap(
            (mPreviewSize!!.width * mRealScreenRatio).toInt(),
            (mPreviewSize!!.height * mRealScreenRatio).toInt(),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        val scale = mBgImg!!.width.toFloat() / area!!.width()
        val scaleF = 1 / scale
        canvas.scale(scaleF, scaleF)
        canvas.translate(scale * area.left, scale * area.top)
        canvas.drawBitmap(mBgImg!!, 0f, 0f, null)
        return bitmap
    }

    /**
     * Returns false if the stream cannot open or compress fails or throws, and use closes the stream either
     * way.
     */
    override fun saveThumbnail(outputPath: String?): Boolean {
        val thumbnailBitmap = makeThumbnail()
        val thumbnailStream = try {
            FileOutputStream(outputPath)
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

        try {
            thumbnailStream.use {
                return thumbnailBitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * The path changes only after FileUtils.copyFile reports success, so a failed copy keeps the
     * old path.
     */
    override fun copyVideoFile(path: String?): Boolean {
        if (FileUtils.copyFile(mVideoFilePath, path)) {
            mVideoFilePath = path
            return true
        }
        return false
    }

    override fun setCurrentPos(currentPosition: Int) {
        super.setCurrentPos(currentPosition)
    }

    override fun getPath(): String? {
        return mVideoFilePath
    }

    override fun saveRect(outputPath: String?): Boolean {
        return super.saveRect(outputPath)
    }

    fun setPath(path: String?) {
        mVideoFilePath = path
    }

    private var mVideoMaxScale: Float = 1f // Video MaxZoom
    private var mVideoMinScale: Float = 1f  // Video MinZoom
    /**
     * Current transform of the preview; drags and setBoundsExternal add to it, and getBounds reads
     * it.
     */
    private val mMatrix: Matrix = Matrix() // 원래 위치 매트릭스
    /**
     * Copy of mMatrix from the last touch event; each move resets mMatrix to it before adding the
     * step.
     */
    private val mSavedMatrix: Matrix = Matrix() // 이동된 매트릭스
    /**
     * getBounds, init, setBoundsExternal and makeThumbnail dereference this with !!, so
     * initVideoInfo must come first.
     */
    private var mPreviewSize: Size? = null

    // ScaleX(0) / ScaleY(1) / CenterX(2) / CenterY(3)
    private var mScaleOrig = FloatArray(4)
    private var mVideoFilePath: String? = null
    private var mMode: MODE = MODE.NONE
    private var mStartPos: PointF? = PointF()
    /**
     * Video rectangle in preview pixels under the identity matrix, built by init.
     */
    private var mOriginalBounds: RectF? = null

    private var mLeftLimit = 0f
    private var mTopLimit = 0f
    private var mRightLimit = 0f
    private var mBottomLimit = 0f
    /**
     * Set by setBoundsExternal so that a saved rectangle is applied only once.
     */
    private var mIsLoadSavedBounds = false
    /**
     * Converts preview pixels to screen pixels: getCropHint multiplies by it and setBoundsExternal
     * divides by it.
     */
    private var mRealScreenRatio = 0f

    private var mCropEnabled = false

    private var mBgImg: Bitmap? = null
    private var isCover = false
    private var mScaleGestureDetector: ScaleGestureDetector? = null

    private var mIsWatchFaceCropper = false

    /**
     * This runs after the field initialisers above, so setOnTouchListener reads an initialised
     * mIsWatchFaceCropper.
     */
    init {
        this.isCover = isCover
        mVideoMaxScale = maxScale
        mVideoMinScale = minScale
        setOnTouchListener()
    }

    /**
     * mScaleOrig keeps a reference to infos, not a copy, and holds x scale, y scale, centre x and
     * centre y in that order. Calling this again runs init again, which rebuilds the bounds and
     * limits.
     */
    fun initVideoInfo(previewWidth: Int, previewHeight: Int, infos: FloatArray, ratio: Float) {
        mScaleOrig = infos
        mPreviewSize = Size(previewWidth, previewHeight)
        mRealScreenRatio = ratio
        init()
    }
}
