/*
 * A Runnable that decodes one video frame at a given time on a worker thread and hands it back to
 * a callback, together with its slot index and time. The retriever is opened from the file path
 * when one is given, otherwise from the content Uri. It is sized to the requested width and height
 * before the frame is read, and it is released afterwards. When no retriever can be opened, the
 * callback still receives a null bitmap, so the receiver can fill the slot anyway.
 */
package com.sec.android.app.clockpackage.alarmbackground.utils.videopreview.thumbnail

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri

import com.sec.android.app.clockpackage.alarmbackground.utils.videopreview.helper.VideoTrimmerUtil
import com.sec.android.app.clockpackage.common.util.Log
import com.samsung.android.sem.semSetVideoSize

import java.io.IOException

class FetchThumbTask(
    private val mVideoPath: String?,
    private val mVideoUri: Uri,
    private val mIndex: Int,
    private val mTime: Long,
    private val mWidth: Int,
    private val mHeight: Int,
    private val mContext: Context,
    private val mCallback: FetchThumbCallback
) : Runnable {

    override fun run() {
        Log.i("FetchThumbTask", "run()")
        try {
            val dataRetriever: MediaMetadataRetriever? = if (mVideoPath != null) {
                VideoTrimmerUtil.getRetrieverForSource(mVideoPath)
            } else {
                VideoTrimmerUtil.getRetrieverForSource(mContext, mVideoUri)
            }

            if (dataRetriever != null) {
                try {
                    dataRetriever.semSetVideoSize(mWidth, mHeight, false, true)
                    val videoFrame = VideoTrimmerUtil.getVideoFrame(dataRetriever, mTime.toFloat())
                    mCallback.setThumb(mIndex, mTime, videoFrame, this)
                } finally {
                    // Runs even if reading the frame or the callback throws, so the retriever is
                    // always released once opened.
                    VideoTrimmerUtil.releaseRetriever(dataRetriever)
                }
            } else {
                mCallback.setThumb(mIndex, mTime, null, this)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    interface FetchThumbCallback {
        fun setThumb(pos: Int, time: Long, bm: Bitmap?, executingTask: FetchThumbTask)
    }
}
