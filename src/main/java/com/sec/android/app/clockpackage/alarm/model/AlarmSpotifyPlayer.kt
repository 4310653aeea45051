/*
 * Plays an alarm sound through a remote media session, connecting the SoundPlayer lifecycle calls
 * to a MusicPlayer and a MediaBrowserHelper. The first play() creates the helper and player,
 * builds a playback-state callback and starts the browser connection. Once connected, the callback
 * is registered and given the current state at once, and that state either starts playback or arms
 * a delayed error check. While playing, metadata changes and the playing state send local
 * broadcasts with title, subtitle and icon URI, and errors send an error broadcast.
 * setPlayResource must set mSpotifyUri before playback can start, and release() later tears down
 * the player, handler and helper on the main looper.
 */
package com.sec.android.app.clockpackage.alarm.model

import android.content.Context
import android.content.Intent
import android.media.session.MediaController
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import com.sec.android.app.clockpackage.alarm.callback.MediaBrowserConnectionListener
import com.sec.android.app.clockpackage.alarm.utils.AlarmUtilBase
import com.sec.android.app.clockpackage.alarm.utils.SpotifyUtil
import com.sec.android.app.clockpackage.common.util.AlarmPlayerType
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.SoundPlayer
import com.sec.android.app.clockpackage.common.util.StateUtils

class AlarmSpotifyPlayer(context: Context) : SoundPlayer(context) {
    /**
     * Set by setPlayResource; playSpotifyPlayer does nothing while this is null.
     */
    private var mSpotifyUri: String? = null
    @JvmField
    var mPlaybackStateChangeListener: MediaControllerCompat.Callback? = null
    var mSpotifyPlayer: MusicPlayer? = null
    private var mHelper: MediaBrowserHelper? = null
    private var mSpotifyHandler: Handler? = null
    /**
     * Becomes true once the session reports STATE_PLAYING; the delayed error check only acts while
     * it is still false.
     */
    private var mTriedToPlaySpotify = false

    init {
        playerType = AlarmPlayerType.PLAYER_TYPE.SPOTIFY_PLAYER
    }

    /**
     * The callback is built only when absent, so repeated calls keep the same instance;
     * unregisterPlayBackStateChangeListener clears it.
     */
    private fun setPlaybackStateChangeListener() {
        if (mPlaybackStateChangeListener == null) {
            mPlaybackStateChangeListener = object : MediaControllerCompat.Callback() {
                override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
                    if (mHelper == null) {
                        Log.e(TAG, "mHelper is null")
                        return
                    }
                    if (metadata != null) {
                        // The state is read from the helper's controller, not from the callback;
                        // it is -1 when the controller or state is missing, which matches neither
                        // branch, so nothing is sent.
                        val playstate = getState()
                        AlarmLogger.logValue(
                            playstate,
                            "onMetadataChanged playstate = ",
                            TAG
                        )
                        when (playstate) {
                            PlaybackStateCompat.STATE_PLAYING -> {
                                sendMetadataUpdateBroadcast(metadata)
                            }

                            PlaybackStateCompat.STATE_ERROR -> {
                                sendSpotifyErrorBroadcast()
                            }
                        }
                    }
                }

                override fun onPlaybackStateChanged(state: PlaybackStateCompat) {
                    val playstate = state.state
                    // Error, connecting and buffering are handled alike: they arm a 7000 ms check
                    // instead of failing at once.
                    if ((playstate == PlaybackStateCompat.STATE_ERROR || playstate == PlaybackStateCompat.STATE_CONNECTING || playstate == PlaybackStateCompat.STATE_BUFFERING)) {
                        // The handler is created only once and cleared only in release(), so only
                        // the first such state arms the check and later ones do not re-arm it.
                        if (mSpotifyHandler == null) {
                            mSpotifyHandler = Handler(Looper.getMainLooper())
                            mSpotifyHandler?.postDelayed({
                                Log.e(TAG, "SpotifyPlayer Error : State : " + state.state + " mTriedToPlaySpotify : " + mTriedToPlaySpotify)
                                // If playback reached STATE_PLAYING within the 7 seconds, nothing
                                // happens; otherwise the player is paused and the error broadcast
                                // goes out.
                                if (!mTriedToPlaySpotify) {
                                    mSpotifyPlayer?.pause()
                                    sendSpotifyErrorBroadcast()
                                }
                            }, SpotifyUtil.STATE_CHECK_DELAY.toLong())
                        }
                    } else {
                        // Every other state retries playback; playSpotifyPlayer returns early when
                        // the player is already playing.
                        playSpotifyPlayer()
                        if (playstate == PlaybackStateCompat.STATE_PLAYING) {
                            mTriedToPlaySpotify = true
                            updateAlertMetaData()
                        }
                    }
                }
            }
        }
    }

    private fun setSpotifyConnectionListener() {
        mHelper?.getMediaBrowserRemote(
            mContext!!,
            object : MediaBrowserConnectionListener {
                override fun onConnected(browser: MediaBrowserCompat, mediaRemote: MediaControllerCompat, rootHints: Bundle?) {
                    mPlaybackStateChangeListener?.let { listener ->
                        mediaRemote.registerCallback(listener)
                        // The current state is pushed straight away (none counts as STATE_NONE), so
                        // playback or the error check starts without waiting for the next change.
                        listener.onPlaybackStateChanged(mediaRemote.playbackState ?: PlaybackStateCompat.Builder().build())
                    } ?: run {
                        Log.w(TAG, "onConnected playbackStateChangeListener = null")
                    }
                }

                override fun onFailure(throwable: Exception) {
                    // Only these two failure messages lead to an error broadcast; any other
                    // failure is ignored.
                    when (throwable.message) {
                        "onSessionDestroyed", "onConnectionFailed" -> sendSpotifyErrorBroadcast()
                        else -> {}
                    }
                }

                override fun onPlaybackStateChanged(state: Int, errorCode: Int) {
                }
            },
            SpotifyUtil.rootHints,
            true,
            "com.spotify.music"
        )
    }

    fun playSpotifyPlayer() {
        // A null player gives null == false as false, so nothing plays; the player must also be
        // idle, not paused and not muted.
        if (mSpotifyPlayer?.isPlaying == false && !isPause && !mIsMute) {
            // Manner mode picks play(), and otherwise the alarm stream is used.
            if (StateUtils.isMannerModeState(mContext!!)) {
                mSpotifyUri?.let { uri ->
                    mSpotifyPlayer?.play(uri, 3, AlarmPlayerType.PLAYER_TYPE.SPOTIFY_PLAYER)
                }
            } else {
                mSpotifyUri?.let { uri ->
                    mSpotifyPlayer?.playOnAlarmStream(
                        uri,
                        400,
                        AlarmPlayerType.PLAYER_TYPE.SPOTIFY_PLAYER
                    )
                }
            }
        }
    }

    /**
     * Returns a PlaybackStateCompat state constant, or -1 when no controller or state is
     * available.
     */
    fun getState(): Int {
        val mediaRemote = mHelper?.mediaRemote
        if (mediaRemote == null) {
            Log.e(TAG, "Failed to update media info, null MediaControllerCompat.")
            return -1
        }
        val state = mediaRemote.playbackState
        if (state == null) {
            Log.e(TAG, "Failed to update media info, null PlaybackState.")
            return -1
        }
        return state.state
    }

    override fun isPlaying(): Boolean {
        return mSpotifyPlayer?.isPlaying == true
    }
    override fun stop() {
        Log.secD(TAG, "Stop")
        mSpotifyPlayer?.stop()
        unregisterPlayBackStateChangeListener()
    }

    /**
     * Unregisters only when both the controller and the listener exist, but the listener reference
     * is cleared in every case.
     */
    private fun unregisterPlayBackStateChangeListener() {
        if (mHelper?.mediaRemote != null) {
            if (mPlaybackStateChangeListener != null) {
                mHelper?.mediaRemote?.unregisterCallback(mPlaybackStateChangeListener!!)
            }
        }
        mPlaybackStateChangeListener = null
    }

    override fun release() {
        Log.secD(TAG, "release")
        // In continue-playing mode, teardown waits 500 ms and resumes the player before releasing
        // it; otherwise it runs on the next pass of the main loop.
        val releaseDelay = if (Alarm.isContinuePlaying) 500 else 0
        Handler(Looper.getMainLooper()).postDelayed({
            mSpotifyPlayer?.let {
                if (Alarm.isContinuePlaying) {
                    it.resume()
                }
                it.release()
                mSpotifyPlayer = null
            }
            // Cancels a pending error check so that it cannot pause or broadcast after release.
            mSpotifyHandler?.removeCallbacksAndMessages(null)
            mSpotifyHandler = null
            mHelper?.release()
            mHelper = null
            // Resets the flag so the next release neither waits nor resumes.
            AlarmUtilBase.setContinuePlayingValue(false)
        }, releaseDelay.toLong())
    }

    override fun pause() {
        // In continue-playing mode pause is skipped so the music keeps going.
        if (!Alarm.isContinuePlaying) {
            mSpotifyPlayer?.pause()
        }
    }

    override fun resume() {
        mSpotifyPlayer?.resume()
    }

    fun sendMetadataUpdateBroadcast(metadata: MediaMetadataCompat?) {
        // Null metadata sends nothing; a missing icon URI is sent as an empty string.
        if (metadata == null) return
        val update = Intent().apply {
            `package` = "com.sec.android.app.clockpackage"
            action =
                "com.sec.android.app.clockpackage.intent.action.ACTION_SPOTIFY_METADATA_UPDATE"
            val description = metadata.description
            putExtra("spotify_title", description.title)
            putExtra("spotify_sub_text", description.subtitle)
            putExtra("spotify_image_url_text", description.iconUri?.toString() ?: "")
        }
        LocalBroadcastManager.getInstance(mContext!!).sendBroadcast(update)
    }

    fun sendSpotifyErrorBroadcast() {
        val error = Intent().apply {
            `package` = "com.sec.android.app.clockpackage"
            action = "com.sec.android.app.clockpackage.intent.action.ACTION_SPOTIFY_ERROR"
        }
        LocalBroadcastManager.getInstance(mContext!!).sendBroadcast(error)
    }

    override fun setPlayResource(json: String?) {
        AlarmLogger.logValue("setPlayResource", json, TAG)
        val uri = SpotifyItem.getURI(json)
        // A null or empty URI leaves any earlier URI in place.
        if (!TextUtils.isEmpty(uri)) {
            mSpotifyUri = uri
        }
    }

    override fun play() {
        // The first call only sets up the connection, and playback starts later from the callback;
        // later calls just retry playback.
        if (mSpotifyPlayer == null) {
            if (mHelper == null) {
                mHelper = MediaBrowserHelper()
            }
            mSpotifyPlayer = mHelper?.let { MusicPlayer(it) }
            setPlaybackStateChangeListener()
            setSpotifyConnectionListener()
        } else {
            playSpotifyPlayer()
        }
    }

    override fun setVolume(vol: Float) {}

    override fun setHapticChannelsMuted(hapticChannelsMuted: Boolean, vibrationIntensity: Int) {}

    override fun onAudioFocusChanged(audioFocus: Int) {}

    fun updateAlertMetaData() {
        val mediaRemote = mHelper?.mediaRemote
        if (mediaRemote == null) return

        val state = mediaRemote.playbackState
        // Metadata is sent only while the controller reports STATE_PLAYING.
        if (state == null || state.state != PlaybackStateCompat.STATE_PLAYING) return

        var metaData: MediaMetadataCompat? = null
        mHelper?.mediaRemote?.let {
                // The compat controller's mediaController is cast to the framework MediaController
                // to read its metadata.
                val frameworkMetadata = (it.mediaController as MediaController).metadata
                if (frameworkMetadata != null) {
                    // Convert the framework metadata to the compat type through a parcel
                    val parcel = Parcel.obtain()
                    frameworkMetadata.writeToParcel(parcel, 0)
                    // Rewinds to the start so that createFromParcel reads what was just written.
                    parcel.setDataPosition(0)
                    metaData = MediaMetadataCompat.CREATOR.createFromParcel(parcel)
                    parcel.recycle()
                }
        }
        // metaData stays null when the framework had no metadata, and then the call sends nothing.
        sendMetadataUpdateBroadcast(metaData)
    }

    companion object {
        private const val TAG = "AlarmSpotifyPlayer"
    }
}
