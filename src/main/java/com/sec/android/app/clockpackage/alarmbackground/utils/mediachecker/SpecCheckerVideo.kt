/*
 * Decides whether a video file can serve as an alarm background by running an ordered series of
 * checks and recording the first failure as a result code. getSpecResult first asks getResult for
 * a cache key and any cached Result. It then reads the file's resolution, derives an output
 * resolution through getOutputVideoResolution, reads duration and frame rate with
 * MediaMetadataRetriever, and compares them with request.spec. Every outcome, passing or failing,
 * is stored under that key through putAndReturnResult. isValidConvertTo is consulted only when no
 * frame rate can be read, and checkSpec reduces the result to a boolean.
 */
package com.sec.android.app.clockpackage.alarmbackground.utils.mediachecker

import android.graphics.Point
import android.media.MediaMetadataRetriever
import android.os.Build
import android.text.TextUtils
import com.samsung.android.media.SemMediaResourceHelper
import com.sec.android.app.clockpackage.alarmbackground.data.media.MediaResultCode
import com.sec.android.app.clockpackage.alarmbackground.data.media.MediaSpec.Request
import com.sec.android.app.clockpackage.alarmbackground.data.media.MediaSpec.Result
import com.sec.android.app.clockpackage.alarmbackground.utils.AlarmBgCommonUtils
import com.sec.android.app.clockpackage.alarmbackground.utils.videopreview.VideoUtils
import com.sec.android.app.clockpackage.common.util.Log
import java.io.File
import kotlin.math.min

/**
 * Checks the video's spec of the alarm.
 */
class SpecCheckerVideo : SpecChecker(), MediaChecker {
    /**
     * Returns true when the video meets the spec, which matches Result.isOk.
     */
    override fun checkSpec(request: Request): Boolean {
        return getSpecResult(request).isOk
    }

    /**
     * Checks run in a fixed order and stop at the first failure: empty path, missing file,
     * unsupported resolution, input below the minimum, output below the minimum, metadata errors,
     * file extension, then duration and size.
     */
    override fun getSpecResult(request: Request): Result {
        val cache = getResult(request)
        val cacheKey = cache.first
        val cacheResult = cache.second
        // A cached result is returned before the file is touched, so a cached entry is reused even
        // if the file has changed since.
        if (cacheResult != null) {
            Log.d(
                TAG,
                "getSpecResult from cache, key: ${Log.getBlindedFilePath(cacheKey)}, cache: $cacheResult"
            )
            return cacheResult
        }
        val result = Result()
        val uri = request.uri
        val path = Log.getBlindedFilePath(request.path)
        Log.d(TAG, "getSpecResult, request.uri: $uri, request.path: $path")
        val filePath = request.path
        if (TextUtils.isEmpty(filePath)) {
            Log.w(TAG, "getSpecResult, file path is empty")
            result.resultCode = MediaResultCode.ERROR_INVALID_FILE
            return putAndReturnResult(cacheKey, result)
        }
        val videoFile = File(filePath!!)
        if (!videoFile.exists()) {
            Log.w(TAG, "getSpecResult, video file is not exist")
            result.resultCode = MediaResultCode.ERROR_INVALID_FILE
            return putAndReturnResult(cacheKey, result)
        }

        // The output size depends on the codec capacity reported at the time of the call, not only
        // on the file.
        val originalSize = VideoUtils.getVideoResolution(filePath)!!
        val outputSize = getOutputVideoResolution(originalSize, request)
        result.video = Result.Video()
        result.video!!.originalSize = originalSize
        result.video!!.outputSize = outputSize
        Log.d(TAG, "getSpecResult, $originalSize, $outputSize")
        val resCondition = VideoUtils.isSupportedResolution(
            originalSize.x,
            originalSize.y,
            outputSize.x,
            outputSize.y
        )
        if (!resCondition) {
            result.resultCode = MediaResultCode.ERROR_VIDEO_UNSUPPORTED_RESOLUTION
            return putAndReturnResult(cacheKey, result)
        }
        // The input and output sizes are tested separately against the same minimums, because
        // scaling in getOutputVideoResolution can push an acceptable input below them.
        val inputResCondition: Boolean = originalSize.x >= request.spec!!.minWidth &&
                originalSize.y >= request.spec!!.minHeight
        if (!inputResCondition) {
            result.resultCode = MediaResultCode.ERROR_VIDEO_UNSUPPORTED_INPUT_RESOLUTION
            return putAndReturnResult(cacheKey, result)
        }
        val outputResCondition: Boolean = outputSize.x >= request.spec!!.minWidth &&
                outputSize.y >= request.spec!!.minHeight
        if (!outputResCondition) {
            result.resultCode = MediaResultCode.ERROR_VIDEO_UNSUPPORTED_OUTPUT_RESOLUTION
            return putAndReturnResult(cacheKey, result)
        }

        val size = videoFile.length()
        var duration: Long = 0
        var frameRate: Float = 0f
        try {
            val retriever = MediaMetadataRetriever()
            // use closes the retriever when the block ends, and because use is inline, the return
            // inside it leaves getSpecResult after the retriever has been closed.
            retriever.use { retriever ->
                retriever.setDataSource(filePath)
                val durationCondition: String? = retriever.extractMetadata(1029)

                // A missing duration becomes one more than spec.time, so it always fails the
                // duration check later. A non-numeric duration makes toLong throw, which the catch
                // below turns into ERROR_UNKNOWN.
                duration = durationCondition?.toLong() ?: (request.spec!!.time + 1)
                val frameRateCondition: String? = retriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE
                )
                val frameRateFloat: Float? = frameRateCondition?.toFloatOrNull()
                // A missing or non-numeric frame rate is stored as NO_FRAME_RATE. It fails only
                // when isValidConvertTo rejects the output size for the current chip model.
                if (frameRateFloat != null) { // when it is a number
                    frameRate = frameRateFloat
                } else {
                    result.video!!.frameRate = NO_FRAME_RATE
                    if (!isValidConvertTo(result.video!!.outputSize!!, NO_FRAME_RATE)) {
                        result.resultCode = MediaResultCode.ERROR_VIDEO_NO_FRAME_RATE
                        return putAndReturnResult(cacheKey, result)
                    }
                    frameRate = NO_FRAME_RATE
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "getSpecResult, exception: $e")
            result.resultCode = MediaResultCode.ERROR_UNKNOWN
            return putAndReturnResult(cacheKey, result)
        }

        // These fields are filled only after the metadata read succeeds, so results from earlier
        // failures carry just the two sizes.
        result.video!!.fileSize = size
        result.video!!.duration = duration
        result.video!!.frameRate = frameRate
        Log.d(TAG, "getSpecResult, ${result.video}")
        // The extension check comes after the metadata read, so a result for a wrong format still
        // carries duration, size and frame rate.
        val isValidVideoFormat: Boolean = AlarmBgCommonUtils.isValidVideoFormat(videoFile.extension)
        if (!isValidVideoFormat) {
            result.resultCode = MediaResultCode.ERROR_VIDEO_FILE_FORMAT
            return putAndReturnResult(cacheKey, result)
        }

        // When both limits are exceeded, the combined code wins over the single codes. For
        // example, with spec.time 30000 and spec.size 1000, a video of 40000 and 2000 gets
        // ERROR_VIDEO_SIZE_DURATION_BOTH.
        if (duration > request.spec!!.time && size > request.spec!!.size) {
            result.resultCode = MediaResultCode.ERROR_VIDEO_SIZE_DURATION_BOTH
            return putAndReturnResult(cacheKey, result)
        } else if (duration > request.spec!!.time) {
            result.resultCode = MediaResultCode.ERROR_VIDEO_DURATION
            return putAndReturnResult(cacheKey, result)
        } else if (size > request.spec!!.size) {
            result.resultCode = MediaResultCode.ERROR_VIDEO_SIZE
            return putAndReturnResult(cacheKey, result)
        }

        // A passing video is cached with the result code left as Result() created it.
        return putAndReturnResult(cacheKey, result)
    }

    /**
     * Returns the original resolution if it fits into the available video capacity,
     * otherwise a scaled-down resolution with even width and height.
     */
    private fun getOutputVideoResolution(original: Point, request: Request): Point {
        var isSupportVC: Boolean
        val helper: SemMediaResourceHelper = SemMediaResourceHelper.createInstance(2, false)
        val remainCapacity: Int? = helper.remainedVideoCapacity
        val maxCapacity: Int
        val threshold: Int
        val originalCapacity: Int = original.x * original.y
        var inputResolution: Int
        // Any value other than the NOT_SUPPORT_VC sentinel is treated as a real remaining
        // capacity.
        isSupportVC = remainCapacity != NOT_SUPPORT_VC
        Log.i(
            TAG,
            "getOutputVideoResolution() VC Supported: $isSupportVC"
        )
        // Without that capacity, the limit is the smaller of the helper's maximum capacity and
        // spec.resolution, and the input counts once.
        if (!isSupportVC) {
            isSupportVC = false
            inputResolution = originalCapacity
            maxCapacity = helper.maxVideoCapacity
            threshold = min(maxCapacity, request.spec!!.resolution)
        } else {
            // With that capacity, the original is counted twice, and each scaled candidate below
            // also adds the original's pixels.
            inputResolution = originalCapacity * 2
            maxCapacity = helper.remainedVideoCapacity
            threshold = maxCapacity
        }
        Log.i(
            TAG,
            "getOutputVideoResolution() maxCapacity: $maxCapacity, inputResolution: $inputResolution, threshold: $request"
        )
        // A video that already fits is returned unchanged, so its dimensions may be odd.
        if (inputResolution <= threshold) {
            Log.i(
                TAG,
                "getOutputVideoResolution() return, original: $original"
            )
            return original
        }
        val out = Point()
        var scale = 1.0f
        var outputResolution: Int

        // The scale drops by 0.02 per pass until the pixel count fits or the scale reaches about
        // 0.02; at that floor the result may still exceed the threshold. Example without that
        // capacity: 3840x2160 against a threshold of 2,000,000 still fails near 0.50 (1920x1080 =
        // 2,073,600). It stops near 0.48 at 1843x1036 = 1,909,348, which is then evened to
        // 1842x1036.
        do {
            scale -= 0.02f
            out.x = (original.x * scale).toInt()
            out.y = (original.y * scale).toInt()
            outputResolution = out.x * out.y
            if (isSupportVC) { // the original resolution counts toward the capacity as well
                outputResolution += originalCapacity
            }
        } while (outputResolution.toFloat() > threshold && scale > 0.02f)

        // Odd dimensions are reduced by one, which only lowers the pixel count and keeps it under
        // the threshold reached by the loop.
        out.x = if (out.x % 2 == 0) out.x else out.x - 1 // round down to an even width
        out.y = if (out.y % 2 == 0) out.y else out.y - 1 // round down to an even height
        Log.i(
            TAG,
            "getOutputVideoResolution() return, original: $original, adjusted: $out"
        )
        return out
    }

    private fun isValidConvertTo(outputSize: Point, frameRate: Float): Boolean {
        // Only outputs at least UHD_WIDTH by UHD_HEIGHT with a frame rate of zero or less are
        // restricted; everything else passes.
        if (outputSize.x >= UHD_WIDTH && outputSize.y >= UHD_HEIGHT && frameRate <= 0) {
            var model: String = Build.SOC_MODEL
            val isExynos = model.startsWith("exynos", true)
            val isExynosLowPower: Boolean = model.startsWith("sm", true)
            if (isExynos) {
                val supportedModels = listOf(
                    "9820",
                    "9825",
                    "9830",
                    "990",
                    "2100",
                    "2200",
                    "9810",
                    "9965"
                )
                // In this branch and the next, a substring match on any listed value accepts the
                // model, case-insensitively.
                for (supportedModel in supportedModels) {
                    if (model.contains(supportedModel, true)) {
                        return true
                    }
                }
            } else if (isExynosLowPower) {
                val supportedModels = listOf(
                    "8150",
                    "8150p",
                    "8250",
                    "8350",
                    "8450",
                    "8475",
                    "8550",
                    "8650",
                    "8750",
                    "8850"
                )
                for (supportedModel in supportedModels) {
                    if (model.contains(supportedModel, true)) {
                        return true
                    }
                }
            } else {
                val supportedModels = listOf(
                    "sdm845",
                    "universal9810",
                    "universal9820",
                    "s5e9925",
                    "s5e9935",
                    "s5e9945",
                    "s5e9955",
                    "s5e9965"
                )
                // Here the whole SOC_MODEL must equal a listed value, ignoring case, rather than
                // merely contain it.
                for (supportedModel in supportedModels) {
                    if (supportedModel.equals(Build.SOC_MODEL, true)) {
                        return true
                    }
                }
            }
            return false
        }
        return true
    }

    companion object {
        private const val TAG: String = "SpecCheckerVideo"
        /**
         * This sentinel is compared against remainedVideoCapacity to tell whether that capacity is
         * available at all.
         */
        private const val NOT_SUPPORT_VC: Int = 1234567890
        private const val UHD_WIDTH: Int = 3840
        private const val UHD_HEIGHT: Int = 2160
        /**
         * The value is at most zero, so a missing frame rate always triggers the model check in
         * isValidConvertTo.
         */
        private const val NO_FRAME_RATE: Float = -1f
    }
}
