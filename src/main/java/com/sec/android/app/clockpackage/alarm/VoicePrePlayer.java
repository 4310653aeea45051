/*
 * Plays a voice alarm preview in two stages. First it speaks the text through TextToSpeech on
 * alarm-usage audio; when that utterance ends or fails, it plays the tone through a MediaPlayer.
 * getInstance keeps one instance bound to the application context. init stops any running preview
 * and stores the tone, text and loop flag, and play starts the chain. mState gates each stage, so
 * a stop() between stages keeps a late speech callback from starting the tone.
 */
package com.sec.android.app.clockpackage.alarm;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

import java.io.IOException;

/**
 * Preview of the "voice" alarm sound: the text is spoken on the alarm stream, then the tone plays.
 * One player serves the whole app.
 */
public class VoicePrePlayer {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAY = 1;

    private static VoicePrePlayer sInstance;

    private final Context mContext;
    private TextToSpeech mTts;
    private boolean mTtsReady;
    private MediaPlayer mPlayer;
    private String mToneUri;
    private String mText;
    private boolean mLoop;
    /**
     * play sets STATE_PLAY and stop sets STATE_IDLE; speak and playTone both return early unless
     * it is STATE_PLAY.
     */
    private int mState = STATE_IDLE;

    public static synchronized VoicePrePlayer getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new VoicePrePlayer(context.getApplicationContext());
        }
        return sInstance;
    }

    private VoicePrePlayer(Context context) {
        mContext = context;
    }

    public int getState() {
        return mState;
    }

    /** toneUri is kept Uri.encode()d, as the alarm screens store it. */
    public void init(String toneUri, String text, boolean loop) {
        stop();
        mToneUri = toneUri;
        mText = text;
        mLoop = loop;
    }

    public void play() {
        mState = STATE_PLAY;
        if (mTts == null) {
            // The engine is built only on the first play. Its init listener records whether the
            // engine came up and then speaks, so the first play waits for the engine while later
            // plays speak at once.
            mTts = new TextToSpeech(mContext, status -> {
                mTtsReady = status == TextToSpeech.SUCCESS;
                speak();
            });
            mTts.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build());
            mTts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {
                }

                @Override
                public void onDone(String utteranceId) {
                    playTone();
                }

                @Override
                public void onError(String utteranceId) {
                    playTone();
                }
            });
        } else {
            speak();
        }
    }

    private void speak() {
        if (mState != STATE_PLAY) {
            return;
        }
        if (mTtsReady && mText != null) {
            // QUEUE_FLUSH drops any utterance still queued; the listener's onDone or onError then
            // starts the tone.
            mTts.speak(mText, TextToSpeech.QUEUE_FLUSH, null, "alarm_voice");
        } else {
            // If the engine failed to start or there is no text, the tone plays straight away.
            playTone();
        }
    }

    private synchronized void playTone() {
        // A null or empty tone URI makes the preview voice only.
        if (mState != STATE_PLAY || mToneUri == null || mToneUri.isEmpty()) {
            return;
        }
        // A player left from an earlier run is released before a new one is made, so only one
        // player exists at a time.
        if (mPlayer != null) {
            mPlayer.release();
        }
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build());
            // The stored URI is kept encoded, so it is decoded before parsing.
            mPlayer.setDataSource(mContext, Uri.parse(Uri.decode(mToneUri)));
            mPlayer.setLooping(mLoop);
            mPlayer.prepare();
            mPlayer.start();
        } catch (IOException | RuntimeException e) {
            Log.w("VoicePrePlayer", "tone not played: " + e);
        }
    }

    public synchronized void stop() {
        // Setting the state first means any speech callback that arrives afterwards finds
        // STATE_IDLE, and playTone does nothing.
        mState = STATE_IDLE;
        if (mTts != null) {
            mTts.stop();
        }
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }
}
