package com.sec.android.app.clockpackage.alarm.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.AudioPlaybackConfiguration;
import android.media.MediaPlayer;
import android.net.Uri;

import com.sec.android.app.clockpackage.common.util.Log;

/**
 * Plays the preview of an option screen's sound on the alarm stream: one shared player, started
 * after audio focus is granted, stopped with or without giving the focus back.
 */
public class AlarmTonePlayer {
    private static final String TAG = "AlarmTonePlayer";
    /** The option screens' volume bar runs from 0 to this. */
    private static final int MAX_VOLUME_LEVEL = 15;

    public static MediaPlayer sMediaPlayer = null;
    private static AudioManager sAudioManager = null;
    private static AudioFocusRequest sFocusRequest = null;

    private static final AudioAttributes ALARM_ATTRIBUTES = new AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_ALARM)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build();

    /** Sets the alarm stream to a level of the 0..15 volume bar, showing the system volume UI if asked. */
    public static void setStreamVolume(Context context, int level, boolean showUi) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
        int volume = Math.round(Math.max(0, Math.min(level, MAX_VOLUME_LEVEL)) * max / (float) MAX_VOLUME_LEVEL);
        audioManager.setStreamVolume(AudioManager.STREAM_ALARM, volume, showUi ? AudioManager.FLAG_SHOW_UI : 0);
    }

    /** Asks for transient audio focus on the alarm stream; true when it is granted. */
    public static boolean requestAudioFocus(Context context) {
        sAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (sFocusRequest == null) {
            sFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setAudioAttributes(ALARM_ATTRIBUTES)
                    .setOnAudioFocusChangeListener(focusChange -> {
                        if (focusChange == AudioManager.AUDIOFOCUS_LOSS
                                || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                            stopMediaPlayer();
                        }
                    })
                    .build();
        }
        return sAudioManager.requestAudioFocus(sFocusRequest) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /** Whether something already plays on the alarm stream (a ringing alarm, another preview). */
    public static boolean isActiveStreamAlarm(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        for (AudioPlaybackConfiguration config : audioManager.getActivePlaybackConfigurations()) {
            if (config.getAudioAttributes().getUsage() == AudioAttributes.USAGE_ALARM) {
                return true;
            }
        }
        return false;
    }

    /** Plays the sound in a loop on the alarm stream; a sound that can't be opened plays nothing. */
    public static void playMediaPlayer(Context context, Uri uri) {
        stopMediaPlayerExceptAbandon();
        MediaPlayer player = new MediaPlayer();
        try {
            player.setAudioAttributes(ALARM_ATTRIBUTES);
            player.setDataSource(context, uri);
            player.setLooping(true);
            player.prepare();
            player.start();
            sMediaPlayer = player;
        } catch (Exception e) {
            Log.secE(TAG, "playMediaPlayer : " + uri + " " + e);
            player.release();
        }
    }

    /** Stops the preview and keeps the audio focus (the next preview follows at once). */
    public static void stopMediaPlayerExceptAbandon() {
        if (sMediaPlayer != null) {
            if (sMediaPlayer.isPlaying()) {
                sMediaPlayer.stop();
            }
            sMediaPlayer.release();
            sMediaPlayer = null;
        }
    }

    /** Stops the preview and gives the audio focus back. */
    public static void stopMediaPlayer() {
        stopMediaPlayerExceptAbandon();
        if (sAudioManager != null && sFocusRequest != null) {
            sAudioManager.abandonAudioFocusRequest(sFocusRequest);
        }
    }
}
