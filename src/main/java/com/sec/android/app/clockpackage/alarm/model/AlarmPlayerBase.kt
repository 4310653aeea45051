/*
 * Drives an alarm's alert outputs: the ringtone through a SoundPlayer, vibration through one
 * Vibrator shared by every instance, the alarm text through TextToSpeech, and palm and motion
 * gestures that mute the alert. Callers set the alert up with setPlayMode and setPlayResource,
 * then start outputs with playVibration, doSpeak and registerMotionSensorManager, and take them
 * down with stopSoundOnly, stopVoiceOnly, unregisterMotionSensorManager and finishMotionListener.
 * Subclasses supply stop(), which the gesture listener and the do-not-disturb check call. State
 * shared across these paths includes the mPlayMode bit mask, mIsPalm (set by the gesture listener,
 * read by isNeedStop), mHasFocus (blocks repeated focus requests) and mEndAlertOnVoice (set when
 * speech ends).
 */
package com.sec.android.app.clockpackage.alarm.model

import com.samsung.android.sem.SemVibrationEffect
import com.samsung.android.sem.semApplyEffectStrength
import com.samsung.android.sem.semIsVibrating
import com.samsung.android.sem.semAddAudioTag
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.support.v4.media.MediaMetadataCompat
import android.telephony.TelephonyManager
import com.samsung.android.gesture.SemMotionEventListener
import com.samsung.android.gesture.SemMotionRecognitionEvent
import com.samsung.android.gesture.SemMotionRecognitionManager
import com.samsung.android.hardware.secinputdev.SemInputDeviceManager
import com.sec.android.app.clockpackage.alarm.utils.AlarmAlertUtils
import com.sec.android.app.clockpackage.common.util.AlarmPlayerType
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.ClockUtilsBaseExtended
import com.sec.android.app.clockpackage.common.util.DropBoxUtils
import com.sec.android.app.clockpackage.common.util.Feature
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.SoundPlayer
import com.sec.android.app.clockpackage.common.util.StateUtils
import com.sec.android.app.clockpackage.common.util.StateUtilsBase
import com.sec.android.app.clockpackage.commonalert.util.FlashNotificationUtils
import java.util.Locale
import java.util.MissingResourceException

/**
 * Base class of the alarm players handling sound, vibration, voice and motion controls.
 */
abstract class AlarmPlayerBase(val mContext: Context) {
    /**
     * Resolved by setPlayResource, which falls back to the default ringtone captured at
     * construction.
     */
    var mSoundUri: Uri? = null

    /**
     * Last volume recorded by saveAlarmVolume; it comes from the music stream in manner mode with
     * an earphone, and from the alarm stream otherwise.
     */
    var mVolume: Int = 0
    private var mTtsString: String? = null
    /**
     * Pattern id passed to semCreateWaveform; the value 59999 makes playVibration skip vibrating
     * and lets setPlayResource mute the player's haptic channels.
     */
    var mVibPattern: Int = 0
    /**
     * Multiplied by 1800 in playVibration to get the effect strength, so an intensity of 3 gives
     * 5400.
     */
    private var mVibIntensity: Int = 0
    /**
     * While true, the gesture listener ignores every motion event.
     */
    var mIsHideByTimer: Boolean = false
    /**
     * DND state seen on the previous isDNDModeAlarmMuted call, so the mute side effects run once
     * per transition and not on every poll.
     */
    private var mPrevDndModeAlarmMuted = false

    /**
     * Bit mask of PLAY_MODE_SOUND, PLAY_MODE_VIB and PLAY_MODE_VOICE; init sets it to
     * PLAY_MODE_NULL and setPlayMode maps an index onto it.
     */
    var mPlayMode: Int
    var isMuteSoundOnly: Boolean
        get() = mSoundPlayer != null && mSoundPlayer!!.isMuteSoundOnly
        /**
         * Sets the IsMuteSoundOnly flag.
         * @param muteSoundOnly
         */
        set(muteSoundOnly) {
            // With no sound player the flag is dropped, and the getter then reports false.
            if (mSoundPlayer != null) {
                mSoundPlayer!!.isMuteSoundOnly = muteSoundOnly
            }
        }

    // Audio focus
    var mHasFocus: Boolean = false

    /**
     * Legacy stream type used for the audio attributes
     */
    var mAudioStream: Int = AudioManager.STREAM_ALARM

    /**
     * Usage paired with mAudioStream in audioAttributes, which feeds the focus request built by
     * getAudioFocusRequest.
     */
    var mAudioAttribute: Int = AudioAttributes.USAGE_ALARM

    /**
     * When true, sound and speech still play in manner mode, speech uses media usage, and
     * saveAlarmVolume reads the music stream.
     */
    var mIsInsertedEarphone: Boolean = false

    /**
     * playVibration does nothing while this is set.
     */
    var mIsFinishing: Boolean = false
    /**
     * Nullable so finishMotionListener can drop it; the register and unregister paths check it for
     * null.
     */
    private var mMotionListener: SemMotionEventListener?

    var mAudioManager: AudioManager? = null

    /**
     * Plays the ringtone and holds the mute and pause state that the gesture listener, isNeedStop
     * and stopVoiceOnly read.
     */
    var mSoundPlayer: SoundPlayer? = null
    /**
     * Set to null by stopVoiceOnly after shutdown, so a new engine must be assigned before doSpeak
     * can speak again.
     */
    var mVoicePlayer: TextToSpeech? = null

    private var palmMuteManager: SemInputDeviceManager? = null
    /**
     * Set by registerMotionSensorManager only when the input device service reports PALM support;
     * unregister disables PALM only in that case.
     */
    private var supportTouchPalmMute = false
    private var mMotionSensorManager: SemMotionRecognitionManager? = null

    // Result of the last TextToSpeech.speak call
    var mTtsResult: Int = 0
    /**
     * Flags read by callers: mIsPalm marks a gesture mute and mEndAlertOnVoice marks finished
     * speech.
     */
    var isTtsAlarm = false
    var mIsPalm: Boolean = false
    var mEndAlertOnVoice: Boolean = false
    var mCallState: String? = null
    lateinit var mBixbyPlayer: BixbyPlayer
    /**
     * Captured once at construction; setPlayResource falls back to it.
     */
    private var mDefaultSoundUri: Uri? = null

    /**
     * The listener is built before any registration, and registerMotionSensorManager hands it to
     * the motion manager.
     */
    init {
        mMotionListener = object : SemMotionEventListener {
            override fun onMotionEvent(motionEvent: SemMotionRecognitionEvent) {
                val motion = motionEvent.getMotion()
                Log.secD(TAG, "onMotionListener mIsHideByTimer = " + mIsHideByTimer + " mPause = " +
                        (if (mSoundPlayer != null) mSoundPlayer!!.isPause else null) + " motion = " + motion)
                // A paused alert or one hidden by the timer ignores gestures, so nothing is muted
                // or stopped twice.
                if (mIsHideByTimer || (mSoundPlayer != null && mSoundPlayer!!.isPause)) {
                    Log.secD(TAG, "mIsHideByTimer = " + mIsHideByTimer + " mPause= " +
                            (if (mSoundPlayer != null) mSoundPlayer!!.isPause else null))
                } else if (mSoundPlayer != null && mSoundPlayer!!.mIsMute && !mIsPalm) {
                    Log.secD(TAG, "mIsMute = " + (if (mSoundPlayer != null) mSoundPlayer!!.mIsMute else null) +
                            "mIsPalm = " + mIsPalm + " return")
                } else {
                    // Motion code 10 mutes and stops the alert, code 86 only stops the flash
                    // notification, and any other code is ignored.
                    when (motion) {
                        10 -> {
                            // Mutes first and then sets mIsPalm, so isNeedStop returns true from
                            // here on; the muted intent is sent before stop() tears the alert
                            // down.
                            mSoundPlayer?.setMute(true)
                            mIsPalm = true
                            AlarmAlertUtils.sendAlarmMutedIntent(mContext)
                            stop()
                            // The log event uses screen id "160" when the cover sub-screen is
                            // showing, otherwise the id from getScreenId.
                            if (Feature.isCoverWidgetSupported() && StateUtilsBase.needToShowSubScreen()) {
                                ClockUtilsBaseExtended.insertSaLog("160", "3047")
                            } else {
                                ClockUtilsBaseExtended.insertSaLog(ClockUtils.getScreenId("304", mContext), "3047")
                            }
                            FlashNotificationUtils.stopFlashNotification(mContext)
                        }
                        86 -> FlashNotificationUtils.stopFlashNotification(mContext)
                        else -> {
                        }
                    }
                }
            }
        }
        // No output is enabled until setPlayMode is called.
        mPlayMode = PLAY_MODE_NULL

        mDefaultSoundUri = AlarmRingtoneManager.getDefaultRingtoneUri(mContext)
    }

    /**
     * Builds a transient focus request from the current audioAttributes; the listener must be
     * non-null or the !! throws.
     */
    fun getAudioFocusRequest(audioFocusListener: AudioManager.OnAudioFocusChangeListener?): AudioFocusRequest {
        return AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT).setAudioAttributes(audioAttributes)
                .setOnAudioFocusChangeListener(audioFocusListener!!)
                .build()
    }

    /**
     * Rebuilt on every access, so changes to mAudioStream or mAudioAttribute before a focus
     * request take effect.
     */
    private val audioAttributes: AudioAttributes
        get() {
            return AudioAttributes.Builder().setLegacyStreamType(mAudioStream).setUsage(mAudioAttribute)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()
        }

    /**
     * Fetches the system vibrator into the shared static only when the static is null; otherwise
     * it returns the instance already held.
     */
    private val alarmVibrator: Vibrator?
        /**
         * Gets the Vibrator static object
         * @return Vibrator object
         */
        get() {
            Log.secD(TAG, "getAlarmVibrator")
            if (sAlarmVibrator == null) {
                synchronized(AlarmPlayerBase::class.java) {
                    sAlarmVibrator = mContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
                }
            } else {
                Log.secD(TAG, "sAlarmVibrator instance already exist")
            }
            return sAlarmVibrator
        }

    /**
     * Sets the volume of audio stream type to mPlayer object
     * @param isMute
     */
    fun setMute(isMute: Boolean) {
        if (mSoundPlayer != null) {
            mSoundPlayer!!.setMute(isMute)
        }
    }

    val isMute: Boolean
        get() = mSoundPlayer != null && mSoundPlayer!!.mIsMute

    /**
     * Returns true while DND mutes alarms. On the first call after DND starts muting it sends the
     * muted intent, calls stop() and broadcasts a flash stop; once DND stops muting, the flag
     * resets so the next transition repeats these steps.
     */
    fun isDNDModeAlarmMuted(): Boolean {
        if (StateUtils.isDndModeAlarmMuted(mContext)) {
            if (!mPrevDndModeAlarmMuted) {
                mPrevDndModeAlarmMuted = true
                AlarmAlertUtils.sendAlarmMutedIntent(mContext)
                stop()
                mContext.sendBroadcast(Intent("com.sec.android.app.clockpackage.STOP_FLASH_NOTIFICATION"))
            }
            return true
        } else if (mPrevDndModeAlarmMuted) {
            mPrevDndModeAlarmMuted = false
        }
        return false
    }

    /**
     * Returns true when the alert should stop. During an off-hook call it stops only if the
     * alertoncall_mode setting is not 1 (a missing setting counts as 1); a ringing call always
     * stops it; otherwise it stops when the player is paused or a palm gesture muted it.
     */
    fun isNeedStop(): Boolean {
        val callState = mCallState
        if (callState != null) {
            if (callState == TelephonyManager.EXTRA_STATE_OFFHOOK) {
                Log.secD(TAG, "mCallState = $callState")
                if (Settings.System.getInt(mContext.contentResolver, "alertoncall_mode", 1) != 1) {
                    return true
                }
            } else if (callState == TelephonyManager.EXTRA_STATE_RINGING) {
                return true
            }
        }
        // && binds tighter than ||, so this reads as (player present and paused) or mIsPalm.
        if (mSoundPlayer != null && mSoundPlayer!!.isPause || mIsPalm) {
            if (mSoundPlayer != null && mSoundPlayer!!.isPause) {
                Log.secD(TAG, "mSoundPlayer is in pause state")
            }
            if (mIsPalm) {
                Log.secD(TAG, "play - mIsPalm is TRUE")
            }
            return true
        }
        return false
    }

    fun isPause(): Boolean {
        return mSoundPlayer != null && mSoundPlayer!!.isPause
    }

    /**
     * Runs only when no vibrator is held and the alert is not finishing; a non-null sAlarmVibrator
     * means an earlier call's vibration has not been released, so repeated calls do not restart
     * it.
     */
    fun playVibration(audioFocusListener: AudioManager.OnAudioFocusChangeListener?) {
        Log.secD(TAG, "playVibration")
        if (sAlarmVibrator == null && !mIsFinishing) {
            if (mVibPattern != 59999) {
                val audioAttributes = AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build()
                val effect = SemVibrationEffect.semCreateWaveform(mVibPattern, 0)
                        .semApplyEffectStrength(mVibIntensity * 1800)
                val vibrator = alarmVibrator
                if (vibrator != null) {
                    vibrator.vibrate(effect, audioAttributes)
                }

                // Vibration focus request with alarm usage; audioFocusListener must be non-null or
                // the !! throws.
                val audioFocusRequest: AudioFocusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                        .setAudioAttributes(audioAttributes).setOnAudioFocusChangeListener(audioFocusListener!!).build()
                Log.secD(TAG, "playVibration " + sAlarmVibrator)

                // Take audio focus only when no alarm sound takes it and no recording is running.
                if (mAudioManager != null &&
                        ((mPlayMode and PLAY_MODE_SOUND) == 0 || !isPlaySoundOnMannerMode()) &&
                        !StateUtilsBase.isRecordingState(mContext)
                ) {
                    requestAudioFocus(audioFocusRequest)
                } else {
                    if (mAudioManager != null) {
                        Log.secD(TAG, "playVibration mAudioManager != null")
                    }
                }
                // After 60 ms, a vibrator that is not vibrating is cancelled and the static is
                // cleared, so a later playVibration can start again.
                Handler(Looper.getMainLooper()).postDelayed({
                    // Release the vibrator if it is not vibrating
                    if (sAlarmVibrator?.takeIf { !it.semIsVibrating() } != null) {
                        sAlarmVibrator?.cancel()
                        sAlarmVibrator = null
                    }
                }, 60)
            }
        }
    }

    /**
     * Does nothing once focus is held; mHasFocus becomes true only on AUDIOFOCUS_REQUEST_GRANTED,
     * so a failed or delayed result lets a later call retry.
     */
    private fun requestAudioFocus(focusRequest: AudioFocusRequest?) {
        if (!mHasFocus) {
            var result: Int? = null
            if (focusRequest != null && mAudioManager != null) {
                result = mAudioManager!!.requestAudioFocus(focusRequest)
            }
            Log.d(TAG, "play requestAudioFocus result = $result")
            if (result != null && result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                mHasFocus = true
            }
        }
    }

    /**
     * True when an earphone is inserted or the device is not in manner mode.
     */
    fun isPlaySoundOnMannerMode(): Boolean {
        return mIsInsertedEarphone || !StateUtils.isMannerModeState(mContext)
    }

    fun setCallState(strValue: String) {
        Log.secD(TAG, "setCallState strValue = $strValue")
        mCallState = strValue
    }

    val callState: String?
        get() = mCallState

    abstract fun stop()

    /**
     * Synchronized so concurrent calls do not interleave. A failure to get the input device
     * service or to query PALM support is logged and leaves palm support off. The motion manager
     * is looked up once and reused, and the same listener is registered for two motion types, 1
     * and 131072.
     */
    @SuppressLint("WrongConstant")
    @Synchronized
    fun registerMotionSensorManager() {
        Log.secD(TAG, "registerMotionSensorManager")
        try {
            palmMuteManager = mContext.getSystemService("SemInputDeviceManagerService") as SemInputDeviceManager
        } catch (e: Exception) {
            Log.e(TAG, "palmMuteManager | Exception $e")
        }
        try {
            supportTouchPalmMute = palmMuteManager != null && palmMuteManager!!.isSupportMotion("PALM")
        } catch (e: Exception) {
            Log.e(TAG, "isSupportMotion | Exception is occurred | $e")
        }
        if (supportTouchPalmMute) {
            if (palmMuteManager != null) {
                palmMuteManager!!.enableMotion("PALM", true, "com.sec.android.app.clockpackage")
            }
        }

        if (mMotionSensorManager == null) {
            mMotionSensorManager = mContext.getSystemService("motion_recognition") as SemMotionRecognitionManager
        }
        if (mMotionListener != null && mMotionSensorManager != null) {
            mMotionSensorManager!!.registerListener(mMotionListener, 1)
        }
        if (mMotionListener != null && mMotionSensorManager != null) {
            mMotionSensorManager!!.registerListener(mMotionListener, 131072)
        }
    }

    /**
     * Reverses registration; clearing mMotionSensorManager makes the next register call look the
     * service up again.
     */
    fun unregisterMotionSensorManager() {
        if (supportTouchPalmMute) {
            if (palmMuteManager != null) {
                palmMuteManager!!.enableMotion("PALM", false, "com.sec.android.app.clockpackage")
            }
        }
        if (mMotionListener != null && mMotionSensorManager != null) {
            mMotionSensorManager!!.unregisterListener(mMotionListener)
        }
        Log.secD(TAG, "unregisterMotionSensorManager")
        mMotionSensorManager = null
    }

    /**
     * Call unregisterMotionSensorManager first, because once the listener is null it can no longer
     * be unregistered.
     */
    fun finishMotionListener() {
        if (mMotionListener != null) {
            mMotionListener = null
        }
    }

    /**
     * Each stopVoiceOnly call here sets mVoicePlayer to null, so in manner mode without an
     * earphone, or when muted, the null check below skips speaking. Speech starts only when the
     * engine is not already speaking.
     */
    fun doSpeak() {
        Log.secD(TAG, "doSpeak")
        // Check the volume mode and headset
        if (StateUtils.isMannerModeState(mContext) && !mIsInsertedEarphone) {
            stopVoiceOnly()
        }
        // Stop the voice when the alarm is muted
        if (mSoundPlayer != null && mSoundPlayer!!.mIsMute) {
            stopVoiceOnly()
        }
        if (mVoicePlayer != null && !mVoicePlayer!!.isSpeaking) {
            mEndAlertOnVoice = false
            // With an earphone, speech uses media usage so it plays through the earphone path;
            // otherwise it uses alarm usage.
            val usage = if (mIsInsertedEarphone) AudioAttributes.USAGE_MEDIA else AudioAttributes.USAGE_ALARM
            Log.d(TAG, " mIsInsertedEarphone = $mIsInsertedEarphone" + "usage : " + usage)
            mVoicePlayer!!.setAudioAttributes(
                    AudioAttributes.Builder().setUsage(usage).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).semAddAudioTag(NO_FADE).build())

            // Null when the engine has no default voice.
            var defaultLocale = if (mVoicePlayer!!.defaultVoice == null) null else mVoicePlayer!!.getDefaultVoice().getLocale()
            // On tablets the language is set only when there is no default voice, trying the
            // system locale first and falling back to Locale.US when it is unsupported or missing
            // data.
            if (Feature.isTablet(mContext)) {
                if (defaultLocale == null) {
                    val result = mVoicePlayer!!.setLanguage(Locale.getDefault())
                    if (result == TextToSpeech.LANG_NOT_SUPPORTED || result == TextToSpeech.LANG_MISSING_DATA) {
                        mVoicePlayer!!.setLanguage(Locale.US)
                    }
                }
            } else {
                // On other devices a locale is rebuilt from the three-letter language, the country
                // and the variant of the default voice, or of the system locale when there is no
                // voice.
                if (defaultLocale == null) {
                    defaultLocale = Locale.getDefault()
                }
                var defaultLocCountry = defaultLocale?.getCountry().toString()
                var defaultLocVariant = if (defaultLocale != null) defaultLocale.getVariant() else null
                // getISO3Language throws MissingResourceException when no three-letter code
                // exists, so the two-letter code is used instead.
                val defaultLocLanguage = try {
                    defaultLocale?.getISO3Language().toString()
                } catch (e: MissingResourceException) {
                    Log.e(TAG, "MissingResourceException : $e")
                    defaultLocale?.getLanguage().toString() // use 2-letter code, i.e. "en"
                }
                if ("MO" == defaultLocCountry) {
                    // Macau uses the HK country code
                    defaultLocCountry = "HK"
                }
                // Example: a Korean default gives language "kor", country "KR"; if the engine
                // reports Locale("kor","KR","f02") as available (result >= 0), the variant becomes
                // "f02".
                if ("kor" == defaultLocLanguage
                        && mVoicePlayer!!.isLanguageAvailable(Locale(defaultLocLanguage, defaultLocCountry, "f02")) >= 0
                ) {
                    Log.secD(TAG, "defaultLocVariant = f02")
                    defaultLocVariant = "f02"
                }

                // A negative setLanguage result means the locale is unsupported or missing data,
                // so the engine falls back to Locale.US.
                if (mVoicePlayer!!.setLanguage(
                                if (defaultLocVariant != null) Locale(defaultLocLanguage, defaultLocCountry, defaultLocVariant) else null) < 0
                ) {
                    mVoicePlayer!!.setLanguage(Locale.US)
                }
            }
            // QUEUE_FLUSH drops any pending utterance; stopVoiceOnly reads the stored result and
            // treats any value other than SUCCESS as the end of speech.
            mTtsResult = mVoicePlayer!!.speak(mTtsString, TextToSpeech.QUEUE_FLUSH, null, "alarm_name_string")
        }
    }

    /**
     * Speech that finishes or fails marks the end of the voice alert and releases the engine.
     */
    fun setCompleteListener() {
        if (mVoicePlayer != null) {
            mVoicePlayer!!.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                override fun onStart(utteranceId: String) {
                    Log.secD(TAG, "mVoicePlayer onStart")
                }

                override fun onDone(utteranceId: String) {
                    Log.secD(TAG, "onDone utteranceId : $utteranceId")
                    mEndAlertOnVoice = true
                    stopVoiceOnly()
                }

                override fun onError(utteranceId: String) {
                    Log.secE(TAG, "mVoicePlayer onError")
                    mEndAlertOnVoice = true
                    stopVoiceOnly()
                }
            })
        }
    }

    /**
     * While the alert is still active, a video player is only muted, not stopped; every other
     * player type, or a stopped alert, gets a full stop.
     */
    fun stopSoundOnly() {
        Log.d(TAG, "stopSoundOnly()")
        val playerType: AlarmPlayerType.PLAYER_TYPE? = if (mSoundPlayer == null) null else mSoundPlayer!!.playerType
        if (playerType == AlarmPlayerType.PLAYER_TYPE.VIDEO_PLAYER && !Alarm.isStopAlarmAlert) {
            // The video player is only muted while the alarm alert is not stopped
            if (mSoundPlayer != null) {
                mSoundPlayer!!.setMute(true)
            }
        } else {
            if (mSoundPlayer != null) {
                mSoundPlayer!!.stop()
            }
        }
    }

    /**
     * Marks speech as ended when the alert is muted or the last speak call failed. The progress
     * listener is removed before stop so onDone and onError cannot call back in, and the finally
     * block clears the reference even if shutdown throws one of the caught exceptions.
     */
    fun stopVoiceOnly() {
        Log.secD(TAG, "stopVoiceOnly")
        if (mVoicePlayer != null) {
            if (mSoundPlayer != null && mSoundPlayer!!.mIsMute || mTtsResult != TextToSpeech.SUCCESS) {
                mEndAlertOnVoice = true
            }
            try {
                mVoicePlayer!!.setOnUtteranceProgressListener(null)
                mVoicePlayer!!.stop()
                mVoicePlayer!!.shutdown()
            } catch (e: IllegalArgumentException) {
                Log.secE(TAG, "stopSoundOnly IllegalArgumentException")
            } catch (e: NullPointerException) {
                Log.secE(TAG, "stopSoundOnly NullPointerException")
            } finally {
                mVoicePlayer = null
            }
        }
    }

    val endAlertOnVoice: Boolean
        /**
         * Gets the endVoice
         *
         * @return boolean
         */
        get() = mEndAlertOnVoice

    val playMode: Int
        /***
         * Get PlayMode
         * @return the playing Mode ex) BEEP_ONLY/VIBRATION_ONLY ... etc
         */
        get() = mPlayMode

    /**
     * Set PlayMode
     * @param playMode the playing Mode ex) BEEP_ONLY/VIBRATION_ONLY ... etc
     */
    fun setPlayMode(playMode: Int) {
        // Maps an index through PLAY_MODE and logs only on change. Example: 2 gives 0x11 (sound
        // and vibration), 4 gives 0x0110 (vibration and voice), and any index above 6 falls back
        // to PLAY_MODE[2].
        if (playMode <= MAX_INDEX_FOR_PLAY_MODE) {
            val naviPlayMode = PLAY_MODE[playMode]
            if (naviPlayMode != mPlayMode) {
                mPlayMode = naviPlayMode
                Log.d(TAG, "setPlayMode :mode = $playMode, mPlayMode = $mPlayMode")
                DropBoxUtils.addText(mContext, TAG, "setPlayMode :mode = $playMode, mPlayMode = $mPlayMode")
            }
            return
        } else {
            if (mPlayMode != PLAY_MODE[2]) {
                mPlayMode = PLAY_MODE[2]
                Log.d(TAG, "c :mode = $playMode, mPlayMode = $mPlayMode")
                DropBoxUtils.addText(mContext, TAG, "setPlayMode :mode = $playMode, mPlayMode = $mPlayMode")
            }
            return
        }
    }

    /**
     * Sets the sound uri string, the tts string and the vibration of the alarm
     * @param sound sound uri string
     * @param tts text to speak
     * @param vibPattern vibration pattern id
     * @param vibIntensity vibration intensity
     */
    fun setPlayResource(sound: String?, tts: String?, vibPattern: Int, vibIntensity: Int) {
        // Only three decoded forms are accepted: the silent-ringtone marker, media content URIs
        // and the app's raw resources. Any other string leaves mSoundUri unchanged, so an earlier
        // URI survives.
        if (sound != null) {
            val soundString = Uri.decode(sound)
            if (soundString == "alarm_silent_ringtone") {
                mSoundUri = Uri.parse(soundString)
            } else if (soundString.startsWith("content://media/", false)) {
                mSoundUri = Uri.parse(soundString)
            } else if (soundString.startsWith("android.resource://com.sec.android.app.clockpackage/raw/", false)) {
                mSoundUri = Uri.parse(soundString)
            }
        }

        // If sound uri is null still then use default sound.
        if (sound == null || mSoundUri == null) {
            mSoundUri = mDefaultSoundUri
            Log.d(TAG, "Setting default uri")
        }

        if (mSoundPlayer != null) {
            // The player gets the original undecoded string.
            mSoundPlayer!!.setPlayResource(sound)
        }
        mTtsString = tts
        mVibPattern = vibPattern
        mVibIntensity = vibIntensity
        if (mSoundPlayer != null) {
            // Haptic channels are muted when the pattern is 59999 and the vibration bit is set;
            // for example mode 17 gives (17 and 16) = 16 > 0.
            mSoundPlayer!!.setHapticChannelsMuted(
                    vibPattern == 59999 && (mPlayMode and PLAY_MODE_VIB) > 0, vibIntensity)
        }
        Log.d(TAG, "mVibPattern = $mVibPattern")
    }

    /**
     * Records the current volume. In manner mode with an earphone it reads the music stream;
     * otherwise it reads the alarm stream and skips the update while the timer service runs.
     */
    fun saveAlarmVolume() {
        var currVolume: Int
        if (mAudioManager != null) {
            if (StateUtils.isMannerModeState(mContext) && mIsInsertedEarphone) {
                currVolume = mAudioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC)
                if (currVolume != mVolume) {
                    mVolume = currVolume
                    Log.d(TAG, "saveMusicVolume mVolume = $mVolume")
                }
            } else {
                currVolume = mAudioManager!!.getStreamVolume(AudioManager.STREAM_ALARM)
                if (mVolume != currVolume && !ClockUtils.sIsTimerServiceRunning) {
                    mVolume = currVolume
                    Log.d(TAG, "saveAlarmVolume mVolume = $mVolume")
                    DropBoxUtils.addText(mContext, TAG, "saveAlarmVolume $mVolume")
                }
            }
        }
    }

    /**
     * A null metadata is ignored. The broadcast stays local to the app package and carries the
     * title, subtitle and icon URI; a missing icon URI is replaced so the extra is never null.
     */
    fun sendMetadataUpdateBroadcast(metadata: MediaMetadataCompat?) {
        if (metadata == null) {
            return
        }
        val intent = Intent()
        intent.setPackage("com.sec.android.app.clockpackage")
        intent.setAction("com.sec.android.app.clockpackage.intent.action.ACTION_SPOTIFY_METADATA_UPDATE")

        val description = metadata.description
        intent.putExtra("spotify_title", description.title)
        intent.putExtra("spotify_sub_text", description.subtitle)
        val imgUri = description.iconUri
        intent.putExtra("spotify_image_url_text", if (imgUri != null) imgUri.toString() else "")
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent)
    }

    companion object {
        private const val TAG = "AlarmPlayerBase"
        /**
         * Highest valid index into PLAY_MODE.
         */
        private const val MAX_INDEX_FOR_PLAY_MODE = 6

        /**
         * Shared by all instances; non-null means vibration started by playVibration has not been
         * released yet.
         */
        @JvmStatic
        var sAlarmVibrator: Vibrator? = null

        /**
         * PlayMode : play sound
         */
        @JvmStatic
        val PLAY_MODE_SOUND: Int = 0x0001 // 1

        /**
         * PlayMode : play vibration
         */
        const val PLAY_MODE_VIB: Int = 0x0010 // 16

        /**
         * PlayMode : play name_tag with voice
         */
        const val PLAY_MODE_VOICE: Int = 0x0100 // 256
        /**
         * The same audio tag value that doSpeak attaches to its speech attributes.
         */
        protected const val NO_FADE: String = "NOFADE"
        /**
         * Indexed by the argument of setPlayMode; each entry is a mask of the PLAY_MODE_* bits.
         */
        private val PLAY_MODE = intArrayOf(
                PLAY_MODE_SOUND, // 0
                PLAY_MODE_VIB, // 1
                PLAY_MODE_SOUND or PLAY_MODE_VIB, // 2
                PLAY_MODE_VOICE, // 3
                0x0110, // 4
                0x0003, // 5
                0
        ) // 6

        /**
         * PlayMode : BEEP
         */
        protected const val PLAY_MODE_BEEP: Int = 0x0003

        /**
         * PlayMode : null
         */
        @JvmStatic
        val PLAY_MODE_NULL: Int = 0
    }
}
