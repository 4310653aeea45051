/*
 * Sends play, pause, resume and stop commands to the media session held by
 * mediaBrowserHelper.mediaRemote. Each play request is tagged with a playback-type extra and a
 * legacy stream type. play issues the command from a new thread. That thread plays only if the
 * volatile playRequest counter still matches the value it took, so a later play, pause or stop
 * supersedes it. playOnAlarmStream posts a delayed task to the main looper on the alarm stream
 * instead. isPlaying and isPaused record the last command sent.
 */
package com.sec.android.app.clockpackage.alarm.model

import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import com.sec.android.app.clockpackage.common.util.Log

class YouTubePlayer(var mediaBrowserHelper: MediaBrowserHelper = MediaBrowserHelper.getInstance()) {
    var isPlaying = false
    private var isPaused = false
    /**
     * Raised by play, pause and stop. A play thread compares it with the value it captured to find
     * out whether it is still the newest request.
     */
    @Volatile
    private var playRequest = 0

    /**
     * Extras for playFromUri: playback type 1 and the stream to play on.
     */
    private fun getSongExtra(stream: Int): Bundle {
        Log.secD(TAG, "getSongExtra()")
        val extra = Bundle()
        extra.putInt("com.google.android.apps.youtube.music.extra.PLAYBACK_TYPE", 1)
        extra.putInt("android.media.session.extra.LEGACY_STREAM_TYPE", stream)
        return extra
    }

    fun pause() {
        AlarmLogger.logBoolean("isPlaying ", TAG, isPlaying)
        // Incremented before the isPlaying check, so a pending play thread is cancelled even when
        // nothing is playing yet.
        playRequest++
        if (isPlaying && mediaBrowserHelper.mediaRemote != null) {
            Log.secD(TAG, "pause")
            mediaBrowserHelper.mediaRemote?.let { it.transportControls?.pause() }
            isPaused = true
        }
        isPlaying = false
    }

    fun play(uri: String?, audioStream: Int) {
        Log.secD(TAG, "play()")
        if (TextUtils.isEmpty(uri)) {
            Log.e(TAG, "uri is empty")
            return
        }
        if (mediaBrowserHelper.mediaRemote != null) {
            Log.secD(TAG, "mMediaBrowser not null")
            // Example: this request captures 5, then pause raises the counter to 6 before the
            // thread starts, so the thread sees 5 != 6 and skips playback.
            val request = ++playRequest
            Thread(Runnable {
                // The comparison runs on the worker thread with no lock, and the remote is checked
                // again because it may have become null meanwhile.
                if (request == playRequest && mediaBrowserHelper.mediaRemote != null) {
                    Log.secD(TAG, "playOnStream $uri")
                    isPlaying = true
                    isPaused = false
                    mediaBrowserHelper.mediaRemote?.let { it.transportControls?.playFromUri(Uri.parse(uri), getSongExtra(audioStream)) }
                }
            }).start()
        } else {
            Log.d(TAG, "App remote not connected")
        }
    }

    fun playOnAlarmStream(uri: String, delay: Int) {
        Log.secD(TAG, "playOnAlarmStream()")
        if (TextUtils.isEmpty(uri)) {
            Log.e(TAG, "uri is empty")
            return
        }
        if (mediaBrowserHelper.mediaRemote != null) {
            // Runs after delay milliseconds and does not compare playRequest, so earlier pause or
            // stop calls do not cancel it.
            Handler(Looper.getMainLooper()).postDelayed({
                mediaBrowserHelper.mediaRemote?.let {
                    Log.secD(TAG, "playOnStream $uri")
                    isPlaying = true
                    isPaused = false
                    it.transportControls.playFromUri(Uri.parse(uri), getSongExtra(AudioManager.STREAM_ALARM))
                }
            }, delay.toLong())
        } else {
            Log.d(TAG, "App remote not connected")
        }
    }

    fun release() {
        // Logs the negation of Alarm.isContinuePlaying before the helper releases its connection.
        AlarmLogger.logBoolean("release() : ", TAG, !Alarm.isContinuePlaying)
        mediaBrowserHelper.release()
    }

    fun resume() {
        Log.secD(TAG, "resume()")
        // With no remote, nothing is sent and isPlaying keeps its previous value.
        mediaBrowserHelper.mediaRemote?.let {
            it.transportControls.play()
            isPlaying = true
        }
    }

    fun stop() {
        Log.secD(TAG, "stop()")
        // Invalidates any pending play thread before the remote is checked, so the cancellation
        // holds even without a connection.
        playRequest++
        mediaBrowserHelper.mediaRemote?.let {
            Log.secD(TAG, "stop() 2")
            isPlaying = false
            it.transportControls.stop()
        }
    }

    companion object {
        private const val TAG = "YouTubePlayer"
    }
}
