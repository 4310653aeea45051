/*
 * Validates an animated GIF request against its MediaSpec limits and caches every outcome through
 * SpecChecker. A request passes through a cache lookup and a MIME check, then an optional
 * byte-size check that reads the whole stream. Next the file is decoded to get frame timing and
 * dimensions, which are compared with the spec minimums. The decoder field is replaced for each
 * request inside a lock on mObject. Each exit from the locked block calls finish on the decoder
 * the field holds at that point.
 */
package com.sec.android.app.clockpackage.alarmbackground.utils.mediachecker

import android.content.ContentResolver
import android.content.Context
import com.quramsoft.agifDecoder.QuramAGIFDecoder
import com.sec.android.app.clockpackage.alarmbackground.data.media.MediaResultCode
import com.sec.android.app.clockpackage.alarmbackground.data.media.MediaSpec
import com.sec.android.app.clockpackage.alarmbackground.utils.MimeType
import com.sec.android.app.clockpackage.common.util.Log
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

/**
 * Check AGIF file
 */
class SpecCheckerGif(var mContext: Context, gifDecoder: QuramAGIFDecoder) : SpecChecker(), MediaChecker {
    private val mObject: Any = Any()
    private var mGifDecoder: QuramAGIFDecoder

    private fun checkRequest(request: MediaSpec.Request): MediaSpec.Result {
        val rst = getResult(request)
        val cache = rst.second
        if (cache != null) {
            Log.d(TAG, "checkRequest from cache, key: " + Log.getBlindedFilePath(rst.first) + ", cache: " + cache)
            return cache
        }
        val result = MediaSpec.Result()
        // A null mimeType throws here. An empty type, or one not containing MimeType.GIF
        // (case-sensitive, since ignoreCase is false), is rejected and cached as
        // ERROR_INVALID_TYPE.
        val mimeType = request.mimeType!!
        if (mimeType.length == 0 || !mimeType.contains(MimeType.GIF, false)) {
            Log.e(TAG, "checkRequest, invalid mime type")
            result.resultCode = MediaResultCode.ERROR_INVALID_TYPE
            return putAndReturnResult(rst.first, result)
        }
        Log.d(TAG, "checkRequest, request.uri: " + request.uri.toString() + ", request.path: " + Log.getBlindedFilePath(request.path))
        // A spec size of Long.MAX_VALUE means no size limit, so the stream is never opened.
        if (request.spec!!.size != Long.MAX_VALUE) {
            var input: InputStream? = null
            try {
                // A uri takes priority; without one, a null or empty path is cached as
                // ERROR_INVALID_FILE.
                if (request.uri == null) {
                    if (request.path == null) {
                        result.resultCode = MediaResultCode.ERROR_INVALID_FILE
                        return putAndReturnResult(rst.first, result)
                    }
                    if (request.path!!.length <= 0) {
                        result.resultCode = MediaResultCode.ERROR_INVALID_FILE
                        return putAndReturnResult(rst.first, result)
                    }
                    input = FileInputStream(request.path)
                } else {
                    // Content uris are opened through the ContentResolver; any other scheme has
                    // its path opened directly as a file.
                    input = if (ContentResolver.SCHEME_CONTENT == request.uri!!.scheme) {
                        mContext.contentResolver.openInputStream(request.uri!!)
                    } else {
                        FileInputStream(request.uri!!.path)
                    }
                }
                // The byte count read from a just-opened stream is compared with
                // spec.size.
                val size = if (input != null) streamSize(input) else 0L
                // Only a strictly larger count fails: with spec.size 1048576, a 1048577-byte file
                // gets ERROR_GIF_SIZE and a 1048576-byte file passes. A null stream skips the
                // check.
                if (input != null && size > request.spec!!.size) {
                    Log.w(TAG, "checkRequest, size:" + size)
                    result.resultCode = MediaResultCode.ERROR_GIF_SIZE
                    return putAndReturnResult(rst.first, result)
                }
            } catch (ignored: Exception) {
                // Any failure while opening or reading is cached as ERROR_UNKNOWN rather than
                // thrown to the caller.
                result.resultCode = MediaResultCode.ERROR_UNKNOWN
                return putAndReturnResult(rst.first, result)
            } finally {
                // Runs on every exit from the try, including the early returns; an error while
                // closing is ignored.
                if (input != null) {
                    try {
                        input.close()
                    } catch (ior: IOException) {
                    }
                }
            }
        }
        // The lock serialises use of the mGifDecoder field, which every request reassigns.
        synchronized(mObject) {
            if (request.uri == null) {
                if (request.path == null) {
                    result.resultCode = MediaResultCode.ERROR_INVALID_FILE
                    // Here finish acts on whatever decoder the field still holds from before,
                    // since no new one was made.
                    mGifDecoder.finish()
                    return putAndReturnResult(rst.first, result)
                }
                if (request.path!!.length <= 0) {
                    result.resultCode = MediaResultCode.ERROR_INVALID_FILE
                    mGifDecoder.finish()
                    return putAndReturnResult(rst.first, result)
                }
                mGifDecoder = QuramAGIFDecoder(request.path)
            } else {
                mGifDecoder = QuramAGIFDecoder(mContext, request.uri)
            }
            val frameDelay: Int = mGifDecoder.delay
            val frameAmount: Int = mGifDecoder.getNumOfFrame()
            var frameRate = 0
            // Integer math: delay 1000 and 10 frames give avgFrameDelay 100 and frameRate 10 /
            // (1000 / 1000f) = 10. Delay 5 and 10 frames truncate 0.5 to 0, which leaves frameRate
            // at 0.
            val avgFrameDelay: Int = if (frameDelay > 0 && frameAmount > 0) {
                (frameDelay.toFloat() / frameAmount.toFloat()).toInt()
            } else {
                0
            }
            if (avgFrameDelay != 0) {
                frameRate = (frameAmount.toFloat() / (frameDelay / 1000f)).toInt()
            }
            val width: Int = mGifDecoder.getWidth()
            val height: Int = mGifDecoder.getHeight()
            result.gif = MediaSpec.Result.Gif(width, height, frameDelay, frameAmount, frameRate, avgFrameDelay)
            Log.i(TAG, "checkRequest, " + result.gif)
            val minFrameDelay = request.spec!!.minFrameDelay
            // Float.MAX_VALUE disables both timing checks. An average equal to the minimum already
            // fails, so minimum 0 with average 0 gives ERROR_GIF_FRAME_DELAY.
            if (minFrameDelay != Float.MAX_VALUE) {
                if (avgFrameDelay <= minFrameDelay) {
                    result.resultCode = MediaResultCode.ERROR_GIF_FRAME_DELAY
                    mGifDecoder.finish()
                    return putAndReturnResult(rst.first, result)
                } else if (frameRate <= 0) {
                    result.resultCode = MediaResultCode.ERROR_GIF_FRAME_RATE
                    mGifDecoder.finish()
                    return putAndReturnResult(rst.first, result)
                }
            }
            if (frameAmount < 0) {
                result.resultCode = MediaResultCode.ERROR_GIF_FRAME_COUNT
                mGifDecoder.finish()
                return putAndReturnResult(rst.first, result)
            }
            // Resolution is checked only when both minimums are set. Width is tested before
            // height, and equality fails: minWidth 100 with width 100 gives ERROR_GIF_RESOLUTION.
            if (request.spec!!.minWidth != Integer.MAX_VALUE && request.spec!!.minHeight != Integer.MAX_VALUE) {
                if (width <= request.spec!!.minWidth) {
                    result.resultCode = MediaResultCode.ERROR_GIF_RESOLUTION
                    mGifDecoder.finish()
                    return putAndReturnResult(rst.first, result)
                } else if (height <= request.spec!!.minHeight) {
                    result.resultCode = MediaResultCode.ERROR_GIF_RESOLUTION
                    mGifDecoder.finish()
                    return putAndReturnResult(rst.first, result)
                }
            }
            // A passing GIF keeps the default resultCode of a new Result, with the decoded gif
            // details attached.
            mGifDecoder.finish()
            return putAndReturnResult(rst.first, result)
        }
    }

    override fun checkSpec(request: MediaSpec.Request): Boolean {
        // Both entry points share checkRequest, so a second call for the same uri or path within
        // five seconds returns the cached result.
        val rst = checkRequest(request)
        return rst.isOk()
    }

    override fun getSpecResult(request: MediaSpec.Request): MediaSpec.Result {
        return checkRequest(request)
    }

    /**
     * Counts bytes by reading the stream to its end in 8 KiB chunks, which consumes it.
     */
    private fun streamSize(input: InputStream): Long {
        var total = 0L
        val buf = ByteArray(8192)
        while (true) {
            val n = input.read(buf)
            if (n < 0) break
            total += n
        }
        return total
    }

    companion object {
        private const val TAG = "SpecCheckerGif"
        private const val MIN_FRAME_COUNT = 0
    }

    init {
        // This injected decoder is the one finished if the first locked-block request fails before
        // a new decoder is created.
        mGifDecoder = gifDecoder
    }
}
