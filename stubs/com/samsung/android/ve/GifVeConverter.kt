// Stand-in for Samsung's GIF video-engine converter (not served). The conversion itself is
// VEConverter's (run by the alarm background's GifConverter on the same GIF); this one follows it:
// start() names the GIF, progress is that conversion's percent, stop() stops following.
package com.samsung.android.ve

class GifVeConverter {
    private var srcPath: String? = null

    val progress: Int
        get() = srcPath?.let { VEConverter.PROGRESS[it] } ?: 0

    @Suppress("UNUSED_PARAMETER")
    fun start(outName: String, srcPath: String, width: Int, height: Int, frameRate: Int) {
        this.srcPath = srcPath
    }

    fun stop() {
        srcPath = null
    }
}
