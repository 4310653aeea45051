/*
 * Plays a single non-looping briefing clip through a MediaPlayer that play() creates on demand and
 * that every stop path releases and sets back to null. Callers set bixbyBriefingState to the
 * playing value, along with the briefing type and URI, before calling play(); with any other
 * state, play() returns at once. The first play() attaches the listeners, loads the URI only for
 * type 2, then prepares and starts synchronously, while a later call with a live player restarts
 * it at the stored volume. Errors, completion, focus changes and explicit finishes all end in
 * stopBixbyBriefingOnly, and only the finish paths also mark the state shut down.
 */
package com.sec.android.app.clockpackage.alarm.model

import android.content.Context
import android.media.AudioAttributes
import com.samsung.android.sem.semAddAudioTag
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import com.sec.android.app.clockpackage.common.util.AlarmPlayerType
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.SoundPlayer
import com.sec.android.app.clockpackage.common.util.StateUtils

class BixbyPlayer(context: Context?) : SoundPlayer(context!!) {

    /**
     * Set by callers; in this class it is only ever cleared, by finishBixbyBriefing.
     */
    var bixbyBriefing = false
    /**
     * Starts at 0, which matches neither companion state value, so play() does nothing until a
     * caller sets it to BIXBY_BRIEFING_PLAYING.
     */
    var bixbyBriefingState = 0
    /**
     * When true, play() gives a new player USAGE_MEDIA instead of USAGE_ALARM.
     */
    private var mIsInsertedEarphone = false
    private var mSoundBixbyBriefingPlayer: MediaPlayer? = null
    private var mBixbyBriefingUri: Uri? = null
    /**
     * Applied when an existing player is restarted; the first start in play() uses 1.0 whatever
     * this holds.
     */
    private var mBixbyBriefingVolume = 1.0f
    private var mBriefingType = 0

    init {
        playerType = AlarmPlayerType.PLAYER_TYPE.BIXBY_PLAYER
    }

    private fun setBixbyPlayerListeners() {
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener; the player is released here directly, so bixbyBriefing keeps its
        // value, unlike in finishBixbyBriefing.
        mSoundBixbyBriefingPlayer?.setOnErrorListener { mp, _, _ ->
            Log.secE(TAG, "Error occurred while playing audio.")
            mp.reset()
            mp.release()
            mSoundBixbyBriefingPlayer = null
            bixbyBriefingState = BIXBY_BRIEFING_SHUTDOWN
            true
        }
        mSoundBixbyBriefingPlayer?.setOnCompletionListener {
            Log.secD(TAG, "mSoundBixbyBriefingPlayer setOnCompletionListener onCompletion")
            finishBixbyBriefing()
        }
    }

    /**
     * Restart path for an existing player: it acts only when the player is not playing, such as
     * after pause(), re-applies alarm attributes only when sound mode is on, and starts at
     * mBixbyBriefingVolume.
     */
    private fun soundBixbyBriefingPlayerIsPlaying() {
        if (mSoundBixbyBriefingPlayer != null && !mSoundBixbyBriefingPlayer!!.isPlaying) {
            Log.secE(TAG, "!mSoundBixbyBriefingPlayer.isPlaying()")
            if (StateUtils.isSoundModeOn(mContext!!)) {
                mSoundBixbyBriefingPlayer?.setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ALARM)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .semAddAudioTag(NO_FADE)
                        .build()
                )
            }
            mSoundBixbyBriefingPlayer?.isLooping = false
            mSoundBixbyBriefingPlayer?.setVolume(mBixbyBriefingVolume, mBixbyBriefingVolume)
            try {
                mSoundBixbyBriefingPlayer?.start()
                Log.d(TAG, "playBixbyBriefing mSoundBixbyBriefingPlayer != null mSoundBixbyBriefingPlayer.start")
            } catch (e: IllegalStateException) {
                Log.secE(TAG, "playBixbyBriefing !mSoundBixbyBriefingPlayer Exception e = $e")
                // A player that cannot start is torn down and the state set to shut down, rather
                // than being kept for another attempt.
                finishBixbyBriefing()
            }
        }
    }

    /**
     * Releases the player and sets the shut-down state, so later play() calls return early until a
     * caller sets the playing state again.
     */
    fun finishBixbyBriefing() {
        Log.secD(TAG, "finishBixbyBriefing")
        stopBixbyBriefingOnly()
        bixbyBriefingState = BIXBY_BRIEFING_SHUTDOWN
        bixbyBriefing = false
    }

    override fun isPlaying(): Boolean {
        if (mSoundBixbyBriefingPlayer != null) {
            return mSoundBixbyBriefingPlayer!!.isPlaying
        }
        return false
    }

    override fun onAudioFocusChanged(audioFocus: Int) {
        // Any focus change, whatever its value, stops and releases the player but leaves the state
        // as it is, so a following play() builds a fresh player and starts from the beginning.
        stopBixbyBriefingOnly()
    }

    override fun pause() {
        if (mSoundBixbyBriefingPlayer != null) {
            // The player is muted and paused but kept, so a later play() restarts it through
            // soundBixbyBriefingPlayerIsPlaying while the state is still playing.
            mSoundBixbyBriefingPlayer?.setVolume(0.0f, 0.0f)
        }
        if (mSoundBixbyBriefingPlayer != null) {
            mSoundBixbyBriefingPlayer?.pause()
        }
    }

    override fun play() {
        if (bixbyBriefingState != BIXBY_BRIEFING_PLAYING) {
            Log.secD(TAG, "playBixbyBriefing return")
            return
        }
        if (mSoundBixbyBriefingPlayer == null) {
            // A fresh player is built only here; calls that find one already present go to the
            // else branch instead.
            mSoundBixbyBriefingPlayer = MediaPlayer()
            setBixbyPlayerListeners()
            Log.d(TAG, "mSoundBixbyBriefingPlayer mBriefingType = $mBriefingType")
            // Briefing type 2 plays its audio from mBixbyBriefingUri
            if (mBriefingType == 2) {
                Log.d(TAG, "mSoundBixbyBriefingPlayer mBixbyBriefingUri = $mBixbyBriefingUri")
                // For any other type, or a null URI, no data source is set before prepare() below.
                if (mBixbyBriefingUri != null) {
                    try {
                        mSoundBixbyBriefingPlayer?.setDataSource(mContext!!, mBixbyBriefingUri!!)
                    } catch (e: Exception) {
                        Log.secE(TAG, "setOnErrorListener FileNotFoundException e = ${e.message}")
                        finishBixbyBriefing()
                    }
                }
            }
            // A failed setDataSource runs finishBixbyBriefing, which nulls the player, so this
            // check skips prepare and start in that case.
            if (mSoundBixbyBriefingPlayer != null) {
                try {
                    mSoundBixbyBriefingPlayer?.setAudioAttributes(
                        AudioAttributes.Builder()
                            .setUsage(if (!mIsInsertedEarphone) AudioAttributes.USAGE_ALARM else AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .semAddAudioTag(NO_FADE)
                            .build()
                    )
                    // prepare() is synchronous, so start() runs only after the source is loaded;
                    // an exception anywhere up to start ends the briefing.
                    mSoundBixbyBriefingPlayer?.prepare()
                    mSoundBixbyBriefingPlayer?.isLooping = false
                    // A fresh start always plays at full volume; mBixbyBriefingVolume is used only
                    // on restarts.
                    mSoundBixbyBriefingPlayer?.setVolume(1.0f, 1.0f)
                    mSoundBixbyBriefingPlayer?.seekTo(0)
                    mSoundBixbyBriefingPlayer?.start()
                    Log.d(TAG, "playBixbyBriefing mSoundBixbyBriefingPlayer.start")
                    val audioManager = mContext?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
                    Log.secD(TAG, "melody getStreamVolume : ${audioManager?.getStreamVolume(AudioManager.STREAM_ALARM)}")
                } catch (e: Exception) {
                    Log.secE(TAG, "playBixbyBriefing Exception e = ${e.message}")
                    finishBixbyBriefing()
                }
            }
        } else {
            soundBixbyBriefingPlayerIsPlaying()
        }
    }

    /**
     * Does not free the MediaPlayer; only stopBixbyBriefingOnly does that.
     */
    override fun release() {
        Log.secD(TAG, "release")
    }

    override fun resume() {}

    override fun setHapticChannelsMuted(hapticChannelsMuted: Boolean, vibrationIntensity: Int) {
    }

    override fun setPlayResource(uri: String?) {
    }

    override fun setVolume(vol: Float) {
        // A volume passed while nothing is playing is dropped and not stored for the next start.
        if (mSoundBixbyBriefingPlayer != null && mSoundBixbyBriefingPlayer!!.isPlaying()) {
            Log.secD(TAG, "BixbyPlayer setVolume : $vol")
            mBixbyBriefingVolume = vol
            mSoundBixbyBriefingPlayer?.setVolume(vol, vol)
        }
    }

    override fun stop() {}

    /**
     * Runs the whole stop sequence and, if any step throws, still calls release(); either way the
     * field ends up null, and bixbyBriefingState is left untouched.
     */
    fun stopBixbyBriefingOnly() {
        if (mSoundBixbyBriefingPlayer != null) {
            try {
                Log.secD(TAG, "stopBixbyBriefingOnly")
                mSoundBixbyBriefingPlayer?.setVolume(0.0f, 0.0f)
                mSoundBixbyBriefingPlayer?.pause()
                mSoundBixbyBriefingPlayer?.stop()
                mSoundBixbyBriefingPlayer?.reset()
                mSoundBixbyBriefingPlayer?.release()
            } catch (e: Exception) {
                Log.secE(TAG, "stopBixbyBriefingOnly Exception")
                mSoundBixbyBriefingPlayer?.release()
            }
            mSoundBixbyBriefingPlayer = null
        }
    }

    fun setBixbyBriefingUri(uri: Uri) {
        Log.secD(TAG, "setBixbyBriefingUri uri = $uri")
        mBixbyBriefingUri = uri
    }

    fun setBixbyBriefingVolume(nVol: Float) {
        // Same rule as setVolume: ignored unless the player exists and is playing.
        if (mSoundBixbyBriefingPlayer != null && mSoundBixbyBriefingPlayer!!.isPlaying()) {
            Log.secD(TAG, "mSoundBixbyBriefingPlayer setVolume : $nVol")
            mBixbyBriefingVolume = nVol
            mSoundBixbyBriefingPlayer?.setVolume(mBixbyBriefingVolume, mBixbyBriefingVolume)
        }
    }

    fun setBriefingType(type: Int) {
        Log.d(TAG, "setBriefingType type = $type")
        mBriefingType = type
    }

    companion object {
        const val NO_FADE = "NOFADE"
        private const val TAG = "BixbyPlayer"
        /**
         * Values for bixbyBriefingState; play() proceeds only on BIXBY_BRIEFING_PLAYING.
         */
        private const val BIXBY_BRIEFING_PLAYING = 1
        private const val BIXBY_BRIEFING_SHUTDOWN = 2
    }
}
