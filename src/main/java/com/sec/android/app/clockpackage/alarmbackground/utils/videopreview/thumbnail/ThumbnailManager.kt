/*
 * Builds and maintains a strip of square thumbnails for a video timeline. fetThumbnails first
 * fills every slot with the video's first frame. Then, for each evenly spaced time, it either
 * reuses a cached bitmap or queues a FetchThumbTask on the shared FetchThumbTaskManager. Each
 * finished task calls setThumb on its worker thread, which center-crops, optionally rotates,
 * stores and caches the frame, and then notifies the ThumbFetcherCallback. The cacher, thumb count
 * and thumbnail size must be set before fetching: a null cacher fails the !! asserts, and a
 * non-positive count skips all work.
 */
package com.sec.android.app.clockpackage.alarmbackground.utils.videopreview.thumbnail

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.media.MediaMetadataRetriever
import android.net.Uri

import com.sec.android.app.clockpackage.alarmbackground.R
import com.sec.android.app.clockpackage.alarmbackground.utils.videopreview.helper.MediaInfo.MediaFileInfo
import com.sec.android.app.clockpackage.alarmbackground.utils.videopreview.helper.ResolutionData
import com.sec.android.app.clockpackage.alarmbackground.utils.videopreview.helper.SEFVideoRegion
import com.sec.android.app.clockpackage.alarmbackground.utils.videopreview.helper.VideoTrimmerUtil
import com.sec.android.app.clockpackage.alarmbackground.utils.videopreview.helper.VideoTrimmerUtil.VideoTrimmerMode
import com.sec.android.app.clockpackage.alarmbackground.utils.videopreview.thumbnail.FetchThumbTask.FetchThumbCallback
import com.sec.android.app.clockpackage.common.util.Log
import com.samsung.android.sem.semSetVideoSize

class ThumbnailManager (
    private val mContext: Context,
    private val mThumbCallback: ThumbFetcherCallback,
    private val mAppMode: VideoTrimmerMode,
) : FetchThumbCallback {

    /**
     * Edge length of each square thumbnail. It stays -1 until setThumbnailSize is called, and must
     * be positive before any frame is resized.
     */
    private var mThumbnailSize = -1
    /**
     * Number of timeline slots; fetThumbnails does nothing while this is not positive.
     */
    private var mThumbCount = -1
    /**
     * Set once the first fetched frame has been copied into every slot. It is never reset, so this
     * happens only once per manager.
     */
    private var firstFrameFetched = false
    /**
     * Decides whether resized frames get rotated by mDegreeRotateVideo. fetThumbnails turns it on
     * as soon as any slot misses the cache.
     */
    private var mIsRotate = false
    private var mDegreeRotateVideo = 0
    private var mCacher: BitmapCacher? = null
    /**
     * One entry per slot. Entries may be null, and several entries may reference the same bitmap
     * object.
     */
    val listThumbnail = arrayListOf<Bitmap?>()
    /**
     * Last bitmap stored at slot 0. It serves as the placeholder for uncached slots on the next
     * fetch and is recycled by clearBitmapCache.
     */
    private var mOldFirstBitmap: Bitmap? = null

    /**
     * Set thumbnail of video to list
     *
     * @param pos index of thumbnails
     * @param time time of video for fetching thumbnail
     * @param bmp thumbnail bitmap that is fetched from video time
     */
    private fun setThumb(pos: Int, time: Long, bmp: Bitmap?) {
        resizeAndAddToList(pos, time, bmp)
        mThumbCallback.validateTimeline()
    }
    /**
     * Runs on the finished task's worker thread: it stores the bitmap, notifies the owner, and
     * then removes the task from the executor.
     */
    override fun setThumb(pos: Int, time: Long, bm: Bitmap?, executingTask: FetchThumbTask) {
        setThumb(pos, time, bm);
        FetchThumbTaskManager.instance?.removeFetchThumbTask(executingTask);
    }

    /**
     * Create list bitmap loading duration
     * initialized with the before bitmap before is updated
     */
    private fun createListBitmap(num: Int, bitmap: Bitmap){
        // Every slot references the same bitmap object, so recycling one entry recycles them all.
        listThumbnail.clear()
        for (i in 0 until num) {
            listThumbnail.add(bitmap)
        }
        mThumbCallback.validateTimeline()
    }

    /**
     * center crop the bitmap image
     * @return cropBitmap
     */
    private fun getCenterCropBitmap(
        srcBmp: Bitmap?,
        width: Int,
        height: Int
    ): Bitmap? {
        if (srcBmp == null) {
            return null
        }

        // Taking the smaller ratio makes the clip the largest centered area with the target aspect
        // that fits in the source. Example: a 640x360 source cropped to 100x100 gives ratios 6.4
        // and 3.6, so minRatio is 3.6 and the clip is 360x360 at x offset 140, y offset 0.
        val widthRatio = srcBmp.width.toFloat() / width.toFloat()
        val heightRatio = srcBmp.height.toFloat() / height.toFloat()

        val minRatio = if (widthRatio < heightRatio) widthRatio else heightRatio
        val clipWidth = minRatio * width
        val clipHeight = minRatio * height
        val clipXOffset: Int = (srcBmp.width.toFloat() - clipWidth).toInt() / 2
        val clipYOffset: Int = (srcBmp.height.toFloat() - clipHeight).toInt() / 2
        val clipRegion = Rect(
            clipXOffset, clipYOffset, clipXOffset + clipWidth.toInt(),
            clipYOffset + clipHeight.toInt()
        )
        val rect = Rect(0, 0, width, height)
        // The canvas scales the clip region into the whole target rectangle. RGB_565 drops any
        // alpha.
        val bitmap: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        bitmap.eraseColor(0)
        val canvas = Canvas(bitmap)
        canvas.drawBitmap(srcBmp, clipRegion, rect, null)
        return bitmap
    }

    /**
     * get first frame of video
     *
     * @param width output bitmap's width
     * @param height output bitmap's height
     * @return first frame of video
     */
    private fun getFistFrameFromVideo(
        videoPath: String?,
        videoUri: Uri,
        width: Int,
        height: Int,
    ): Bitmap? {
        // A bitmap cached under time 0 is returned as is, without being decoded at width and
        // height. Otherwise frame 0 is decoded at that size and the retriever is released.
        var bmp = mCacher!!.getBitmapFromMemCache(BITMAP_CACHE_STRING + 0)
        if (bmp == null) {
            val dataRetriever: MediaMetadataRetriever? = if (videoPath != null) {
                VideoTrimmerUtil.getRetrieverForSource(videoPath)
            } else {
                VideoTrimmerUtil.getRetrieverForSource(mContext, videoUri)
            }
            dataRetriever?.semSetVideoSize(width, height, false, true);
            bmp = VideoTrimmerUtil.getVideoFrame(dataRetriever, 0f)
            VideoTrimmerUtil.releaseRetriever(dataRetriever)
        }
        return bmp
    }

    private fun getVideoResolution(
        fileInfo: MediaFileInfo
    ): ResolutionData? {
        // Any exception while reading the resolution is logged and turned into null, which makes
        // fetThumbnails return early.
        return try {
                VideoTrimmerUtil.getVideoResolution(fileInfo)
        } catch (e: Exception) {
            Log.e(TAG, e.toString())
            null
        }
    }

    /**
     * Null and already recycled bitmaps are ignored, so shared entries can be passed more than
     * once.
     */
    private fun recycleBitmap(bmp: Bitmap?) {
        bmp?.let {
            if (!it.isRecycled) {
                it.recycle()
            }
        }
    }

    /**
     * resize the bitmap and add to list
     */
    @Synchronized
    private fun resizeAndAddToList(index: Int, time: Long, bitmap: Bitmap?) {
        var bitMap = bitmap
        // A null frame is replaced by a square filled with the default base color, so the slot
        // still gets a thumbnail.
        if (bitMap == null){
            bitMap = Bitmap.createBitmap(mThumbnailSize, mThumbnailSize, Bitmap.Config.ARGB_8888)
            val backgroundColor = mContext.resources.getColor(R.color.default_color_bitmap_base, null)
            bitMap.eraseColor(backgroundColor)
        }
        val resizedBmp = getCenterCropBitmap(bitMap, mThumbnailSize, mThumbnailSize)
        // The source is recycled once cropped; getCenterCropBitmap returns a new bitmap, so the
        // crop is unaffected.
        recycleBitmap(bitMap)
        val finalResizedBitmap: Bitmap? = if (mIsRotate) {
            VideoTrimmerUtil.rotateBitmap(resizedBmp, mDegreeRotateVideo)
        }else {
            resizedBmp
        }
        // Indices beyond the current list are ignored, for example when the list was cleared after
        // the task was queued.
        if (index < listThumbnail.size) {
            listThumbnail[index] = finalResizedBitmap
            if (index == 0){
               mOldFirstBitmap = finalResizedBitmap;
            }
        }

        // Caches the unrotated crop under the frame time, and only if that time has no entry yet;
        // fetThumbnails rotates cached bitmaps when it reuses them.
        finalResizedBitmap?.let {
            mCacher!!.addBitmapToMemoryCache(BITMAP_CACHE_STRING+ time, resizedBmp!!)
        }

        //set all default color with first thumbnail image
        if (!firstFrameFetched) {
            // Whichever fetched frame arrives first, not necessarily index 0, fills every slot
            // until later callbacks replace their own entries.
            for (i in listThumbnail.indices) {
                listThumbnail[i] = finalResizedBitmap
            }
            firstFrameFetched = true
        }
    }

    private fun setDelay(
        fileInfo: MediaFileInfo,
        resolution: ResolutionData
    ): Boolean {

        // Requests the delay for frames above 8294400 pixels, which is 3840 * 2160, and for HDR10
        // content.
        return resolution.width * resolution.height > 8294400 || fileInfo.isHDR10
    }



    /**
     * Clear old bitmap cache
     */
    fun clearBitmapCache() {
        // Clears the LRU cache and recycles the last slot-0 bitmap.
        mCacher?.clearBitmapCache()
        recycleBitmap(mOldFirstBitmap)
        mOldFirstBitmap = null
    }

    @Synchronized
    fun fetThumbnails(
        totalDuration: Int,
        fileInfo: MediaFileInfo?,
        videoPath: String?,
        videoUri: Uri,
        context: Context?,
        isSEF: Boolean,
        videoRegionList: List<SEFVideoRegion>?
    ) {
        // Returns without any change when there is no file info or its resolution cannot be read.
        if (fileInfo == null) return
        val videoResolution = getVideoResolution(fileInfo) ?: return

        if (mThumbCount > 0) {
            val duration = totalDuration
            // Integer division. For example, a duration of 10000 over 8 slots gives intervalTime
            // 1250, so slot 3 is sampled at its midpoint, 3750 + 625 = 4375.
            val intervalTime = duration / mThumbCount
            val width: Int
            val height: Int

            if (videoResolution.width > 0 && videoResolution.height > 0) {

                // The decode size keeps the video's aspect ratio, with the short side equal to
                // mThumbnailSize. For example, a 1920x1080 video with size 100 is decoded at
                // 177x100 after integer division.
                if(videoResolution.width > videoResolution.height) {
                    height = mThumbnailSize;
                    width = ( mThumbnailSize * videoResolution.width / videoResolution.height);
                } else {
                    width = mThumbnailSize;
                    height = (mThumbnailSize * videoResolution.height / videoResolution.width);
                }
            } else {
                // Falls back to a fixed 320x240 when either reported dimension is not positive.
                width = thumbWidth
                height = thumbHeight
            }
            // The first thumb created from first frame
            val bmp: Bitmap? = getFistFrameFromVideo(videoPath, videoUri, width, height)
            // Without a first frame nothing else is fetched. With one, every slot briefly holds it
            // and the owner is notified.
            if (bmp != null) {
                createListBitmap(mThumbCount, bmp)
            } else {
                return
            }
            // The list is rebuilt in slot order, so index i matches the tasks queued below. Their
            // callbacks wait on this instance's lock until the method returns, so they find the
            // full list.
            listThumbnail.clear()
            // Uncached slots show the most recent frame taken from the cache in a non-BASE reuse,
            // which starts as the last slot-0 bitmap, until their own task finishes.
            var prevBitmapThumb : Bitmap? = mOldFirstBitmap
            for (i in 0 until mThumbCount) {
                var time = (intervalTime * i + intervalTime / 2.0f).toLong()

                if (isSEF) {
                    // For SEF videos the sample time is mapped through the slow and fast regions,
                    // scaled by 1000 for the lookup and divided back afterwards.
                    time = VideoTrimmerUtil.getSlowFastSeekTime(
                        videoRegionList, time * 1000
                    ) / 1000
                }
                val isAlarmMode = mAppMode == VideoTrimmerMode.BASE
                // Get image from cache
                var bitmap = mCacher!!.getBitmapFromMemCache(BITMAP_CACHE_STRING + time)
                Log.i(TAG, "fetThumbnails : bmp- $bitmap")
                // Cached bitmaps are rotated on reuse. In BASE mode with rotation off, the rotated
                // copy does not become the placeholder for later slots.
                if (bitmap != null && isAlarmMode && !mIsRotate){
                    bitmap = VideoTrimmerUtil.rotateBitmap(bitmap, mDegreeRotateVideo);
                    listThumbnail.add(bitmap)
                } else if (bitmap != null) {
                    prevBitmapThumb = VideoTrimmerUtil.rotateBitmap(bitmap, mDegreeRotateVideo);
                    listThumbnail.add(prevBitmapThumb)
                } else {
                    Log.i(TAG, "bitmap is not in cache, fetch thumbnail")
                    listThumbnail.add(prevBitmapThumb)
                    // Any cache miss turns rotation on, so frames from the tasks queued here get
                    // rotated when they are resized.
                    mIsRotate = true;
                    // context must be non-null whenever a slot misses the cache.
                    val task = FetchThumbTask(
                        videoPath,
                        videoUri,
                        i,
                        time,
                        width,
                        height,
                        context!!,
                        this
                    )
                    val setDelay: Boolean = setDelay(fileInfo, videoResolution)
                    FetchThumbTaskManager.instance?.executeFetchThumbTask(task, setDelay)
                }
            }
            // Notifies once the list holds all mThumbCount entries, whether cached or
            // placeholders.
            mThumbCallback.validateTimeline()

        }
    }

    /**
     * Recycles every slot and empties the list. Shared entries are recycled only once because
     * already recycled ones are skipped.
     */
    fun recyclerBitmap(){
        listThumbnail.forEach {
           recycleBitmap(it)
        }
        listThumbnail.clear();
    }

    fun setBitmapCacher(cacher: BitmapCacher?) {
        mCacher = cacher
    }

    fun setDegreeRotateVideo(videoOrientation: Int) {
        mDegreeRotateVideo = videoOrientation
    }

    fun setIsRotate(isRotate: Boolean) {
        mIsRotate = isRotate
    }

    fun setThumbCount(thumbCount: Int) {
        mThumbCount = thumbCount
    }

    fun setThumbnailSize(thumbnailSize: Int) {
        mThumbnailSize = thumbnailSize
    }

    companion object {
        const val BITMAP_CACHE_STRING = "bitmap_cache_string"
        private const val TAG = "ThumbnailManager"
        private const val thumbWidth = 320;
        private const val thumbHeight = 240;
        private const val maxWidth = 3840;
        private const val maxHeight = 2160;
    }
}
