/*
 * Shows the full-screen smart alarm that raises the alarm volume and screen brightness step by
 * step over a set period, then closes itself if nobody answers. onCreate reads the AlarmItem from
 * the launching intent, builds the UI and starts one of two paths. With no call active,
 * mAlertTimer ticks once a second, raises the volume and brightness, and drives the local
 * AlarmPlayer. During a call, AlarmSmartAlertInCallService is bound and plays instead, and a
 * display-only timer runs; when MyReceiver sees the call end, playback moves back to the local
 * player and mAlertTimer starts from the service's count. Every path out of the alert ends in
 * goExit, which stores the next alert time, or in goTimeOutExit, which leaves the stored alarm
 * unchanged.
 */
package com.sec.android.app.clockpackage.alarm;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.SearchManager;
import android.app.StatusBarManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.IVoIPInterface;
import android.os.PowerManager;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.IWindowManager;
import android.view.SystemKeyEvents;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.android.app.CscFeature;
import com.sec.android.app.IWSpeechRecognizer.BargeInRecognizer;
import com.sec.android.app.IWSpeechRecognizer.IWSpeechRecognizerListener;
import com.sec.android.app.clockpackage.ClockActivity;
import com.sec.android.app.clockpackage.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Nearly all state is shared between lifecycle callbacks, the two countdown timers, three
 * broadcast receivers and the key handlers, and all of them run on the main thread. The slider,
 * the keys, voice commands and broadcasts all end in goExit, goTimeOutExit or defaultStop, and
 * each of those calls finish().
 */
public class AlarmSmartAlert extends ClockActivity {
    private KeyguardManager mKeyguardManager;

    private AudioManager mAudioManager;
    /**
     * Volume written to the alarm stream in onResume. It is the item's own alarm volume, or the
     * voice-call stream volume plus one if the alert started during a call.
     */
    private int mVolume;
    /**
     * Alarm stream volume captured before this screen changed it. It is written back on a mute or
     * pause, when a call rings or goes off-hook, and in onDestroy.
     */
    private int mOldVolume;
    private TextView mCurrentTime;
    private TextView mCurrentTime_ampm;
    private TextView mAlarmTime;
    private TextView mAlarmTime_ampm;
    private TextView mAlarmName;
    private CountDownTimer mAlertTimer;
    private CountDownTimer mAlertTimerInCallState;
    /**
     * Length of the ramp in milliseconds. Both countdown timers run for twice this long, so the
     * alarm keeps playing at full level for a second period of the same length after the ramp
     * ends.
     */
    private long mTimeVal;
    private String mAMPM;
    private MyReceiver mReceiver = new MyReceiver();
    private ShutdownReceiver mShutdownReceiver = new ShutdownReceiver();
    private ScreenOffReceiver mScreenOffReceiver = new ScreenOffReceiver();
    private boolean mScreenOffRegistered = false;

    private boolean m24HMode;
    private AlarmSlidingTab mSelector;
    private Handler mHandler = new Handler();
    private AlarmPlayer player;
    private AlarmItem mItem = new AlarmItem();
    /**
     * Last known call state, held as a TelephonyManager EXTRA_STATE string. onCreate sets it from
     * getCallState, and the phone-state broadcast updates it later.
     */
    private String mPhoneStateExtra = null;
    private boolean mUserStop = false;
    /**
     * True from onPause until the next onResume. ScreenOffReceiver only stops the alarm while this
     * is set.
     */
    private boolean isPaused = false;
    private boolean isTimerFinish = false;
    private boolean mButtonEffectSilentMode = false;

    /**
     * Spoken text for the player and the in-call service. updateDisplay rebuilds it on every call,
     * so it always holds the current time.
     */
    private String mVoiceString;
    private BargeInRecognizer mBargeInRecognizer;
    private String vol;

    /**
     * Smart Alert variable
     */
    private float count;
    /**
     * Whole seconds in mTimeVal. count holds the elapsed one-second ticks, and count / per gives
     * the ramp fraction, which reaches 1.0 at the end of the first half of the timer.
     */
    private float per;
    /**
     * Highest player volume the ramp reaches. mVol climbs linearly from 0 to this value.
     */
    private float mVolMax;
    private float mBrightness;
    private float mVol;
    /**
     * Action for a volume key when the volume-key feature is on: 1 snoozes, 2 stops, 3 mutes, and
     * anything else only swallows the key.
     */
    private int mVolumeBehavior;
    private WindowManager.LayoutParams mLp;
    private Drawable mSecHand;
	/**
	 * Read again from a system property on every tick. The value decides which minimum brightness
	 * applies.
	 */
	private int mLcdBrithtness = 0;
    /**
     * Non-null only while the in-call service is connected. updateDisplay, the exit paths and the
     * phone-idle handler use it to tell whether the service currently owns playback.
     */
    private AlarmSmartAlertInCallService mService;
    /**
     * Boxed Boolean. It is set to true when a call arrives, another alarm fires or the pause
     * broadcast arrives, and reset to false in onResume. When a call ends, it decides whether
     * local playback resumes paused.
     */
    private Boolean mPause;
    private boolean mIsTablet = false;
    /**
     * Binding to the in-call service. mService is set only after the connection completes, so it
     * can still be null right after bindService returns.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className,
                IBinder service) {
            mService = ((AlarmSmartAlertInCallService.LoBinder) service).getService();
            Log.d("AlarmSmartAlert", "onServiceConnected : " + mService);
        }

        public void onServiceDisconnected(ComponentName className) {
            mService = null;
            Log.d("AlarmSmartAlert", "onServiceDisconnected : " + mService);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("AlarmSmartAlert", "..onCreate..");

        // A resource flag, so its value comes from the device's resource configuration. It picks
        // tablet layouts, status-bar flags, key behaviour and back handling throughout the class.
        mIsTablet = getResources().getBoolean(R.bool.is_tablet);

        Intent i = getIntent();
        // Every later decision depends on mItem: the tone, the duration, snooze, the name, the
        // volume and the stored row id.
        mItem.readFromIntent(i);

        IntentFilter filter = new IntentFilter();
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        filter.addAction("com.samsung.sec.android.clockpackage.alarm.ALARM_ALERT");
        filter.addAction("com.samsung.sec.android.clockpackage.alarm.ALARM_PAUSE");
        filter.addAction("com.samsung.sec.android.clockpackage.alarm.SMARTALARM_STOP");
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction("com.sec.android.intent.action.HOME_RESUME");
        filter.addAction("android.intent.action.PALM_DOWN");
        // Registered for the whole life of the activity and unregistered in onDestroy. Through
        // this receiver, calls, other alarms, pause and stop requests, palm gestures and minute
        // ticks all reach the alert.
        registerReceiver(mReceiver, filter);

        IntentFilter shutdown = new IntentFilter();
        shutdown.addAction(Intent.ACTION_SHUTDOWN);
        shutdown.addAction("android.intent.action.ACTION_POWEROFF");
        // The high priority lets this receiver get shutdown broadcasts early, so the alert can
        // close before power-off.
        shutdown.setPriority(999);
        registerReceiver(mShutdownReceiver, shutdown);

        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        int state = telephonyManager.getCallState();

        // Turns the integer call state into the string form that the broadcast extra uses, so the
        // player and MyReceiver compare against the same values.
        if (state == TelephonyManager.CALL_STATE_IDLE) {
            mPhoneStateExtra = TelephonyManager.EXTRA_STATE_IDLE;
        } else if (state == TelephonyManager.CALL_STATE_RINGING) {
            mPhoneStateExtra = TelephonyManager.EXTRA_STATE_RINGING;
        } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            mPhoneStateExtra = TelephonyManager.EXTRA_STATE_OFFHOOK;
        }

        // Fills the shared static only once. Later alerts reuse the cached country code.
        if (Alarm.country_code == null) {
            Alarm.country_code = SystemProperties.get("ro.csc.country_code");
        }

        // Closes any open system dialogs, so nothing covers the alert window.
        sendBroadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"));

        String salesCode = SystemProperties.get("ro.csc.sales_code");
        // The snooze layout is used only on tablets or with the one sales code checked here. Every
        // other device always gets the plain layout. onConfigurationChanged, onResume and the
        // delayed runnable repeat the same choice.
        if (mIsTablet || salesCode.equals("ATT")) {
            if (mItem.snoozeActivate) {
                setContentView(R.layout.alarm_smart_alert_snooze);
            } else {
                setContentView(R.layout.alarm_smart_alert);
            }
        } else {
            setContentView(R.layout.alarm_smart_alert);
        }
        setWinodowOnTop();

        initContentView();

        // Turns the screen on for the alert. The delayed runnable below releases the lock after
        // one second, and so does either exit path.
        WakeLockSmart.acquire(this);

        mVolume = mItem.alarmVolume;

        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        mOldVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_ALARM);

        // During a call, the alarm plays at one step above the call volume. For example, a
        // voice-call volume of 4 gives 5.
        if (isInCallState()) {
            mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL) + 1;
        }
        mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, mVolume, 0);

        // For example, a table entry of 2 gives 2 * 30 * 1000 - 1000 = 59000 ms.
        // mItem.subdueDuration must be a valid index into ALARM_DURATION_TABLE.
        mTimeVal = Alarm.ALARM_DURATION_TABLE[mItem.subdueDuration] * 30 * 1000 - 1000;

        mVol  = (float) 0.0;
        mBrightness = (float) 0.0;
        mVolMax = (float) 0.5;
        // This is long division before the float conversion, so 59000 ms becomes per = 59.0. A
        // table entry of 0 would give per = -1.
        per = mTimeVal / 1000;
        count = 0;

        // An out-of-range tone index falls back to 0, so the ALARM_SUBDUE_URI lookup below stays
        // inside the array.
        if (!checkURI()) {
            mItem.subdueTone = 0;
        }

        player = new AlarmPlayer(this);
        player.setCallState(mPhoneStateExtra);

        // During a call, the service plays the sound. PlayCount is the full timer length in
        // milliseconds, and the current speech text and volume are passed along with it.
        if (isInCallState()) {
            Intent aIntent = new Intent(this, AlarmSmartAlertInCallService.class);
            aIntent.putExtra("PlayCount", mTimeVal * 2);
            aIntent.putExtra("VoiceString", mVoiceString);
            aIntent.putExtra("ItemVolume", mVolume);
            bindService(aIntent, mConnection, Context.BIND_AUTO_CREATE);
            startService(aIntent);

            // This timer only refreshes the clock and the voice text. It does not ramp anything.
            // When it finishes, the alert closes without updating the stored alarm.
            mAlertTimerInCallState = new CountDownTimer(mTimeVal * 2, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    updateDisplay();
                }

                @Override
                public void onFinish() {
                    isTimerFinish = true;
                    goTimeOutExit();
                }
            }.start();

        } else {
            // Local playback mode. The resource is set next, and the timer below starts the sound.
            player.setPlayMode(0);
        }

        player.setPlayResource(Alarm.ALARM_SUBDUE_URI[mItem.subdueTone], mVoiceString);

        // Starts silent. Each tick of mAlertTimer raises the volume from here.
        player.setVolume(0.0F);

        // The stored volume-button behaviour is read only when the feature is enabled. The default
        // "3" means mute.
        if (CscFeature.getInstance().getEnableStatus("CscFeature_Clock_EnableVolumeKeySetting")) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            vol = prefs.getString("volume_button_setting", "3");
            mVolumeBehavior = Integer.parseInt(vol);
            mButtonEffectSilentMode = false;
        }

        /* Voice Input Control initialize */
        mBargeInRecognizer = new BargeInRecognizer();

        // Voice control starts only for sound types other than 1 and 2, and only when the
        // recognizer supports barge-in and both system settings allow it. onPause and
        // onWindowFocusChanged repeat the same test.
        if (mItem.alarmSoundType != 1 && mItem.alarmSoundType != 2
                && mBargeInRecognizer.isEnableBargeIn
                && Settings.System.getInt(getContentResolver(),"voice_input_control_alarm", 1) == 1
                && Settings.System.getInt(getContentResolver(),"voice_input_control", 0) == 1) {
            mBargeInRecognizer.InitBargeInRecognizer(mIWSpeechRecognizerListener);
        }

        // Main ramp timer, with one tick per second for 2 * mTimeVal. It is started here when no
        // call is active, or by MyReceiver when a call ends.
        mAlertTimer = new CountDownTimer(mTimeVal * 2, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                count++;
                // For example, with per = 59 and count = 10: mVol = 10/59 * 0.5 ≈ 0.085 and
                // mBrightness ≈ 0.17. Both are capped once count reaches 59.
                mVol = ((count / per) * mVolMax);
                mBrightness = (count / per);

                if (mVol >= mVolMax) {
                    mVol = mVolMax;
                }

                if (mBrightness >= (float) 1.0) {
                    mBrightness = (float) 1.0;
                }

                updateDisplay();

                // Play is first called on the second tick and then on every tick after, with the
                // tick number. A muted player is never restarted.
                if (count > 1) {

                    if (!player.mIsMute) {
                        player.Play((int)count);
                    }
                }

                // Volume and brightness change only while the player reports it is playing. A mute
                // keeps the current volume but still lets the brightness ramp.
                if (player.isPlying()) {
                    if (!player.mIsMute) {
                        player.setVolume(mVol);
                    }

                    mLp = getWindow().getAttributes();
                    Log.d("AlarmSmartAlert", "mBrightness" + mBrightness);

                    // Window brightness never drops below a minimum. That minimum is 0.089 when
                    // the property reads 130 and 0.005 otherwise, so early ticks do not blank the
                    // screen.
                    mLcdBrithtness = SystemProperties.getInt("ro.lcd_brightness", 0);
                    if (mLcdBrithtness == 130) {
                        if (mBrightness < 0.089) {
                            mBrightness = (float)0.089;
                        }
                    } else {
                        if (mBrightness < 0.005) {
                            mBrightness = (float)0.005;
                        }
                    }
                    mLp.screenBrightness = mBrightness;
                    getWindow().setAttributes(mLp);
                }
                Log.d("AlarmSmartAlert", "count:" + count
                        + "  mVol:" + mVol + "  duration" + per);

            }

            @Override
            public void onFinish() {
                isTimerFinish = true;
                goTimeOutExit();
            }
        };

        // Puts the alarm stream back to the item's own volume after the in-call change above.
        // onResume later writes mVolume again.
        mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, mItem.alarmVolume, 0);

        // During a call the local timer stays idle. MyReceiver starts it when the phone returns to
        // idle, using the service's count.
        if (!isInCallState()) {
            mAlertTimer.start();
        }

        // One second after creation, this releases the wake lock and inflates and binds the layout
        // again, with the same layout choice as above.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                String salesCode = SystemProperties.get("ro.csc.sales_code");
                WakeLockSmart.release();
                if (mIsTablet || salesCode.equals("ATT")) {
                    if (mItem.snoozeActivate) {
                        setContentView(R.layout.alarm_smart_alert_snooze);
                    } else {
                        setContentView(R.layout.alarm_smart_alert);
                    }
                } else {
                    setContentView(R.layout.alarm_smart_alert);
                }
                initContentView();
            }
        }, 1000);
    }

    /**
     * True only when subdueTone is a valid index into ALARM_SUBDUE_URI. For example, -1 or the
     * array length both give false.
     */
    private boolean checkURI() {
        if (mItem.subdueTone < 0 || mItem.subdueTone >= Alarm.ALARM_SUBDUE_URI.length) {
            return false;
        }
        return true;
    }

    /**
     * Makes the window fill the screen, show above the keyguard and keep the screen on while the
     * alert is visible.
     */
    private void setWinodowOnTop() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();

        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.FILL_PARENT;

        getWindow().setAttributes(lp);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Same as the three-argument form with no AM/PM text, so the array entry is returned as it
     * stands.
     */
    public String getTtsLocalString(int aID, int aIndex){
        return getTtsLocalString(aID, null, aIndex);
    }

    /**
     * Looks up entry aIndex of string array aID. When aAM is given, the entry is used as a format
     * string with aAM as its argument. An index outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    public String getTtsLocalString(int aID, String aAM, int aIndex){
        String aStringForm = null;
        String[] aString = getResources().getStringArray(aID);
        if(aAM == null){
            aStringForm = aString[aIndex];
        }else{
            aStringForm = String.format(aString[aIndex], aAM);
        }
        return aStringForm;
    }

    /**
     * Called on every timer tick, on every minute tick and from initContentView. It re-applies the
     * alarm volume, draws the current and alarm times, rebuilds mVoiceString and closes the alert
     * once the count passes twice the ramp.
     */
    private void updateDisplay() {
        int hours;
        int minutes;

        // While local playback runs, this writes the item volume back to the alarm stream if
        // anything else changed it. While the service plays, the volume is left alone.
        if (player != null && !player.isPause()) {
            if (mService == null) {
                if (mAudioManager.getStreamVolume(AudioManager.STREAM_ALARM) != mItem.alarmVolume) {
                    mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, mItem.alarmVolume, 0);
                }
            }
        }

        Calendar c = Calendar.getInstance();

        // Read on every call, so a change to the 12/24-hour setting shows on the next tick.
        m24HMode = AlarmProvider.get24HourMode(this);

        hours = c.get(Calendar.HOUR_OF_DAY);
        minutes = c.get(Calendar.MINUTE);
        mAMPM = "";
        if (mCurrentTime != null) {

            if (m24HMode) {
                mCurrentTime.setText(String.format("%02d", hours) + ":" + String.format("%02d", minutes));
                mCurrentTime_ampm.setVisibility(View.GONE);
            } else {
                if (hours < 12) {
                    mAMPM = getResources().getString(R.string.am).toString();
                } else {
                    mAMPM = getResources().getString(R.string.pm).toString();
                }
                // In 12-hour form, 0 becomes 12 AM and 13 becomes 1 PM. A 12-hour hour is printed
                // without a leading zero, so 9:05 is shown as "9:05".
                hours = hours % 12;
                if (hours == 0) {
                    hours = 12;
                }
                if (m24HMode) {
                    mCurrentTime.setText(String.format("%02d", hours) + ":" + String.format("%02d", minutes));
                } else {
                    mCurrentTime.setText(String.format("%d", hours) + ":" + String.format("%02d", minutes));
                }
                mCurrentTime_ampm.setText(mAMPM);
            }
            // setClockDial runs while mAMPM still holds the marker for the current time. The
            // alarm-time code below overwrites it, and the next call resets it to "".
            setClockDial();
        }
        String country_code = SystemProperties.get("ro.csc.country_code");
        // For this country code, seven language variants are joined with the divider string.
        // Indices 0–4 use the English "It is" form, and 5 and 6 use the localized TTS arrays for
        // the hour and minute units and the AM/PM word.
        if ("CHINA".equalsIgnoreCase(country_code)) {
            for (int aLang = 0; aLang < 7; aLang++) {
                if (aLang > 4) {
                    String mAMPM_CHN_TTS = "";

                    if (!m24HMode) {
                        if (mAMPM.equals(getResources().getString(R.string.am).toString())) {
                            mAMPM_CHN_TTS = String.format(getTtsLocalString(R.array.alarm_tts_string_am, aLang));
                        } else {
                            mAMPM_CHN_TTS = String.format(getTtsLocalString(R.array.alarm_tts_string_pm, aLang));
                        }
                    }
                    mVoiceString = mVoiceString+"==tts=string=divider=="
                    + mItem.alarmName + " "
                    + String.format("%02d", hours) + String.format(getTtsLocalString(R.array.alarm_tts_string_hour, aLang))
                    + String.format("%02d", minutes) + String.format(getTtsLocalString(R.array.alarm_tts_string_minute, aLang))
                    + mAMPM_CHN_TTS;
                } else {
                    // Index 0 starts the string again from scratch. Each later index appends the
                    // divider and then its own variant.
                    if (aLang == 0) {
                        mVoiceString = mItem.alarmName + ". It is " + String.format("%02d", hours) + " " + String.format("%02d", minutes) + mAMPM;
                        } else {
                        mVoiceString = mVoiceString+"==tts=string=divider=="
                        +mItem.alarmName + ". It is " + String.format("%02d", hours) + " " + String.format("%02d", minutes) + mAMPM;
                    }
                }
            }
        } else {
            // Korean order puts the AM/PM word before the hour, followed by the localized hour and
            // minute words.
            if (Locale.getDefault().getLanguage().equals(Locale.KOREA.getLanguage())) {
                mVoiceString = mItem.alarmName + " " +mAMPM + String.format("%02d", hours)
                    + getResources().getString(R.string.alarm_tts_time).toString()
                    + String.format("%02d", minutes) + getResources().getString(R.string.alarm_tts_minute).toString();
                    } else if (Locale.getDefault().getLanguage().equals(Locale.CHINA.getLanguage())) {
                        String mAMPM_CHN_TTS = "";
                        if (!m24HMode) {
                            if (mAMPM.equals(getResources().getString(R.string.am).toString())) {
                                mAMPM_CHN_TTS = getResources().getString(R.string.alarm_tts_am).toString();
                            } else {
                                mAMPM_CHN_TTS = getResources().getString(R.string.alarm_tts_pm).toString();
                            }
                        }
                    mVoiceString = mItem.alarmName + " "
                    + String.format("%02d", hours) + getResources().getString(R.string.alarm_tts_time).toString()
                    + String.format("%02d", minutes) + getResources().getString(R.string.alarm_tts_minute).toString()
                    + mAMPM_CHN_TTS;
            } else {
                // Default form. In 24-hour mode the hour is zero-padded and mAMPM is empty. In
                // 12-hour mode the hour is unpadded and the AM/PM text is added directly after the
                // minutes.
                if (m24HMode) {
                    mVoiceString = mItem.alarmName + ". It is " + String.format("%02d", hours) + " " + String.format("%02d", minutes) + mAMPM;
                } else {
                    mVoiceString = mItem.alarmName + ". It is " + String.format("%d", hours) + " " + String.format("%02d", minutes) + mAMPM;
                }
            }
        }

        // The alarm time is stored as HHMM. For example, 730 splits into hour 7 and minute 30.
        hours = mItem.alarmTime / 100;
        minutes = mItem.alarmTime % 100;
        if (mAlarmTime != null) {
            mAlarmTime.setVisibility(View.VISIBLE);
            if (m24HMode) {
                mAlarmTime_ampm.setVisibility(View.GONE);
            } else {
                mAlarmTime_ampm.setVisibility(View.VISIBLE);
                // The sign of the result encodes the half of the day. A negative value is treated
                // as AM and made positive, and anything else is PM. For example, -7 displays as
                // "7" with AM.
                hours = Utilities.getAmPmHour(hours);
                if (hours < 0) {
                    mAMPM = getResources().getString(R.string.am).toString();
                    hours *= -1;
                } else {
                    mAMPM = getResources().getString(R.string.pm).toString();
                }
                mAlarmTime_ampm.setText(mAMPM);
            }
            if (m24HMode) {
                mAlarmTime.setText(String.format("%02d", hours) + ":" + String.format("%02d", minutes));
            } else {
                mAlarmTime.setText(String.format("%d", hours) + ":" + String.format("%02d", minutes));
            }
        }

        // Fallback close after both ramp periods. For example, with per = 59 it fires once count
        // reaches 119. The count only grows on mAlertTimer ticks.
        if (count > 2 * per) {
            goTimeOutExit();
        }
    }

    /**
     * Returns true only when a "voip" service is registered and reports that it is not idle. A
     * missing service or a RemoteException both count as no call.
     */
    public boolean isInVoIPCall() {
        boolean voipIdle = true;
        try {
            IVoIPInterface voip;
            voip = IVoIPInterface.Stub.asInterface(ServiceManager.checkService("voip"));
            // The "if" condition to read state of VoIPCall data changing
            if (voip != null) {
                voipIdle = voip.isVoIPIdle();
                Log.d("AlarmSmartAlert", "Alert - isInVoIPCall = " + !voipIdle);
            }
        } catch (RemoteException e) {
            Log.w("AlarmSmartAlert", "phone.isVideoCall() failed", e);
        }

        if (voipIdle) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * A VoIP call or any telephony state other than idle, whether ringing or off-hook, counts as
     * being in a call.
     */
    private boolean isInCallState() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        return isInVoIPCall() || telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE;
    }

    /**
     * Used for mute and for the pause broadcast. During a call it does nothing, so neither
     * playback nor the stream volume changes.
     */
    private void pausePlaying() {
        if (!isInCallState()) {
            player.Pause();

            if (mAudioManager != null) {
                mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, mOldVolume, 0);
            }
        }
    }

    protected void onPause() {
        Log.d("AlarmSmartAlert", "..onPause..");
        // This flag lets ScreenOffReceiver stop the alarm only when the screen turns off while the
        // activity is not in front.
        isPaused = true;

        if (mKeyguardManager != null) {
            mKeyguardManager = null;
        }

        StatusBarManager sm = (StatusBarManager) getBaseContext().getSystemService(Context.STATUS_BAR_SERVICE);
        if (sm != null) {
            // Lifts the status-bar restriction that onResume applies.
            sm.disable(StatusBarManager.DISABLE_NONE);
        }

        if (player != null) {
            // The exact order of the checks in this condition was cut from the reply; it differs
            // from the other voice-control test only by adding a null check.
            player.onPause();
        }

        // Voice control stops under the same conditions that started it.
        if ((mItem.alarmSoundType != 1)&&(mItem.alarmSoundType != 2) && mBargeInRecognizer != null
                && mBargeInRecognizer.isEnableBargeIn
                && Settings.System.getInt(getContentResolver(),"voice_input_control_alarm", 1) == 1
                && Settings.System.getInt(getContentResolver(),"voice_input_control", 0) == 1) {
            mBargeInRecognizer.stopBargeIn();
        }

        // Gives up the Home-key capture taken in onResume, but only if the window manager confirms
        // it is still held.
        if (isSystemKeyEventRequested(KeyEvent.KEYCODE_HOME)) {
            requestSystemKeyEvent(KeyEvent.KEYCODE_HOME, false);
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        Log.d("AlarmSmartAlert", "..onResume...");
        // Clears both pause markers. The alarm stream then goes back to mVolume, because onPause
        // or a call may have restored mOldVolume.
        mPause = false;
        isPaused = false;

        mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, mVolume, 0);

        mKeyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);

        /* Restrict the status bar as long as the alarm alert is showing */
        StatusBarManager statusBar = (StatusBarManager) getSystemService(Context.STATUS_BAR_SERVICE);
        // Tablets and phones pass different flag values to the status bar. The restriction is
        // removed again in onPause.
        if (statusBar != null) {
            if (mIsTablet) {
                statusBar.disable(50397184);
            } else {
                statusBar.disable(65536);
            }
        }

        player.onResume();
        // Playback resumes at the current tick count, so the sound continues where it left off.
        player.Resume((int)count);

        int surfaceOrientation =  getResources().getConfiguration().orientation;
        int displayOrientation =  getWindow().getWindowManager().getDefaultDisplay().getRotation();

        Log.d("AlarmSmartAlert", "orientation fuzzed : config -> " + surfaceOrientation + ", display -> " + displayOrientation);

        Resources res = getResources();

        Configuration config = res.getConfiguration();

        // On phones, the configuration orientation is forced from the display rotation before the
        // layout is inflated. Rotation 0 gives portrait, and 1, 2 or 3 give landscape.
        if (!mIsTablet) {
            if(displayOrientation == 0) {
                config.orientation = Configuration.ORIENTATION_PORTRAIT;
            } else {
                config.orientation = Configuration.ORIENTATION_LANDSCAPE;
            }
            res.updateConfiguration(config, res.getDisplayMetrics());
        }

        String salesCode = SystemProperties.get("ro.csc.sales_code");
        if (mIsTablet || salesCode.equals("ATT")) {
            if (mItem.snoozeActivate) {
                setContentView(R.layout.alarm_smart_alert_snooze);
            } else {
                setContentView(R.layout.alarm_smart_alert);
            }
        } else {
            setContentView(R.layout.alarm_smart_alert);
        }

        // Binds the view fields again after the new content view. The old references point to the
        // discarded layout.
        initContentView();

        /*
         * Sec Hand
         */
        mSecHand = getResources().getDrawable(R.drawable.alarm_sec_00);

        // Request Home key at this time
        requestSystemKeyEvent(KeyEvent.KEYCODE_HOME, true);

        /*
         * Register ScreenOffReceiver
         */
        IntentFilter filter = new IntentFilter();
        // Screen on/off events reach ScreenOffReceiver, which stops the alarm only while the
        // activity is paused.
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        if (!mScreenOffRegistered) {
            registerReceiver(mScreenOffReceiver, filter);
            mScreenOffRegistered = true;
        }

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Tear-down. The timers and player stop first, then the alarm stream goes back to its
        // earlier volume, then the receivers are unregistered. Each field is nulled after use, so
        // later calls on a destroyed instance skip it.
        Log.d("AlarmSmartAlert", "..onDestroy...");

        if (mAlertTimer != null) {
            Log.d("AlarmSmartAlert", "Destroy..mAlertTimer...");
            mAlertTimer.cancel();
            mAlertTimer = null;
        }

        if (mAlertTimerInCallState != null) {
            Log.d("AlarmSmartAlert", "Destroy..mAlertTimerInCallState...");
            mAlertTimerInCallState.cancel();
            mAlertTimerInCallState = null;
        }

        if (player != null) {
            player.Release();
            player = null;
        }

        // This is the final write of the stream volume. Whatever the alert set is replaced by the
        // volume captured in onCreate.
        if (mAudioManager != null) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, mOldVolume, 0);
        }

        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }

        if (mShutdownReceiver != null) {
            unregisterReceiver(mShutdownReceiver);
            mShutdownReceiver = null;
        }

        if (mScreenOffReceiver != null) {
            unregisterReceiver(mScreenOffReceiver);
            mScreenOffReceiver = null;
        }

        // The slider listener is detached and its context released only on phones.
        if (!mIsTablet && mSelector != null) {
            mSelector.setOnTriggerListener(null);
            mSelector.resetContext();
            mSelector = null;
        }

        if (mConnection != null) {
            mConnection = null;
        }

        if (mAudioManager != null) {
            mAudioManager = null;
        }

        if (mBargeInRecognizer != null){
            mBargeInRecognizer = null;
        }

        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Configuration changes are handled in place. The layout is inflated again with the same
        // layout choice, the views are bound again and any active search UI is stopped.
        Log.d("AlarmSmartAlert", "..onConfigurationChanged.. " + newConfig.orientation);
        cleanupResouces();
        super.onConfigurationChanged(newConfig);
        int surfaceOrientation =  getResources().getConfiguration().orientation;
        int displayOrientation =  getWindow().getWindowManager().getDefaultDisplay().getRotation();
        Log.d("AlarmSmartAlert", "orientation fuzzed : config -> " + surfaceOrientation + ", display -> " + displayOrientation);

        String salesCode = SystemProperties.get("ro.csc.sales_code");
        if (mIsTablet || salesCode.equals("ATT")) {
            if (mItem.snoozeActivate) {
                setContentView(R.layout.alarm_smart_alert_snooze);
            } else {
                setContentView(R.layout.alarm_smart_alert);
            }
        } else {
            setContentView(R.layout.alarm_smart_alert);
        }
        initContentView();

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchManager.stopSearch();
    }

    /**
     * Closes without storing a next alert time. Snooze, timeout, shutdown, another alarm and the
     * stop broadcast all use it, so the alarm row in the provider stays as it was.
     */
    private void goTimeOutExit() {
        mAlertTimer.cancel();
        WakeLockSmart.release();
        NotificationHelper.getInstance().cancel(this, 268443648);
        // The in-call service is stopped and unbound only if it is still connected. mService is
        // cleared so a second exit does not unbind twice.
        if (null != mService){
            stopService(new Intent(this, AlarmSmartAlertInCallService.class));
            unbindService(mConnection);
            mService = null;
        }

        if(player != null){
            player.Stop();
        }

        finish();
    }

    /**
     * User stop. It does the same cleanup as goTimeOutExit, then stores the next smart-alert time
     * before finishing.
     */
    private void goExit() {
        mAlertTimer.cancel();
        WakeLockSmart.release();
        NotificationHelper.getInstance().cancel(this, 268443648);
        if (null != mService){
            stopService(new Intent(this, AlarmSmartAlertInCallService.class));
            unbindService(mConnection);
            mService = null;
        }

        player.Stop();
        updateAlarm();
        finish();
    }

    /**
     * Uses the snooze path when snooze is on, so the snoozed alarm survives. Otherwise the alarm
     * is stopped and rescheduled.
     */
    private void defaultStop() {
        if (mItem.snoozeActivate) {
            goTimeOutExit();
        } else {
            goExit();
        }
    }

    /**
     * Moves the item to its next smart-alert time, writes the row, schedules the next alert and
     * broadcasts so the app widget can refresh.
     */
    private void updateAlarm() {
        Log.d("AlarmSmartAlert", "..updateAlarm..");

        mItem.calculateNextSmartAlertTime();
        updatedb();

        // let the app widget refresh
        Intent appWidgetIntent = new Intent();
        appWidgetIntent.setAction("com.sec.android.clockpackage.ALARM_APPWIDGET_UPDATE");
        sendBroadcast(appWidgetIntent);
    }

    /**
     * Runs after every setContentView. It binds the view fields again, fills in the name and
     * times, and configures the stop/snooze slider and its listener.
     */
    private void initContentView() {
        Log.d("AlarmSmartAlert", "..initContentView..");
        // When the display language is Korean, separate AM/PM views are used for both the current
        // time and the alarm time.
        if (getResources().getConfiguration().locale.getDisplayLanguage().equals(
                Locale.KOREA.getDisplayLanguage())) {
            mCurrentTime_ampm = (TextView) findViewById(R.id.alarm_alert_current_time_ampm_kor);
            mAlarmTime_ampm = (TextView) findViewById(R.id.alarm_alert_alarm_time_ampm_kor);
        } else {
            mCurrentTime_ampm = (TextView) findViewById(R.id.alarm_alert_current_time_ampm);
            mAlarmTime_ampm = (TextView) findViewById(R.id.alarm_alert_alarm_time_ampm);
        }
        mCurrentTime = (TextView) findViewById(R.id.alarm_alert_current_time);
        mAlarmTime = (TextView) findViewById(R.id.alarm_alert_alarm_time);
        mAlarmName = (TextView) findViewById(R.id.alarm_alert_name1);
        if (mItem != null && mItem.alarmName != null && mItem.alarmName.length() > 0) {
            // The tabs around the name give the marquee some space. An empty or null name leaves
            // the layout's default text.
            String displayName = "\t" + mItem.alarmName + "\t";
            mAlarmName.setText(displayName);
        }

        // Selecting the view one second later starts the name scrolling.
        if (!mAlarmName.isSelected()) {
            mAlarmName.postDelayed(new Runnable() {
                public void run() {
                    // choose to scroll
                    mAlarmName.setSelected(true);
                }
            }, 1000);
        }

        // Must come after the views are found. updateDisplay writes into those fields and skips
        // any that are null.
        updateDisplay();

        String salesCode = SystemProperties.get("ro.csc.sales_code");
        // The help-text layout shows only when its feature flag is set, and only on tablets or
        // with the one sales code.
        if (mIsTablet || salesCode.equals("ATT")) {
            LinearLayout mAlarmAlertCommentLayout = (LinearLayout) findViewById(R.id.alarm_alert_comment_layout);
            if (mAlarmAlertCommentLayout != null) {
                if (CscFeature.getInstance().getEnableStatus("CscFeature_Clock_EnableAlarmAlertHelpStr")) {
                    mAlarmAlertCommentLayout.setVisibility(View.VISIBLE);
                } else {
                    mAlarmAlertCommentLayout.setVisibility(View.GONE);
                }
            }
        }

        mSelector = (AlarmSlidingTab) findViewById(R.id.tab_selector);
        if (mSelector != null) {
            mSelector.setLeftHintText(R.string.stop);
            mSelector.setRightHintText(R.string.snooze);

            mSelector.setLeftTabResources(R.drawable.smart_alarm_ic_jog_dismiss,
                    R.drawable.smart_alarm_jog_tab_target_red,
                    R.drawable.smart_alarm_barbg_dismiss, R.drawable.smart_alarm_tabbg_dismiss);

            // With snooze on, the right tab gets the snooze icon. With snooze off, it gets no icon
            // and a dimmed background.
            if (mItem != null && mItem.snoozeActivate) {
                if (mSelector != null) {
                    mSelector.setSnooze(true);
                }
                mSelector.setRightTabResources(R.drawable.smart_alarm_ic_jog_snooze,
                        R.drawable.smart_alarm_jog_tab_target_gray,
                        R.drawable.smart_alarm_barbg_snooze, R.drawable.smart_alarm_tabbg_snooze);

            } else {
                if (mSelector != null) {
                    mSelector.setSnooze(false);
                }
                mSelector.setRightTabResources(0,
                        R.drawable.smart_alarm_jog_tab_target_gray,
                        R.drawable.smart_alarm_barbg_snooze,
                        R.drawable.smart_alarm_tabbg_snooze_dim);
            }
        }

        /* Left (stop) and right (snooze) slide handler */
        if (mSelector != null) {
            mSelector.setOnTriggerListener(new AlarmSlidingTab.OnTriggerListener() {
                public void onGrabbedStateChange(View v, int grabbedState) {
                }

                public void onTrigger(View v, int target) {
                    // Target 1 is the stop side and ends in goExit. Target 2 is the snooze side
                    // and does anything only when snooze is active.
                    if (1 == target) {
                        mUserStop = true;
                        goExit();
                    } else if (2 == target) {
                        if (mItem != null && mItem.snoozeActivate) { // Snooze UI selected
                                                                      // and snooze
                                                                      // is activated
                            goTimeOutExit(); // After this alarm quits, the snoozed
                                              // activity will be visible
                        }
                    }
                }
            });
        }

    }

    /**
     * Writes mItem's values to the row with its id, then asks the provider to set up the next
     * pending alert.
     */
    private void updatedb() {
        Log.d("AlarmSmartAlert", "..updatedb..");
        getContentResolver().update(AlarmProvider.CONTENT_URI, mItem.getContentValues(),
                "_id = " + mItem.id, null);
        AlarmProvider.enableNextAlert(this);
    }

    /**
     * Closes the alert without rescheduling on either of the two shutdown actions it is registered
     * for.
     */
    private class ShutdownReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if  (action.equals(Intent.ACTION_SHUTDOWN)) {
                Log.d("AlarmSmartAlert", "*****************************************");
                Log.d("AlarmSmartAlert", "Received " + Intent.ACTION_SHUTDOWN);
                Log.d("AlarmSmartAlert", "*****************************************");
                goTimeOutExit();
            } else if (action.equals("android.intent.action.ACTION_POWEROFF")) {
                Log.d("AlarmSmartAlert", "*****************************************");
                Log.d("AlarmSmartAlert", "Received " + "android.intent.action.ACTION_POWEROFF");
                Log.d("AlarmSmartAlert", "*****************************************");
                goTimeOutExit();
            }

        }
    }

    /**
     * Handles call changes, other alarms, pause, stop, palm and minute-tick broadcasts for this
     * alert.
     */
    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            Log.d("AlarmSmartAlert", "..OnReceiver..(MyReceiver)" + action);
            if (action.equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
                mPhoneStateExtra = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                player.setCallState(mPhoneStateExtra);
                // When a call rings or is answered, the player pauses and the alarm stream returns
                // to its earlier volume. mPause records this so a later idle does not resume the
                // sound.
                if (mPhoneStateExtra.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)
                        || mPhoneStateExtra.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                    mPause = true;
                    player.Pause();

                    if (mAudioManager != null) {
                        mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, mOldVolume, 0);
                    }

                } else if (mPhoneStateExtra.equals(TelephonyManager.EXTRA_STATE_IDLE)
                        && mService != null) {
                    // Takes the service's tick count, so the local ramp continues from the same
                    // point instead of starting again at 0.
                    count = mService.getCount();

                    stopService(new Intent(AlarmSmartAlert.this,AlarmSmartAlertInCallService.class));
                    unbindService(mConnection);
                    mService = null;

                    player.setPlayMode(0);
                    player.setPlayResource(Alarm.ALARM_SUBDUE_URI[mItem.subdueTone], mVoiceString);

                    // If a pause happened during the call, the player stays paused. Otherwise the
                    // alarm stream is set back to the item volume.
                    if (mPause) {
                        player.Pause();
                    } else {
                        mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM,
                                mItem.alarmVolume, 0);
                    }

                    mAlertTimer.start();

                }
            } else if (action.equals("com.samsung.sec.android.clockpackage.alarm.ALARM_ALERT")) {
                // Another alarm firing pauses this one. It closes only when the incoming alarm's
                // activate value is 3.
                mPause = true;
                player.Pause();

                Log.d("AlarmSmartAlert", "action is : com.samsung.sec.android.clockpackage.alarm.ALARM_ALERT");
                AlarmItem anotherAlarm = new AlarmItem();
                anotherAlarm.readFromIntent(intent);

                if (anotherAlarm.activate == 3) {
                   goTimeOutExit();
                }
            } else if (action.equals("com.samsung.sec.android.clockpackage.alarm.ALARM_PAUSE")) {
                /*
                 * Smart Alert
                 */

                mPause = true;
                pausePlaying();

            } else if (action.equals("com.samsung.sec.android.clockpackage.alarm.SMARTALARM_STOP")) {
                /*
                 * Smart Alert
                 */
                goTimeOutExit();

            } else if (action.equals("android.intent.action.PALM_DOWN")) {
                // Palm-down mutes for good. mIsMute makes later ticks skip both Play and
                // setVolume.
                if (!player.mIsMute) {
                    player.mIsMute = true;
                    player.Stop();
                }
            } else if (action.equals(Intent.ACTION_TIME_TICK)) {
                updateDisplay();
            }
        }
    }

    private class ScreenOffReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("SmartAlertDebug", "onReceive intent = " + intent.toString());
            // The alarm stops only if the screen goes off while the activity is paused and no call
            // is off-hook. Otherwise the event is ignored.
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF) && isPaused) {
                if (!mPhoneStateExtra.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                    defaultStop();
                }
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Home, Camera and Menu are swallowed. Back is swallowed only on devices with a permanent
        // menu key; otherwise it falls through to the default case.
        boolean handled = false; // from the super class

        if (Alarm.DEBUG_ENG) {
            Log.d("AlarmSmartAlert", "..onKeyDown.. keyCode : " + keyCode);
        }

        switch (keyCode) {
        case KeyEvent.KEYCODE_HOME:
        case KeyEvent.KEYCODE_CAMERA:
        case KeyEvent.KEYCODE_MENU:
            //Do nothing
            handled = true;
            break;
        case KeyEvent.KEYCODE_BACK:
            if (ViewConfiguration.get(this).hasPermanentMenuKey()) {
                handled = true;
                break;
            }

        default:
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    /**
     * Sets up the three analog dials. Each dial gets the seconds-hand drawable and a hand offset
     * for the screen size. Then exactly one dial is shown: the plain one in 24-hour mode, or the
     * AM or PM one to match mAMPM.
     */
    protected void setClockDial() {
        int[] itemIds = { R.id.clock, R.id.clock_am, R.id.clock_pm };

        for (int i = 0; i < itemIds.length; i++) {
            AnalogClock mAnalogClock = (AnalogClock) findViewById(itemIds[i]);
            if (mAnalogClock == null) {
                continue;
            }
            mAnalogClock.setSecondHand(mSecHand);

            Resources mResource = getResources();

            // Each branch matches a resolution in either orientation. For example, 720x1280 in
            // portrait uses a vertical offset of -41. Sizes that match no branch also use -41.
            if (mResource.getDisplayMetrics().widthPixels == 800
                    && mResource.getDisplayMetrics().heightPixels == 1280
                    || mResource.getDisplayMetrics().widthPixels == 1280
                    && mResource.getDisplayMetrics().heightPixels == 800) {

                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    mAnalogClock.setHandsOffset(0, -50);
                } else {
                    mAnalogClock.setHandsOffset(0, -36);
                }

            } else if (mResource.getDisplayMetrics().widthPixels == 720
                    && mResource.getDisplayMetrics().heightPixels == 1280
                    || mResource.getDisplayMetrics().widthPixels == 1280
                    && mResource.getDisplayMetrics().heightPixels == 720) {

                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    mAnalogClock.setHandsOffset(0, -41);
                } else {
                    mAnalogClock.setHandsOffset(0, -37);
                }

            } else if (mResource.getDisplayMetrics().widthPixels == 720
                    && mResource.getDisplayMetrics().heightPixels == 1184
                    || mResource.getDisplayMetrics().widthPixels == 1196
                    && mResource.getDisplayMetrics().heightPixels == 720) {

                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    mAnalogClock.setHandsOffset(0, -41);
                } else {
                    mAnalogClock.setHandsOffset(0, -38);
                }

            } else if (mResource.getDisplayMetrics().widthPixels == 320
                    && mResource.getDisplayMetrics().heightPixels == 480
                    || mResource.getDisplayMetrics().widthPixels == 480
                    && mResource.getDisplayMetrics().heightPixels == 320) {

                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    mAnalogClock.setHandsOffset(0, -10);
                } else {
                    mAnalogClock.setHandsOffset(0, -20);
                }

            } else if (mResource.getDisplayMetrics().widthPixels == 480
                    && mResource.getDisplayMetrics().heightPixels == 800
                    || mResource.getDisplayMetrics().widthPixels == 800
                    && mResource.getDisplayMetrics().heightPixels == 480) {

                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    mAnalogClock.setHandsOffset(0, -28);
                } else {
                    mAnalogClock.setHandsOffset(0, -25);
                }

            } else if (mResource.getDisplayMetrics().widthPixels == 1280
                    && mResource.getDisplayMetrics().heightPixels == 752
                    || mResource.getDisplayMetrics().widthPixels == 800
                    && mResource.getDisplayMetrics().heightPixels == 1232) {

                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    mAnalogClock.setHandsOffset(0, 2);
                } else {
                    mAnalogClock.setHandsOffset(0, 2);
                }

            } else if (mResource.getDisplayMetrics().widthPixels == 240
                    && mResource.getDisplayMetrics().heightPixels == 320
                    || mResource.getDisplayMetrics().widthPixels == 320
                    && mResource.getDisplayMetrics().heightPixels == 240) {

                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    mAnalogClock.setHandsOffset(0, -9);
                } else {
                    mAnalogClock.setHandsOffset(0, -5);
                }

            } else if (mResource.getDisplayMetrics().widthPixels == 360
                    && mResource.getDisplayMetrics().heightPixels == 480
                    || mResource.getDisplayMetrics().widthPixels == 480
                    && mResource.getDisplayMetrics().heightPixels == 360) {

                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    mAnalogClock.setHandsOffset(0, -11);
                } else {
                    mAnalogClock.setHandsOffset(0, -7);
                }

            } else {
                mAnalogClock.setHandsOffset(0, -41);
            }

            // Every dial is hidden first. If mAMPM matches neither the AM nor the PM string in
            // 12-hour mode, all three stay hidden.
            mAnalogClock.setVisibility(View.INVISIBLE);

            if (m24HMode) {
                if (itemIds[i] == R.id.clock) {
                    mAnalogClock.setVisibility(View.VISIBLE);
                } else {
                    mAnalogClock.setVisibility(View.INVISIBLE);
                }
            } else {

                if (mAMPM.equals(getResources().getString(R.string.am).toString())) {

                    if (itemIds[i] == R.id.clock_am) {
                        mAnalogClock.setVisibility(View.VISIBLE);
                    } else {
                        mAnalogClock.setVisibility(View.INVISIBLE);
                    }
                } else if (mAMPM.equals(getResources().getString(R.string.pm).toString())) {
                    if (itemIds[i] == R.id.clock_pm) {
                        mAnalogClock.setVisibility(View.VISIBLE);
                    } else {
                        mAnalogClock.setVisibility(View.INVISIBLE);
                    }
                }

            }

        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = false;
        int keyCode = event.getKeyCode();
        boolean up = event.getAction() == KeyEvent.ACTION_UP;

        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
                // Home acts only on release. Both the press and the release are consumed, so Home
                // never leaves the alert.
                if (up) {
                    defaultStop();
                }
                handled = true;
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            // Key code 237 is handled exactly like the volume keys.
            case 237:
                if (up) {
                    if (CscFeature.getInstance().getEnableStatus("CscFeature_Clock_EnableVolumeKeySetting")) {
                        // Follows the stored preference. For example, the default "3" mutes
                        // through pausePlaying and keeps the alert on screen.
                        switch (mVolumeBehavior) {
                            case 1: // Snooze
                                goTimeOutExit();
                                handled = true;
                                break;
                            case 2: // Stop
                                goExit();
                                handled = true;
                                break;
                            case 3: // Mute
                                pausePlaying();
                                mButtonEffectSilentMode = true;
                                handled = true;
                                break;
                            default:
                                handled = true;
                                break;
                        }
                    } else {
                        // Without the feature, any volume key does the same as Back and Home:
                        // snooze when snooze is on, stop otherwise.
                        defaultStop();
                    }
                }
                // Always consumed, so the volume keys never change the system volume while the
                // alert is shown.
                handled = true;
                break;
            default:
                handled = super.dispatchKeyEvent(event);
                break;
        }
        return handled;
    }

    @Override
    public void onBackPressed() {
        defaultStop();
        if (!ViewConfiguration.get(this).hasPermanentMenuKey()) {
           if (!mIsTablet) {

               Intent startMain = new Intent();
               startMain.setAction(Intent.ACTION_MAIN);
               startMain.addCategory(Intent.CATEGORY_HOME);
               startActivity(startMain);

           } else if (!moveTaskToBack(true)) {
               Intent startMain = new Intent();
               startMain.setAction(Intent.ACTION_MAIN);
               startMain.addCategory(Intent.CATEGORY_HOME);
               startActivity(startMain);
           }
       } else {
           super.onBackPressed();
       }
    }

    /** Voice Input Control listener */
    private IWSpeechRecognizerListener mIWSpeechRecognizerListener = new IWSpeechRecognizerListener() {
        // The recognizer's integer result picks the action. 1 stops and reschedules. 2 snoozes,
        // but only when snooze is active. Any other value is ignored and listening continues.
        public void onResults(String[] result) {
            Log.e("AlarmSmartAlert", "IWSpeechRecognizerListener : "+ result[0]);

            int mBIResult = mBargeInRecognizer.getIntBargeInResult();
            Log.e("AlarmSmartAlert", "result  : " + mBIResult);

                switch (mBIResult) {
                case 1: // Stop
                    mBargeInRecognizer.stopBargeIn();
                    goExit();
                    break;
                case 2: // Snooze
                    if (mItem.snoozeActivate == true) {
                        mBargeInRecognizer.stopBargeIn();
                        goTimeOutExit();
                    }
                    break;
                default:
                    break;
                }
        }
    };

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        if ((mItem.alarmSoundType != 1)&&(mItem.alarmSoundType != 2)) {
            if (mBargeInRecognizer != null) {
                if (hasFocus == true) {
                    if (mBargeInRecognizer.isEnableBargeIn
                            && (Settings.System.getInt(getContentResolver(),
                                    "voice_input_control_alarm", 1) == 1)
                            && (Settings.System.getInt(getContentResolver(),
                                    "voice_input_control", 0) == 1)) {

                        Log.d("AlarmSmartAlert", "..startBargeIn...");
                        // The notification is posted with the application context, so it is not
                        // tied to this activity.
                        mBargeInRecognizer.startBargeIn(3);
                        showBargeInNotification(getApplicationContext());
                    }
                } else {
                    if (mBargeInRecognizer.isEnableBargeIn
                            && (Settings.System.getInt(getContentResolver(),
                                    "voice_input_control_alarm", 1) == 1)
                            && (Settings.System.getInt(getContentResolver(),
                                    "voice_input_control", 0) == 1)) {

                        mBargeInRecognizer.stopBargeIn();
                        hideBargeInNotification(getApplicationContext());
                    }
                }
            }
        }
    }

    /**
     * Asks the window manager to send the given system key to this component, or to stop doing so.
     * Any failure is logged and reported as false.
     */
    private boolean requestSystemKeyEvent(int keyCode, boolean request) {
        boolean result = false;
        IWindowManager wm = IWindowManager.Stub.asInterface(ServiceManager.getService(Context.WINDOW_SERVICE));
        try {
            result = SystemKeyEvents.requestSystemKeyEvent(wm, keyCode, this.getComponentName(), request);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Reports whether this component currently holds the given system key. A RemoteException is
     * logged and reported as false.
     */
    private boolean isSystemKeyEventRequested(int keyCode) {
        boolean result = false;
        IWindowManager wm = IWindowManager.Stub.asInterface(ServiceManager.getService(Context.WINDOW_SERVICE));
        try {
            result = SystemKeyEvents.isSystemKeyEventRequested(wm, keyCode, this.getComponentName());
        } catch (RemoteException e) {
            Log.e("AlarmSmartAlert", "isSystemKeyEventRequested - "+ e);
        }

        return result;
    }

    /** Voice Input Control notification */
    static public void showBargeInNotification(Context context) {
        Resources res = context.getResources();
        Configuration conf = res.getConfiguration();
        Locale backup_locale = Locale.getDefault();
        String language = Settings.System.getString(context.getContentResolver(), "voicetalk_language");
        // The voice language falls back to "en" when unset, and "v-es-LA" becomes plain "es" so a
        // valid Locale can be built. The country and variant are kept from the default locale.
        if (language == null) {
            language = "en";
        } else if (language.equals("v-es-LA")) {
            language = "es";
        }
        Locale appLocale = new Locale(language.split("-")[0], backup_locale.getCountry() , backup_locale.getVariant());
        conf.locale = appLocale;
        // Changes the shared Resources configuration for the duration of the array lookup only.
        res.updateConfiguration(conf,null);

        final String[] summary = res.getStringArray(R.array.alarm_alert_summary_array);

        // Puts the original locale back before the rest of the text is built, so only the two
        // summary entries come from the voice language.
        conf.locale = backup_locale;
        res.updateConfiguration(conf,null);
        // The summary array must have at least two entries, because both are inserted into the
        // notification text.
        String text = context.getString(R.string.voice_input_control_alarm_summary, summary[0], summary[1]);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
        Notification notification = new Notification(R.drawable.stat_notify_voice_input,text, 0);
        // The ongoing flag keeps the notification from being swiped away. hideBargeInNotification
        // removes it using the same id.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        Intent intent = new Intent();
        intent.setClassName("com.android.settings", "com.android.settings.VoiceInputControlSettings");
        // Tapping the notification opens the system voice-input-control settings.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 1, intent, 0);
        notification.setLatestEventInfo(context, context.getString(R.string.alarm), text, contentIntent);
        notificationManager.notify(28673, notification);
    }

    static public void hideBargeInNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
        notificationManager.cancel(28673);
    }

    static class WakeLockSmart {
        /**
         * One wake lock shared by every instance. acquire replaces any lock still held, and
         * release clears the field so a second release does nothing.
         */
        private static PowerManager.WakeLock sWakeLock;

        static void acquire(Context context) {
            if (sWakeLock != null) {
                sWakeLock.release();
                sWakeLock = null;
            }
            PowerManager pm =
                (PowerManager)context.getSystemService(Context.POWER_SERVICE);
            // When the screen is off and dormant mode is enabled, no lock is taken, so the alert
            // does not wake the screen.
            if (!pm.isScreenOn() && Alarms.isDormantModeEnabled(context)){
                Log.d("AlarmSmartAlert", "pow acquir fail pm.isScreenOn() = " + pm.isScreenOn());
                return;
            }
            // Full-bright screen lock that turns the screen on when acquired and keeps it on
            // briefly after release.
            sWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
                    PowerManager.ACQUIRE_CAUSES_WAKEUP |
                    PowerManager.ON_AFTER_RELEASE, "AlarmSmartAlert");
            sWakeLock.acquire();
        }

        static void release() {
            if (sWakeLock != null) {
                sWakeLock.release();
                sWakeLock = null;
            }
        }
    }
}
