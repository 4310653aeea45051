/*
 * Plays a URI through the media controller held by mediaBrowserHelper.mediaRemote by calling
 * playFromUri on its transport controls, and keeps the isPlaying, isPaused and isStopped flags in
 * step with pause, resume and stop. There are two ways to start playback. play starts a new
 * thread, and playOnAlarmStream posts to the main looper after a delay. Both end in companion
 * helpers that give up once isStopped is set. stop and the threaded path lock the same instance,
 * so they cannot interleave. isStopped is never cleared in this class, so a play that is still
 * queued after stop does nothing.
 */
package com.sec.android.app.clockpackage.alarm.model

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.net.Uri
import android.support.v4.media.session.MediaControllerCompat
import android.text.TextUtils
import com.sec.android.app.clockpackage.common.util.AlarmPlayerType
import com.sec.android.app.clockpackage.common.util.Log

class MusicPlayer(
    var mediaBrowserHelper: MediaBrowserHelper = MediaBrowserHelper.getInstance()
) {
    var isPlaying = false
    private var isPaused = false
    private var isStopped = false

    /**
     * Picks the playback-type key by player: YOUTUBE_PLAYER gets the YouTube Music key, and every
     * other type, Spotify included, gets the Spotify key. Both keys take the value 1, and the
     * legacy stream type is always added.
     */
    private fun getSongExtra(
        streamType: Int,
        playerType: AlarmPlayerType.PLAYER_TYPE
    ): Bundle {
        Log.secD(TAG, "getSongExtra()")
        val songExtra = Bundle()
        when (playerType) {
            AlarmPlayerType.PLAYER_TYPE.YOUTUBE_PLAYER -> {
                songExtra.putInt(
                    "com.google.android.apps.youtube.music.extra.PLAYBACK_TYPE",
                    1
                )
            }

            else -> {
                songExtra.putInt("com.spotify.music.extra.PLAYBACK_TYPE", 1)
            }
        }
        songExtra.putInt("android.media.session.extra.LEGACY_STREAM_TYPE", streamType)
        return songExtra
    }

    fun playOnAlarmStream(
        uri: String,
        delay: Int,
        playerType: AlarmPlayerType.PLAYER_TYPE
    ) {
        Log.secD(TAG, "playOnAlarmStream()")
        if (TextUtils.isEmpty(uri)) {
            Log.e(TAG, "uri is empty")
        } else {
            // With no controller at call time nothing is scheduled and nothing is logged. The
            // controller captured here is the one used when the delay (in milliseconds) elapses,
            // but the helper also re-checks the helper's current controller and isStopped at that
            // point.
            this.mediaBrowserHelper.mediaRemote?.also { mediaRemote ->
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        playOnAlarmStreamRemote(
                            musicPlayer = this,
                            uri = uri,
                            mediaRemote = mediaRemote,
                            playerType = playerType
                        )
                    },
                    delay.toLong()
                )
            }
        }
    }

    fun play(
        uri: String?,
        audioStream: Int,
        playerType: AlarmPlayerType.PLAYER_TYPE
    ) {
        Log.secD(TAG, "play()")
        // A null or empty uri returns here, so the worker thread never gets a null to parse.
        if (TextUtils.isEmpty(uri)) {
            Log.e(TAG, "uri is empty")
            return
        }

        if (this.mediaBrowserHelper.mediaRemote != null) {
            Log.secD(TAG, "mMediaBrowser not null")
            // Each call starts its own thread, and the worker re-reads the controller under the
            // instance lock before playing.
            Thread {
                playOnStream(
                    musicPlayer = this,
                    uri = uri,
                    audioStream = audioStream,
                    playerType = playerType,
                )
            }.start()
        } else {
            Log.d(TAG, "App remote not connected")
        }
    }

    fun pause() {
        AlarmLogger.logBoolean("isPlaying ", TAG, isPlaying)
        // The pause command is sent only while isPlaying is true. Otherwise isPlaying is just
        // cleared and isPaused stays as it was.
        if (!isPlaying || this.mediaBrowserHelper.mediaRemote == null) {
            isPlaying = false
        } else {
            Log.secD(TAG, "pause")
            this.mediaBrowserHelper.mediaRemote?.also { remote ->
                remote.transportControls?.pause()
            }
            isPlaying = false
            isPaused = true
        }
    }

    fun resume() {
        Log.secD(TAG, "resume()")
        // Sends play without checking isPaused, so it also restarts after stop as long as a
        // controller exists.
        this.mediaBrowserHelper.mediaRemote?.also { remote ->
            remote.transportControls.play()
            isPlaying = true
        }
    }

    @Synchronized
    fun stop() {
        // Set before the controller check, so a stop with no controller still blocks later queued
        // plays.
        isStopped = true
        Log.secD(TAG, "stop()")
        this.mediaBrowserHelper.mediaRemote?.also { remote ->
            Log.secD(TAG, "stop() 2")
            isPlaying = false
            remote.transportControls.stop()
        }
    }

    fun release() {
        // The logged value is the negation of Alarm.isContinuePlaying, but the helper is released
        // whatever that value is.
        AlarmLogger.logBoolean("release() : ", TAG, !Alarm.isContinuePlaying)
        this.mediaBrowserHelper.release()
    }

    companion object {
        private const val TAG = "YouTubePlayer"

        private fun playOnStream(
            musicPlayer: MusicPlayer,
            uri: String?,
            audioStream: Int,
            playerType: AlarmPlayerType.PLAYER_TYPE
        ) {
            // Uses the same monitor as the synchronized stop, so a worker that gets the lock after
            // stop returns without playing.
            synchronized(musicPlayer) {
            if (musicPlayer.isStopped) {
                return
            }
            musicPlayer.mediaBrowserHelper.mediaRemote?.also { remoteAlarmStream ->
                AlarmLogger.logValue("playOnStream ", uri, TAG)
                musicPlayer.isPlaying = true
                musicPlayer.isPaused = false
                remoteAlarmStream.transportControls?.playFromUri(
                    Uri.parse(uri),
                    musicPlayer.getSongExtra(
                        audioStream,
                        playerType
                    )
                )
            }
            }
        }

        private fun playOnAlarmStreamRemote(
            musicPlayer: MusicPlayer,
            uri: String,
            mediaRemote: MediaControllerCompat,
            playerType: AlarmPlayerType.PLAYER_TYPE
        ) {
            // Playback uses the controller captured when the call was scheduled, while the null
            // check reads the helper's current one. Unlike playOnStream, this check runs without
            // the instance lock.
            if (musicPlayer.mediaBrowserHelper.mediaRemote == null || musicPlayer.isStopped) {
                return
            }
            AlarmLogger.logValue("playOnStream ", uri, TAG)
            musicPlayer.isPlaying = true
            musicPlayer.isPaused = false
            mediaRemote.transportControls
                .playFromUri(Uri.parse(uri), musicPlayer.getSongExtra(4, playerType))
        }

        private fun playOnAlarmStreamNotConnected() {
            Log.d(TAG, "App remote not connected")
        }
    }
}
