/*
 * Helpers for a video trimming preview: opening retrievers, grabbing and rotating frames, cropping
 * squares, formatting times, and mapping a seek on a speed-changed timeline back to media time.
 * Retrievers from getRetrieverForSource belong to the caller, who passes them to getVideoFrame and
 * finally to releaseRetriever. File metadata comes from MediaInfo.getFileInfo, and
 * getSlowFastSeekTime uses SEFHelper.getTimeScale for each SEFVideoRegion.
 */
package com.sec.android.app.clockpackage.alarmbackground.utils.videopreview.helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Log
import java.text.NumberFormat

object VideoTrimmerUtil {

    enum class VideoTrimmerMode {
        BASE,
        PHOTOING,
        MESSAGE
    }

    private const val TAG: String = "VideoTrimmerUtil";

    /**
     * Returns null, after releasing the retriever, only for IllegalArgumentException; other
     * exceptions from setDataSource propagate.
     */
    fun getRetrieverForSource(filepath: String?): MediaMetadataRetriever? {
        val retriever = MediaMetadataRetriever();
        try {
            retriever.setDataSource(filepath)
        } catch (ex: IllegalArgumentException) {
            Log.e(TAG, ex.message, ex)
            releaseRetriever(retriever)
            return null
        }
        return retriever
    }

    fun getRetrieverForSource(context: Context?, uri: Uri?): MediaMetadataRetriever? {
        val retriever = MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri)
        } catch (ex: IllegalArgumentException) {
            Log.e(TAG, ex.message, ex)
            releaseRetriever(retriever)
            return null
        }
        return retriever
    }

    /**
     * time is in seconds: 125 gives "2:05" and 3725 gives "1:02:05". Seconds are always padded to
     * two digits, minutes only when hours are shown, and the leading part is never padded.
     */
    private fun getFormatTime(time: Long): String {
        val nf: NumberFormat = NumberFormat.getInstance()
        nf.minimumIntegerDigits = 2
        val stringBuilder = StringBuilder()
        stringBuilder.append(nf.format(time % (60)))
        val min = time / 60
        val hour = min / 60
        if (hour > 0) {
            stringBuilder.insert(0, nf.format(min % (60)) + ":")
            nf.minimumIntegerDigits = 1
            stringBuilder.insert(0, nf.format(hour) + ":")
        } else {
            nf.minimumIntegerDigits = 1
            stringBuilder.insert(0, nf.format(min) + ":")
        }
        return stringBuilder.toString()
    }

    /**
     * For 1920x1080 the result is left 420, right 1500, top 0, bottom 1080. Integer division
     * shifts an odd margin left or up.
     */
    fun getCenterSquare(bmp: Bitmap): Rect {
        val rect = Rect()
        val width = bmp.width
        val height = bmp.height
        if (width >= height) {
            rect.top = 0
            rect.bottom = height
            rect.left = (width - height) / 2
            rect.right = rect.left + height
        } else {
            rect.left = 0
            rect.right = width
            rect.top = (height - width) / 2
            rect.bottom = rect.top + width
        }
        return rect
    }

    fun getFileInfo(filepath: String?, context: Context?, uri: Uri?): MediaInfo.MediaFileInfo {
        return MediaInfo.getFileInfo(filepath, context, uri)
    }

    /**
     * Converts a seek position on the playback timeline, where each region lasts its length times
     * its time scale, to the position in the media, all in microseconds. subRegionOffset totals
     * the time added or removed by regions already passed. Example: one HALF region from 1000 to
     * 2000 ms plays for 2,000,000. A seek to 2,000,000 falls inside and maps to 1,000,000 / 2 +
     * 1,000,000 = 1,500,000, while 4,000,000 lies past it and becomes 3,000,000. Regions are
     * walked in list order, so this holds only for sorted, non-overlapping regions.
     */
    fun getSlowFastSeekTime(
        regionList: List<SEFVideoRegion>?,
        seekTimeUs: Long
    ): Long {
        var seekTimeUs = seekTimeUs
        Log.i(TAG, "before: " + seekTimeUs)
        if (seekTimeUs < 0) {
            return -1
        }
        var subRegionOffset: Long = 0
        if (regionList != null && !regionList.isEmpty()) {
            Log.i(TAG, "RegionList.size():" + regionList.size)
            var i = 0
            val len = regionList.size
            while (i < len) {
                val timeScale = SEFHelper.getTimeScale(regionList[i].regionSpeedType)
                val startOrig =
                    regionList[i].regionStartTime * 1000L
                val endOrig =
                    regionList[i].regionEndTime * 1000L
                val durationOrig = endOrig - startOrig
                // Fixed-point scaling: a scale of 0.25 becomes 250000 and gives 250000 *
                // durationOrig / 1000000.
                val durationLength = (1000 * 1000 * timeScale).toLong() * durationOrig / (1000 * 1000)
                if ((seekTimeUs >= startOrig + subRegionOffset) && (seekTimeUs <= (startOrig + durationLength) + subRegionOffset)) {
                    seekTimeUs = ((seekTimeUs - startOrig - subRegionOffset) / timeScale).toLong() + startOrig
                    break
                }

                if (seekTimeUs > startOrig + durationLength + subRegionOffset) {
                    subRegionOffset += (durationLength - durationOrig)
                    if (i == regionList.size - 1) {
                        seekTimeUs -= subRegionOffset
                        break
                    }
                } else if (seekTimeUs < startOrig + subRegionOffset) {
                    if (i != 0) {
                        seekTimeUs -= subRegionOffset
                    }
                    break
                }
                i++
            }
            Log.i(TAG, "[getSlowFastSeekTime] seekTimeUs= $seekTimeUs")
            return seekTimeUs
        } else {
            Log.e(TAG, "There is no region info. RegionList.size():" + 0)
            return seekTimeUs
        }
    }

    /**
     * Takes milliseconds, so 65000 gives "1:05"; zero and negative times give "0:00".
     */
    fun getTimeInText(time: Long): String {
        var time = time
        if (time > 0) {
            time /= 1000
        } else {
            time = 0
        }
        return getFormatTime(time)
    }

    /**
     * time is in milliseconds. A time past the duration moves to 100 ms before the end, so 6000 on
     * a 5000 ms video fetches 4900 ms. A missing duration makes the !! throw, and the catch turns
     * that into null.
     */
    fun getVideoFrame(retriever: MediaMetadataRetriever?, time: Float): Bitmap? {
        var time = time
        if (retriever != null) {
            try {
                var duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!
                    .toInt()
                if (time > duration) {
                    duration -= 100
                    time = duration.toFloat()
                }
                //time is in ms
                return retriever.getFrameAtTime((time * 1000).toLong())
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        return null
    }

    /**
     * Copies width and height as stored, without swapping them for rotation.
     */
    fun getVideoResolution(info: MediaInfo.MediaFileInfo): ResolutionData {
        val data = ResolutionData()
        data.setWidth(info.width)
        data.setHeight(info.height)
        return data
    }

    fun releaseRetriever(retriever: MediaMetadataRetriever?) {
        if (retriever == null) {
            return
        }
        try {
            retriever.release()
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }

    /**
     * Rotates by degree with filtering, so for 90 a 1920x1080 bitmap becomes 1080x1920. Null or
     * recycled input gives null.
     */
    fun rotateBitmap(bitmap: Bitmap?, degree: Int): Bitmap? {
        if (bitmap != null && !bitmap.isRecycled) {
            val matrix = Matrix()
            matrix.postRotate(degree.toFloat())
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        } else {
            return null
        }
    }
}
