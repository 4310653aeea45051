/*
 * An image view that lets the user pan a drawable under a fixed window shaped like the view, then
 * exports that window as a rectangle in image pixels or as a new bitmap. Setting content, or a
 * first layout with empty bounds, clears the cached geometry through initDrawable2. initBounds
 * then rebuilds it lazily: the drawable's reference bounds, the view-shaped window
 * (mRelViewBounds) fitted inside them, the crop limit and mScaleFactor. Single-finger moves call
 * setDrawableBound to shift the drawable and signal the overlay handler at edges. A final lift
 * calls checkBounds to snap or animate the drawable back into place. getCropRectF and
 * getCroppedBitmap read the same state, so initBounds must have run with a nonzero view size
 * before they are used.
 */
package com.sec.android.app.clockpackage.alarmbackground.ui.view.image

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Size
import android.util.TypedValue
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.sec.android.app.clockpackage.alarmbackground.callback.OnCropEventListener
import com.sec.android.app.clockpackage.alarmbackground.utils.BitmapUtils
import com.sec.android.app.clockpackage.common.util.ClockLog

/**
 * Geometry fields are in drawable-bounds coordinates and start null. Most methods call initBounds
 * before dereferencing them with !!, and it fills them only when a drawable is present.
 */
open class CropImageView @JvmOverloads constructor(
    context: Context,
    attrs: android.util.AttributeSet? = null,
    defStyleAttr: Int = 0,
    @Suppress("UNUSED_PARAMETER") defStyleRes: Int = 0
) :
    MaskImageView(context, attrs, defStyleAttr) {
    /**
     * Reference bounds scaled about their centre by mScaleLimit. With mScaleLimit at 1 it has the
     * same coordinates as mDrawableOriginScaledBounds.
     */
    private var mCropBounds: RectF? = null
    /**
     * Drawable position that panning and crop math start from. It is set at drag start, after the
     * lift, by startBoundAnimation to the animation target, and by setDrawableBoundsExternal.
     */
    private var mDrawableBounds: RectF? = null
    /**
     * Drawable bounds captured the first time initBounds runs after a reset. The window and the
     * crop limit are derived from it, and it stays fixed while the user pans.
     */
    private var mDrawableOriginScaledBounds: RectF? = null
    private var mImageOriginBounds: RectF? = null
    /**
     * The view's visible area expressed in drawable coordinates: a rectangle with the view's
     * aspect ratio, centred in the reference bounds and as large as fits.
     */
    private var mRelViewBounds: RectF? = null
    /**
     * Width/height and height/width of the reference bounds. setDrawableBound uses the first to
     * derive a clamped height from a clamped width.
     */
    var mDrawableWHAspect: Float = 0.0f
    var mDrawableHWAspect: Float = 0.0f
    /**
     * Intrinsic size of the last BitmapDrawable, placed at the origin. getCropRectF uses it as the
     * image pixel space when mImageOriginBounds is null.
     */
    private var mBitmapImageOriginBounds: RectF? = null
    private var mCropEventListener: OnCropEventListener? = null
    private var isCropEnabled: Boolean = false
    private var isExistOverlayView: Boolean = false

    /**
     * performClick reads and clears this flag together with mIsTouchEnded.
     */
    private var mIsClickBlocked: Boolean = false
    /**
     * Set once a drag has lasted long enough, so that performClick swallows the click that
     * follows.
     */
    private var mIsMoving: Boolean = false
    /**
     * True only after a single-pointer ACTION_UP has been handled, and cleared by any other event
     * that is not a single-pointer move.
     */
    private var mIsTouchEnded: Boolean = false

    /**
     * Counts move events in the current drag. mTouchStartPoint holds the view coordinates of the
     * first move, and null means no drag is in progress.
     */
    private var mMoveCount: Int = 0
    private var mTouchStartPoint: PointF? = null

    private var isLoadingPreviewImage: Boolean = false
    val isSetLoadingPreviewImage: Boolean
        get() = isLoadingPreviewImage
    private var mBoundAnimatorUpdateListener: BoundAnimatorUpdateListener? = null
    private var mIsInitialized: Boolean = false
    /**
     * Separate BitmapDrawable over the same bitmap, so getCroppedBitmap can move its bounds for
     * drawing without touching the displayed drawable.
     */
    private var mOriginBitmapDrawable: BitmapDrawable? = null

    /**
     * Drawable units per view pixel, the smaller of the width and height ratios found in
     * initBounds. A drawable of 2000x1000 in a 500x500 view gives ratios 4 and 2, so the value is
     * 2, and touch coordinates are multiplied by it.
     */
    private var mScaleFactor = 1.0f
    private val mScaleGestureDetector: ScaleGestureDetector?

    private val mScaleLimit = 1.0f
    /**
     * One animator is reused for every snap. startBoundAnimation attaches its listeners on the
     * first call and only swaps the start and end rectangles afterwards.
     */
    private val mBoundAnimator: ValueAnimator

    /**
     * Receives moveOverlay calls with an edge index while a drag presses past the window. It is
     * reset at the start and end of each drag.
     */
    private val mOverlayHandler: EdgeGlowEffect

    companion object {
        /**
         * True only when the first rectangle is strictly smaller than the second in both width and
         * height, and false if either is null. For example, 100x300 against 200x200 gives false
         * because the height is not smaller.
         */
        @JvmStatic
        fun isSmallImage(drawableOriginScaledBounds: RectF?, rectF: RectF?): Boolean {
            ClockLog.d("CropImageView", "isSmallImage ")
            return drawableOriginScaledBounds != null && rectF != null && drawableOriginScaledBounds.width() < rectF.width() && drawableOriginScaledBounds.height() < rectF.height()
        }
    }

    init {
        ClockLog.d("CropImageView", "init : ")
        TypedValue.applyDimension(1, 20.0f, context.resources.displayMetrics)
        // A RuntimeException from the constructor leaves the detector null. onTouchEvent checks
        // for null before forwarding events to it.
        mScaleGestureDetector = try {
            ScaleGestureDetector(context, ScaleGestureListener(this))
        } catch (e: RuntimeException) {
            null
        }

        // The animator holds a single value, so the update listener does the interpolation between
        // its start and end rectangles over 300 ms.
        mBoundAnimator = ValueAnimator.ofFloat(1.0f)
        mBoundAnimator.duration = 300L
        mOverlayHandler = EdgeGlowEffect(context)
    }

    /**
     * Applies integer bounds to the drawable. With a listener set, it also hands the same bounds
     * as floats to the overlay renderer of the controller's alarmBgDao. The listener is cast to
     * ConverterListenerImpl and its controller to PreviewCropController, so any other types throw
     * ClassCastException.
     */
    private fun setDrawableBounds(bounds: Rect) {
        ClockLog.d("CropImageView", "setDrawableBounds ")
        val drawable = drawable
        if (drawable != null) {
            drawable.setBounds(bounds)
            mCropEventListener?.onBoundChanged(this, RectF(bounds), mRelViewBounds?.let { RectF(it) })
        }
    }

    /**
     * Rounds each edge to the nearest integer with RectF.round before applying, so left 10.4
     * becomes 10 and right 99.6 becomes 100.
     */
    fun setDrawableBounds(drawableBounds: RectF) {
        val bounds = Rect()
        drawableBounds.round(bounds)
        setDrawableBounds(bounds)
    }

    /**
     * Returns the bounds the drawable should settle at, or null without a drawable. If the
     * drawable is smaller than the crop bounds on both axes, a crop-sized rectangle centred on the
     * drawable is animated when asked, and the reference bounds are returned. Otherwise each axis
     * is fixed separately and the result is applied either by animation or at once.
     */
    fun checkBounds(isAnimation: Boolean): RectF? {
        ClockLog.d("CropImageView", "RectF checkBounds ")
        val drawable = drawable
        var animatedBounds: RectF? = null
        if (drawable != null) {
            val currentDrawableBounds = RectF(drawable.bounds)
            // A no-op once the geometry is cached. It guarantees that mCropBounds and
            // mRelViewBounds exist before the comparisons below.
            initBounds()
            if (isSmallImage(currentDrawableBounds, mCropBounds)) {
                if (isAnimation) {
                    val animatedBounds2 = RectF(mCropBounds)
                    animatedBounds2.offset(
                        currentDrawableBounds.centerX() - animatedBounds2.centerX(),
                        currentDrawableBounds.centerY() - animatedBounds2.centerY()
                    )
                    startBoundAnimation(animatedBounds2)
                }
                animatedBounds = mDrawableOriginScaledBounds
            } else {
                ClockLog.d("CropImageView", "else if under scaled ")
                var currentX = currentDrawableBounds.left
                var currentY = currentDrawableBounds.top
                // The comparison is strict, so a drawable exactly as wide as the window counts as
                // not full and is re-centred on the reference bounds.
                val fullWidth = currentDrawableBounds.width() > mRelViewBounds!!.width()
                val fullHeight = currentDrawableBounds.height() > mRelViewBounds!!.height()
                if (!fullWidth) {
                    // Center horizontally when the image is narrower than the view area
                    currentX =
                        mDrawableOriginScaledBounds!!.left + (mDrawableOriginScaledBounds!!.width() - currentDrawableBounds.width()) / 2
                } else if (mRelViewBounds!!.left < currentDrawableBounds.left) {
                    // A drawable that is wider than the window but starts right of the window's
                    // left edge is pulled flush. Window left 100 and drawable left 130 give x =
                    // 100.
                    currentX = mRelViewBounds!!.left
                } else if (mRelViewBounds!!.right > currentDrawableBounds.right) {
                    // A gap on the right is closed by aligning right edges. Window right 600 and
                    // drawable width 800 give x = 600 - 800 = -200.
                    currentX = mRelViewBounds!!.right - currentDrawableBounds.width()
                }
                if (!fullHeight) {
                    currentY =
                        mDrawableOriginScaledBounds!!.top + (mDrawableOriginScaledBounds!!.height() - currentDrawableBounds.height()) / 2
                } else if (mRelViewBounds!!.top < currentDrawableBounds.top) {
                    currentY = mRelViewBounds!!.top
                } else if (mRelViewBounds!!.bottom > currentDrawableBounds.bottom) {
                    currentY = mRelViewBounds!!.bottom - currentDrawableBounds.height()
                }
                // offsetTo moves the copy without changing its size, so only the position is
                // corrected, never the zoom.
                val finalBounds: RectF = currentDrawableBounds
                finalBounds.offsetTo(currentX, currentY)
                if (isAnimation) {
                    startBoundAnimation(finalBounds)
                } else {
                    setDrawableBounds(finalBounds)
                }
                animatedBounds = finalBounds
            }
        }
        return animatedBounds
    }

    /**
     * Computes geometry only when the reference bounds are null and a drawable exists, so its
     * values stay cached until initDrawable2 clears them.
     */
    fun initBounds() {
        if (mDrawableOriginScaledBounds == null && drawable != null) {
            val bounds = drawable.bounds
            // The Rect from getBounds is the drawable's own bounds object, so writing the
            // intrinsic size here is what the getBounds read below picks up.
            if (bounds.isEmpty) {
                ClockLog.w("CropImageView", "initBounds bounds is empty.")
                val drawable = drawable
                bounds.right = drawable.intrinsicWidth
                bounds.bottom = drawable.intrinsicHeight
            }
            mDrawableOriginScaledBounds =
                RectF(drawable.getBounds())
            mDrawableWHAspect =
                mDrawableOriginScaledBounds!!.width() / mDrawableOriginScaledBounds!!.height()
            mDrawableHWAspect =
                mDrawableOriginScaledBounds!!.height() / mDrawableOriginScaledBounds!!.width()
            // Drawable units per view pixel along each axis. The smaller of the two decides which
            // side of the window touches the reference bounds.
            val widthScale = mDrawableOriginScaledBounds!!.width() / width.toFloat()
            val heightScale = mDrawableOriginScaledBounds!!.height() / height.toFloat()
            val viewWHAspect = width.toFloat() / height
            val relX: Float
            val relY: Float
            // Fit the view's aspect ratio inside the drawable using the smaller scale
            if (widthScale > heightScale) {
                // Height-limited case. For a 2000x1000 drawable in a 500x500 view, widthScale is 4
                // and heightScale is 2, so relY = 1000 and relX = 1000. The window becomes 500,0,1500,1000,
                // covering the full height.
                relY = heightScale * height.toFloat()
                relX = viewWHAspect * relY
                val left =
                    mDrawableOriginScaledBounds!!.centerX() - (relX / 2.0f)
                val top =
                    mDrawableOriginScaledBounds!!.centerY() - (relY / 2.0f)
                val relViewBounds = RectF(
                    left,
                    top,
                    relX + left,
                    relY + top
                )
                mRelViewBounds = relViewBounds
                // In this branch relY equals the drawable height, so the check only logs a
                // difference.
                if (relViewBounds.height() != mDrawableOriginScaledBounds!!.height()) {
                    ClockLog.d(
                        "CropImageView",
                        "initBounds: vertical gap " + (mRelViewBounds!!.height() - mDrawableOriginScaledBounds!!.height())
                    )
                }
            } else {
                // Width-limited case. For a 1000x2000 drawable in a 500x500 view, widthScale is 2,
                // relX = 1000 and relY = 1000. The window becomes 0,500,1000,1500.
                relX = widthScale * width.toFloat()
                val relY2 = relX / viewWHAspect
                val left2 =
                    mDrawableOriginScaledBounds!!.centerX() - (relX / 2.0f)
                val top2 =
                    mDrawableOriginScaledBounds!!.centerY() - (relY2 / 2.0f)
                val relViewBounds = RectF(
                    left2,
                    top2,
                    relX + left2,
                    relY2 + top2
                )
                mRelViewBounds = relViewBounds
                relY = relY2
                if (relViewBounds.width() != mDrawableOriginScaledBounds!!.width()) {
                    ClockLog.d(
                        "CropImageView",
                        "initBounds: horizontal gap " + (mRelViewBounds!!.width() - mDrawableOriginScaledBounds!!.width())
                    )
                }
            }
            // The window is rebuilt from relX and relY, centred on the reference bounds, only when
            // its ratio matches the view's within 1e-7. The rebuilt window has the same size and
            // centre as the one already computed.
            val scaler = relX / relY
            if (Math.abs(scaler - viewWHAspect) < 1.0E-7f) {
                ClockLog.d(
                    "CropImageView",
                    "initBounds: mismatched : $scaler ratio $viewWHAspect"
                )
                val relLeftEdge =
                    mDrawableOriginScaledBounds!!.centerX() - (relX / 2.0f)
                val relTopEdge =
                    mDrawableOriginScaledBounds!!.centerY() - (relY / 2.0f)
                mRelViewBounds = RectF(
                    relLeftEdge,
                    relTopEdge,
                    relLeftEdge + relX,
                    relTopEdge + relY
                )
            }
            // Scales the reference bounds about their centre by mScaleLimit. With the limit at 1,
            // the crop bounds coincide with the reference bounds.
            val cropLeft =
                mDrawableOriginScaledBounds!!.centerX() - ((mDrawableOriginScaledBounds!!.width() * mScaleLimit) / 2.0f)
            val cropTop =
                mDrawableOriginScaledBounds!!.centerY() - ((mDrawableOriginScaledBounds!!.height() * mScaleLimit) / 2.0f)
            val cropRight =
                (mDrawableOriginScaledBounds!!.width() * mScaleLimit) / 2.0f + mDrawableOriginScaledBounds!!.centerX()
            val cropBottom =
                (mDrawableOriginScaledBounds!!.height() * mScaleLimit) / 2.0f + mDrawableOriginScaledBounds!!.centerY()
            mCropBounds = RectF(cropLeft, cropTop, cropRight, cropBottom)
            // Equal-sized rectangles are not "small", so this replacement applies only when
            // mScaleLimit makes the crop bounds larger than the reference bounds.
            if (isSmallImage(mDrawableOriginScaledBounds, mCropBounds)) {
                mCropBounds = mDrawableOriginScaledBounds
            }
            // The smaller ratio is stored, matching the branch chosen above. In the 2000x1000
            // example it is 2.
            mScaleFactor = if (widthScale > heightScale) heightScale else widthScale
            ClockLog.d(
                "CropImageView",
                "initBounds : originBounds : $mDrawableOriginScaledBounds/$mCropBounds relViewBounds : $mRelViewBounds${mRelViewBounds!!.width()} x ${mRelViewBounds!!.height()} scale : ${mScaleFactor}view size : $width x $height"
            )
        }
    }

    /**
     * Clears every cached geometry field so the initBounds call at the end recomputes from the
     * drawable's current bounds. The intrinsic size is recorded only for a BitmapDrawable, so
     * other drawable types leave the previous value in place. With no drawable everything is null
     * and initBounds does nothing.
     */
    fun initDrawable2() {
        ClockLog.d("CropImageView", "initDrawable ")
        val drawable = drawable
        if (drawable != null) {
            if (drawable is BitmapDrawable) {
                mBitmapImageOriginBounds = RectF(
                    0.0f,
                    0.0f,
                    drawable.intrinsicWidth.toFloat(),
                    drawable.intrinsicHeight.toFloat()
                )
            }
            mDrawableBounds = RectF(drawable.bounds)
            mDrawableOriginScaledBounds = null
            mCropBounds = null
            mImageOriginBounds = null
        } else {
            mBitmapImageOriginBounds = null
            mDrawableBounds = null
            mDrawableOriginScaledBounds = null
            mCropBounds = null
            mImageOriginBounds = null
        }
        ClockLog.d("CropImageView", "initDrawable() mImageOriginBounds=$mImageOriginBounds")
        initBounds()
    }

    /**
     * Places the drawable so the drawable point under startFocus ends under currentFocus, scaled
     * by scale. The size is clamped only when scale is not 1, so panning with 1.0 is a pure
     * translation. All focus points are in drawable coordinates.
     */
    fun setDrawableBound(scale: Float, startFocus: PointF, currentFocus: PointF) {
        val drawable = drawable
        if (drawable != null) {
            var scaleFactor = scale
            ClockLog.d(
                "CropImageView",
                "setDrawableBound: $scale startFocus=$startFocus currentFocus=$currentFocus"
            )
            initBounds()
            var scaledDrawableWidth: Float
            var scaledDrawableHeight: Float
            val scaledDrawableBounds = RectF(mRelViewBounds)
            // The base is mDrawableBounds, which panning sets only at drag start. Each move event
            // therefore applies the whole offset since the drag began, not the step since the
            // previous event.
            val currentDrawableBounds = RectF(mDrawableBounds)
            val currentDrawableWidth = currentDrawableBounds.width()
            val currentDrawableHeight = currentDrawableBounds.height()
            val cropWidth = mDrawableOriginScaledBounds!!.width() * mScaleLimit
            // Upper width limit is the larger of the window width and window width / 16 ×
            // reference width, and never below cropWidth. A window 1000 wide on a 2000-wide
            // reference gives 125000.
            val minWidth =
                (mRelViewBounds!!.width()
                        / 16 * mDrawableOriginScaledBounds!!.width())
            var maxWidth =
                if (minWidth < mRelViewBounds!!.width()) mRelViewBounds!!.width() else minWidth
            if (!(cropWidth < maxWidth)) {
                maxWidth = cropWidth
            }
            scaledDrawableWidth = currentDrawableWidth * scaleFactor
            scaledDrawableHeight = currentDrawableHeight * scaleFactor
            if (scale != 1.0f) {
                // Clamped sizes keep the reference aspect ratio because the height is derived from
                // the clamped width.
                if (scaledDrawableWidth < cropWidth) {
                    ClockLog.d("CropImageView", "setDrawableBound: upscale to min")
                    scaleFactor = cropWidth / currentDrawableWidth
                    scaledDrawableHeight = cropWidth / mDrawableWHAspect
                    scaledDrawableWidth = cropWidth
                } else if (scaledDrawableWidth > maxWidth) {
                    ClockLog.d("CropImageView", "setDrawableBound: downscale to max")
                    scaleFactor = maxWidth / currentDrawableWidth
                    scaledDrawableHeight = maxWidth / mDrawableWHAspect
                    scaledDrawableWidth = maxWidth
                }
            }
            ClockLog.d(
                "CropImageView",
                "setDrawableBound: scaledDrawableWidth: $scaledDrawableWidth scaledDrawableHeight:$scaledDrawableHeight"
            )
            // Distances from the drawable's left and top edges to the start focus, after scaling.
            // With left 0, start x 300, current x 250 and factor 1, the new left is 250 - 300 =
            // -50, a 50-unit shift left.
            val newLeft =
                (startFocus.x - mDrawableBounds!!.left) * scaleFactor
            val newTop =
                (startFocus.y - mDrawableBounds!!.top) * scaleFactor
            val newBound = RectF(
                currentFocus.x - newLeft,
                currentFocus.y - newTop,
                currentFocus.x + (scaledDrawableWidth - newLeft),
                currentFocus.y + (scaledDrawableHeight - newTop)
            )
            var dx = 0.0f
            var dy = 0.0f
            // Keep the view area fully covered by the drawable
            if (!newBound.contains(scaledDrawableBounds)) {
                // Each axis is pushed back so the window stays covered, and a gap on the left or
                // top wins over one on the right or bottom. A new left of 520 against a window
                // left of 500 gives dx = -20.
                if (newBound.left > scaledDrawableBounds.left) {
                    dx = scaledDrawableBounds.left - newBound.left
                } else if (newBound.right < scaledDrawableBounds.right) {
                    dx = scaledDrawableBounds.right - newBound.right
                }
                if (newBound.top > scaledDrawableBounds.top) {
                    dy = scaledDrawableBounds.top - newBound.top
                } else if (newBound.bottom < scaledDrawableBounds.bottom) {
                    dy = scaledDrawableBounds.bottom - newBound.bottom
                }
                newBound.offset(dx, dy)
                ClockLog.d(
                    "CropImageView",
                    "setDrawableBound: newBound:" + newBound + " mRelViewBounds:" + mRelViewBounds
                )
            }
            // Rounded to whole pixels before applying. mDrawableBounds is left unchanged, so the
            // next event again starts from the drag-start position.
            val rect = Rect()
            newBound.round(rect)
            setDrawableBounds(rect)
            val drawer = mOverlayHandler
            var loading = false
            if (drawer != null) {
                val bounds = mRelViewBounds
                // Total drag since the start, in drawable units. A negative dx means the drag went
                // right past the left edge, so edge 0 gets a positive fraction. Dragging 100 units
                // that way in a 1000-wide window passes 0.1, together with the other focus
                // coordinate divided by the window size.
                loading = drawer.applyEffect(dx, dy, currentFocus, startFocus, bounds!!)
                // Redraws only if at least one edge call returned true.
                if (loading) {
                    invalidate()
                }
            }
            ClockLog.d("CropImageView", "setDrawableBound : scale $scaleFactor bounds${drawable.bounds}")
        }
    }

    /**
     * Cancels a running snap, then animates from the current drawable bounds to rectF.
     * mDrawableBounds takes the target immediately, so later math uses the final position even
     * while the animation plays. Equal rectangles skip the animation entirely.
     */
    fun startBoundAnimation(rectF: RectF) {
        ClockLog.d("CropImageView", "startBoundAnimation ")
        if (mBoundAnimator.isRunning) {
            mBoundAnimator.cancel()
        }
        val currentDrawableBounds = RectF(drawable.bounds)
        // Listeners are attached only on the first call. Later calls reuse the same listener and
        // overwrite its start and end.
        if (null == mBoundAnimatorUpdateListener) {
            mBoundAnimatorUpdateListener =
                BoundAnimatorUpdateListener(this, currentDrawableBounds, rectF)
            mBoundAnimator.addUpdateListener(mBoundAnimatorUpdateListener)
            mBoundAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    mCropEventListener?.onGestureEnd(this@CropImageView)
                }
            })
        }
        mDrawableBounds = rectF
        if (currentDrawableBounds == rectF) {
            ClockLog.d("CropImageView", "startBoundAnimation skipped same $rectF")
        } else {
            mBoundAnimatorUpdateListener!!.start = currentDrawableBounds
            mBoundAnimatorUpdateListener!!.end = rectF
            mBoundAnimator.start()
            ClockLog.d("CropImageView", "startBoundAnimation $rectF")
        }
    }

    /**
     * Maps the window into image pixel coordinates and widens it along its short side by the
     * difference between the window's sides, clamped to the image. It returns null when no image
     * size is known.
     */
    open fun getCropRectF(): RectF? {
        var imageOriginBounds = mImageOriginBounds
        if (imageOriginBounds == null) {
            ClockLog.w("CropImageView", "getCropRectF: mImageOriginBounds is null.")
            imageOriginBounds = mBitmapImageOriginBounds
            if (imageOriginBounds == null) {
                ClockLog.e("CropImageView", "getCropRectF: mBitmapImageOriginBounds is null.")
                return null
            }
        }
        if (mDrawableOriginScaledBounds == null) {
            initBounds()
        }
        if (mDrawableBounds!!.isEmpty) {
            ClockLog.w("CropImageView", "getCropRectF: mDrawableBounds is empty.")
            mDrawableBounds = RectF(drawable.bounds)
        }
        val pivotWidth = mRelViewBounds!!.width()
        val pivotHeight = mRelViewBounds!!.height()
        // True for a window taller than wide. In that case the crop is measured against the image
        // width; otherwise it is measured against the height.
        val isWHAspect = pivotHeight > pivotWidth

        val imageSize =
            Size(imageOriginBounds.width().toInt(), imageOriginBounds.height().toInt())
        val imageWidth = imageSize.width
        val imageHeight = imageSize.height
        val sampleSize = BitmapUtils.calculateInSampleSize(imageWidth, imageHeight, imageWidth, imageHeight)
        // Downsampling factor for images above 16M pixels
        val factor =
            if ((imageWidth.toLong() * imageHeight.toLong()) > 16777216L) {
                Math.sqrt(((imageWidth * imageHeight).toFloat() / 16777216L).toDouble())
                    .toFloat() + 0.5f
            } else {
                1.0f
            }
        val sampleWidth =
            if (isWHAspect) {
                val sampleWidth2 = imageWidth.toFloat()
                // The divisor is floored to a power of two, raised to at least 1 and to at least
                // the SizeMath sample size. In the 8000x6000 example, 2.19 floors to 2, which
                // stays 2 unless SizeMath returns more.
                var divisor = Integer.highestOneBit(
                    Math.floor(factor.toDouble()).toInt()
                )
                if (divisor == 0) {
                    divisor = 1
                }
                if (divisor < sampleSize) {
                    divisor = sampleSize
                }
                sampleWidth2 / divisor.toFloat()
            } else {
                val sampleWidth3 = imageHeight.toFloat()
                var divisor = Integer.highestOneBit(
                    Math.floor(factor.toDouble()).toInt()
                )
                if (divisor == 0) {
                    divisor = 1
                }
                if (divisor < sampleSize) {
                    divisor = sampleSize
                }
                sampleWidth3 / divisor.toFloat()
            }
        // Drawable units per decoded image pixel along the chosen axis. A zero-sized drawable
        // would give 0, so that case falls back to 1.
        var imageScale = (if (isWHAspect) mDrawableBounds!!.width() else mDrawableBounds!!.height()) / sampleWidth
        if (imageScale <= 0.0f) {
            imageScale = 1.0f
        }
        ClockLog.i(
            "CropImageView",
            "getCropRectF- mRelViewBounds: $mRelViewBounds pivotWidth: $pivotWidth, pivotHeight: $pivotHeight"
        )
        var extraCrop: Float
        val left: Float
        val top: Float
        val right: Float
        val bottom: Float
        // Worked example: a window 500x1000 with left 200, on a drawable 1000 wide at left 0, over
        // a 2000-wide image with divisor 1, gives imageScale 0.5. That makes extraCrop 1000,
        // cropLeft 400 and cropRight 1400. extraCrop is then cut to 400 by the left edge, so the
        // result is 200,0,1600,2000.
        if (isWHAspect) {
            extraCrop = (pivotHeight - mRelViewBounds!!.width()) / imageScale
            val cropLeft = (mRelViewBounds!!.left - mDrawableBounds!!.left) / imageScale
            val cropRight = mRelViewBounds!!.width() / imageScale + cropLeft
            // Limits the widening so the right edge does not pass the decoded image width.
            if (extraCrop / 2.0f + cropRight > sampleWidth) {
                extraCrop = sampleWidth - cropRight
            }
            if (cropLeft - extraCrop / 2.0f < 0.0f && extraCrop > cropLeft) {
                extraCrop = cropLeft
            }
            left = cropLeft - extraCrop / 2.0f
            top = (mRelViewBounds!!.top - mDrawableBounds!!.top) / imageScale
            right = cropRight + extraCrop / 2.0f
            bottom = pivotHeight / imageScale + top
        } else {
            extraCrop = (pivotWidth - mRelViewBounds!!.height()) / imageScale
            val cropTop = (mRelViewBounds!!.top - mDrawableBounds!!.top) / imageScale
            val cropBottom = mRelViewBounds!!.height() / imageScale + cropTop
            // Same limit against the decoded image height for a landscape window.
            if (extraCrop / 2.0f + cropBottom > sampleWidth) {
                extraCrop = sampleWidth - cropBottom
            }
            if (cropTop - extraCrop / 2.0f < 0.0f) {
                extraCrop = Math.min(extraCrop, cropTop)
            }
            left = (mRelViewBounds!!.left - mDrawableBounds!!.left) / imageScale
            top = cropTop - extraCrop / 2.0f
            right = pivotWidth / imageScale + left
            bottom = extraCrop / 2.0f + cropBottom
        }
        // Only left and top are clamped at 0. Right and bottom are kept as computed above.
        val cropRect = RectF(
            if (left < 0.0f) 0.0f else left,
            if (top < 0.0f) 0.0f else top,
            right,
            bottom
        )
        ClockLog.i(
            "CropImageView",
            "getCropRectF: extra crop Size : $extraCrop"
        )
        ClockLog.d(
            "CropImageView",
            "getCropRectF: $mDrawableBounds / $imageOriginBounds imageScale: $imageScale cropRect $cropRect"
        )
        return cropRect
    }

    /**
     * Renders what the window shows into a new ARGB_8888 bitmap of view size. Returns null without
     * a drawable, with a recycled bitmap, or when no positive size can be found. A rebuilt copy
     * requires the drawable to be a BitmapDrawable.
     */
    open fun getCroppedBitmap(): Bitmap? {
        val drawable = drawable ?: return null
        if (mOriginBitmapDrawable == null || mOriginBitmapDrawable!!.bitmap.isRecycled()) {
            ClockLog.w(
                "CropImageView",
                "getCroppedBitmap: mOriginBitmapDrawable = " + mOriginBitmapDrawable + ", isRecycled = " + (if (mOriginBitmapDrawable == null) "" else
                    mOriginBitmapDrawable!!.bitmap.isRecycled()
                )
            )
            if ((drawable as BitmapDrawable).bitmap.isRecycled()) {
                ClockLog.e(
                    "CropImageView",
                    "getCroppedBitmap: drawable isRecycled = " + drawable.bitmap.isRecycled()
                )
                return null
            }
            mOriginBitmapDrawable =
                BitmapDrawable(context.getResources(), drawable.bitmap)
        }
        // The displayed drawable's bounds are saved here and assigned to the copy at the end.
        val rawBounds = drawable.copyBounds()
        // Snaps the displayed drawable into valid bounds immediately, without animation, and draws
        // the copy at those bounds. It relies on a drawable being present, which the first line
        // ensures.
        val checkedBounds = checkBounds(false)
        val checkedRect = Rect()
        checkedBounds!!.round(checkedRect)
        mOriginBitmapDrawable!!.bounds = checkedRect
        var croppedBitmapWidth = 0
        var croppedBitmapHeight = 0
        // Uses the measured size when it is positive, otherwise the layout params when both are
        // positive. Anything else returns null below.
        if (width > 0 && height > 0) {
            croppedBitmapWidth = width
            croppedBitmapHeight = height
        } else {
            val layoutParams = layoutParams
            if (layoutParams != null && layoutParams.width > 0 && layoutParams.height > 0) {
                croppedBitmapWidth = layoutParams.width
                croppedBitmapHeight = layoutParams.height
            }
        }
        ClockLog.d(
            "CropImageView",
            "getCroppedBitmap: croppedBitmapWidth = $croppedBitmapWidth, height = $croppedBitmapHeight"
        )
        if (croppedBitmapWidth <= 0 || croppedBitmapHeight <= 0) {
            return null
        }
        val cropped =
            Bitmap.createBitmap(croppedBitmapWidth, croppedBitmapHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(cropped)
        // Dividing by mScaleFactor turns drawable units into view pixels. The translation then
        // maps the window's left edge to 0: with a 2000x1000 drawable in a 500x500 view, x 500
        // maps to 0 and x 1500 maps to 500.
        val scaleFactor = 1.0f / mScaleFactor
        canvas.scale(scaleFactor, scaleFactor)
        canvas.translate(
            (mRelViewBounds!!.width() / 2.0f) - mDrawableOriginScaledBounds!!.centerX(),
            (mRelViewBounds!!.height() / 2.0f) - mDrawableOriginScaledBounds!!.centerY()
        )
        mOriginBitmapDrawable!!.draw(canvas)
        mOriginBitmapDrawable!!.bounds = rawBounds
        return cropped
    }

    /**
     * Each call renders a fresh bitmap through getCroppedBitmap.
     */
    open fun getCroppedDrawable(): BitmapDrawable {
        return BitmapDrawable(getResources(), getCroppedBitmap())
    }

    open fun getCurrentBitmap(): Bitmap? {
        return getCroppedBitmap()
    }

    /**
     * Returns copies, so callers cannot change the rectangles this view works from.
     */
    open fun getDrawableBounds(): RectF? {
        return if (mDrawableBounds == null) {
            null
        } else RectF(mDrawableBounds)
    }

    open fun getDrawableOriginScaledBounds(): RectF? {
        return if (mDrawableOriginScaledBounds == null) {
            null
        } else RectF(mDrawableOriginScaledBounds)
    }

    open fun getRelViewBounds(): RectF? {
        return if (mRelViewBounds == null) {
            null
        } else RectF(mRelViewBounds)
    }

    /**
     * Handles touches only when the view is enabled, crop is enabled and no overlay view is
     * flagged, otherwise it returns false. While accepted, it stops any snap animation and turns
     * off pager swipes. Swipes are turned back on only at a single-pointer ACTION_UP or at
     * ACTION_CANCEL, and every accepted event is consumed.
     */
    final override fun onTouchEvent(event: MotionEvent): Boolean {
        ClockLog.d("CropImageView", "onTouchEvent : ${event.action}")
        if (isEnabled) {
            ClockLog.d("CropImageView", "isCropEnabled $isCropEnabled")
            if (isCropEnabled && !isExistOverlayView) {
                if (mBoundAnimator.isRunning) {
                    ClockLog.d("CropImageView", "isRunning")
                    mBoundAnimator.cancel()
                }
                mCropEventListener?.onImageCroppingStarted()
                isActivated = true
                if (drawable != null) {
                    if (isEnabled && mScaleGestureDetector != null) {
                        mScaleGestureDetector.onTouchEvent(event)
                    }
                    // Only one-finger moves pan, while pinch events go to the scale detector
                    // above.
                    if (isEnabled && 1 == event.pointerCount && event.action == MotionEvent.ACTION_MOVE) {
                        val pointerCoords = MotionEvent.PointerCoords()
                        event.getPointerCoords(event.actionIndex, pointerCoords)
                        // The first move of a drag records the start point and a snapshot of the
                        // drawable bounds, ensures the geometry exists and resets the overlay
                        // handler.
                        if (mTouchStartPoint == null) {
                            mMoveCount = 0
                            mTouchStartPoint = PointF(pointerCoords.x, pointerCoords.y)
                            mDrawableBounds = RectF(drawable.bounds)
                            initBounds()
                            mOverlayHandler.onRelease()
                        }
                        val moveCount = mMoveCount
                        mMoveCount = moveCount + 1
                        // The old count is compared before the increment, so mIsMoving turns on at
                        // the seventh move event of a drag.
                        if (5 < moveCount && !mIsMoving) {
                            mIsMoving = true
                        }
                        ClockLog.d(
                            "CropImageView",
                            "pointerCoords : ${pointerCoords.x}, ${pointerCoords.y}"
                        )
                        // Map view coordinates into drawable space
                        val startPointerPoint = PointF(
                            (mTouchStartPoint!!.x * mScaleFactor) + mRelViewBounds!!.left,
                            (mTouchStartPoint!!.y * mScaleFactor) + mRelViewBounds!!.top
                        )
                        // View pixels become drawable units. With mScaleFactor 2 and a window left
                        // of 500, touch x 100 becomes 700.
                        val currentPointerPoint = PointF(
                            (pointerCoords.x * mScaleFactor) + mRelViewBounds!!.left,
                            (pointerCoords.y * mScaleFactor) + mRelViewBounds!!.top
                        )
                        // Passing 1.0 keeps the size, so a drag only translates the drawable.
                        setDrawableBound(1.0f, startPointerPoint, currentPointerPoint)
                    } else if ((event.action != MotionEvent.ACTION_UP || 1 != event.pointerCount) && event.action != MotionEvent.ACTION_CANCEL) {
                        mIsTouchEnded = false
                    } else if (!isEnabled) {
                        return true
                    } else {
                        // On a one-finger lift or a cancel the drag state
                        // is cleared and the drawable is snapped back with animation.
                        mOverlayHandler.onRelease()
                        mIsTouchEnded = event.action == MotionEvent.ACTION_UP
                        mTouchStartPoint = null
                        mMoveCount = 0
                        ClockLog.d("CropImageView", "checkBounds ")
                        val checkedRectf = checkBounds(true)!!
                        val checkBound = Rect()
                        checkedRectf.round(checkBound)
                        val isSame = checkBound == drawable.bounds
                        mDrawableBounds = RectF(drawable.bounds)
                        // When the snap target already equals the current bounds, message 1000 is
                        // posted to the controller's handler 500 ms later. Any pending copy is
                        // removed first, so repeated lifts restart the delay.
                        if (isSame) {
                            mCropEventListener?.onGestureEnd(this)
                        }
                        mIsMoving = false
                    }
                }
                // Only a single-pointer ACTION_UP or an ACTION_CANCEL goes on to deactivate the
                // view and turn pager swipes back on. Every other event returns true here.
                if ((event.action != MotionEvent.ACTION_UP || 1 != event.pointerCount) && event.action != MotionEvent.ACTION_CANCEL) {
                    return true
                }
                isActivated = false
                mCropEventListener?.onImageCroppingFinished()
                return true
            }
        }
        ClockLog.d(
            "CropImageView",
            "onTouchEvent return false. isEnable = " + isEnabled + ", isCropEnabled = " + isCropEnabled + " isExistOverlayView = " + isExistOverlayView
        )
        return false
    }

    /**
     * Returns false and clears the flag when a drag was flagged, so a pan does not also count as a
     * click. Otherwise it delegates to the superclass.
     */
    final override fun performClick(): Boolean {
        ClockLog.d("CropImageView", "performClick ")
        return if (mIsTouchEnded && mIsClickBlocked) {
            mIsClickBlocked = false
            false
        } else if (mIsMoving) {
            mIsMoving = false
            false
        } else {
            super.performClick()
        }
    }

    fun setCropEnabled(cropEnabled: Boolean) {
        isCropEnabled = cropEnabled
    }

    fun setCropEventListener(cropEventListener: OnCropEventListener?) {
        mCropEventListener = cropEventListener
    }

    /**
     * Stores the caller's RectF itself, not a copy, as the pan base, then applies it rounded to
     * the drawable.
     */
    open fun setDrawableBoundsExternal(drawableBounds: RectF) {
        mDrawableBounds = drawableBounds
        return setDrawableBounds(drawableBounds)
    }

    /**
     * While true, onTouchEvent ignores touches and returns false.
     */
    open fun setExistOverlayView(isExist: Boolean) {
        isExistOverlayView = isExist
    }

    /**
     * super.setFrame may reconfigure the drawable's bounds, so non-empty bounds are saved and
     * restored around it. Empty bounds are set to the intrinsic size instead, and the geometry is
     * rebuilt through initDrawable2.
     */
    final override fun setFrame(left: Int, top: Int, right: Int, bottom: Int): Boolean {
        val drawable = drawable
        if (drawable == null) {
            return super.setFrame(left, top, right, bottom)
        }
        val bounds = drawable.copyBounds()
        val changed = super.setFrame(left, top, right, bottom)
        if (!bounds.isEmpty) {
            drawable.bounds = bounds
            return changed
        }
        bounds.left = 0
        bounds.right = drawable.intrinsicWidth
        bounds.top = 0
        bounds.bottom = drawable.intrinsicHeight
        drawable.bounds = bounds
        initDrawable2()
        return changed
    }

    override fun setImageBitmap(bm: Bitmap?) {
        super.setImageBitmap(bm)
        ClockLog.i("CropImageView", "setImageBitmap = $bm")
        // Keeps its own BitmapDrawable over bm for getCroppedBitmap, separate from the displayed
        // drawable.
        mOriginBitmapDrawable = BitmapDrawable(context.resources, bm)
    }

    override fun setImageDrawable(drawable: Drawable?) {
        // New content invalidates all cached geometry, so initDrawable2 runs after the superclass
        // has set the drawable.
        super.setImageDrawable(drawable)
        mOriginBitmapDrawable = null
        initDrawable2()
    }

    override fun setImageURI(uri: Uri?) {
        ClockLog.d("CropImageView", "setImageURI")
        super.setImageURI(uri)
        mOriginBitmapDrawable = null
        initDrawable2()
    }

    /** The image's size in pixels, the space getCropRectF measures the crop in. */
    fun setOriginImageSize(width: Int, height: Int) {
        mImageOriginBounds = RectF(0f, 0f, width.toFloat(), height.toFloat())
    }

    fun setLoadingPreviewImage(isSet: Boolean) {
        isLoadingPreviewImage = isSet
    }
}
