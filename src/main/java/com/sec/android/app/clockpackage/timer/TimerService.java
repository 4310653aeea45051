/*
 * Plays the timer alert as a started service. Each start command calls play: it uses vibration
 * when the ringer is vibrate or silent or the saved volume is 0, and otherwise a looping alarm
 * tone. During an off-hook call it plays a one-shot in-call tone, but only if the alertoncall_mode
 * setting is 1. Every play posts a notification that opens TimerAlarm. A receiver and a call-state
 * listener replay or silence the alert on screen, ringer, volume and call changes. Losing audio
 * focus broadcasts the stop action, and onDestroy undoes what onCreate registered.
 */
package com.sec.android.app.clockpackage.timer;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.CursorIndexOutOfBoundsException;
import android.hardware.motion.MREvent;
import android.hardware.motion.MRListener;
import android.hardware.motion.MotionRecognitionManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.sec.android.app.clockpackage.R;

import java.io.IOException;

public class TimerService extends Service {

    private MediaPlayer mediaPlayer;
    private Vibrator vibrator;

    /**
     * Baselines set on each start command. The receiver and call listener compare against them so
     * that only real changes act, then update them.
     */
    int initialRingState;
    int initialCallState;

    /**
     * Default tone path, used when no tone is saved and as the fallback when the saved tone fails
     * to load.
     */
    private static String alarmogg = "/system/media/audio/alarms/Ticktac.ogg";
    private Uri mSoundUri;
    /**
     * Alarm stream level read from volume_progress_value (default 3); 0 selects vibration in
     * isVibrateMode.
     */
    int volumeValue;

    ActivityManager activityManager;
    private SharedPreferences mPrefs;
    private AudioManager audioManager;

    private RingtoneManager mRingtoneManager;

    boolean mIsMute = false;
    /**
     * Static, so one motion manager is shared by every service instance in the process.
     */
    private static MotionRecognitionManager mMotionSensorManager = null;

    private TelephonyManager telephonyManager;

    private MRListener mMotionListener = new MRListener() {

        public void onMotionListener(MREvent motionEvent) {

            int motionType = motionEvent.getMotion();

            switch(motionType) {
            // Motion type 10 silences sound and vibration but leaves the notification and the
            // service in place.
            case 10:
                stopVibrate();
                stopRing();
                break;
            default:
                break;
            }
        }
    };

    void registerMotionListener() {
        if(mMotionSensorManager == null) {
            mMotionSensorManager = MotionRecognitionManager.get(this);
        }

        mMotionSensorManager.registerListener(mMotionListener);

    }

    void unregisterMotionListener() {
        if(mMotionSensorManager != null) {
            mMotionSensorManager.unregisterListener(mMotionListener);
        }
    }

    /**
     * Starts at once, then alternates 1000 ms on and 1000 ms off. Repeat index 0 in startVibrate
     * loops it from the start until cancel.
     */
    private final long[] VIBRATOR_PATTERN = {
            0, 1000L, 1000L, 1000L, 1000L
        };

    @Override
    public void onCreate() {

        mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        volumeValue = mPrefs.getInt("volume_progress_value", 3);

        mRingtoneManager = new RingtoneManager(this);
        if (mRingtoneManager != null) {
            mRingtoneManager.setType(RingtoneManager.TYPE_RINGTONE | RingtoneManager.TYPE_ALARM);
        }

        activityManager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
        audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        IntentFilter filter = new IntentFilter();
        filter.addAction("timer_volume_change");
        filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        filter.addAction(Intent.ACTION_SCREEN_OFF);

        // Receives screen-off and ringer-mode changes plus the in-app timer_volume_change action.
        registerReceiver(receiver, filter, RECEIVER_EXPORTED);

        registerMotionListener();
    }

    @Override
    public void onDestroy() {
        stopAlarm();
        unregisterReceiver(receiver);
        unregisterMotionListener();

        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A sticky restart after the process was killed delivers a null intent; the service then
        // stops instead of playing again.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }

        play();

        // The baselines are read after play, so the states at start are not later treated as
        // changes.
        initialCallState = telephonyManager.getCallState();
        initialRingState = audioManager.getRingerMode();

        return START_STICKY;
    }

    /**
     * Limited to this package. TimerReceiver skips its voice-stop broadcast for this action.
     */
    private void popUp() {
        Intent intent = new Intent(".timer.popup").setPackage(getPackageName());
        sendBroadcast(intent);
    }

    private boolean isVibrateMode() {
        // Example: normal ringer mode with volumeValue 0 still counts as vibrate mode.
        int ringerMode = audioManager.getRingerMode();
        if ((ringerMode == AudioManager.RINGER_MODE_VIBRATE) ||
        (ringerMode == AudioManager.RINGER_MODE_SILENT) ||
        (volumeValue == 0)) {
            return true;
        }
        return false;
    }

    private synchronized void play() {
        // Each play restarts: any running vibration, tone and notification are stopped before new
        // ones begin.
        stopAlarm();
        TimerNotificationHelper.notify(getApplicationContext());
        // An off-hook call forces the in-call tone path regardless of ringer mode.
        if (telephonyManager.getCallState() != TelephonyManager.CALL_STATE_OFFHOOK) {
            if (isVibrateMode()) {
                startVibrate();
            } else {
                startRing(false);
            }
        } else {
            startRing(true);
        }
    }

    private void startVibrate() {
        // The null check keeps a second start from stacking patterns; stopVibrate clears the
        // field.
        if (vibrator == null) {
            vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATOR_PATTERN, 0);
        }
    }

    private void stopVibrate() {
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }

    private void startRing(boolean isVTcall) {
        Log.d("TimerService", "startRing");

        if (isVTcall == true) { /* Play Timer sound in call */
            int mAlertMode = Settings.System.getInt(
                    getApplicationContext().getContentResolver(),
                    "alertoncall_mode", 1);

            // The setting defaults to 1 when absent; any other value leaves the in-call alert
            // silent.
            if (mAlertMode != 1) { /* check Alert on call setting */
                return;
            }
        }

        // Requests transient focus on the music stream; a later loss makes mAudioFocusListener
        // broadcast the stop action.
        audioManager.requestAudioFocus(mAudioFocusListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

        // An existing player is kept, so a tone already playing is not restarted here.
        if (mediaPlayer == null) {
            String ringToneUri = null;
            int vtVolume = 0;
            try {
                if (isVTcall == true) {
                    vtVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
                    // Example: voice call volume 4 becomes 5, then 5 × 0.6 × 0.14 = 0.42 as the
                    // player's gain.
                    vtVolume = vtVolume+1;
                } else {
                    volumeValue = mPrefs.getInt("volume_progress_value", 3);
                }
                CheckAlarmOggFilePathByRegion();
                if (isVTcall == true) {
                    ringToneUri = Uri.encode("android.resource://com.sec.android.app.clockpackage/raw/s_alarms_in_call");
                } else {
                    // Tone URIs are held in encoded form and decoded just before setDataSource;
                    // without a saved tone the default path is used.
                    ringToneUri = mPrefs.getString("alarm_tone_uri", Uri.encode(alarmogg));
                }
            } catch (CursorIndexOutOfBoundsException e) {
            }

            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);

                if (isVTcall == true) {
                    float vtCallVolume = vtVolume * 0.6f;
                     // The in-call tone plays once, while the normal tone loops until stopRing.
                     mediaPlayer.setLooping(false);
                     vtCallVolume =  0.14f * vtCallVolume;
                     mediaPlayer.setVolume(vtCallVolume, vtCallVolume);
                } else {
                    float vCallVolume = volumeValue;
                    mediaPlayer.setLooping(true);
                    // Writes the saved level into the system alarm stream; flag 0 shows no volume
                    // panel.
                    audioManager.setStreamVolume(AudioManager.STREAM_ALARM, volumeValue, 0);
                }
                mediaPlayer.setDataSource(TimerService.this, Uri.parse(Uri.decode(ringToneUri)));
                mediaPlayer.prepare();

                mediaPlayer.start();
            } catch (IOException ex) {
                ex.printStackTrace();
                Log.e("Timer", "Failed load sound file");
                // A tone that cannot be loaded falls back to the default file, looping at the
                // saved volume.
                defaultStartAlarm();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
                Log.e("Timer", "MediaPlayer is not normal state retry it.");
                // A NullPointerException leads to one more startRing call with the same in-call
                // flag.
                startRing(isVTcall);
            }
        }
    }

    private void stopRing() {
        Log.d("TimerService", "stopRing");
        // Stopping and releasing the player and nulling the field lets the next startRing build a
        // new one.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;

            audioManager.abandonAudioFocus(mAudioFocusListener);
        }
    }

    /**
     * Used by play before restarting and by onDestroy; it also removes the notification.
     */
    private void stopAlarm() {
        stopVibrate();
        stopRing();
        TimerNotificationHelper.cancel(getApplicationContext());
    }

    private void defaultStartAlarm() {
        try {
            // Drops any player left over from the failed attempt before creating the fallback.
            stopRing();
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
            volumeValue = mPrefs.getInt("volume_progress_value", 3);
            mediaPlayer.setLooping(true);
            CheckAlarmOggFilePathByRegion();
            mSoundUri = Uri.parse(alarmogg);
            mediaPlayer.setDataSource(TimerService.this, mSoundUri);

            audioManager.setStreamVolume(AudioManager.STREAM_ALARM, volumeValue, 0);
            mediaPlayer.prepare();

            mediaPlayer.start();
        } catch (IOException ex) {
            ex.printStackTrace();
            Log.e("Timer", "Failed load sound file");
            // If the default file also fails, the player is released and left null, so no tone
            // plays.
            mediaPlayer.release();
            mediaPlayer = null;
        } catch (NullPointerException ex) {
            ex.printStackTrace();
            Log.e("Timer", "MediaPlayer is not normal state retry it.");
            startRing(false);
        }
    }
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent) {
            int iCurrentRingState;
            if (intent != null) {
                String action = intent.getAction();

                if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                    // On screen off the alert is replayed only in vibrate mode, which restarts the
                    // vibration.
                    if (isVibrateMode()) {
                        play();
                    }
                } else if (action.equals(AudioManager.RINGER_MODE_CHANGED_ACTION)) {
                    iCurrentRingState = audioManager.getRingerMode();
                    // Example: started in normal mode, a switch to vibrate replays the alert as
                    // vibration, and vibrate becomes the new baseline.
                    if (initialRingState != iCurrentRingState) {
                        play();
                        initialRingState = iCurrentRingState;
                    }
                } else if (action.equals("timer_volume_change")) {
                    // A missing volume_level reads as 1. The new level is stored before play, so a
                    // level of 0 switches to vibration.
                    int currentVolumeValue = intent.getIntExtra("volume_level", 1);
                    if(volumeValue != currentVolumeValue) {
                        volumeValue = currentVolumeValue;
                        play();
                    }
                }
            }
        }
    };

    private PhoneStateListener phoneStateListener = new PhoneStateListener() {
        public void onCallStateChanged(int state, String arg1) {
            // Going idle sends the popup broadcast and replays the alert. Going off-hook silences
            // it but keeps the notification. Ringing only updates the baseline.
            if (state != initialCallState) {
                initialCallState = state;
                switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    popUp();
                    play();
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    stopVibrate();
                    stopRing();
                    break;
                }
            }
        }
    };

    /**
     * Resets alarmogg to the fixed default path before each use.
     */
    private static void CheckAlarmOggFilePathByRegion() {
        alarmogg = "/system/media/audio/alarms/Ticktac.ogg";
    }

    /**
     * notify and cancel share id 84637, so cancel removes exactly the notification that notify
     * posted.
     */
    private static class TimerNotificationHelper {
        public static void notify(Context context) {

            Context appContext = context.getApplicationContext();
            NotificationManager manager = (NotificationManager)appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            Intent contentIntent = new Intent(appContext, TimerAlarm.class);
            contentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            PendingIntent pendingIntent = PendingIntent.getActivity(appContext, 0, contentIntent, PendingIntent.FLAG_IMMUTABLE);
            // Runs on every notify; creating a channel that already exists leaves it unchanged.
            manager.createNotificationChannel(new NotificationChannel("timer", appContext.getText(R.string.timer),
                    NotificationManager.IMPORTANCE_HIGH));
            Notification notification = new Notification.Builder(appContext, "timer")
                    .setSmallIcon(R.drawable.stat_notify_alarm).setWhen(System.currentTimeMillis())
                    .setContentTitle(appContext.getText(R.string.timer)).setContentText(appContext.getText(R.string.timer))
                    .setContentIntent(pendingIntent).build();

            manager.notify(84637, notification);
        }

        public static void cancel(Context c) {
            ((NotificationManager)c.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE))
                    .cancel(84637);
        }
    }

    private AudioManager.OnAudioFocusChangeListener mAudioFocusListener = new AudioManager.OnAudioFocusChangeListener() {

        public void onAudioFocusChange(int focusChange) {
            Log.d("TimerService", "onAudioFocusChange - focusChange : " + focusChange);
            Intent intent;
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    break;
                // Gaining focus does nothing. A full or transient loss broadcasts the stop action,
                // which TimerAlarm's receiver handles by finishing and stopping the sound service.
                case AudioManager.AUDIOFOCUS_LOSS:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    intent = new Intent("com.samsung.sec.android.clockpackage.timer.TIMER_STOP");
                    sendBroadcast(intent);
                    break;
            }
        }
    };
}
