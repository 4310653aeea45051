/*
 * Sends play, pause, resume and stop commands to the media session that mediaBrowserHelper exposes
 * as mediaRemote. Each play request carries a playback-type extra and a legacy stream type. play
 * hands the command to a new thread. A generation counter, guarded by this object's lock, lets a
 * later play, pause or stop cancel a thread that has not run yet. playOnAlarmStream instead posts
 * a delayed task to the main looper on the alarm stream. isPlaying records the last command sent
 * and decides whether pause reaches the remote.
 */
package com.sec.android.app.clockpackage.alarm.model

import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import com.sec.android.app.clockpackage.common.util.Log

class SpotifyPlayer(var mediaBrowserHelper: MediaBrowserHelper = MediaBrowserHelper.getInstance()) {
    @Volatile
    var isPlaying = false

    // Counts play, pause and stop requests; guarded by this player's lock.
    private var playGeneration = 0

    /**
     * Builds the extras sent with playFromUri: playback type 1 plus the given stream, for example
     * AudioManager.STREAM_ALARM when called from playOnAlarmStream.
     */
    private fun getSongExtra(stream: Int): Bundle {
        val extra = Bundle()
        extra.putInt("com.spotify.music.extra.PLAYBACK_TYPE", 1)
        extra.putInt("android.media.session.extra.LEGACY_STREAM_TYPE", stream)
        return extra
    }

    @Synchronized
    fun pause() {
        // Bumping the generation makes any pending play thread skip its playFromUri, so this pause
        // is not undone by a play that was requested earlier.
        playGeneration++
        AlarmLogger.logBoolean("isPlaying", TAG, isPlaying)
        // The remote is told to pause only when this player thinks it is playing, yet isPlaying is
        // cleared in every case.
        if (isPlaying && mediaBrowserHelper.mediaRemote != null) {
            Log.secD(TAG, "pause")
            mediaBrowserHelper.mediaRemote?.let { it.transportControls?.pause() }
        }
        isPlaying = false
    }

    fun play(uri: String, audioStream: Int) {
        if (TextUtils.isEmpty(uri)) {
            Log.e(TAG, "uri is empty")
            return
        }
        if (mediaBrowserHelper.mediaRemote != null) {
            Log.secD(TAG, "mMediaBrowser not null")
            // Example: this call takes generation 3, then stop raises the counter to 4 before the
            // thread runs, so the thread sees 3 != 4 and does nothing.
            val generation = synchronized(this) { ++playGeneration }
            Thread(Runnable {
                synchronized(this@SpotifyPlayer) {
                    // The remote is checked again because it can become null between the request
                    // and the thread acquiring the lock.
                    if (generation == playGeneration && mediaBrowserHelper.mediaRemote != null) {
                        Log.secD(TAG, "playOnStream$uri")
                        isPlaying = true
                        mediaBrowserHelper.mediaRemote?.let { it.transportControls?.playFromUri(Uri.parse(uri), getSongExtra(audioStream)) }
                    }
                }
            }).start()
        } else {
            Log.d(TAG, "App remote not connected")
        }
    }

    fun playOnAlarmStream(uri: String, delay: Int) {
        if (TextUtils.isEmpty(uri)) {
            Log.e(TAG, "uri is empty")
            return
        }
        if (mediaBrowserHelper.mediaRemote != null) {
            // This task does not consult playGeneration; after delay milliseconds it plays
            // whenever the remote is still present.
            Handler(Looper.getMainLooper()).postDelayed({
                mediaBrowserHelper.mediaRemote?.let {
                    Log.secD(TAG, "playOnStream$uri")
                    isPlaying = true
                    it.transportControls.playFromUri(Uri.parse(uri), getSongExtra(AudioManager.STREAM_ALARM))
                }
            }, delay.toLong())
        } else {
            Log.d(TAG, "App remote not connected")
        }
    }

    fun release() {
        // Logs the negation of Alarm.isContinuePlaying, then leaves the teardown to the helper.
        AlarmLogger.logBoolean("release : ", TAG, !Alarm.isContinuePlaying)
        mediaBrowserHelper.release()
    }

    fun resume() {
        Log.secD(TAG, "resume")
        // isPlaying is set only when a remote exists to receive play.
        mediaBrowserHelper.mediaRemote?.let {
            it.transportControls.play()
            isPlaying = true
        }
    }

    @Synchronized
    fun stop() {
        // Like pause, this invalidates pending play threads even when no remote is connected.
        playGeneration++
        Log.secD(TAG, "stop")
        mediaBrowserHelper.mediaRemote?.let {
            Log.secD(TAG, "stop 2")
            isPlaying = false
            it.transportControls.stop()
        }
    }

    companion object {
        private const val TAG = "SpotifyPlayer"
    }
}
