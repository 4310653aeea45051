// Stand-in for Samsung's video-engine converter (VEConverter, not served): turns an animated GIF into
// an H.264 MP4 on plain Android. convert() runs on the caller's thread: the GIF's frames are drawn
// (android.graphics.Movie) onto a MediaCodec encoder's input surface at the frame rate given to
// setup, and MediaMuxer writes the file. info tells the size and length, listener the start and end.
package com.samsung.android.ve

import android.graphics.Color
import android.graphics.Movie
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.media.MediaMuxer
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

class VEConverter {
    /** Size and length of the output; callback hears the progress in percent. */
    class Info {
        var width = 0
        var height = 0
        /** Milliseconds. */
        var duration = 0L
        var callback: ProgressCallback? = null
    }

    fun interface ProgressCallback {
        fun onProgress(percent: Int)
    }

    var listener: ConversionListener? = null
    val info = Info()
    private var outPath: String? = null
    private var srcPath: String? = null
    private var frameRate = 10
    @Volatile private var released = false

    fun setup(outPath: String, srcPath: String, width: Int, height: Int, frameRate: Int) {
        this.outPath = outPath
        this.srcPath = srcPath
        // The encoder takes even sizes only.
        info.width = width and 1.inv()
        info.height = height and 1.inv()
        this.frameRate = frameRate.coerceIn(1, 60)
    }

    @Throws(IOException::class)
    fun convert() {
        val src = srcPath ?: throw IOException("not set up")
        val movie = Movie.decodeFile(src) ?: throw IOException("not a GIF: $src")
        listener?.onStarted()
        info.duration = (if (movie.duration() > 0) movie.duration() else 1000).toLong()
        val frames = maxOf(1, (info.duration * frameRate / 1000).toInt())
        val format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, info.width, info.height).apply {
            setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)
            setInteger(MediaFormat.KEY_BIT_RATE, getBitRate(info.width, info.height) * 1000)
            setInteger(MediaFormat.KEY_FRAME_RATE, frameRate)
            setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1)
        }
        val codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC)
        val muxer = MediaMuxer(outPath!!, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        try {
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            val surface = codec.createInputSurface()
            codec.start()
            var track = -1
            val buffer = MediaCodec.BufferInfo()
            fun drain(end: Boolean) {
                while (true) {
                    val index = codec.dequeueOutputBuffer(buffer, 10_000)
                    if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                        if (!end) return
                    } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        track = muxer.addTrack(codec.outputFormat)
                        muxer.start()
                    } else if (index >= 0) {
                        if (buffer.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG == 0 && buffer.size > 0 && track >= 0) {
                            muxer.writeSampleData(track, codec.getOutputBuffer(index)!!, buffer)
                        }
                        codec.releaseOutputBuffer(index, false)
                        if (buffer.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) return
                    }
                }
            }
            for (i in 0 until frames) {
                if (released) throw IOException("stopped")
                movie.setTime((i * 1000 / frameRate) % info.duration.toInt())
                val canvas = surface.lockHardwareCanvas()
                canvas.drawColor(Color.BLACK)
                canvas.scale(info.width / movie.width().toFloat(), info.height / movie.height().toFloat())
                movie.draw(canvas, 0f, 0f)
                surface.unlockCanvasAndPost(canvas)
                drain(false)
                setProgress(src, (i + 1) * 100 / frames)
            }
            codec.signalEndOfInputStream()
            drain(true)
            surface.release()
        } finally {
            codec.release()
            try { muxer.release() } catch (e: IllegalStateException) { }
        }
        listener?.onCompleted()
    }

    fun release() {
        released = true
    }

    private fun setProgress(src: String, percent: Int) {
        PROGRESS[src] = percent
        info.callback?.onProgress(percent)
    }

    companion object {
        /** Progress (percent) of the running conversion of each source file. */
        internal val PROGRESS = ConcurrentHashMap<String, Int>()

        /** kbit/s for an output of the given size: 4 bits a pixel a second at 30 fps, at least 1 Mbit/s. */
        @JvmStatic
        fun getBitRate(width: Int, height: Int): Int = maxOf(1000, width * height * 4 / 1000)
    }
}
