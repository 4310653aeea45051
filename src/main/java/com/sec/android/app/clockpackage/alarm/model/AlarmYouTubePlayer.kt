/*
 * Plays an alarm sound by connecting to an external music app through a media browser, rather than
 * by decoding a local file. The first play() call creates a MediaBrowserHelper and a MusicPlayer,
 * builds a controller callback and then starts the connection. Once connected, the callback is
 * registered and given the current state, and each later state change calls playYouTubePlayer to
 * start the stored item on one of two paths. Error states go through a delayed main-thread check
 * that may send a local error broadcast, and metadata changes send a local metadata broadcast.
 * release() tears everything down on the main looper, with a delay if continue-playing is set.
 */
package com.sec.android.app.clockpackage.alarm.model

import android.content.Context
import android.content.Intent
import android.media.MediaMetadata
import android.media.session.MediaController
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import com.sec.android.app.clockpackage.alarm.callback.MediaBrowserConnectionListener
import com.sec.android.app.clockpackage.alarm.utils.AlarmUtilBase
import com.sec.android.app.clockpackage.alarm.utils.YTMusicUtil
import com.sec.android.app.clockpackage.common.util.AlarmPlayerType
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.SoundPlayer
import com.sec.android.app.clockpackage.common.util.StateUtils
import com.sec.android.app.clockpackage.common.util.StateUtilsBase

class AlarmYouTubePlayer(context: Context) : SoundPlayer(context) {
    private var mHelper: MediaBrowserHelper? = null
    @JvmField
    var mPlaybackStateChangeListener: MediaControllerCompat.Callback? = null
    /**
     * Set to true the first time state value 3 arrives in onPlaybackStateChanged. While it is
     * still false, handlePlaybackError pauses the player and broadcasts the error; once it is
     * true, later errors are only logged.
     */
    private var mTriedToPlayYTMusic = false
    /**
     * A non-null value means a delayed error check has already been scheduled. sendPlaybackError
     * schedules only while this is null, and only releasePlayer clears it again.
     */
    private var mYouTubeHandler: Handler? = null
    /**
     * Set only by setPlayResource, and only when the extracted id is non-empty, so an empty
     * resource keeps the earlier id.
     */
    private var mYouTubeId: String? = null
    var mYouTubePlayer: MusicPlayer? = null

    companion object {
        private const val TAG: String = "AlarmYouTubePlayer"

        /**
         * Runs seven seconds after the first error that sendPlaybackError reports. The state
         * object it logs is the one captured at scheduling time, not the current one.
         */
        private fun handlePlaybackError(
            playbackStateCompat: PlaybackStateCompat,
            alarmYouTubePlayer: AlarmYouTubePlayer
        ) {
            Log.e(TAG, "Error State: " + playbackStateCompat.state + " mTriedToPlayYtMusic: " + alarmYouTubePlayer.mTriedToPlayYTMusic)
            if (!alarmYouTubePlayer.mTriedToPlayYTMusic) {
                var musicPlayer: MusicPlayer? = alarmYouTubePlayer.mYouTubePlayer
                if (musicPlayer != null) {
                    musicPlayer.pause()
                }
                alarmYouTubePlayer.sendYtMusicErrorBroadcast()
            }
        }

        private fun releasePlayer(alarmYouTubePlayer: AlarmYouTubePlayer) {
            alarmYouTubePlayer.mYouTubePlayer?.let {
                // When the continue-playing flag is set, the player is resumed just before
                // release. The flag is reset at the end so the next alarm starts clean.
                if (Alarm.isContinuePlaying) {
                    it.resume()
                }
                it.release()
                alarmYouTubePlayer.mYouTubePlayer = null
            }
            // Removing all callbacks cancels a pending handlePlaybackError, so it cannot fire
            // against a player that has already been released.
            alarmYouTubePlayer.mYouTubeHandler?.removeCallbacksAndMessages(null)
            alarmYouTubePlayer.mYouTubeHandler = null
            alarmYouTubePlayer.mHelper?.release()
            alarmYouTubePlayer.mHelper = null
            AlarmUtilBase.setContinuePlayingValue(false)
        }
    }

    init {
        playerType = AlarmPlayerType.PLAYER_TYPE.YOUTUBE_PLAYER
    }

    /**
     * Returns -1 when the helper, controller or state is missing. -1 matches none of the values
     * the callbacks act on, so such a call has no effect.
     */
    private fun getState(): Int {
        var mediaRemote: MediaControllerCompat? = null
        val mediaBrowserHelper = mHelper
        var stateCompat: PlaybackStateCompat? = null
        if (mediaBrowserHelper != null) {
            mediaRemote = mediaBrowserHelper.mediaRemote
        }
        if (mediaRemote == null) {
            Log.e(TAG, "Failed to update media info, null MediaControllerCompat.")
            return -1
        }
        stateCompat = mediaRemote.playbackState
        if (stateCompat != null) {
            return stateCompat!!.state
        }
        Log.e(TAG, "Failed to update media info, null PlaybackState.")
        return -1
    }

    /**
     * Null metadata sends nothing. A missing image uri is sent as an empty string, so receivers
     * always get all three extras.
     */
    private fun sendMetadataUpdateBroadcast(mediaMetadataCompat: MediaMetadataCompat?) {
        if (mediaMetadataCompat == null) {
            return
        }
        val intent = Intent()
        intent.setPackage("com.sec.android.app.clockpackage")
        intent.action = "com.sec.android.app.clockpackage.intent.action.ACTION_SPOTIFY_METADATA_UPDATE"
        val mediaDescriptionCompat: MediaDescriptionCompat = mediaMetadataCompat.description
        intent.putExtra("spotify_title", mediaDescriptionCompat.title)
        intent.putExtra("spotify_sub_text", mediaDescriptionCompat.subtitle)
        val uri: Uri? = mediaDescriptionCompat.iconUri
        intent.putExtra("spotify_image_url_text", if (uri != null) uri.toString() else "")
        LocalBroadcastManager.getInstance(mContext!!).sendBroadcast(intent)
    }

    private fun sendYtMusicErrorBroadcast() {
        val intent = Intent()
        intent.setPackage("com.sec.android.app.clockpackage")
        intent.action = "com.sec.android.app.clockpackage.intent.action.ACTION_SPOTIFY_ERROR"
        LocalBroadcastManager.getInstance(mContext!!).sendBroadcast(intent)
    }

    /**
     * Builds the callback only when none exists, so repeated calls reuse it.
     * unregisterPlayBackStateChangeListener nulls it, and the next play() builds a new one.
     */
    private fun setPlaybackStateChangeListener() {
        Log.secD(TAG, "setPlaybackStateChangeListener()")
        if (mPlaybackStateChangeListener == null) {
            mPlaybackStateChangeListener = object : MediaControllerCompat.Callback() {
                override fun onMetadataChanged(mediaMetadataCompat: MediaMetadataCompat?) {
                    if (this@AlarmYouTubePlayer.mHelper == null) {
                        Log.e(TAG, "mHelper is null")
                        return
                    }
                    if (mediaMetadataCompat != null) {
                        // Metadata is forwarded only when the state is 3. State 7 sends the error
                        // broadcast instead, and any other value, including -1, is ignored.
                        val state: Int = this@AlarmYouTubePlayer.getState()
                        AlarmLogger.logValue(state, "onMetadataChanged playstate = ", TAG)
                        if (state != 3) {
                            if (state != 7) {
                                return
                            }
                            this@AlarmYouTubePlayer.sendYtMusicErrorBroadcast()
                            return
                        }
                        this@AlarmYouTubePlayer.sendMetadataUpdateBroadcast(mediaMetadataCompat)
                    }
                }

                override fun onPlaybackStateChanged(playbackStateCompat: PlaybackStateCompat) {
                    // Values 6, 7 and 8 schedule the delayed error check. Value 3 starts playback,
                    // marks the try and pushes metadata. Value 2 starts playback and also
                    // schedules the check when there is no network. Any other value only calls
                    // playYouTubePlayer, which does nothing if the player is already playing.
                    when (playbackStateCompat.state) {
                        6, 7, 8 -> this@AlarmYouTubePlayer.sendPlaybackError(playbackStateCompat)
                        3 -> {
                            this@AlarmYouTubePlayer.playYouTubePlayer()
                            this@AlarmYouTubePlayer.mTriedToPlayYTMusic = true
                            this@AlarmYouTubePlayer.updateAlertMetaData()
                        }
                        2 -> {
                            this@AlarmYouTubePlayer.playYouTubePlayer()
                            if (!StateUtilsBase.isNetWorkConnected(this@AlarmYouTubePlayer.mContext!!)) {
                                this@AlarmYouTubePlayer.sendPlaybackError(playbackStateCompat)
                            }
                        }
                        else -> this@AlarmYouTubePlayer.playYouTubePlayer()
                    }
                }
            }
        }
    }

    private fun setYtMusicConnectionListener() {
        Log.secD(TAG, "setYtMusicConnectionListener()")
        // Does nothing if mHelper is null. play() creates the helper before calling this, so the
        // helper is normally present. The trailing arguments pass the root hints, a true flag and
        // the target app package.
        mHelper?.getMediaBrowserRemote(mContext!!, object: MediaBrowserConnectionListener {
                override fun onConnected(
                    browser: MediaBrowserCompat,
                    mediaRemote: MediaControllerCompat,
                    extras: Bundle?
                ) {
                    val playbackStateChangeListener = mPlaybackStateChangeListener
                    if (playbackStateChangeListener != null) {
                        // Registers the callback and then replays the current state into it (none
                        // counts as STATE_NONE), so playback can start without waiting for the next change.
                        mediaRemote.registerCallback(playbackStateChangeListener)
                        playbackStateChangeListener.onPlaybackStateChanged(mediaRemote.playbackState ?: PlaybackStateCompat.Builder().build())
                    } else {
                        Log.w(TAG, "onConnected playbackStateChangeListener = null")
                    }
                }

                override fun onFailure(exception: Exception) {
                    val message = exception.message
                    // Only these two failure messages produce the error broadcast; any other
                    // exception is dropped.
                    if (message == "onSessionDestroyed" || message == "onConnectionFailed") {
                        val intent = Intent()
                        intent.setPackage("com.sec.android.app.clockpackage")
                        intent.action = "com.sec.android.app.clockpackage.intent.action.ACTION_SPOTIFY_ERROR"
                        LocalBroadcastManager.getInstance(mContext!!).sendBroadcast(intent)
                    }
                }

                override fun onPlaybackStateChanged(isPlaying: Int, playerErrorCode: Int) {
                }
            }, YTMusicUtil.rootHints, true, "com.google.android.apps.youtube.music")
    }

    /**
     * The callback is detached only when a controller exists, but the field is cleared in every
     * case.
     */
    private fun unregisterPlayBackStateChangeListener() {
        if (mHelper?.mediaRemote != null) {
            val playbackStateChangeListener = mPlaybackStateChangeListener
            if (playbackStateChangeListener != null) {
                mHelper?.let { mediaBrowserHelper ->
                    mediaBrowserHelper.mediaRemote?.unregisterCallback(playbackStateChangeListener)
                }
            }
        }
        mPlaybackStateChangeListener = null
    }

    /**
     * Metadata is pushed only while the state is 3.
     */
    private fun updateAlertMetaData() {
        mHelper?.mediaRemote?.let { mediaRemote ->
            mediaRemote.playbackState?.let { state ->
                if (state.state == 3) {
                    var mediaMetadataCompat: MediaMetadataCompat? = null
                    mHelper?.mediaRemote?.let {
                        val metadata: MediaMetadata? = (it.mediaController as MediaController).metadata
                        if (metadata != null) {
                            // Convert the framework metadata to its compat form through a parcel
                            val parcel = Parcel.obtain()
                            metadata.writeToParcel(parcel, 0)
                            parcel.setDataPosition(0)
                            // The parcel is rewound to position zero before it is read back,
                            // otherwise the compat creator would start reading past the written
                            // data.
                            mediaMetadataCompat = MediaMetadataCompat.CREATOR.createFromParcel(parcel)
                            parcel.recycle()
                        }
                    }
                    // If the framework metadata was null, mediaMetadataCompat stays null and no
                    // broadcast is sent.
                    sendMetadataUpdateBroadcast(mediaMetadataCompat)
                }
            }
        }
    }

    override fun isPlaying(): Boolean {
        return mYouTubePlayer?.isPlaying ?: false
    }

    override fun onAudioFocusChanged(audioFocus: Int) {}

    override fun pause() {
        // While continue-playing is set, pause requests are ignored so the sound keeps going.
        if (!Alarm.isContinuePlaying) {
            mYouTubePlayer?.pause()
        }
    }

    /**
     * The first call only sets things up and connects; actual playback begins later from the
     * connection callback. Later calls, once the player exists, go straight to playYouTubePlayer.
     */
    override fun play() {
        Log.secD(TAG, "play()")
        if (mYouTubePlayer == null) {
            if (mHelper == null) {
                mHelper = MediaBrowserHelper()
            }
            // The MusicPlayer wraps the same helper instance that owns the connection.
            mYouTubePlayer = mHelper?.let {
                MusicPlayer(it)
            }
            setPlaybackStateChangeListener()
            setYtMusicConnectionListener()
            return
        }
        playYouTubePlayer()
    }

    /**
     * Does nothing when there is no player, the player is already playing, the player is paused or
     * muted, or no id has been set. In manner mode it calls play(id, 3, ...); otherwise it calls
     * playOnAlarmStream(id, 400, ...).
     */
    fun playYouTubePlayer() {
        var musicPlayer = mYouTubePlayer
        if (musicPlayer != null && !musicPlayer!!.isPlaying) {
            if (!isPause && !mIsMute) {
                val isMannerMode = StateUtils.isMannerModeState(mContext!!)
                if (isMannerMode && mYouTubeId != null && mYouTubePlayer != null) {
                    musicPlayer = mYouTubePlayer
                    val youTubeId = mYouTubeId

                    if (youTubeId != null && musicPlayer != null) {
                        musicPlayer!!.play(youTubeId, 3, AlarmPlayerType.PLAYER_TYPE.YOUTUBE_PLAYER)
                        return
                    }
                }

                if (!isMannerMode && mYouTubeId != null && mYouTubePlayer != null) {
                    var musicPlayer = mYouTubePlayer
                    val youTubeId = mYouTubeId
                    if (youTubeId != null && musicPlayer != null) {
                        musicPlayer!!.playOnAlarmStream(youTubeId, 400, AlarmPlayerType.PLAYER_TYPE.YOUTUBE_PLAYER)
                    }
                }
            }
        }
    }

    override fun release() {
        Log.secD(TAG, "release")
        // The delay is 500 ms when continue-playing is set and 0 otherwise. Teardown always runs
        // on the main looper, whatever thread calls release.
        Handler(Looper.getMainLooper()).postDelayed({ releasePlayer(this) }, (if (Alarm.isContinuePlaying) 500 else 0).toLong())
    }

    override fun resume() {
        mYouTubePlayer?.resume()
    }

    /**
     * Example: if state 6 and then state 8 arrive within seven seconds, only one check is posted,
     * and it uses the state-6 object.
     */
    fun sendPlaybackError(playbackStateCompat: PlaybackStateCompat) {
        if (mYouTubeHandler == null) {
            val handler = Handler(Looper.getMainLooper())
            mYouTubeHandler = handler
            handler.postDelayed({ 
                handlePlaybackError(playbackStateCompat, this)
            }, YTMusicUtil.STATE_CHECK_DELAY.toLong())
        }
    }

    override fun setHapticChannelsMuted(hapticChannelsMuted: Boolean, vibrationIntensity: Int) {}

    /**
     * The id is taken from the resource string through SpotifyItem.getID. An empty result leaves
     * mYouTubeId unchanged.
     */
    override fun setPlayResource(uri: String?) {
        AlarmLogger.logValue("setPlayResource", uri, TAG)
        val itemID: String? = SpotifyItem.getID(uri)
        if (!TextUtils.isEmpty(itemID)) {
            mYouTubeId = itemID
        }
    }

    override fun setVolume(vol: Float) {}

    /**
     * Unlike pause(), this pauses even when continue-playing is set, and it detaches the callback.
     * The helper and player stay alive until release.
     */
    override fun stop() {
        Log.secD(TAG, "Stop")
        mYouTubePlayer?.pause()
        unregisterPlayBackStateChangeListener()
    }
}
