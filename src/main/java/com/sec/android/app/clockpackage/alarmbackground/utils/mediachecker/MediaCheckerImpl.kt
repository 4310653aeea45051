/*
 * Routes each MediaSpec request to the video checker or the GIF checker, picked by request.spec.
 * The main and cover variants of each kind share one checker instance.
 */
package com.sec.android.app.clockpackage.alarmbackground.utils.mediachecker

import android.util.ArrayMap
import com.sec.android.app.clockpackage.alarmbackground.data.media.MediaSpec

class MediaCheckerImpl(specCheckerVideo: MediaChecker, specCheckerGif: MediaChecker) : MediaChecker {
    private val mCheckerMap: MutableMap<MediaSpec.Media, MediaChecker> = ArrayMap()

    init {
        mCheckerMap[MediaSpec.Media.VIDEO_MAIN] = specCheckerVideo
        mCheckerMap[MediaSpec.Media.VIDEO_COVER] = specCheckerVideo
        mCheckerMap[MediaSpec.Media.GIF_VIDEO] = specCheckerGif
        mCheckerMap[MediaSpec.Media.GIF_COVER] = specCheckerGif
    }

    override fun checkSpec(request: MediaSpec.Request): Boolean {
        val checker: MediaChecker? = mCheckerMap[request.spec]
        // A spec with no registered checker counts as failing.
        return checker?.checkSpec(request) ?: false
    }

    override fun getSpecResult(request: MediaSpec.Request): MediaSpec.Result {
        val checker: MediaChecker? = mCheckerMap[request.spec]
        return if (checker != null) {
            val rst = checker.getSpecResult(request)
            // Falls back to a default Result, both when the checker gives none and, below, when no
            // checker matches the spec.
            rst ?: MediaSpec.Result()
        } else {
            MediaSpec.Result()
        }
    }
}
