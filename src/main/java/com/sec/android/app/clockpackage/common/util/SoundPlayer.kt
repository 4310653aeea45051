/*
 * Abstract base for audio players: it holds playback settings shared by concrete subclasses, such
 * as stream, mute, haptic, volume, player type and pause flags, and declares the control, focus,
 * resource and release operations each subclass implements. Only setMute has a body here, and it
 * just stores its flag.
 */
package com.sec.android.app.clockpackage.common.util

import android.content.Context
import android.media.AudioManager

abstract class SoundPlayer(mContext: Context) {
    var mContext: Context = mContext
    /**
     * Both audio fields start at the alarm stream constant.
     */
    var audioAttribute: Int = AudioManager.STREAM_ALARM
    var audioStream: Int = AudioManager.STREAM_ALARM
    var mIsMute: Boolean = false
    var playHapticChannels = true
    
    var isMuteSoundOnly: Boolean = false
    var changeVolumeForACH = true
    var mediaPlayerVolume: Float = 1f

    var playerType: AlarmPlayerType.PLAYER_TYPE? = null
    var isPause: Boolean = false

    abstract fun play()
    abstract fun stop()
    abstract fun resume()
    abstract fun isPlaying(): Boolean
    abstract fun pause()
    abstract fun onAudioFocusChanged(audioFocus: Int)
    abstract fun setPlayResource(uri: String?)
    abstract fun setVolume(vol: Float)
    abstract fun release()
    abstract fun setHapticChannelsMuted(hapticChannelsMuted: Boolean, vibrationIntensity: Int)

    open fun setMute(isMute: Boolean) {
        mIsMute = isMute
    }

    fun playDefault() {
        Log.d(TAG, "playDefault")
    }

    companion object {
        private const val TAG = "SoundPlayer"
    }

}
