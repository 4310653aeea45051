/*
 * Builds an off-screen RGB_565 strip of square video thumbnails and scales it into destRect, the
 * span from startOffset to endOffset. initThumbnails runs on attach, or from onDraw while
 * thumbViewReady is false. It allocates the strip and fills each of the thumbCount slots with the
 * centre-cropped loading image. onDraw copies the loader's thumbnails into their slots. Once all
 * thumbCount thumbnails exist, it redraws them left to right by translating the strip canvas,
 * giving those outside leftThumbPosition..rightThumbPosition the filter paint. It then draws the
 * strip.
 * setThumbnailManager must run before the first draw, because onDraw dereferences thumbnailHelper
 * with !!.
 */
package com.sec.android.app.clockpackage.alarmbackground.ui.view.video

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

import com.sec.android.app.clockpackage.common.util.CommonUtil
import com.sec.android.app.clockpackage.common.util.DeviceUtils

import android.net.Uri
import com.sec.android.app.clockpackage.alarmbackground.R
import com.sec.android.app.clockpackage.alarmbackground.utils.videopreview.helper.MediaInfo
import com.sec.android.app.clockpackage.alarmbackground.utils.videopreview.helper.SEFVideoRegion
import com.sec.android.app.clockpackage.alarmbackground.utils.videopreview.helper.VideoTrimmerUtil
import com.sec.android.app.clockpackage.alarmbackground.utils.videopreview.thumbnail.BitmapCacher
import com.sec.android.app.clockpackage.alarmbackground.utils.videopreview.thumbnail.ThumbFetcherCallback
import com.sec.android.app.clockpackage.alarmbackground.utils.videopreview.thumbnail.ThumbnailManager

class PreviewTimelineView : View, ThumbFetcherCallback {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        // The layout editor preview stops here, before any resources are read.
        if (isInEditMode) return
        this.context = context
        thumbSize = context.resources.getDimensionPixelSize(R.dimen.video_trimmer_thumbnail_size)
        BitmapFactory.Options().apply {
            inPreferredConfig = Bitmap.Config.RGB_565
        }
    }

    /**
     * Becomes true only after initThumbnails has allocated the strip; until then, every onDraw
     * retries initialisation.
     */
    private var thumbViewReady = false
    /**
     * startOffset and endOffset are pixel positions; their difference sets the strip width and the
     * horizontal span of destRect.
     */
    private var startOffset = -1
    private var endOffset = -1
    /**
     * Expected number of thumbnail slots; onDraw treats loading as complete when the loader holds
     * exactly this many.
     */
    var thumbCount = -1
    private var thumbSize = -1
    /**
     * Horizontal step that the strip canvas is translated per thumbnail; initThumbnails sets it to
     * thumbSize.
     */
    private var thumbOffset = 0
    /**
     * Strip width in pixels; it must be positive for initThumbnails to allocate anything.
     */
    private var rangeLength: Long = -1
    private var thumbnailHelper: ThumbnailManager? = null
    private var sourceRect: Rect? = null
    private var destRect: Rect? = null
    private var context: Context? = null
    /**
     * leftThumbPosition and rightThumbPosition are strip pixels marking the selected range;
     * thumbnail parts outside it are drawn with filterPaint.
     */
    private var leftThumbPosition: Long = -1
    private var rightThumbPosition: Long = -1
    private var timelineBitmap: Bitmap? = null
    private var timelineCanvas: Canvas? = null
    /**
     * Strip height and destRect height; it must be positive for the strip to be allocated.
     */
    private var thumbHeight = 0
    /**
     * A SRC_ATOP colour filter with the timeline background colour, so drawn thumbnail pixels are
     * tinted with that colour.
     */
    private var filterPaint: Paint? = null

    // Draws the part of the thumbnail before [width] with [paint] and the part from [rightWidth] with [rightPaint],
    // then moves the canvas on by one thumbnail.
    fun drawSplitBitmap(width: Int, bitmap: Bitmap, paint: Paint?, rightWidth: Int, rightPaint: Paint?) {
        // Source and destination share sourceRect, so each piece lands at the same x inside the
        // current slot. Top 0 and bottom thumbSize come from initThumbnails. With thumbSize 100
        // and width = rightWidth = 30, 0..30 uses paint and 30..100 uses rightPaint.
        sourceRect!!.left = 0
        sourceRect!!.right = width
        timelineCanvas!!.drawBitmap(bitmap, sourceRect!!, sourceRect!!, paint)
        sourceRect!!.left = rightWidth
        sourceRect!!.right = thumbSize
        timelineCanvas!!.drawBitmap(bitmap, sourceRect!!, sourceRect!!, rightPaint)
        // Later draws at x = 0 then land in the next slot.
        timelineCanvas!!.translate(thumbOffset.toFloat(), 0F)
    }

    fun initThumbnails() {
        filterPaint = Paint()
        filterPaint!!.colorFilter = PorterDuffColorFilter(
            resources.getColor(R.color.timeline_background_color, null),
            PorterDuff.Mode.SRC_ATOP
        )
        // Re-read here so a resource change since construction is picked up before thumbOffset
        // copies it.
        thumbSize = context!!.resources.getDimensionPixelSize(R.dimen.video_trimmer_thumbnail_size)
        thumbOffset = thumbSize
        // For example, startOffset 40 and endOffset 540 give a 500-pixel strip.
        rangeLength = (endOffset - startOffset).toLong()
        val opt = BitmapFactory.Options().apply {
            inPreferredConfig = Bitmap.Config.RGB_565
        }
        destRect = Rect()
        destRect!!.left = startOffset
        destRect!!.right = endOffset
        destRect!!.bottom = destRect!!.top + thumbHeight
        if (rangeLength > 0 && thumbHeight > 0) {
            // A previous strip, such as one from an earlier attach, is recycled before it is
            // replaced.
            timelineBitmap?.let {
                if (isBitmapUsable(it)) {
                    it.recycle()
                }
            }
            timelineBitmap = Bitmap.createBitmap(rangeLength.toInt(), thumbHeight, Bitmap.Config.RGB_565)
            timelineCanvas = Canvas(timelineBitmap!!)
            BitmapFactory.decodeResource(
                context!!.resources,
                R.drawable.loading_100,
                opt
            )?.let { bitmap ->
                // Fill every thumbnail slot with the centre square of the loading image
                for (i in 0 until thumbCount) {
                    timelineCanvas!!.drawBitmap(
                        bitmap,
                        Rect().apply {
                            val bitmapWidth = bitmap.width
                            val bitmapHeight = bitmap.height
                            // Takes the centred square of the loading image: a 300x200 image gives
                            // left (300-200)/2 = 50, right 250, top 0, bottom 200.
                            if (bitmapWidth >= bitmapHeight) {
                                top = 0
                                bottom = bitmapHeight
                                left = (bitmapWidth - bitmapHeight) / 2
                                right = left + bitmapHeight
                            } else {
                                left = 0
                                right = bitmapWidth
                                top = (bitmapHeight - bitmapWidth) / 2
                                bottom = top + bitmapWidth
                            }
                        },
                        Rect().apply {
                            // Slot i spans thumbSize*i to thumbSize*(i+1); with thumbSize 100,
                            // slot 2 covers 200..300.
                            left = thumbSize * i
                            right = left + thumbSize
                            top = 0
                            bottom = thumbSize
                        },
                        null
                    )
                }
                bitmap.recycle()
            }
            // drawSplitBitmap relies on this rect, so it must exist before any selection drawing.
            sourceRect = Rect(0, 0, thumbSize, thumbSize)
            // Stays false when the width or height was not positive, so onDraw keeps calling
            // initThumbnails.
            thumbViewReady = true
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initThumbnails()
    }

    /**
     * Frees the strip's pixels; onDraw skips a recycled strip, and the next attach allocates a new
     * one.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        timelineBitmap?.let {
            if (isBitmapUsable(it)) {
                it.recycle()
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (isInEditMode) return
        if (!thumbViewReady) {
            initThumbnails()
        }
        // Throws if setThumbnailManager has not been called yet.
        val thumbnails = thumbnailHelper!!.listThumbnail
        val size = thumbnails.size
        for (i in 0 until size) {
            val srcRect = Rect(0, 0, thumbSize, thumbSize)
            val b = thumbnails[i]
            // A missing or recycled thumbnail leaves that slot's loading image in place.
            if (isBitmapUsable(b)) {
                b?.let {
                    timelineCanvas!!.drawBitmap(
                        it,
                        srcRect,
                        Rect().apply {
                            left = thumbSize * i
                            right = left + thumbSize
                            top = 0
                            bottom = thumbSize
                        },
                        null
                    )
                }
                timelineCanvas!!.translate(0F, 0F)
            }
        }
        val loadCompleted = thumbnails.size == thumbCount
        timelineBitmap?.let { timelineBitmap ->
            if (!timelineBitmap.isRecycled) {
                if (loadCompleted) {
                    timelineBitmap.eraseColor(resources.getColor(R.color.default_color_bitmap_base, null))
                }
            }
        }
        // Thumbnails outside the selected range are drawn with the filter paint
        if (thumbnails.size == thumbCount) {
            // save and restore undo all the translations below, so the next frame starts at slot
            // 0.
            timelineCanvas!!.save()
            var thumbIndex = 0
            val thumbLength = thumbCount
            var leftThumbSpace = leftThumbPosition
            var selectionRegionLength = rightThumbPosition - leftThumbSpace
            // Example with thumbSize 100, left 250 and right 480: this loop dims two thumbnails,
            // leaving leftThumbSpace 50 and selection 230. The next branch splits thumbnail 2 at
            // 50, which leaves 180. One full thumbnail is drawn plain, leaving 80. The last split
            // draws thumbnail 4 plain up to 80 and filtered after that.
            while (leftThumbSpace > thumbSize) {
                // Clamping to the last index keeps the lookup in bounds when the positions run
                // past the loaded thumbnails.
                if (thumbIndex >= thumbnails.size) {
                    thumbIndex = thumbnails.size - 1
                }
                val thumbnail = thumbnails[thumbIndex]
                if (isBitmapUsable(thumbnail)) {
                    timelineCanvas!!.drawBitmap(thumbnail!!, 0F, 0F, filterPaint)
                }
                timelineCanvas!!.translate(thumbOffset.toFloat(), 0F)
                thumbIndex += 1
                leftThumbSpace -= thumbSize + 0
            }
            // The left edge falls inside this thumbnail and the selection reaches past its end:
            // the part before the edge is dimmed and the rest is plain.
            if (leftThumbSpace > 0 && selectionRegionLength >= thumbSize - leftThumbSpace) {
                if (thumbIndex >= thumbnails.size) {
                    thumbIndex = thumbnails.size - 1
                }
                val thumbnail = thumbnails[thumbIndex]
                if (isBitmapUsable(thumbnail)) {
                    drawSplitBitmap(
                        leftThumbSpace.toInt(),
                        thumbnail!!,
                        filterPaint,
                        leftThumbSpace.toInt(),
                        null
                    )
                } else {
                    timelineCanvas!!.translate(thumbOffset.toFloat(), 0F)
                }
                selectionRegionLength -= thumbSize - leftThumbSpace + 0
                thumbIndex += 1
            } else if (leftThumbSpace > 0) {
                if (thumbIndex >= thumbnails.size) {
                    thumbIndex = thumbnails.size - 1
                }
                val thumbnail = thumbnails[thumbIndex]
                if (isBitmapUsable(thumbnail)) {
                    timelineCanvas!!.drawBitmap(thumbnail!!, 0F, 0F, null)
                    drawSplitBitmap(
                        leftThumbSpace.toInt(),
                        thumbnail,
                        filterPaint,
                        (leftThumbSpace + selectionRegionLength).toInt(),
                        filterPaint
                    )
                    selectionRegionLength = 0
                    thumbIndex++
                }
            }
            // Full thumbnails inside the selection are drawn without the filter.
            while (selectionRegionLength > thumbSize) {
                if (thumbIndex >= thumbnails.size) {
                    thumbIndex = thumbnails.size - 1
                }
                val thumbnail = thumbnails[thumbIndex]
                if (isBitmapUsable(thumbnail)) {
                    timelineCanvas!!.drawBitmap(thumbnail!!, 0F, 0F, null)
                }
                timelineCanvas!!.translate(thumbOffset.toFloat(), 0F)
                thumbIndex += 1
                selectionRegionLength -= thumbSize + 0
            }
            // The right edge falls inside this thumbnail: it is plain up to the edge and filtered
            // after it.
            if (selectionRegionLength > 0) {
                if (thumbIndex >= thumbnails.size) {
                    thumbIndex = thumbnails.size - 1
                }
                val thumbnail = thumbnails[thumbIndex]
                if (isBitmapUsable(thumbnail)) {
                    drawSplitBitmap(
                        selectionRegionLength.toInt(),
                        thumbnail!!,
                        null,
                        selectionRegionLength.toInt(),
                        filterPaint
                    )
                    thumbIndex++
                }
            }
            // Every thumbnail after the selection, up to thumbCount, is dimmed.
            while (thumbIndex < thumbLength) {
                if (thumbIndex >= thumbnails.size) {
                    thumbIndex = thumbnails.size - 1
                }
                val thumbnail = thumbnails[thumbIndex]
                if (isBitmapUsable(thumbnail)) {
                    timelineCanvas!!.drawBitmap(thumbnail!!, 0F, 0F, filterPaint)
                }
                timelineCanvas!!.translate(thumbOffset.toFloat(), 0F)
                thumbIndex++
            }
            timelineCanvas!!.restore()
        }
        // A null source rect scales the whole strip into destRect.
        timelineBitmap?.let { if (!it.isRecycled) canvas.drawBitmap(it, null, destRect!!, null) }
    }

    /**
     * setDegreeRotateVideo and setIsRotate do nothing if no loader has been created yet.
     */
    fun setDegreeRotateVideo(videoOrientation: Int) {
        thumbnailHelper?.setDegreeRotateVideo(videoOrientation)
    }

    fun setIsRotate(isRotate: Boolean) {
        thumbnailHelper?.setIsRotate(isRotate)
    }

    /**
     * Both setters take strip pixels and request a redraw, so the dimmed regions follow the range
     * at once.
     */
    fun setLeftThumbPosition(position: Int) {
        leftThumbPosition = position.toLong()
        invalidate()
    }

    fun setRightThumbPosition(position: Int) {
        rightThumbPosition = position.toLong()
        invalidate()
    }

    /**
     * Passing false makes the next onDraw rebuild the strip.
     */
    fun setThumbViewReady(viewReady: Boolean) {
        thumbViewReady = viewReady
    }

    fun setThumbnailManager(cacher: BitmapCacher?) {
        // The loader gets this view and the current thumbSize, which the constructor already read
        // from resources.
        thumbnailHelper = ThumbnailManager(context!!.applicationContext, this, VideoTrimmerUtil.VideoTrimmerMode.BASE)
        thumbnailHelper?.setThumbnailSize(thumbSize)
        thumbnailHelper?.setBitmapCacher(cacher)
    }

    /** Thumbnails across the strip on this screen (calculateThumbCount); the strip is that many thumbSize squares. */
    fun getThumbnailsCount(context: Context?): Int {
        thumbCount = calculateThumbCount(context)
        return thumbCount
    }

    /** A new video: the strip is rebuilt on the next draw with the selection from left to right (strip pixels). */
    fun init(left: Int, right: Int) {
        startOffset = 0
        endOffset = thumbSize * thumbCount
        thumbHeight = thumbSize
        leftThumbPosition = left.toLong()
        rightThumbPosition = right.toLong()
        thumbViewReady = false
        invalidate()
    }

    /** Fetches the frames of the video (by path, else by uri) for the strip's thumbnails. */
    fun fetThumbnails(duration: Int, fileInfo: MediaInfo.MediaFileInfo?, path: String?, uri: Uri?, context: Context?,
                      isSEF: Boolean, videoRegionList: List<SEFVideoRegion>?) {
        thumbnailHelper?.setThumbCount(thumbCount)
        thumbnailHelper?.fetThumbnails(duration, fileInfo, path, uri ?: Uri.EMPTY, context, isSEF, videoRegionList)
    }

    override fun validateTimeline() {
        postInvalidate()
    }

    companion object {
        fun isBitmapUsable(bitmap: Bitmap?): Boolean = bitmap != null && !bitmap.isRecycled

        /**
         * A null context gives 0. Tablets in landscape (orientation 2) get 11. Phones with
         * smallestScreenWidthDp up to 600 get 5, or 4 when foldable in a large configuration. All
         * other cases get 7.
         */
        fun calculateThumbCount(context: Context?): Int {
            val ctx = context ?: return 0
            val resources = ctx.resources
            return if (DeviceUtils.isTablet(ctx) && resources.configuration.orientation == 2) {
                11
            } else if (!DeviceUtils.isTablet(ctx) && resources.configuration.smallestScreenWidthDp <= 600) {
                if (DeviceUtils.isFoldable() && CommonUtil.isLargeConfiguration(ctx.resources.configuration)) {
                    4
                } else {
                    5
                }
            } else {
                7
            }
        }
    }
}
