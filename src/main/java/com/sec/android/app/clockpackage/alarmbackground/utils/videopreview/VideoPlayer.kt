/*
 * The sound player of a video alarm background (PlayerFactory's VIDEO_PLAYER): plays the video's
 * sound on the alarm stream, looping, and tells the optional SurfaceController when it starts or
 * fails. setMute silences it without stopping it (AlarmPlayerBase.stopSoundOnly mutes a video
 * player while the alert is not stopped).
 */
package com.sec.android.app.clockpackage.alarmbackground.utils.videopreview

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import com.sec.android.app.clockpackage.common.util.AlarmPlayerType
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.SoundPlayer
import java.io.IOException

/**
 * surfaceController may be null; then a start or a failure goes unreported and only the sound
 * plays.
 */
class VideoPlayer(context: Context, private val surfaceController: SurfaceController?) : SoundPlayer(context) {
    private var mMediaPlayer: MediaPlayer? = null
    private var mVideoUri: Uri? = null

    init {
        playerType = AlarmPlayerType.PLAYER_TYPE.VIDEO_PLAYER
    }

    override fun setPlayResource(uri: String?) {
        // A null or empty uri keeps the uri set before, so a bad value never clears a good one.
        if (!uri.isNullOrEmpty()) mVideoUri = Uri.parse(uri)
    }

    override fun play() {
        // Without a uri, play does nothing. While a player exists, a second play is ignored, so
        // stop must run before the video can start again.
        val uri = mVideoUri ?: return
        if (mMediaPlayer != null) return
        val player = MediaPlayer()
        try {
            player.setAudioAttributes(AudioAttributes.Builder().setLegacyStreamType(audioStream).build())
            player.setDataSource(mContext, uri)
            player.isLooping = true
            player.prepare()
            // mMediaPlayer is set before setVolume because setVolume acts only on mMediaPlayer.
            // The mute state read here is therefore applied before the first sound.
            mMediaPlayer = player
            setVolume(if (mIsMute) 0f else mediaPlayerVolume)
            player.start()
            surfaceController?.onVideoPlayerStart(player.duration)
        } catch (e: IOException) {
            Log.e(TAG, "play $e")
            player.release()
            surfaceController?.onMediaPlayerError(e.toString())
        }
    }

    override fun stop() {
        mMediaPlayer?.let {
            // stop is called only while playing, but release always runs. Clearing the field lets
            // play create a fresh player.
            if (it.isPlaying) it.stop()
            it.release()
        }
        mMediaPlayer = null
    }

    override fun resume() {
        isPause = false
        // With no player, resume only clears isPause.
        mMediaPlayer?.start()
    }

    override fun isPlaying(): Boolean = mMediaPlayer?.isPlaying == true

    override fun pause() {
        isPause = true
        mMediaPlayer?.let { if (it.isPlaying) it.pause() }
    }

    override fun onAudioFocusChanged(audioFocus: Int) {}

    override fun setVolume(vol: Float) {
        mMediaPlayer?.setVolume(vol, vol)
    }

    override fun setMute(isMute: Boolean) {
        super.setMute(isMute)
        // Without a player this volume change is lost, and play reads mIsMute again when it
        // starts.
        setVolume(if (isMute) 0f else mediaPlayerVolume)
    }

    /**
     * After release the object can still play again, as after stop.
     */
    override fun release() = stop()

    override fun setHapticChannelsMuted(hapticChannelsMuted: Boolean, vibrationIntensity: Int) {}

    companion object {
        private const val TAG = "VideoPlayer"
    }
}
