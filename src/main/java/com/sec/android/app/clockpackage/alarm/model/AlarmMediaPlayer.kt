/*
 * Plays, pauses and stops a looping alarm or test ringtone on a lazily created MediaPlayer, with
 * an optional second looping player for a weather sound layered over it. A caller sets the sound
 * with setPlayResource, then calls play: the first call on a fresh player only sets the source,
 * prepares and seeks, and a later call finds the looping player idle and starts it. stop and
 * transient focus loss release both players and keep the playback position, so the next play seeks
 * back there. If the source fails to load, the sound URI falls back to the default ringtone.
 */
package com.sec.android.app.clockpackage.alarm.model

import com.samsung.android.sem.semAddAudioTag
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import com.samsung.android.weather.api.WeatherApi
import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.common.util.AlarmPlayerType
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.Logger
import com.sec.android.app.clockpackage.common.util.SoundPlayer
import com.sec.android.app.clockpackage.common.util.StateUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.FileNotFoundException
import java.io.IOException

/**
 * This class is for Playing or Stopping Alarm/Test Sound (Ringtone)
 *
 */
class AlarmMediaPlayer(context : Context) : SoundPlayer(context) {

    private var mMediaPlayer: MediaPlayer? = null
    /**
     * Second looping player for the weather sound; it is replaced or released together with the
     * main player.
     */
    internal var mMediaOverlayPlayer: MediaPlayer? = null
    private var mSoundUri: Uri? = null
    private var mDefaultSoundUri: Uri? = null
    /**
     * Position saved by stop(); when non-zero, the next prepared player seeks here instead of to
     * the recommended offset.
     */
    private var mSoundPosition: Int = 0
    /**
     * Multiplied by 1800 into the haptic intensity audio tag, so the default 5 gives
     * HAPTIC_INTENSITY=9000.
     */
    private var mVibrationIntensity: Int = 5
    private var isWeatherAlarmBG: Boolean = false

    init {
        playerType = AlarmPlayerType.PLAYER_TYPE.RINGTONE_PLAYER
        // The default URI is resolved once here and reused by every fallback path below.
        mDefaultSoundUri = AlarmRingtoneManager.getDefaultRingtoneUri(context)
    }

    /**
     * Reads the "highlight_offset" query parameter as a start offset; a URI that is null or lacks
     * the parameter gives 0.
     */
    private fun getRecommendedRingtoneOffset(ringtoneUri: Uri?): Int {
        return ringtoneUri?.getQueryParameter("highlight_offset")?.let {
            it.toInt().also { offset -> Log.secD(TAG, "getRecommendedRingtoneOffset offset = $offset") }
        } ?: 0
    }

    /**
     * Synchronized so two threads can't each create a MediaPlayer and one overwrite the other.
     */
    @Synchronized
    fun getMediaInstance(): MediaPlayer {
        return mMediaPlayer ?: MediaPlayer().also {
            mMediaPlayer = it
        }
    }

    /**
     * Mutes before pausing both players; resume() does nothing, so unmuting happens only through
     * setVolume or a new play.
     */
    override fun pause() {
        Log.secD(TAG, "pause")
        mMediaPlayer?.setVolume(0f, 0f)
        mMediaPlayer?.pause()
        mMediaOverlayPlayer?.setVolume(0f, 0f)
        mMediaOverlayPlayer?.pause()
    }

    override fun resume() {}

    /**
     * Reflects only the main player, not the weather overlay.
     */
    override fun isPlaying(): Boolean {
        return mMediaPlayer?.isPlaying ?: false
    }

    override fun stop() {
        mMediaPlayer?.let {
            try {
                // Saved before release so a later play can continue from the same point.
                mSoundPosition = it.getCurrentPosition()
                Log.secD(TAG, "stopSoundOnly mSoundPosition = $mSoundPosition")
                it.setVolume(0f, 0f)
                it.pause()
                it.stop()
                it.reset()
                it.release()
            } catch (e: Exception) {
                Log.secE(TAG, "stopSoundOnly Exception")
            }
            // Nulling the field makes the next play() create a fresh player and take the prepare
            // branch.
            mMediaPlayer = null
        }

        mMediaOverlayPlayer?.let {
            try {
                it.setVolume(0f, 0f)
                it.pause()
                it.stop()
                it.reset()
                it.release()
            } catch (e: Exception) {
                Log.secE(TAG, "stopSoundOnly Exception")
            }
            mMediaOverlayPlayer = null
        }
    }

    override fun play() {
        // Built before the silent check so both branches apply the same usage, haptic muting and
        // intensity tag.
        val alarmPlayAttributes = AudioAttributes.Builder()
                .setUsage(audioAttribute)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setHapticChannelsMuted(!playHapticChannels)
                .semAddAudioTag("HAPTIC_INTENSITY=${mVibrationIntensity * 1800}")
                .build()

        // A silent ringtone returns before any player is created.
        if ("alarm_silent_ringtone" == mSoundUri.toString()) return
        // A new player is not looping yet, so this branch prepares it; once looping is set, later
        // calls go to the start branch below.
        if (getMediaInstance().takeIf { !it.isLooping } != null) {
            // On a playback error both players are released and cleared, so the next play() starts
            // again from a new instance.
            mMediaPlayer?.setOnErrorListener { mp, _, _ ->
                Log.secE(TAG, "Error occurred while playing audio.")
                mp.reset()
                mp.release()
                mMediaPlayer = null
                mMediaOverlayPlayer?.release()
                mMediaOverlayPlayer = null
                true
            }

            setDataSource()

            try {
                mMediaPlayer?.run {
                    setAudioAttributes(alarmPlayAttributes)
                    prepare()
                    // This branch prepares and seeks but never calls start().
                    isLooping = true
                    setVolume(mediaPlayerVolume, mediaPlayerVolume)
                }
                handleWeatherMediaPlayer(false, alarmPlayAttributes)
                setSeekOffset()
            } catch (e: Exception) {
                Log.secE(TAG, "playSound Exception $e")
                mMediaPlayer?.release()
                mMediaPlayer = null
                mMediaOverlayPlayer?.release()
                mMediaOverlayPlayer = null
                // After any prepare failure the next play() uses the default ringtone.
                mSoundUri = mDefaultSoundUri
            }
        } else if (mMediaPlayer?.takeIf { !it.isPlaying } != null) {
            mMediaPlayer?.run {
                // The attributes are set again only in manner mode.
                mContext!!.takeIf { StateUtils.isMannerModeState(it) }?.let {
                    this.setAudioAttributes(alarmPlayAttributes)
                }

                isLooping = true
                setVolume(mediaPlayerVolume, mediaPlayerVolume)
                start()
            }
            // Passing true makes the overlay start at once, since the main player is starting now.
            handleWeatherMediaPlayer(true, alarmPlayAttributes)
            Log.d(TAG, "playSound else mSoundPlayer.start")
            Logger.i(TAG, "else mSoundPlayer.start")
        }
    }

    /**
     * Does nothing unless setWeatherAlarmBg(true) was called.
     */
    private fun handleWeatherMediaPlayer(isStartNeeded: Boolean, alarmPlayAttributes : AudioAttributes) {
        if (isWeatherAlarmBG) {
            val mainPlayer = mMediaPlayer
            // The weather lookup runs on the IO dispatcher and the player work on Main.
            CoroutineScope(Dispatchers.IO).launch {
                // The overlay plays only when the current condition code is one of a fixed set; if
                // no context or observation is available, the comparison is false.
                val isNeedToPlayWeatherSound = mContext?.let { WeatherApi.getCurrentLocationWeather(it) }?.currentObservation?.condition?.expansionCode in arrayOf(4, 5, 6, 7, 9, 15, 20, 21, 26)
                withContext(Dispatchers.Main) {
                    // The main player captured before the lookup must still be the current one; if
                    // stop or an error cleared or replaced it meanwhile, no overlay is made.
                    if (isNeedToPlayWeatherSound && mMediaPlayer != null && mMediaPlayer === mainPlayer) {
                        try {
                            // Any earlier overlay is released first, so a second play() never
                            // leaves two overlays running.
                            mMediaOverlayPlayer?.release()
                            val mediaPlayer = MediaPlayer()
                            mediaPlayer.setAudioAttributes(alarmPlayAttributes)
                            mContext?.resources?.openRawResourceFd(R.raw.weather_rain_sound)?.use {
                                mediaPlayer.setDataSource(it.fileDescriptor, it.startOffset, it.length)
                            }
                            mediaPlayer.isLooping = true
                            mediaPlayer.setVolume(mediaPlayerVolume, mediaPlayerVolume)
                            mediaPlayer.prepare()
                            if (isStartNeeded) { mediaPlayer.start() }
                            mMediaOverlayPlayer = mediaPlayer
                        } catch (e : Exception) {
                            Log.secE(TAG, "Error initializing weather overlay player: $e")
                            mMediaOverlayPlayer?.release()
                            mMediaOverlayPlayer = null
                        }
                    }
                }
            }
        }
    }

    fun setWeatherAlarmBg(isWeatherBG: Boolean) {
        isWeatherAlarmBG = isWeatherBG
    }

    /**
     * FileNotFoundException is caught before IOException because it is a subclass and needs a
     * different fallback.
     */
    private fun setDataSource() {
        try {
            mSoundUri?.let {
                mMediaPlayer?.setDataSource(mContext!!, it)
            }
        } catch (e3: FileNotFoundException) {
            // Only the URI changes here; the source is still unset, so prepare in play() fails and
            // its catch clears the players for a retry with the default.
            mSoundUri = mDefaultSoundUri
            Log.secE(TAG, "setOnErrorListener FileNotFoundException mSoundUri = $mSoundUri")
        } catch (e3: IOException) {
            Log.secE(TAG, "setOnErrorListener IOException mSoundUri = $mSoundUri e3 $e3")
            try {
                // In direct boot with a locked user, a sound bundled in the package is used
                // instead of the default ringtone, and the source is set again immediately.
                mSoundUri = if (StateUtils.isDirectBootMode(mContext) &&
                        !StateUtils.isUserUnlockedDevice(mContext!!)) {
                    Uri.parse("android.resource://com.sec.android.app.clockpackage/raw/default_alarm_alert_homecoming")
                } else {
                    mDefaultSoundUri
                }
                mSoundUri?.let {
                    mMediaPlayer?.setDataSource(mContext!!, it)
                }
            } catch (e2: Exception) {
                Log.secE(TAG, "setOnErrorListener IOException mSoundUri = $mSoundUri e2 = $e2")
            }
        } catch (e: Exception) {
            mSoundUri = mDefaultSoundUri
            Log.secE(TAG, "setOnErrorListener Exception mSoundUri = $mSoundUri e = $e")
        }
    }

    private fun setSeekOffset() {
        val recommendedOffset = getRecommendedRingtoneOffset(mSoundUri)
        Log.secD(TAG, "mSoundPosition : $mSoundPosition")
        // Example: with a saved position of 12000 ms, the player seeks to 12000 even when
        // highlight_offset=3000 is present.
        mMediaPlayer?.seekTo(if (mSoundPosition != 0) mSoundPosition else recommendedOffset)
    }

    override fun release() {}

    override fun setHapticChannelsMuted(hapticChannelsMuted: Boolean, vibrationIntensity: Int) {
        // Haptic channels play only when the device supports haptic feedback and the argument is
        // true; play() mutes them otherwise.
        playHapticChannels = StateUtils.isHapticFeedbackSupported() && hapticChannelsMuted
        mVibrationIntensity = vibrationIntensity
    }

    override fun setPlayResource(uri: String?) {
        // The string is decoded before parsing; a null argument keeps the default URI.
        if (uri != null) mSoundUri = Uri.parse(Uri.decode(uri))
        if (uri == null || mSoundUri == null) {
            mSoundUri = mDefaultSoundUri
            Log.d(TAG, "Setting default uri")
        }
    }

    override fun setVolume(vol: Float) {
        // Volume changes apply only while the main player is playing and changeVolumeForACH is
        // set; the new value is stored so a later play uses it.
        if (mMediaPlayer?.takeIf { it.isPlaying } != null && changeVolumeForACH) {
            Log.secD(TAG, "AlarmMediaPlayer setVolume : $vol")
            mediaPlayerVolume = vol
            mMediaPlayer?.setVolume(vol, vol)
            mMediaOverlayPlayer?.setVolume(vol, vol)
        }
    }

    override fun onAudioFocusChanged(focusChange: Int) {
        // Only transient loss is handled here; stop() keeps the position, so the next play resumes
        // from that point.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) stop()
    }

    companion object {
        private const val TAG: String = "AlarmMediaPlayer"
    }
}
