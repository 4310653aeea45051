package com.sec.android.app.clockpackage.common.util

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri

/**
 * The preview player of the alarm settings screens: one MediaPlayer that plays an alarm tone once on
 * the alarm stream at a chosen volume step.
 */
object AlarmPlayer {
    private const val TAG = "AlarmPlayer"
    private var mediaPlayer: MediaPlayer? = null
    private var stoppedJustNow = false

    /** Makes the player ready; looping is kept for the next tone. */
    @JvmStatic
    fun prepare(type: Int, looping: Boolean) {
        ClockLog.info(TAG, "prepare type=$type")
        (mediaPlayer ?: MediaPlayer().also { mediaPlayer = it }).isLooping = looping
    }

    @JvmStatic
    fun getMediaPlayer(): MediaPlayer? = mediaPlayer

    /** Only in a normal audio mode: no call is ringing or going on. */
    @JvmStatic
    fun canPlay(context: Context): Boolean =
        (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).mode == AudioManager.MODE_NORMAL

    /** Right after a stop the stream is still being released, so the next start waits a little. */
    @JvmStatic
    fun needsStartDelay(): Boolean = stoppedJustNow

    /** Sets the alarm stream to the volume step and plays the tone from its start. */
    @JvmStatic
    fun play(context: Context, uri: Uri?, volume: Int, looping: Boolean) {
        if (uri == null) return
        (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager)
            .setStreamVolume(AudioManager.STREAM_ALARM, volume, 0)
        val player = mediaPlayer ?: MediaPlayer().also { mediaPlayer = it }
        try {
            player.reset()
            player.setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build())
            player.setDataSource(context, uri)
            player.isLooping = looping
            player.prepare()
            player.start()
            stoppedJustNow = false
        } catch (e: Exception) {
            ClockLog.e(TAG, "play failed: $e")
        }
    }

    @JvmStatic
    fun stop() {
        mediaPlayer?.let {
            if (it.isPlaying) it.stop()
            it.reset()
            stoppedJustNow = true
        }
    }
}
