/*
 * Defines integer result codes for media checks, grouped by tens: 0 for success, the 10s for
 * general errors, 20s for images, 30s for video and 40s for GIF.
 */
package com.sec.android.app.clockpackage.alarmbackground.data.media

/**
 * Source retention drops the annotation from compiled classes, so it only marks Int values for
 * readers and tools.
 */
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
annotation class MediaResultCode {
    companion object {
        var OK: Int = 0

        var ERROR_UNKNOWN: Int = 10
        var ERROR_INVALID_FILE: Int = 11
        var ERROR_INVALID_TYPE: Int = 12

        var ERROR_IMAGE: Int = 20
        var ERROR_IMAGE_FORMAT: Int = 21

        var ERROR_VIDEO: Int = 30
        var ERROR_VIDEO_SIZE: Int = 31
        var ERROR_VIDEO_DURATION: Int = 32
        /**
         * Code 33 is its own value, not a bit combination of 31 and 32.
         */
        var ERROR_VIDEO_SIZE_DURATION_BOTH: Int = 33

        var ERROR_VIDEO_RESOLUTION: Int = 34
        var ERROR_VIDEO_UNSUPPORTED_INPUT_RESOLUTION: Int = 35
        var ERROR_VIDEO_UNSUPPORTED_OUTPUT_RESOLUTION: Int = 36
        var ERROR_VIDEO_UNSUPPORTED_RESOLUTION: Int = 37

        var ERROR_VIDEO_FILE_FORMAT: Int = 38
        var ERROR_VIDEO_NO_FRAME_RATE: Int = 39

        /**
         * GIF codes run 40 to 47, under the 40 base.
         */
        var ERROR_GIF: Int = 40
        var ERROR_GIF_SIZE: Int = 41
        var ERROR_GIF_FRAME_DELAY: Int = 42
        var ERROR_GIF_DELAY: Int = 43
        var ERROR_GIF_RESOLUTION: Int = 44
        var ERROR_GIF_FRAME_RATE: Int = 45

        var ERROR_GIF_FRAME_COUNT: Int = 46

        var ERROR_GIF_FILE_FORMAT: Int = 47
    }
}
