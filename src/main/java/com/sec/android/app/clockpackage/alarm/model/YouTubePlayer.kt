package com.sec.android.app.clockpackage.alarm.model

import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import com.sec.android.app.clockpackage.common.util.Log

class YouTubePlayer(var mediaBrowserHelper: MediaBrowserHelper = MediaBrowserHelper.getInstance()) {
    var isPlaying = false
    private var isPaused = false

    /**
     * Extras sent with every play request: a fixed playback type and the audio stream the caller
     * chose.
     */
    private fun getSongExtra(stream: Int): Bundle {
        Log.secD(TAG, "getSongExtra()")
        val extra = Bundle()
        extra.putInt("com.google.android.apps.youtube.music.extra.PLAYBACK_TYPE", 1)
        extra.putInt("android.media.session.extra.LEGACY_STREAM_TYPE", stream)
        return extra
    }

    fun pause() {
        nb.c_2.x("isPlaying ", TAG, isPlaying)
        if (isPlaying && mediaBrowserHelper.getMediaRemote() != null) {
            Log.secD(TAG, "pause")
            mediaBrowserHelper.getMediaRemote()?.let { it.a.a()?.a() }
            // Set only when a pause request was actually sent. Both play paths clear it.
            isPaused = true
        }
        isPlaying = false
    }

    fun play(uri: String?, audioStream: Int) {
        Log.secD(TAG, "play()")
        // TextUtils.isEmpty treats null as empty, so a null uri also returns here.
        if (TextUtils.isEmpty(uri)) {
            Log.e(TAG, "uri is empty")
            return
        }
        if (mediaBrowserHelper.getMediaRemote() != null) {
            Log.secD(TAG, "mMediaBrowser not null")
            // The remote is read again on the worker thread because it can be gone by then. If so,
            // nothing is sent and both flags stay unchanged.
            Thread(Runnable {
                if (mediaBrowserHelper.getMediaRemote() != null) {
                    Log.secD(TAG, "playOnStream $uri")
                    isPlaying = true
                    isPaused = false
                    mediaBrowserHelper.getMediaRemote()?.let { it.a.a()?.c(getSongExtra(audioStream), uri) }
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
        if (mediaBrowserHelper.getMediaRemote() != null) {
            // Always plays on STREAM_ALARM after delay milliseconds on the main thread. A remote
            // lost in the meantime drops the request.
            Handler(Looper.getMainLooper()).postDelayed({
                mediaBrowserHelper.getMediaRemote()?.let {
                    Log.secD(TAG, "playOnStream $uri")
                    isPlaying = true
                    isPaused = false
                    it.a.a().c(getSongExtra(AudioManager.STREAM_ALARM), uri)
                }
            }, delay.toLong())
        } else {
            Log.d(TAG, "App remote not connected")
        }
    }

    fun release() {
        nb.c_2.x("release() : ", TAG, !Alarm.isContinuePlaying)
        mediaBrowserHelper.release()
    }

    fun resume() {
        Log.secD(TAG, "resume()")
        // isPlaying becomes true only when a remote exists. Without one, the call does nothing.
        mediaBrowserHelper.getMediaRemote()?.let {
            it.a.a().b()
            isPlaying = true
        }
    }

    fun stop() {
        Log.secD(TAG, "stop()")
        mediaBrowserHelper.getMediaRemote()?.let {
            Log.secD(TAG, "stop() 2")
            isPlaying = false
            it.a.a().d()
        }
    }

    companion object {
        private const val TAG = "YouTubePlayer"
    }
}
