/*
 * Drives one alarm's outputs from repeated Play calls. The play mode picks which of tone,
 * vibration and speech run. Each part starts only when its own handle or flag (mMediaPlayer,
 * mVibrating, mSpeaking) shows it idle, so calling Play every second does not restart what already
 * runs. Pause, Stop and Release clear those handles and flags so a later Play can start the parts
 * again, while mPause, mFinishing and mIsMute block any start. Set the mode and resources before
 * the first Play, pair onResume with onPause for audio focus, and call Release last.
 */
package com.sec.android.app.clockpackage.alarm;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * Plays a ringing alarm: the tone, the vibration and the spoken text, by play mode.
 * 0 tone, 1 vibration, 2 tone and vibration, 3 spoken text only, 4 spoken text (then
 * GetEndAlertOnVoice turns true once), 5 the low in-call tone, 6 tone on the media stream (earphone),
 * 7 tone on the media stream and vibration, 8 nothing (silent mode).
 * The ringing screens call Play once a second; it starts what is not yet running.
 */
public class AlarmPlayer {
    private static final String TAG = "AlarmPlayer";
    /**
     * Vibrator pattern of no delay, 1000 ms on and 1000 ms off; Play passes repeat index 0, so it
     * loops from the start until cancel.
     */
    private static final long[] VIBRATION = { 0, 1000, 1000 };
    /**
     * speak uses only the text before the first occurrence of this marker; with no marker the
     * whole string is spoken.
     */
    private static final String VOICE_DIVIDER = "==tts=string=divider==";

    /**
     * Checked by Play and Resume only; setting it does not stop a tone, vibration or speech that
     * is already running.
     */
    public boolean mIsMute = false;

    private final Context mContext;
    private final AudioManager mAudioManager;
    private final Vibrator mVibrator;
    /**
     * Non-null exactly while audio focus is held, so focus is requested and abandoned at most once
     * each.
     */
    private AudioFocusRequest mFocus;
    private MediaPlayer mMediaPlayer;
    private TextToSpeech mTts;
    /**
     * Set by the engine's init callback; until it is true, a later speak call does nothing and the
     * first call waits for the callback.
     */
    private boolean mTtsReady;
    /**
     * Cleared only by stopVibrationAndVoice, so the text is spoken once rather than each second;
     * the init callback checks it so speech stopped before the engine was ready never begins.
     */
    private boolean mSpeaking;
    private int mPlayMode;
    private String mSoundUri;
    private String mVoiceString;
    /**
     * Starts idle so Play can ring before any setCallState call.
     */
    private String mCallState = TelephonyManager.EXTRA_STATE_IDLE;
    private boolean mPause;
    private boolean mFinishing;
    private boolean mVibrating;
    private boolean mEndAlertOnVoice;
    /**
     * Kept so a player that startTone creates later uses the last setVolume value.
     */
    private float mVolume = 1.0f;

    public AlarmPlayer(Context context) {
        mContext = context;
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void setPlayMode(int mode) {
        mPlayMode = mode;
    }

    /** soundUri is a tone as the alarm stores it (Uri.encode()d or plain); voiceString is the text to speak. */
    public void setPlayResource(String soundUri, String voiceString) {
        mSoundUri = soundUri;
        mVoiceString = voiceString;
    }

    public void setCallState(String state) {
        mCallState = state;
    }

    private boolean playsTone() {
        return mPlayMode == 0 || mPlayMode == 2 || mPlayMode == 5 || mPlayMode == 6 || mPlayMode == 7;
    }

    private boolean vibrates() {
        return mPlayMode == 1 || mPlayMode == 2 || mPlayMode == 7;
    }

    private boolean speaks() {
        return mPlayMode == 3 || mPlayMode == 4;
    }

    /** count is the seconds the alert has rung. */
    public void Play(int count) {
        if (mIsMute || mPause || mFinishing) {
            return;
        }
        // while a call rings or is active, the in-call service plays instead
        if (mPlayMode != 5 && !TelephonyManager.EXTRA_STATE_IDLE.equals(mCallState) && mCallState != null) {
            return;
        }
        // If startTone fails for both sources, mMediaPlayer stays null and the next Play tries
        // again.
        if (playsTone() && mMediaPlayer == null) {
            startTone();
        }
        if (vibrates() && !mVibrating) {
            mVibrator.vibrate(VIBRATION, 0);
            mVibrating = true;
        }
        if (speaks() && !mSpeaking) {
            speak();
        }
    }

    private void startTone() {
        boolean media = mPlayMode == 6 || mPlayMode == 7;
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(media ? AudioAttributes.USAGE_MEDIA : AudioAttributes.USAGE_ALARM).build();
        Uri uri = (mSoundUri == null || mSoundUri.isEmpty()) ? null : Uri.parse(Uri.decode(mSoundUri));
        // Tries the alarm's own tone first, then the system default alarm tone, skipping any null;
        // the first source that prepares and starts is kept, and a failed player is released
        // before the next try.
        for (Uri source : new Uri[] { uri, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM) }) {
            if (source == null) {
                continue;
            }
            MediaPlayer player = new MediaPlayer();
            try {
                player.setAudioAttributes(attributes);
                player.setDataSource(mContext, source);
                // Mode 5 plays its tone once; every other tone mode loops until Stop.
                player.setLooping(mPlayMode != 5);
                player.setVolume(mVolume, mVolume);
                // prepare is synchronous, so a bad source throws here and control moves on to the
                // default tone.
                player.prepare();
                player.start();
                mMediaPlayer = player;
                return;
            } catch (Exception e) {
                Log.w(TAG, "can't play " + source + ": " + e);
                player.release();
            }
        }
    }

    private void speak() {
        if (mVoiceString == null || mVoiceString.isEmpty()) {
            return;
        }
        mSpeaking = true;
        final String text = mVoiceString.split(VOICE_DIVIDER)[0];
        // The engine is created once and the first call speaks from its init callback; later
        // calls, after mSpeaking was cleared, speak directly if the engine initialised.
        if (mTts == null) {
            mTts = new TextToSpeech(mContext, status -> {
                mTtsReady = status == TextToSpeech.SUCCESS;
                if (mTtsReady && mSpeaking) {
                    mTts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "alarm");
                }
            });
            mTts.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build());
            mTts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {
                }

                @Override
                public void onDone(String utteranceId) {
                    mEndAlertOnVoice = mPlayMode == 4;
                }

                @Override
                public void onError(String utteranceId) {
                    // An error counts as an end too, so mode 4 still reports the end of the voice
                    // when the utterance fails.
                    mEndAlertOnVoice = mPlayMode == 4;
                }
            });
        } else if (mTtsReady) {
            mTts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "alarm");
        }
    }

    /** True once after the spoken text of mode 4 has ended. */
    public boolean GetEndAlertOnVoice() {
        boolean ended = mEndAlertOnVoice;
        // Reading clears the flag, so a caller polling once a second sees one true per ended
        // utterance.
        mEndAlertOnVoice = false;
        return ended;
    }

    public void Pause() {
        mPause = true;
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            // The paused tone keeps its position for Resume, while vibration and speech are
            // stopped outright and the next Play starts them again.
            mMediaPlayer.pause();
        }
        stopVibrationAndVoice();
    }

    public void Resume(int count) {
        mPause = false;
        // Vibration and speech restart only on the next Play, which mPause now lets through.
        if (mMediaPlayer != null && !mIsMute && !mFinishing) {
            mMediaPlayer.start();
        }
    }

    public boolean isPause() {
        return mPause;
    }

    public boolean isPlying() {
        // A paused tone alone reports false.
        return (mMediaPlayer != null && mMediaPlayer.isPlaying()) || mVibrating || mSpeaking;
    }

    public void Stop() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            // Nulling the player lets a later Play build a fresh one through startTone.
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        stopVibrationAndVoice();
    }

    private void stopVibrationAndVoice() {
        if (mVibrating) {
            mVibrator.cancel();
            mVibrating = false;
        }
        if (mTts != null) {
            mTts.stop();
        }
        // Cleared even when nothing was speaking, so the next Play speaks the text again.
        mSpeaking = false;
    }

    public void Release() {
        Stop();
        if (mTts != null) {
            mTts.shutdown();
            mTts = null;
        }
        // Also gives up audio focus, so Release undoes everything that onResume started.
        onPause();
    }

    public void setVolume(float volume) {
        mVolume = volume;
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(volume, volume);
        }
    }

    /** The screen is closing: nothing starts any more. */
    public void setIsFinishing() {
        // Only future starts are blocked: a running tone keeps playing until Stop, and Resume no
        // longer restarts it.
        mFinishing = true;
    }

    /** While the ringing screen is in front, other sound gives way to the alarm. */
    public void onResume() {
        // The null check stops a repeated onResume from requesting focus twice; focus is transient
        // and is given back by onPause or Release.
        if (mFocus == null) {
            mFocus = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build())
                    .build();
            mAudioManager.requestAudioFocus(mFocus);
        }
    }

    public void onPause() {
        if (mFocus != null) {
            mAudioManager.abandonAudioFocusRequest(mFocus);
            mFocus = null;
        }
    }
}
