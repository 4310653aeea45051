package com.sec.android.app.clockpackage.ringtonepicker.util

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.provider.Settings
import com.sec.android.app.clockpackage.common.util.Log
import java.io.IOException

/** Sounds the ringtone picker offers and plays. */
object RingtonePlayer {
    private const val TAG = "RingtonePlayer"
    private var player: MediaPlayer? = null

    /** Plays [uri] on the alarm stream, in a loop, in place of any tone playing before. */
    fun play(context: Context, uri: Uri) {
        stop()
        val mediaPlayer = MediaPlayer()
        player = mediaPlayer
        try {
            mediaPlayer.setAudioAttributes(
                AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()
            )
            mediaPlayer.setDataSource(context, uri)
            mediaPlayer.isLooping = true
            mediaPlayer.setOnPreparedListener { it.start() }
            mediaPlayer.prepareAsync()
        } catch (e: IOException) {
            Log.secE(TAG, "play $uri : $e")
            stop()
        } catch (e: IllegalArgumentException) {
            Log.secE(TAG, "play $uri : $e")
            stop()
        }
    }

    fun isPlaying(): Boolean = player != null

    fun stop() {
        player?.release()
        player = null
    }

    /** The timer's sounds: an alert tone, so its default is the device's default alarm sound. */
    object TimerRingtone {
        @JvmStatic
        fun getDefaultRingtoneUri(context: Context): Uri =
            RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM)
                ?: Settings.System.DEFAULT_ALARM_ALERT_URI
    }
}
