/*
 * The alert player of the ringing service: AlarmPlayerBase's controls over one sound player, a
 * ringtone player (AlarmMediaPlayer) unless setPlayerType picks another kind through PlayerFactory
 * (the music players for a Spotify or YouTube Music alarm). play() sets the tone and volume and starts the sound and the vibration as
 * the play mode says; stop() ends both.
 */
package com.sec.android.app.clockpackage.alarm.model

import android.content.Context
import android.media.AudioManager
import com.sec.android.app.clockpackage.common.util.AlarmPlayerType
import com.sec.android.app.clockpackage.common.util.Log

class AlarmPlayer(context: Context) : AlarmPlayerBase(context) {
    private val mFocusListener = AudioManager.OnAudioFocusChangeListener { focus ->
        mSoundPlayer?.onAudioFocusChanged(focus)
    }

    init {
        mAudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        mSoundPlayer = AlarmMediaPlayer(context)
    }

    /** Makes the sound player one of kind [type] (PlayerFactory), releasing one of another kind. */
    fun setPlayerType(type: AlarmPlayerType.PLAYER_TYPE) {
        if (mSoundPlayer?.playerType == type) return
        mSoundPlayer?.release()
        mSoundPlayer = PlayerFactory.getPlayer(type, mContext)
    }

    /** Plays [tone] (a sound uri) at [volume] (the alarm stream index). */
    fun play(tone: String?, volume: Int) {
        Log.secD(TAG, "play volume = $volume mPlayMode = $mPlayMode")
        mIsFinishing = false
        if (isNeedStop() || isDNDModeAlarmMuted()) {
            return
        }
        val soundPlayer = mSoundPlayer ?: return
        if (mPlayMode and PLAY_MODE_SOUND != 0 && !isMute) {
            soundPlayer.setPlayResource(tone)
            val max = mAudioManager?.getStreamMaxVolume(mAudioStream) ?: 15
            soundPlayer.mediaPlayerVolume = if (max > 0) volume.coerceIn(0, max).toFloat() / max else 1f
            // The first play() prepares the ringtone, the second starts it.
            soundPlayer.play()
            if (!soundPlayer.isPlaying()) soundPlayer.play()
        }
        if (mPlayMode and PLAY_MODE_VIB != 0) {
            playVibration(mFocusListener)
        }
    }

    /** Pauses the sound while a timer alert covers the alarm ([hide] = true), or lifts that. */
    fun pauseForTimer(hide: Boolean) {
        mIsHideByTimer = hide
        if (hide) mSoundPlayer?.pause() else mSoundPlayer?.resume()
    }

    fun clearVibration() {
        sAlarmVibrator = null
    }

    override fun stop() {
        Log.secD(TAG, "stop")
        mIsFinishing = true
        stopSoundOnly()
        stopVoiceOnly()
        cancelVibration()
        clearVibration()
    }

    companion object {
        private const val TAG = "AlarmPlayer"

        @JvmStatic
        fun cancelVibration() {
            sAlarmVibrator?.cancel()
        }
    }
}
