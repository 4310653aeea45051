/*
 * Inspects alarm background videos with MediaMetadataRetriever, reading resolution, audio presence
 * and a thumbnail frame, and decides whether a file is acceptable. The HDR check combines a
 * media-provider row with a private spec check on file size and duration, and only a file-level
 * error from that check forces a false result. The resolution check compares the pixel load of an
 * input and output stream against the capacity reported by SemMediaResourceHelper. Each method
 * that reads metadata opens and closes its own retriever, and most failures are logged and turned
 * into a default return value rather than thrown.
 */
package com.sec.android.app.clockpackage.alarmbackground.utils.videopreview

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.graphics.Bitmap
import android.graphics.Point
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.text.TextUtils
import com.samsung.android.media.SemMediaResourceHelper
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.alarm.model.AlarmLogger
import java.io.File

object VideoUtils {
    private const val TAG = "VideoUtils"

    /**
     * Pixel count of one 4096x2160 frame, 8,847,360, used as the threshold and the extra headroom
     * in isSupportedResolution.
     */
    private const val FOUR_K_VIDEO_RESOLUTION_SIZE = 4096 * 2160

    // Returned by SemMediaResourceHelper when the remaining capacity is not available
    private const val NOT_SUPPORT_VC = 1234567890

    /**
     * Result codes of checkVideoSpec; isSupportHDRVideoFromMediaDB only tests for FILE_ERROR and
     * OK, so the other three codes all mean the file exists but is out of spec.
     */
    private const val SPEC_RESULT_OK = 0
    private const val SPEC_RESULT_FILE_ERROR = 1
    private const val SPEC_RESULT_SIZE_ERROR = 2
    private const val SPEC_RESULT_DURATION_ERROR = 3
    private const val SPEC_RESULT_SIZE_DURATION_ERROR = 4

    // SPEC for out of video
    private const val SPEC_OUT_TIME = 16 * 1000 - 1 // ms
    /**
     * The Long operand makes the product a Long: 104,857,600 bytes.
     */
    private const val SPEC_OUT_SIZE = 100 * 1024 * 1024.toLong() // 100MB SPEC for out of video

    /**
     * Reads by path only and passes false, so width and height are never swapped for rotation.
     */
    fun getVideoResolution(filePath: String?): Point? {
        return getVideoResolution(null, filePath, false)
    }

    /**
     * A non-empty path takes priority over the descriptor, and null is returned only when neither
     * is usable; with cameraOrientation true and rotation 90 or 270 the axes swap, e.g. a
     * 1920x1080 clip rotated 90 gives (1080, 1920).
     */
    private fun getVideoResolution(
        fd: AssetFileDescriptor?,
        filePath: String?,
        cameraOrientation: Boolean
    ): Point? {
        // Returned unchanged, or partly filled, if extraction or parsing throws.
        val outResolution = Point(640, 480)
        var width = ""
        var height = ""
        var rotation = ""

        try {
            MediaMetadataRetriever().use { retriever ->
                if (!TextUtils.isEmpty(filePath)) {
                    retriever.setDataSource(filePath)
                } else if (fd != null) {
                    retriever.setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
                } else {
                    Log.w(TAG, "getOriginalVideoResolution, file is invalid")
                    // The return leaves the inline use block, which still closes the retriever.
                    return null
                }
                // A missing value becomes the text "null", whose toInt throws into the catch
                // below, so any point field not yet assigned keeps its default.
                width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH).toString()
                height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT).toString()
                rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION).toString()

                if (cameraOrientation && (rotation == "90" || rotation == "270")) {
                    outResolution.y = width.toInt()
                    outResolution.x = height.toInt()
                } else {
                    outResolution.x = width.toInt()
                    outResolution.y = height.toInt()
                }
            }
        } catch (err: Exception) {
            AlarmLogger.logException(err, "getOriginalVideoResolution, ", TAG)
        }

        Log.d(TAG, "getOriginalVideoResolution, w:$width, h:$height, r:$rotation")
        return outResolution
    }

    /**
     * Returns FILE_ERROR for an empty path, a missing file or a non-positive duration; otherwise
     * compares size and duration against the limits, e.g. a 20 s, 50 MB file gives DURATION_ERROR.
     */
    private fun checkVideoSpec(path: String?): Int {
        val mVideoFilePath = path

        if (TextUtils.isEmpty(mVideoFilePath)) {
            Log.e(TAG, "checkVideoSpec() mVideoFilePath is empty")
            return SPEC_RESULT_FILE_ERROR
        }

        val file = File(mVideoFilePath!!)
        if (!file.exists()) {
            Log.e(TAG, "checkVideoSpec() path file is not exist")
            return SPEC_RESULT_FILE_ERROR
        }

        // Check file size spec
        val mVideoSize = file.length()

        // Check video duration spec
        var mDuration = 16000L // Exceeds SPEC_OUT_TIME if the duration can't be read
        try {
            MediaMetadataRetriever().use { m ->
                m.setDataSource(mVideoFilePath)
                // Any failure here, including a null value hitting !!, keeps the 16000 fallback.
                mDuration = m.extractMetadata(1029)!!.toLong()
            }
        } catch (e: Exception) {
            AlarmLogger.logException(e, "checkVideoSpec() occur exception : ", TAG)
        }
        Log.d(TAG, "checkVideoSpec() SPEC_OUT_TIME = $SPEC_OUT_TIME duration = $mDuration SPEC_OUT_SIZE = $SPEC_OUT_SIZE size = $mVideoSize")

        // The combined case must be tested before the single cases, or SIZE_DURATION_ERROR could
        // never be returned.
        if (mDuration <= 0) {
            return SPEC_RESULT_FILE_ERROR
        } else if (mDuration > SPEC_OUT_TIME && mVideoSize > SPEC_OUT_SIZE) {
            return SPEC_RESULT_SIZE_DURATION_ERROR
        } else if (mDuration > SPEC_OUT_TIME) {
            return SPEC_RESULT_DURATION_ERROR
        } else if (mVideoSize > SPEC_OUT_SIZE) {
            return SPEC_RESULT_SIZE_ERROR
        }
        return SPEC_RESULT_OK
    }

    /**
     * Converts a frame number to microseconds using an integer fps derived from frame count and
     * duration; returns 0 when frameNo is not positive, metadata is missing or parsing fails.
     */
    private fun getFrameTime(retriever: MediaMetadataRetriever, frameNo: Int): Int {
        var frameTime = 0
        if (frameNo > 0) {
            val frameNumber = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT)
            val videoDuration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)

            if (frameNumber != null && frameNumber.isNotEmpty() && videoDuration != null && videoDuration.isNotEmpty()) {
                try {
                    val n = frameNumber.toInt() // frame count
                    val d = videoDuration.toInt() // duration
                    // E.g. 300 frames over 10000 ms gives fps 30, so frameNo 15 becomes 15 / 30 *
                    // 1,000,000 = 500000 µs.
                    val fps = (n / (d / 1000f)).toInt()
                    frameTime = (frameNo / fps.toFloat() * 1000000).toInt()

                    Log.i(TAG, "getFrameTime() total count[$n], duration[$d], frame count[$fps]")
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
            }
        }
        return frameTime
    }

    // frame no : positive value
    // fileName : video file name
    fun getVideoThumbFromFileName(frameNo: Int, fileName: String?): Bitmap? {
        // Stays null when opening or decoding fails; getFrameAtTime expects microseconds, which
        // getFrameTime supplies.
        var `val`: Bitmap? = null
        try {
            MediaMetadataRetriever().use { retriever ->
                retriever.setDataSource(fileName)
                val frameTime = getFrameTime(retriever, frameNo)
                Log.i(TAG, "getVideoThumbFromFileName : frame time[$frameTime]")
                `val` = retriever.getFrameAtTime(frameTime.toLong())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return `val`
    }

    /**
     * Returns false on a file-level spec error or any exception; otherwise true when the row is
     * not HDR10, its recordingtype is 0, or the spec check passes, e.g. an HDR10 row with
     * recordingtype 1 and a 20 s clip gives false.
     */
    fun isSupportHDRVideoFromMediaDB(context: Context, path: String): Boolean {
        var isSupport = false
        // Column order matters: index 0 is read as the HDR10 flag and index 1 as the recording
        // type below.
        val projection = arrayOf("is_hdr10_video", "recordingtype")
        val uri = Uri.parse("content://secmedia/video/media")
        try {
            val cursor = context.contentResolver
                .query(uri, projection, "_data LIKE '%' || ? || '%'", arrayOf(path), null)
            var isHDR10Video = false
            var isSecRecordingVideo = false
            if (cursor != null) {
                cursor.use {
                    if (it.moveToFirst()) {
                        isHDR10Video = (it.getInt(0) == 1)
                        isSecRecordingVideo = (it.getInt(1) == 0)
                        Log.d(TAG, "isSupportHDRVideoFromMediaDB: " +
                            "isHDR10Video = $isHDR10Video isSecRecordingVideo = $isSecRecordingVideo ")
                    }
                }
            }
            // Runs even when the cursor is null or empty, in which case both flags stay false and
            // !isHDR10Video makes any existing, readable file supported.
            val videoSpecCheck = checkVideoSpec(path)
            if (videoSpecCheck != SPEC_RESULT_FILE_ERROR) {
                isSupport = !isHDR10Video || isSecRecordingVideo || videoSpecCheck == SPEC_RESULT_OK
            }
        } catch (e: Exception) {
            Log.d(TAG, e.toString() + " isSupportHDRVideoFromMediaDB()")
        }

        return isSupport
    }

    fun isSupportedResolution(
        inputWidth: Int,
        inputHeight: Int,
        outputWidth: Int,
        outputHeight: Int
    ): Boolean {
        Log.i(TAG, "isSupportedResolution inputWidth: $inputWidth, " +
                "inputHeight: $inputHeight, outputWidth: $outputWidth, outputHeight : $outputHeight")
        // Zero dimensions pass; only negatives are rejected.
        if (inputWidth < 0 || inputHeight < 0 || outputWidth < 0 || outputHeight < 0) {
            return false
        }
        val sm = SemMediaResourceHelper.createInstance(2, false)
        var videoCapacity = sm.remainedVideoCapacity
        // Combined pixel demand, e.g. 1920x1080 plus 1280x720 gives 2,073,600 + 921,600 =
        // 2,995,200.
        val resultHasMiniVideo: Int = inputWidth * inputHeight + outputWidth * outputHeight

        // Padding is applied once, e.g. a max capacity of 8,294,400 against a demand of 9,000,000
        // is below the 4K size, so it doubles to 16,588,800 and the check passes.
        if (videoCapacity == NOT_SUPPORT_VC) {
            videoCapacity = sm.maxVideoCapacity // In case the SemMediaResourceHelper does not provide the actual remaining capacity
            if (videoCapacity <= resultHasMiniVideo) {
                // Above 4K add one more 4K frame of headroom, otherwise double the capacity
                videoCapacity = if (videoCapacity > FOUR_K_VIDEO_RESOLUTION_SIZE) {
                    videoCapacity + FOUR_K_VIDEO_RESOLUTION_SIZE
                } else {
                    videoCapacity * 2
                }
            }
        }

        return videoCapacity >= resultHasMiniVideo
    }

    /**
     * True only when the has-audio key is exactly "yes"; a null value or any exception gives
     * false.
     */
    fun isVideoHaveAudioTrack(path: String?): Boolean {
        var haveAudioTrack = false
        try {
            MediaMetadataRetriever().use { m ->
                m.setDataSource(path)
                haveAudioTrack =
                    "yes".equals(m.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO))
            }
        } catch (e: Exception) {
            AlarmLogger.logException(e, "VideoHaveAudioTrack(path) : ", TAG)
        }
        return haveAudioTrack
    }
}
