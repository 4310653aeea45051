/*
 * Trims a video clip on a background thread with SemVideoTranscoder and reports progress and
 * failure through the ProgressCallback passed in. initTrimmer must run first: it takes the
 * MediaChecker spec result and stores the source and output paths, the resolutions, the file size
 * and its limit, and an HDR flag. startTrimmer checks those fields and starts a thread running
 * startTrimmerDirect. That method initializes the transcoder, sets the trim times, picks rewrite
 * or encode, and sends any failure to onError. mTranscoder and isRunningTrimmer are shared between
 * that worker thread and any thread calling cancelTrimmer.
 */
package com.sec.android.app.clockpackage.alarmbackground.utils.videopreview.trimmer

import android.content.Context
import android.graphics.Point
import android.media.MediaMetadataRetriever
import android.os.RemoteException

import com.samsung.android.media.codec.SemVideoTranscoder
import com.samsung.android.media.codec.SemVideoTranscodingService
import com.sec.android.app.clockpackage.alarm.model.AlarmLogger
import com.sec.android.app.clockpackage.alarmbackground.data.media.MediaSpec
import com.sec.android.app.clockpackage.alarmbackground.utils.AlarmBgCommonUtils
import com.sec.android.app.clockpackage.alarmbackground.utils.mediachecker.MediaChecker
import com.sec.android.app.clockpackage.common.util.Log

import java.io.IOException

class Trimmer(
    private val mContext: Context,
    mediaChecker: MediaChecker,
    listener: SemVideoTranscodingService.ProgressCallback
) {
    companion object {
        private val TAG = "Trimmer"
        const val VIDEO_FILE_OUTPUT_EXTENSION = "mp4"

        /**
         * Trimmer 사용 시, 병목 구간이 발생하지 않도록 하기 위해
         * 반드시 Background Thread에서 실행시켜주어야 함
         * @param trimmer
         * @param startTime  원본 영상을 기준으로 Trimming 을 시작할 시점
         * @param endTime    원본 영상을 기준으로 Trimming 을 종료할 시점
         * @param isReWritable
         */
        @JvmStatic
        private fun startTrimmerDirect(trimmer: Trimmer, startTime: Int, endTime: Int, isReWritable: Boolean) {
            // Set after the transcoder is assigned, so a cancel that sees the flag stops this
            // instance.
            val videoTranscoder = SemVideoTranscoder()
            trimmer.mTranscoder = videoTranscoder
            trimmer.isRunningTrimmer = true
            // Any exception from initialize reports onError and clears the flag, so no trim times
            // are set and neither rewrite nor encode runs.
            try {
                videoTranscoder.initialize (
                        trimmer.trimmedVideoPath, trimmer.mOutputResolution!!.x ,trimmer.mOutputResolution!!.y, trimmer.mOriginalPath)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace ()
                trimmer.processError ()
                trimmer.isRunningTrimmer = false
                return
            } catch (e: IOException) {
                e.printStackTrace ()
                trimmer.processError ()
                trimmer.isRunningTrimmer = false
                return
            } catch (e: Exception) {
                e.printStackTrace ()
                trimmer.processError ()
                trimmer.isRunningTrimmer = false
                return
            }

            trimmer.mTranscoder?.setVideoTranscodingServiceCallback(trimmer.mListener)
            trimmer.mTranscoder?.setTrimTime(startTime, endTime)

            try {
                // Rewrite needs the caller's permission, a file size within the limit, and either
                // the HDR10 flag or an unchanged resolution. Example: a 1080x1920 source with a
                // 1080x1920 output at size 40 against limit 50 is rewritten, but the same file
                // with a 720x1280 output and no HDR flag is encoded.
                if (isReWritable &&
                    (trimmer.mIsHDR10Bit || !trimmer.isResolutionChanged()) && trimmer.isFileSizeSpecOk()) {
                    trimmer.mTranscoder?.rewrite()
                }
                else {
                    trimmer.mTranscoder?.encode()
                }
            } catch (e: IOException) {
                // try to encode when rewritable failed
                try {
                    Log.w(TAG, "rewrite IOException. try encode.")
                    trimmer.mTranscoder?.encode()
                } catch (e1: IOException) {
                    e1.printStackTrace()
                    trimmer.processError()
                } catch (e1: RuntimeException) {
                    e1.printStackTrace()
                    trimmer.processError()
                } catch (e1: java.lang.Exception) {
                    e1.printStackTrace()
                    trimmer.processError()
                }
            } catch (e: RuntimeException) {
                e.printStackTrace ()
                trimmer.processError ()
            }
            // Cleared after success and after a reported error alike, so a later cancelTrimmer
            // does nothing.
            trimmer.isRunningTrimmer = false
        }

    }

    private val mMediaChecker: MediaChecker = mediaChecker
    private val mListener: SemVideoTranscodingService.ProgressCallback = listener

    /**
     * startTrimmer refuses to run while this, trimmedVideoPath or mOutputResolution is null.
     */
    private var mOriginalPath: String? = null
    /**
     * If either size is null, isFileSizeSpecOk is false and rewrite is never chosen.
     */
    private var mFileSize: Long? = null
    private var mMaxSize: Long? = null
    var trimmedVideoPath: String? = null
    private var mIsHDR10Bit = false
    /**
     * Written on the worker thread and read by cancelTrimmer on the caller's thread.
     */
    @Volatile
    private var mTranscoder: SemVideoTranscoder? = null
    private var mOriginalResolution: Point? = null
    private var mOutputResolution: Point? = null

    /**
     * True from just before initialize until the worker thread finishes its attempt.
     */
    @Volatile
    var isRunningTrimmer = false

    /**
     * Returns true only when metadata key 1027 of the source reads exactly "yes". A missing path
     * or a source that fails to open gives false.
     */
    private fun isHDR10BitVideo(): Boolean {
        val path = mOriginalPath ?: return false
        try {
            MediaMetadataRetriever().use { retriever ->
                retriever.setDataSource(path)
                val mimeType = retriever.extractMetadata(1027)
                return "yes" == mimeType
            }
        } catch (e: IOException) {
            Log.d(TAG, e.message)
        } catch (e: IllegalArgumentException) {
            AlarmLogger.logMessage("IllegalArgumentException when setting data source: ", e.message, TAG)
        }
        return false
    }

    /**
     * A RemoteException from the callback is printed and not passed on.
     */
    private fun processError() {
        try {
            mListener.onError()
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    /**
     * Returns false and stores nothing when the spec result has no video data. Otherwise it stores
     * every field startTrimmer needs and returns true.
     */
    fun initTrimmer(filePath: String?, request: MediaSpec.Request, savePath: String?): Boolean {
        val result = mMediaChecker.getSpecResult(request)
        if (result.video == null) {
            Log.e(TAG, "initTrimmer : video data is null")
            return false
        }

        val originalResolution = result.video?.originalSize
        val outputResolution = result.video?.outputSize
        val size = AlarmBgCommonUtils.getScreenSize(mContext)
        mOutputResolution = Point(size.width, size.height)
        Log.i(TAG, "initTrimmer : video resolution will be changed : $originalResolution -> $outputResolution")

        mOriginalPath = filePath
        mOriginalResolution = originalResolution
        trimmedVideoPath = savePath
        // The spec result's output size is the value that reaches the transcoder and the
        // resolution comparison.
        mOutputResolution = outputResolution
        mIsHDR10Bit = isHDR10BitVideo()

        // Null when the request has no spec, which blocks rewrite.
        mMaxSize = request.spec?.size
        mFileSize = result.video?.fileSize

        Log.i(TAG,
            "initTrimmer : $mOriginalPath , $trimmedVideoPath , $mOutputResolution , $mIsHDR10Bit")
        return true
    }

    /**
     * Returns at once. If a required field is null, onError is called synchronously on the calling
     * thread.
     */
    fun startTrimmer(startTime: Int, endTime: Int, isReWritable: Boolean) {
        Log.i(TAG,
            "startTrimmer : $startTime -> $endTime(${endTime - startTime}), rewritable ?$isReWritable")

        if (trimmedVideoPath == null || mOutputResolution == null || mOriginalPath == null) {
            Log.e(TAG, "startTrimmer : Required parameters are null")
            processError()
            return
        }

        // Each call starts its own thread, and that thread replaces mTranscoder with a new
        // instance.
        Thread { startTrimmerDirect(this, startTime, endTime, isReWritable) }.start()
    }

    /**
     * Point equality compares x and y. A null on either side counts as unchanged.
     */
    private fun isResolutionChanged(): Boolean {
        if (mOriginalResolution == null || mOutputResolution == null
            || mOriginalResolution == mOutputResolution) {
            return false
        }
        return true
    }

    /**
     * A size equal to the limit passes: 50 against 50 is ok, but 51 against 50 is not.
     */
    private fun isFileSizeSpecOk(): Boolean {
        if (mFileSize == null || mMaxSize == null || mFileSize!! > mMaxSize!!) {
            return false
        }
        return true
    }

    /**
     * Only stops a transcoder while a trim is running. Before a start or after it finishes, this
     * is a no-op.
     */
    fun cancelTrimmer() {
        if (isRunningTrimmer) {
            mTranscoder?.stop()
        }
    }

}
