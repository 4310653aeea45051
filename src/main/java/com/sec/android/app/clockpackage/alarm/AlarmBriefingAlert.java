/*
 * Runs the full-screen alert for a daily-briefing alarm. It reads the alarm from the launching
 * intent, shows the current time, the alarm name and the weather, agenda and news widgets, and
 * plays the alarm through AlarmPlayer, later switching it to a spoken briefing. A 59-second
 * CountDownTimer drives playback once a second and, when it runs out, snoozes or stops the alarm
 * through defaultStop. During a phone call the sound is handed to AlarmBriefingAlertInCallService,
 * and MyReceiver takes it back when the call ends. Swipe handles, hardware keys, voice commands,
 * broadcasts and shutdown all end in pressSnoozeBtn or pressStopBtn, which tear down the timer,
 * service, wake lock and player before finishing.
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
import android.content.pm.ActivityInfo;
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
import android.os.SystemClock;
import android.os.SystemProperties;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.secutil.Log;
import android.view.Gravity;
import android.view.IWindowManager;
import android.view.Covers;
import android.view.SystemKeyEvents;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.android.app.CscFeature;
import com.sec.android.app.IWSpeechRecognizer.BargeInRecognizer;
import com.sec.android.app.IWSpeechRecognizer.IWSpeechRecognizerListener;
import com.sec.android.app.clockpackage.ClockActivity;
import com.sec.android.app.clockpackage.Cover;
import com.sec.android.app.clockpackage.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class AlarmBriefingAlert extends ClockActivity{

	/**
	 * Holds at most one screen wake lock in a static field, so a later acquire drops the lock that
	 * an earlier alert took.
	 */
	static class WakeLock {
		private static PowerManager.WakeLock sWakeLock;

		/**
		 * Releases any lock already held before taking a new one. When the screen is off and
		 * dormant mode is on, it returns with sWakeLock left null, and release then does nothing.
		 */
		static void acquire(Context context) {
			if (sWakeLock != null) {
				sWakeLock.release();
				sWakeLock = null;
			}
			PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			if (!powerManager.isScreenOn() && Alarms.isDormantModeEnabled(context)) {
				Log.secD("AlarmBriefingAlert", "pow acquir fail pm.isScreenOn() = " + powerManager.isScreenOn());
				return;
			}
			// Brightens the screen, turns it on if it is off, and keeps it on for a short time
			// after release.
			sWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
					| PowerManager.ON_AFTER_RELEASE, "AlarmBriefingAlert");
			sWakeLock.acquire();
		}

		/**
		 * Safe to call repeatedly: the null check plus resetting the field make a second call a
		 * no-op.
		 */
		static void release() {
			if (sWakeLock != null) {
				sWakeLock.release();
				sWakeLock = null;
			}
		}
	}

	/**
	 * Registered in onCreate. It is set to null once unregistered, so pressStopBtn, pressSnoozeBtn
	 * and onDestroy unregister it at most once; a second unregisterReceiver call would throw.
	 */
	private MyReceiver mReceiver = new MyReceiver();
	private ShutdownReceiver mShutdownReceiver = new ShutdownReceiver();
	private Handler mHandler = new Handler();
	private LinearLayout mCurrentTimeLayoutForBriefing;
	private LinearLayout mBriefintContentsLayout;
	private LinearLayout mAlarm_currenttime_time_name_info;
	private LinearLayout mInstruction_comment_info;
	private LinearLayout mWeatherLayout;
	private LinearLayout mNewsLayout;
	/**
	 * Seven spoken time phrases, one per entry of the China TTS string arrays, filled by
	 * updateDisplay and joined in the timer's China branch.
	 */
	private String[] mVoiceStringChina;


	private AlarmSlidingTab mSelector;
	private TextView mAlarmName;
	private TextView mAlarmTime;
	private TextView mAlarmTime_ampm;
	private TextView mCurrentTime;
	private TextView mCurrentTime_ampm;
	private ImageView mAlarmLocationAlertIcon;
	private ImageView mAlarmLocationErrorAlertIcon;
	private ImageView mBriefAlarm;
	/**
	 * Non-null only while the in-call playback service is bound. Several paths use it as the flag
	 * meaning "sound is currently handled by the service".
	 */
	private AlarmBriefingAlertInCallService mService;

	private AlarmItem mItem = new AlarmItem();
	/**
	 * One of the TelephonyManager EXTRA_STATE_* strings, set from the call state in onCreate and
	 * replaced by each phone-state broadcast.
	 */
	private String mPhoneStateExtra = null;
	private Drawable mSecHand;
	/**
	 * Spoken text for the alert. updateDisplay rebuilds it, so it is filled by initContentView
	 * before onCreate passes it to the player or the in-call service; the timer later appends the
	 * briefing text.
	 */
	private String mVoiceString;
	private boolean m24HMode;
	private String mAMPM;

	private CountDownTimer mAlertTimer;
	// player
	private AlarmPlayer player;
	private String mSoundTone;
	private AudioManager mAudioManager;
	/**
	 * Alarm stream volume from before the alert, restored on pause, during calls and in onDestroy.
	 */
	private int mOldVolume;
	private int mOldMusicVolume;
	/**
	 * Volume applied to the alarm stream. It starts as the item's volume, but during a call it
	 * becomes the voice-call volume plus one.
	 */
	private int mVolume;
	/**
	 * Number of timer ticks so far. After a call it continues from the in-call service's count
	 * instead of restarting at zero.
	 */
	private int mCount;
	/**
	 * Zero means no spoken briefing is pending. A non-zero value is the tick after which the
	 * briefing starts (three ticks later), and 1000 marks it as already started.
	 */
	private int mVoiceCount;

	// flags
	private Boolean mPause;
	private boolean mSoundInSilentMode;
	private boolean mVibrationInSilentMode;
	private KeyguardManager mKeyguardManager;
	private boolean mUserStop = false;

	// silent mode
	private boolean mEarphone_vib = false;
	private boolean isPaused = false;
	/**
	 * Set when a volume-type key mutes the alert, which stops updateDisplay from pushing the alarm
	 * volume back up.
	 */
	private boolean mButtonEffectSilentMode = false;
	
	// snooze
	private int mId;
	private int mSnoozeCount;
	private boolean mSnoozeActive;
	
	// volume key setting
	private String vol;
	/**
	 * 1 snoozes, 2 dismisses and 3 mutes on a volume-type key. The preference default "3" makes
	 * mute the default.
	 */
	private int mVolumeBehavior;
	// daily briefing
	private int mDailyBriefingType = 0;
	
	private WidgetWeather mWeather = null;
	private WidgetAgenda mAgenda = null;
	private WidgetNews mNews = null;
	/**
	 * Derived from mDailyBriefingType by getWidgetInfo. They decide both which widgets are visible
	 * and which sections the spoken briefing includes.
	 */
	boolean weatherMode = false;
	boolean agendaMode = false;
	boolean newsMode = false;
	

	private BargeInRecognizer mBargeInRecognizer;
	private ViewGroup m_contentView = null;
	private boolean mIsTablet = false;
	/**
	 * Latest cover state, updated by the cover broadcast and read by setupViews to show or dismiss
	 * the cover dialog.
	 */
	private boolean bCoverOpen = true;
	/**
	 * Whether the cover was open when the alert started. Only then does closing the cover end the
	 * alert.
	 */
	private boolean mInitCoverOpenState = true;
	/**
	 * Set by a palm-down gesture so onResume does not resume the sound that the gesture stopped.
	 */
	private boolean mIsPalm = false;
	
	private Cover mCover = null;

	/**
	 * Captures the in-call service instance on bind. Unbinding happens in the snooze, stop and
	 * call-end paths, and in onDestroy only while mService is still set.
	 */
	private ServiceConnection mConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName name, IBinder binder) {
			mService = ((AlarmBriefingAlertInCallService.LoBinder) binder).getService();
			Log.secD("AlarmBriefingAlert", "onServiceConnected : " + mService);
		}

		public void onServiceDisconnected(ComponentName name) {
			mService = null;
			Log.secD("AlarmBriefingAlert", "onServiceDisconnected : " + mService);

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Sets up, in order: cover state, the alarm item, the receivers, the call state, the
		// layout with its widgets, the wake lock, saved volumes, the player mode, voice barge-in,
		// the countdown timer, and then either the timer or the in-call service.
		super.onCreate(savedInstanceState);

		Log.secD("AlarmBriefingAlert", "..onCreate..");

		IWindowManager wm = IWindowManager.Stub.asInterface(ServiceManager
				.getService(Context.WINDOW_SERVICE));
		try {
			// If the window manager query throws, bCoverOpen and mInitCoverOpenState keep their
			// default of true, so the alert behaves as if the cover were open.
			bCoverOpen = Covers.isCoverOpen(wm);
			Log.secD("AlarmBriefingAlert", "..bCoverOpen.. = " + bCoverOpen);
			mInitCoverOpenState = bCoverOpen;

		} catch (Exception e) {
			e.printStackTrace();
		}

		mCover = new Cover(getApplicationContext(), false);

		Intent i = getIntent();

		// Every later decision about snooze, sound type, volume, name and briefing type comes from
		// this item as it was sent in the launching intent.
		mItem.readFromIntent(i);

		// Phone state, other alarm events, pause/stop requests, palm gesture, cover state and the
		// internal finishAlert all go to MyReceiver.
		IntentFilter filter = new IntentFilter();
		filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		filter.addAction("com.samsung.sec.android.clockpackage.alarm.ALARM_ALERT");
		filter.addAction("com.samsung.sec.android.clockpackage.alarm.ALARM_PAUSE");
		filter.addAction("com.samsung.sec.android.clockpackage.alarm.ALARM_STOP");
		filter.addAction("com.sec.android.intent.action.HOME_RESUME");
		filter.addAction("android.intent.action.PALM_DOWN");
		filter.addAction("com.samsung.cover.OPEN");
		filter.addAction("finishAlert");
		// Korean builds wait for this phone-side event before leaving call mode; they ignore the
		// plain IDLE phone state in MyReceiver.
		if("KOREA".equals(Alarm.country_code)){
			filter.addAction("com.android.phone.COMPLETE_AUDIO_RESET_AFTER_CALL_END");
		}
		
		mIsTablet = getResources().getBoolean(R.bool.config_isTablet);
        
		// Headset plug events are only needed for silent-mode alerting, where an earphone changes
		// the play mode.
		if (CscFeature.getInstance().getEnableStatus(
				"CscFeature_Clock_EnableMenuAlarmAlertDuringSilentMode")) {
			filter.addAction("android.intent.action.HEADSET_PLUG");
		}
		// Register to get the alarm killed/snooze/dismiss intent.
		registerReceiver(mReceiver, filter);

		IntentFilter shutdownfilter = new IntentFilter();
		shutdownfilter.addAction(Intent.ACTION_SHUTDOWN);// system shutdown
		shutdownfilter.addAction("android.intent.action.ACTION_POWEROFF");
		// The high priority gives this receiver the shutdown broadcast early, so the alarm is
		// snoozed or stopped before power-off.
		shutdownfilter.setPriority(999);
		registerReceiver(mShutdownReceiver, shutdownfilter);

		// map the current call state to a phone state extra
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Maps the numeric call state to the string extras that phone-state broadcasts carry, so
		// the player and MyReceiver compare one form of value.
		int state = telephonyManager.getCallState();
		if (state == TelephonyManager.CALL_STATE_IDLE) {
			mPhoneStateExtra = TelephonyManager.EXTRA_STATE_IDLE;
		} else if (state == TelephonyManager.CALL_STATE_RINGING) {
			mPhoneStateExtra = TelephonyManager.EXTRA_STATE_RINGING;
		} else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
			mPhoneStateExtra = TelephonyManager.EXTRA_STATE_OFFHOOK;
		}
		mId = mItem.id;	
		mSnoozeCount = mItem.snoozeDoneCount;
		mSnoozeActive = mItem.snoozeActivate;
		mSoundTone = mItem.soundUri;
		mVolume = mItem.alarmVolume;

		mAMPM = "";

		// Example: a briefing alarm gives 7 (binary 111), which getWidgetInfo turns into all three
		// widgets. A non-briefing alarm gives 0, which getWidgetInfo also expands to all three.
		mDailyBriefingType = mItem.dailyBriefing ? 7 : 0;
		if(Alarm.country_code == null) {
			Alarm.country_code = SystemProperties.get("ro.csc.country_code");
		}

		// Closes open system dialogs and shades so the alert is not hidden behind them.
		sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		setContentView(R.layout.alert_briefingalert);
		// Must run before initContentView, because initBriefingWidget reads the mode flags it
		// sets.
		getWidgetInfo();
		
		setWinodowOnTop();
		initContentView();
		
		// Taken after the window flags so the screen comes on with the alert already on top of the
		// lock screen.
		WakeLock.acquire(this);

		Log.secD("AlarmBriefingAlert", "mType : " + mItem.toString());

		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Saved before any change so every restore path returns the alarm stream to the user's own
		// level.
		mOldVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_ALARM);

		if (CscFeature.getInstance().getEnableStatus(
				"CscFeature_Clock_EnableMenuAlarmAlertDuringSilentMode")) {
			mOldMusicVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			mSoundInSilentMode = PreferenceManager.getDefaultSharedPreferences(this)
					.getBoolean("sound_in_silent_mode", false);
			mVibrationInSilentMode = PreferenceManager.getDefaultSharedPreferences(this)
					.getBoolean("vibration_in_silent_mode", false);
		}

		if (CscFeature.getInstance().getEnableStatus("CscFeature_Clock_EnableVolumeKeySetting")) {
			vol = PreferenceManager.getDefaultSharedPreferences(this).getString(
					"volume_button_setting", "3");
			// Throws NumberFormatException if the stored preference is not an integer string.
			mVolumeBehavior = Integer.parseInt(vol);
			mButtonEffectSilentMode = false;
		}

		mVoiceCount = 0;
		player = new AlarmPlayer(this);
		mCount = 0;
		player.setCallState(mPhoneStateExtra);

		// Checked after initContentView so mVoiceString is already built when it is passed to the
		// service.
		if (isInCallState()) {
			Intent intent = new Intent(this, AlarmBriefingAlertInCallService.class);
			intent.putExtra("VoiceString", mVoiceString);
			intent.putExtra("ItemVolume", mItem.alarmVolume);
			bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
			// Binding alone would stop the service on unbind; starting it as well keeps it alive
			// until stopService.
			startService(intent);
		} else if ("KOREA".equals(Alarm.country_code)) {
			// DriverLink : Driving mode alarm
			boolean mDriverLinkMode = Settings.System.getInt(this.getContentResolver(),
					"driving_mode_on", 0) != 0;
			boolean mDriverLinkSettings = Settings.System.getInt(this.getContentResolver(),
					"driving_mode_alarm_notification", 0) != 0;
			// With driving mode and its alarm notification both on, or with sound type 3, the
			// alert starts in play mode 0. mVoiceCount = 1 then schedules the spoken briefing for
			// the fourth tick.
			if ((mDriverLinkMode && mDriverLinkSettings)
					|| mItem.alarmSoundType == 3) {
				player.setPlayMode(0);
				mVoiceCount = 1;
			} else {
				player.setPlayMode(mItem.alarmSoundType);
			}
			player.setPlayResource("android.resource://com.sec.android.app.clockpackage"
					+ "/raw/briefing_alarm_tone", mVoiceString);
		} else if (CscFeature.getInstance().getEnableStatus(
				"CscFeature_Clock_EnableMenuAlarmAlertDuringSilentMode")) {
			// A normal ringer follows the same rule as the branches above. In silent or vibrate
			// ringer mode the two preferences choose the mode: sound and vibration give 2, sound
			// only 0, vibration only 1, neither 8.
			if (mAudioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT
					&& mAudioManager.getRingerMode() != AudioManager.RINGER_MODE_VIBRATE) {

				// DriverLink : Driving mode alarm
				boolean mDriverLinkMode = Settings.System.getInt(this.getContentResolver(),
						"driving_mode_on", 0) != 0;
				boolean mDriverLinkSettings = Settings.System.getInt(this.getContentResolver(),
						"driving_mode_alarm_notification", 0) != 0;
				if ((mDriverLinkMode && mDriverLinkSettings)
						|| mItem.alarmSoundType == 3) {
					player.setPlayMode(0);
					mVoiceCount = 1;
				} else {
					player.setPlayMode(mItem.alarmSoundType);
				}
			} else if (mSoundInSilentMode) {
				if (mVibrationInSilentMode) {
					player.setPlayMode(2);
				} else {
					player.setPlayMode(0);
				}
			} else {
				if (mVibrationInSilentMode) {
					player.setPlayMode(1);
				} else {
					player.setPlayMode(8);
				}
			}
			player.setPlayResource("android.resource://com.sec.android.app.clockpackage"
					+ "/raw/briefing_alarm_tone", mVoiceString);
		}
		else if (!"true".equals(SystemProperties.get("ril.cdma.inecmmode"))) {
			Log.secD("AlarmBriefingAlert", "PROPERTY_INECM_MODE false");

			// DriverLink : Driving mode alarm
			boolean mDriverLinkMode = Settings.System.getInt(this.getContentResolver(),
					"driving_mode_on", 0) != 0;
			boolean mDriverLinkSettings = Settings.System.getInt(this.getContentResolver(),
					"driving_mode_alarm_notification", 0) != 0;
			if ((mDriverLinkMode && mDriverLinkSettings)
					|| mItem.alarmSoundType == 3) {
				player.setPlayMode(0);
				mVoiceCount = 1;
			} else {
				player.setPlayMode(mItem.alarmSoundType);
			}
			player.setPlayResource("android.resource://com.sec.android.app.clockpackage"
					+ "/raw/briefing_alarm_tone", mVoiceString);
		}

		mBargeInRecognizer = new BargeInRecognizer();
		// Voice commands are used only if the recognizer supports barge-in and both the
		// alarm-specific and the global voice-control settings are on. The alarm setting defaults
		// to on, the global one to off.
		if (mBargeInRecognizer.isEnableBargeIn
				&& Settings.System.getInt(this.getContentResolver(),
						"voice_input_control_alarm", 1) == 1
				&& Settings.System
						.getInt(this.getContentResolver(), "voice_input_control", 0) == 1) {
			mBargeInRecognizer.InitBargeInRecognizer(new IWSpeechRecognizerListener() {
				public void onResults(String[] result) {
					Log
							.secE("AlarmBriefingAlert", "IWSpeechRecognizerListener : "
									+ result[0]);
					int iBargeInRet = mBargeInRecognizer.getIntBargeInResult();
					Log.secE("AlarmBriefingAlert", "result  : " + iBargeInRet);
					// -1 means no command. 1 stops; 2 snoozes, but only while snooze is active,
					// otherwise the word is ignored and listening continues.
					if (iBargeInRet != -1) {

						switch (iBargeInRet) {
						case 1: // stop
							mBargeInRecognizer.stopBargeIn();
							pressStopBtn();
							break;
						case 2: // snooze
							if (mSnoozeActive) {
								mBargeInRecognizer.stopBargeIn();
								pressSnoozeBtn();
							}
							break;
						default:
							break;
						}
					}

				}
			});
		}

		// Ticks about once a second for 59 seconds, so an alert that nobody answers ends within a
		// minute through onFinish and defaultStop.
		mAlertTimer = new CountDownTimer(59000, 1000) {

			public void onTick(long arg0) {

				// Tells the voice command component that TTS is starting, only on the first tick
				// and only when a spoken briefing is scheduled.
				if (mVoiceCount != 0 && mCount == 0) {
					Intent intent = new Intent("com.sec.android.app.voicecommand");
					intent.putExtra("command", "TTSstart");
					sendBroadcast(intent);
				}
				mCount++;
				Log.secD("AlarmBriefingAlert", "mVoiceCount : " + mVoiceCount + "     mCount : "
						+ mCount);
				
				// Ticks while the player is paused do nothing here except count and call Play
				// below.
				if (player.isPause() == false) {
					// When the player reports that the spoken part ended, it switches back to play
					// mode 0, resumes at the current tick and reloads the tone.
					if (player.GetEndAlertOnVoice() == true) {
						player.setPlayMode(0);
						player.Resume(mCount);
						player.setPlayResource(mSoundTone, mVoiceString);
						Log.secD("AlarmBriefingAlert",
								"..player.GetEndAlertOnVoice() mVoiceCount != 0..");
					}

					// Example: with mVoiceCount = 1 this fires at mCount = 4 (1 < 4 - 2). Setting
					// mVoiceCount to 1000 then keeps it from firing again, since mCount cannot get
					// that high within 59 ticks.
					if (mVoiceCount != 0 && mVoiceCount < mCount - 2) {
						mVoiceCount = 1000;
						player.Stop();
						player.setPlayMode(4);
						String country_code = SystemProperties.get("ro.csc.country_code");

						// The China build joins seven versions of the briefing, each made of a
						// time phrase plus the enabled weather, agenda and news parts, separated
						// by a divider token. Any literal "null" text from missing parts is
						// removed.
						if ("CHINA".equalsIgnoreCase(country_code)) {
							String TTSWeatherChina = mWeather.getWeatherText(); 
							String[] TTSAgendaChina = getAgendaTTSMessageChina();
							String[] TTSNewsChina = getNewsTTSMessageChina();

							mVoiceString = "";
							for (int i = 0; i < 7; i++) {
								mVoiceString += mVoiceStringChina[i];
								if(weatherMode) {
									mVoiceString += TTSWeatherChina;
								}
								if(agendaMode) {
									mVoiceString += TTSAgendaChina[i];
								}
								if(newsMode) {
									mVoiceString += TTSNewsChina[i];
								}
								if (i < 6) {
									mVoiceString += "==tts=string=divider==";
								}
								if(mVoiceString.contains("null")) {
									mVoiceString = mVoiceString.replaceAll("null","");
								}
							}
						}else {
							// Appends the briefing to the time announcement already in
							// mVoiceString instead of replacing it.
							mVoiceString += getTTSMessage();
						}

						player.setPlayResource(mSoundTone, mVoiceString);
						Log.secD("AlarmBriefingAlert", "..mVoiceCount != 0 && mVoiceCount < mCount-3..");
						player.Play(mCount);
					} 

				}

				// Called on every tick, including the tick when the briefing was just started
				// above.
				player.Play(mCount);

			}

			public void onFinish() {

				Log.secD("AlarmBriefingAlert", "mAlertTimer onFinish()");
				// Stops any TTS before the alarm is snoozed or stopped because of the timeout.
				Intent intent = new Intent("com.sec.android.app.voicecommand");
				intent.putExtra("command", "TTSstop");
				sendBroadcast(intent);

				defaultStop();

			}
		};

		// During a call the alarm is played at one step above the call volume instead of the
		// item's volume.
		if (isInCallState()) {
			mVolume = (mAudioManager
					.getStreamVolume(AudioManager.STREAM_VOICE_CALL) + 1);
		}

		mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, mVolume, 0);
			
		// When in a call the timer is not started here; the call-end handlers in MyReceiver start
		// it.
		if (!isInCallState()) {
			mAlertTimer.start();
		}

		 // Inflates the layout again one second after creation so its views reflect the
		 // configuration the window settled into.
		 mHandler.postDelayed(new Runnable() {
	            public void run() {
	            	setContentView(R.layout.alert_briefingalert);
	            	initContentView();
	            }
	         }, 1000);
	}

	/**
	 * Reaches the IMS telephony service through reflection and reports a VoLTE call when that
	 * service is not idle. Any failure, including a missing class or service, returns false.
	 */
	private boolean isInUseVoLTE() {
		boolean isVoLTE = false;
		boolean result = false;
		
		try {
			Class imsPhoneServiceStub = Class
					.forName("com.sec.android.internal.ims.IIMSTelephony$Stub");
			Method asInterface = imsPhoneServiceStub.getMethod("asInterface",
					IBinder.class);
			Object imsphoneService = asInterface.invoke(imsPhoneServiceStub,
					ServiceManager.checkService("imsphone"));
			Method isIdleMethod = imsPhoneServiceStub.getMethod("isIdle");
			Boolean isIdle = (Boolean) isIdleMethod.invoke(imsphoneService,
					new Object[] {});
			isVoLTE = !isIdle.booleanValue();

			Log.secV("AlarmBriefingAlert", "VoLTE phone Use = " + isVoLTE);

			result = isVoLTE;
		} catch (Exception e) {
			Log.secD("AlarmBriefingAlert", "Exception phoneIsInUseVoLTE");
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Reports a VoIP call only when the voip service exists and says it is not idle. A missing
	 * service or a RemoteException counts as no call.
	 */
	public boolean isInVoIPCall() {
		boolean isVoIPIdle = true;
		try {
			IVoIPInterface voipPhone = IVoIPInterface.Stub.asInterface(ServiceManager
					.checkService("voip"));
			if (voipPhone != null) {
				isVoIPIdle = voipPhone.isVoIPIdle();
				Log.secD("AlarmBriefingAlert", "Alert - isInVoIPCall = " + (!isVoIPIdle));
			}
		} catch (RemoteException e) {
			Log.secW("AlarmBriefingAlert", "phone.isVideoCall() failed", e);
		}
		return !isVoIPIdle;
	}

	/**
	 * Korean builds also count an active VoLTE session as a call; every build counts a VoIP call
	 * or any non-idle telephony state.
	 */
	private boolean isInCallState() {
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		
		if ("KOREA".equals(Alarm.country_code)) {
			return isInVoIPCall() || isInUseVoLTE()
					|| tm.getCallState() != TelephonyManager.CALL_STATE_IDLE;
		} else {
			return isInVoIPCall() || tm.getCallState() != TelephonyManager.CALL_STATE_IDLE;
		}
	}

	/**
	 * Does nothing during a call, because then the in-call service owns the sound. Otherwise it
	 * pauses the player and restores the user's alarm volume.
	 */
	private void pausePlaying() {
		if (!isInCallState()) {
			player.Pause();
			if (mAudioManager != null) {
				mAudioManager
						.setStreamVolume(AudioManager.STREAM_ALARM, mOldVolume, 0);
			}
		}
	}

	@Override
	protected void onPause() {
		// Undoes what onResume set: the status bar lock, player activity, the selector handle,
		// barge-in, earphone music volume and the HOME/POWER key capture.
		Log.secD("AlarmBriefingAlert", "..onPause..");

		isPaused = true;

		if (mKeyguardManager != null) {
			mKeyguardManager = null;
		}

		// Phones only: re-enables status bar expansion, which onResume disabled.
		if (!mIsTablet) {
			StatusBarManager mStatusBarManager = (StatusBarManager) this.getBaseContext()
					.getSystemService("statusbar");
			if (mStatusBarManager != null) {
				mStatusBarManager.disable(StatusBarManager.DISABLE_NONE);
			}
		}

		if (player != null) {
			player.onPause();
		}

		if (mSelector != null) {
			mSelector.inactiveHandle();
		}

		if (mBargeInRecognizer != null) {
			if (mBargeInRecognizer.isEnableBargeIn
					&& Settings.System.getInt(this.getContentResolver(),
							"voice_input_control_alarm", 1) == 1
					&& Settings.System.getInt(this.getContentResolver(),
							"voice_input_control", 0) == 1) {
				mBargeInRecognizer.stopBargeIn();
			}

			if (CscFeature.getInstance().getEnableStatus(
					"CscFeature_Clock_EnableMenuAlarmAlertDuringSilentMode")
					&& mEarphone_vib) {
				if (mAudioManager != null) {
					mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mOldMusicVolume, 0);
				}
			}
		}
		// The key capture is released only if it is still held, so a pause with no earlier resume
		// does not issue a needless release.
		if (isSystemKeyEventRequested(KeyEvent.KEYCODE_HOME)) {
			requestSystemKeyEvent(KeyEvent.KEYCODE_HOME, false);
		}
		if (isSystemKeyEventRequested(KeyEvent.KEYCODE_POWER)) {
			requestSystemKeyEvent(KeyEvent.KEYCODE_POWER, false);
		}

		super.onPause();
	}

	@Override
	protected void onResume() {
		// Re-applies volume, locks the status bar, resumes sound, fixes the orientation and
		// rebuilds the layout, then captures HOME and POWER so dispatchKeyEvent receives them.
		Log.secD("AlarmBriefingAlert", "..onResume...");

		mPause = false;
		isPaused = false;

		// Same call-volume rule as in onCreate, since a call may have started while the alert was
		// in the background.
		if (isInCallState()) {
			mVolume = (mAudioManager
					.getStreamVolume(AudioManager.STREAM_VOICE_CALL) + 1);
		}
		// In earphone vibration mode the alert plays on the music stream, so the current music
		// volume is saved before it is overwritten.
		if (mAudioManager != null) {
			if (CscFeature.getInstance().getEnableStatus(
					"CscFeature_Clock_EnableMenuAlarmAlertDuringSilentMode")
					&& mEarphone_vib) {
				mOldMusicVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mVolume, 0);
			} else {
				mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, mVolume, 0);
			}
		}

		mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);

		if (!mIsTablet) {
		StatusBarManager mStatusBarManager = (StatusBarManager) this.getBaseContext()
				.getSystemService("statusbar");
		if (mStatusBarManager != null) {
			mStatusBarManager.disable(StatusBarManager.DISABLE_EXPAND);
			}
		}

		// Not resumed after a palm-down mute, so the gesture keeps the alert silent.
		if (player != null && !mIsPalm) {
			Log.secD("AlarmBriefingAlert", "mIsPalm: "+" -> "+mIsPalm+", player"+" -> "+player);
			player.onResume();
			player.Resume(mCount);
			player.setVolume(1.0f);
		}

		if (!mIsTablet) {
		int configOrientation = getResources().getConfiguration().orientation;
		int displayOrientation = getWindow().getWindowManager().getDefaultDisplay().getRotation();
		Log.secD("AlarmBriefingAlert", "orientation fuzzed : config -> " + configOrientation
				+ ", display -> " + displayOrientation);
		// Folds the four rotations into two: 270 counts as 90 (landscape) and 180 as 0 (portrait).
		if (displayOrientation == Surface.ROTATION_270) {
			displayOrientation = Surface.ROTATION_90;
		} else if (displayOrientation == Surface.ROTATION_180) {
			displayOrientation = Surface.ROTATION_0;
		}

		cleanupResouces();

		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration config = res.getConfiguration();
		
		// the 360x480 screens keep their current orientation
		if ((dm.widthPixels == 360 && dm.heightPixels == 480)
				|| (dm.widthPixels == 480 && dm.heightPixels == 360)) {
		} else {
			if (displayOrientation == Surface.ROTATION_0) {
				config.orientation = Configuration.ORIENTATION_PORTRAIT;
			} else {
				config.orientation = Configuration.ORIENTATION_LANDSCAPE;
			}
		}
		res.updateConfiguration(config, res.getDisplayMetrics());
		setContentView(R.layout.alert_briefingalert);
		initContentView();
		}

		if (mSelector != null) {
			mSelector.activeHandle();
		}

		mSecHand = getResources().getDrawable(R.drawable.sec_clock_hand_sec);
		// Asks the window manager to route HOME and POWER to this activity, where dispatchKeyEvent
		// turns them into snooze or stop.
		requestSystemKeyEvent(KeyEvent.KEYCODE_HOME, true);
		requestSystemKeyEvent(KeyEvent.KEYCODE_POWER, true);

		// Tells other components that the alert screen is active; onDestroy sends the matching
		// stopped broadcast.
		Intent stateintent = new Intent();
		stateintent.setAction("com.samsung.sec.android.clockpackage.alarm.ALARM_STARTED_IN_ALERT");
		sendBroadcast(stateintent);

		Handler mHandler_CoverUI = new Handler();
		// After 300 ms asks the cover component to suppress its own UI while the alert is showing.
		mHandler_CoverUI.postDelayed(new Runnable() {

			@Override
			public void run() {
				Intent mAlarmAlert = new Intent();
				mAlarmAlert.setAction("com.samsung.cover.STATE_CHANGE");
				mAlarmAlert.putExtra("suppressCoverUI", true);
				sendBroadcast(mAlarmAlert);
			}
		}, 300);

		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Announces the end of the alert, releases the cover UI, cancels the timer, restores
		// volumes, releases the player, receivers and service, drops widget references, closes the
		// cover dialog and releases the wake lock.
		Log.secD("AlarmBriefingAlert", "..onDestroy...");

		Intent stateintent = new Intent();
		stateintent.setAction("com.samsung.sec.android.clockpackage.alarm.ALARM_STOPPED_IN_ALERT");
		sendBroadcast(stateintent);

		Intent coverIntent = new Intent();
		coverIntent.setAction("com.samsung.cover.STATE_CHANGE");
		coverIntent.putExtra("suppressCoverUI", false);
		sendBroadcast(coverIntent);

		if (mAlertTimer != null) {
			Log.secD("AlarmBriefingAlert", "Destroy..mAlertTimer...");
			mAlertTimer.cancel();
			mAlertTimer = null;
		}

		if (mAudioManager != null) {
			// Restores the alarm volume saved in onCreate, so the alert's own volume does not
			// persist.
			mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, mOldVolume, 0);
			mOldVolume = 0;

			if (CscFeature.getInstance().getEnableStatus(
					"CscFeature_Clock_EnableMenuAlarmAlertDuringSilentMode")
					&& mEarphone_vib) {
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mOldMusicVolume, 0);
				mOldMusicVolume = 0;
				mEarphone_vib = false;
			}
		}

		if (player != null) {
			player.Release();
			player = null;
		}
		if (mReceiver != null) {
			unregisterReceiver(mReceiver);
			mReceiver = null;
		}

		if (mShutdownReceiver != null) {
			// unregister ShutdownReceiver
			unregisterReceiver(mShutdownReceiver);
			mShutdownReceiver = null;
		}

		// Unbinds only if still bound. The snooze, stop and call-end paths already unbind and
		// clear mService, so a second unbind does not happen.
		if (mConnection != null) {
			if (mService != null) {
				unbindService(mConnection);
				mService = null;
			}
			mConnection = null;
		}

		if (mAudioManager != null) {
			mAudioManager = null;
		}

		if (mBargeInRecognizer != null) {
			mBargeInRecognizer = null;
		}
		
		if(mWeather != null) {
			mWeather = null;
		}
		if(mAgenda != null) {
			mAgenda = null;
		}
		if(mNews != null) {
			// Korean builds clear the news text saved by the widget when the alert closes.
			if("KOREA".equals(Alarm.country_code)){
				mNews.resetSavedNewsString();
			}
			mNews = null;
		}
		if (mSelector != null) {
			mSelector.setOnTriggerListener(null);
			mSelector.resetContext();
			mSelector = null;
		}

		if(mCover != null) {
			mCover.dismissDialog();
			mCover = null;
		}
		WakeLock.release();
		super.onDestroy();
	}
	
	/**
	 * Indices 0 to 5 are filled from the news array with an empty argument, and only index 6
	 * receives the widget's TTS text. The result lines up with the seven China voice variants.
	 */
	public String[] getNewsTTSMessageChina(){
		String[] s = new String[7];		 
		String ttsMessage = mNews.getTTSMessage();
		
		for(int i = 0; i < 6; i++) {
			s[i] = getTtsLocalString(R.array.briefing_voice_alert_news, "", i);
		}
		s[6] = getTtsLocalString(R.array.briefing_voice_alert_news, ttsMessage,6);
		return s;
	}
	
	/**
	 * Element 0 of the agenda data is the event count and element 1 the title array. Example: with
	 * 5 events each variant reads the count, the first three titles, and "2" more (5 - 3). With 0
	 * events only the count sentence is used.
	 */
	public String[] getAgendaTTSMessageChina() {
		ArrayList <Object> ttsMessageChina = mAgenda.getTTSMessageChina();
		int eventCount = ((Integer)ttsMessageChina.get(0)).intValue();
		int moreCount = eventCount-3;
		String[] titleList = (String[]) ttsMessageChina.get(1); 
		String[] s = new String[7];
		
		for(int i = 0; i < 7; i++) {
			switch (eventCount) {
			case 0:
				s[i] = getTtsLocalString(R.array.briefing_voice_alert, Integer.toString(eventCount), i);
				break;
			case 1:
				s[i] = getTtsLocalString(R.array.briefing_voice_alert, Integer.toString(eventCount), i);
				s[i] += getTtsLocalString(R.array.briefing_voice_alert_content_1, titleList[0], i);
				break;
			case 2:
				s[i] = getTtsLocalString(R.array.briefing_voice_alert, Integer.toString(eventCount),i);
				s[i] += getTtsLocalString(R.array.briefing_voice_alert_content_1, titleList[0], i);
				s[i] += getTtsLocalString(R.array.briefing_voice_alert_content_2, titleList[1], i);
				break;
			case 3:
				s[i] = getTtsLocalString(R.array.briefing_voice_alert, Integer.toString(eventCount), i);
				s[i] += getTtsLocalString(R.array.briefing_voice_alert_content_1, titleList[0], i);
				s[i] += getTtsLocalString(R.array.briefing_voice_alert_content_2, titleList[1], i);
				s[i] += getTtsLocalString(R.array.briefing_voice_alert_content_3, titleList[2], i);
				break;
			default:
				s[i] = getTtsLocalString(R.array.briefing_voice_alert, Integer.toString(eventCount), i);
				s[i] += getTtsLocalString(R.array.briefing_voice_alert_content_1, titleList[0], i);
				s[i] += getTtsLocalString(R.array.briefing_voice_alert_content_2, titleList[1], i);
				s[i] += getTtsLocalString(R.array.briefing_voice_alert_content_3, titleList[2], i);
				s[i] += getTtsLocalString(R.array.briefing_voice_alert_content_li,
						Integer.toString(moreCount), i);
				break;
			}
		}
		return s;
	}
	
	/**
	 * Builds the briefing from the enabled sections in the order weather, agenda, news, each
	 * preceded by a newline. The agenda uses its Korean wording when the display language is
	 * Korean.
	 */
	public String getTTSMessage() {
		String message = "";
		
		if(weatherMode) {
			message = "\n" + mWeather.getTTSMessage();
		}
		if(agendaMode) {
			if(getResources().getConfiguration().locale.getDisplayLanguage().
					equals(Locale.KOREA.getDisplayLanguage())) {
				message += "\n" + mAgenda.getTTSMessageLocaleIsKorea();
			}else {
				message += "\n" + mAgenda.getTTSMessage();
			}
		}
		if(newsMode) {
			message += "\n" + mNews.getTTSMessage();
		}
		return message;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Rebuilds the whole layout for the new configuration so the view fields point at the
		// newly inflated views.
		cleanupResouces();

		String strLog = null;
		switch (newConfig.orientation) {
		case Configuration.ORIENTATION_LANDSCAPE:
			strLog = "ORIENTATION_LANDSCAPE";
			break;
		case Configuration.ORIENTATION_PORTRAIT:
			strLog = "ORIENTATION_PORTRAIT";
			break;
		case Configuration.ORIENTATION_SQUARE:
			strLog = "ORIENTATION_SQUARE";
			break;
		case Configuration.ORIENTATION_UNDEFINED:
			strLog = "ORIENTATION_UNDEFINED";
			break;
		}
		Log.secD("AlarmBriefingAlert", "..onConfigurationChanged.. " + strLog);

		super.onConfigurationChanged(newConfig);

		int configOrientation = getResources().getConfiguration().orientation;
		int displayOrientation = getWindow().getWindowManager().getDefaultDisplay().getRotation();
		Log.secD("AlarmBriefingAlert", "orientation fuzzed : config -> " + configOrientation
				+ ", display -> " + displayOrientation);

		setContentView(R.layout.alert_briefingalert);
		initContentView();

		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		// Closes any search UI that the configuration change might have left on top of the alert.
		searchManager.stopSearch();
	}

	/**
	 * Same teardown as pressStopBtn, but it records a snooze through updateAlarm(true).
	 */
	private void pressSnoozeBtn() {
		Log.secD("AlarmBriefingAlert", "..pressSnoozeBtn..");
		Intent intent = new Intent("com.sec.android.app.voicecommand");
		intent.putExtra("command", "TTSstop");
		sendBroadcast(intent);
		// Unregistered first, so broadcasts arriving during teardown cannot start a second snooze
		// or stop.
		if (mReceiver != null) {
			unregisterReceiver(mReceiver);
			mReceiver = null;
		}
		player.setIsFinishing();
		mAlertTimer.cancel();

		// Cancels the alert notification by its fixed id.
		NotificationHelper.getInstance().cancel(this, 268439552);

		if (mService != null) {	
			stopService(new Intent(this, AlarmBriefingAlertInCallService.class));
			unbindService(mConnection);
			mService = null;
		}
		WakeLock.release();
		player.Stop();

		updateAlarm(true);
		Alarm.IsStopBtn = true;
		finish();
	}

	/**
	 * Teardown order: stop TTS, unregister the receiver, mark the player as finishing, cancel the
	 * timer and notification, stop and unbind the in-call service, release the wake lock, stop
	 * sound, update the alarm, then finish.
	 */
	private void pressStopBtn() {
		Log.secD("AlarmBriefingAlert", "..pressStopBtn..");
		Intent intent = new Intent("com.sec.android.app.voicecommand");
		intent.putExtra("command", "TTSstop");
		sendBroadcast(intent);
		if (mReceiver != null) {
			unregisterReceiver(mReceiver);
			mReceiver = null;
		}
		player.setIsFinishing();
		mAlertTimer.cancel();

		NotificationHelper.getInstance().cancel(this, 268439552);

		if (mService != null) {
			stopService(new Intent(this, AlarmBriefingAlertInCallService.class));
			unbindService(mConnection);
			mService = null;
		}

		WakeLock.release();
		player.Stop();
		updateAlarm(false);
		Alarm.IsStopBtn = true;
		finish();

	}

	/**
	 * Chooses snooze while snooze is enabled and the count is below the limit for the item's
	 * snooze repeat setting; otherwise stops. It also removes the voice-control notification.
	 */
	private void defaultStop() {
		hideBargeInNotification(getApplicationContext());
		if (mSnoozeActive && mSnoozeCount < Alarm.ALARM_SNOOZE_COUNT_TABLE[mItem.snoozeRepeat]) {
			pressSnoozeBtn();
		} else {
			pressStopBtn();
		}
	}

	private void setWinodowOnTop() {

		// A full-size window that shows over the lock screen and keeps the screen on while the
		// alert is displayed.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;

		getWindow().setAttributes(lp);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
						| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/**
	 * Only a stop that ends an alarm whose snooze was still available rewrites the alarm here.
	 * After that, in both cases, widgets are told to refresh.
	 */
	private void updateAlarm(boolean bSnooze) {
		Log.secD("AlarmBriefingAlert", "updateAlarm isSnooze : " + bSnooze);
		if (!bSnooze) {
			if (mSnoozeActive
					&& mSnoozeCount < Alarm.ALARM_SNOOZE_COUNT_TABLE[mItem.snoozeRepeat]) {
				// Taken when the low four bits of repeatType equal 1, e.g. 0x11. A single alert
				// day deactivates the alarm; otherwise the current day is cleared from the repeat
				// days and the times are recomputed from now.
				if (((mItem.repeatType & 0x0f) - 1) == 0) {
					if (mItem.getAlertDayCount() == 1) {
						mItem.activate = 0;
						mItem.calculateNextAlertTime();
					} else {
						Calendar calendar = Calendar.getInstance();
						mItem.clearRepeatDay(calendar);
						mItem.createTime = calendar.getTimeInMillis();
						mItem.calculateOriginalAlertTime();
						mItem.activate = 1;
						// A subdued alarm is reactivated with state 3 instead of 1.
						if (mItem.subdueActivate) {
							mItem.activate = 3;
						}
						mItem.calculateFirstAlertTime();
						mItem.snoozeDoneCount = 0;
					}
				} else {
					Calendar calendar = Calendar.getInstance();
					mItem.createTime = calendar.getTimeInMillis();
					mItem.calculateOriginalAlertTime();
					mItem.activate = 1;
					if (mItem.subdueActivate) {
						mItem.activate = 3;
					}
					mItem.calculateFirstAlertTime();
					mItem.snoozeDoneCount = 0;
				}
				updatedb();
			}
		}

		Log.secD("AlarmBriefingAlert", "AlarmProvider.CONTENT_URI : " + AlarmProvider.CONTENT_URI);
		Log.secD("AlarmBriefingAlert", "where : _id = " + mId);
		Log.secD("AlarmBriefingAlert", "selection : _id = " + mId);
		Intent updateIntent = new Intent();
		updateIntent.setAction("com.sec.android.clockpackage.ALARM_APPWIDGET_UPDATE");
		sendBroadcast(updateIntent);
	}

	private void initContentView() {
		// Looks up the views from the current layout, adjusts the landscape high-density layout,
		// fills the time and voice text, sets up the swipe selector and help text, then the
		// widgets and the cover view. It must run after each setContentView.
		Log.secD("AlarmBriefingAlert", "..initContentView..");
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		RelativeLayout.LayoutParams selectorContentsParams = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		// Fixed pixel sizes used for the briefing block in the snooze layout below.
		RelativeLayout.LayoutParams snoozeButtonParams = new RelativeLayout.LayoutParams(
				372,
				300);
		RelativeLayout.LayoutParams text = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				236);

		mAlarm_currenttime_time_name_info = (LinearLayout) findViewById(R.id.alerm_currentTimeLayout);
		mInstruction_comment_info = (LinearLayout) findViewById(R.id.instruction_comment_info);

		mSelector = (AlarmSlidingTab) findViewById(R.id.alarm_selector);

		mCurrentTime = (TextView) findViewById(R.id.alert_current_time);
		mAlarmTime = (TextView) findViewById(R.id.alert_set_alarm_time);
		mAlarmName = (TextView) findViewById(R.id.alert_set_alarm_name);
		mBriefAlarm = (ImageView) findViewById(R.id.alert_briefing_alarm_icon);
		final boolean mIsKorean = getResources().getConfiguration().locale.getDisplayLanguage().
				equals(Locale.KOREA.getDisplayLanguage());
		// Korean text uses its own AM/PM views placed differently in the layout.
		if(mIsKorean) {
			mCurrentTime_ampm = (TextView) findViewById(R.id.alert_korean_ampm_mark_by_current_time);
			mAlarmTime_ampm = (TextView) findViewById(R.id.alert_korean_ampm_mark_by_alarm_time);
		} else {		
			mCurrentTime_ampm = (TextView) findViewById(R.id.alert_ampm_mark_by_current_time);
			mAlarmTime_ampm = (TextView) findViewById(R.id.alert_ampm_mark_by_alarm_time);
		}
		if (mItem != null) {
			if (mItem.alarmName != null && mItem.alarmName.length() > 0) {
				if (mAlarmName != null) {
					// The trailing tab keeps a gap after the name; on tablets, selecting the view
					// makes a long name scroll as a marquee.
					final String str = mItem.alarmName+"\t";
						mAlarmName.setText(str);
						if(mIsTablet) {
							mAlarmName.setSelected(true);
						}
				}
			}
		}

		mAlarmLocationAlertIcon = (ImageView) findViewById(R.id.alert_set_alarm_location_icon);
		mAlarmLocationErrorAlertIcon = (ImageView) findViewById(R.id.alert_set_alarm_location_error);

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// Counts the enabled briefing bits. Example: type 7 gives 3 and so uses the layout
			// with the second margin set; type 0 gives 0.
			int mBriefingCount = 0;

			if ((mDailyBriefingType & 1) == 1) {
				mBriefingCount += 1;
			}
			if ((mDailyBriefingType >> 1 & 1) == 1) {
				mBriefingCount += 1;
			}
			if ((mDailyBriefingType >> 2 & 1) == 1) {
				mBriefingCount += 1;
			}

			switch (metrics.densityDpi) {
			case DisplayMetrics.DENSITY_HIGH:

				mCurrentTimeLayoutForBriefing = (LinearLayout) findViewById(R.id.alerm_currentTimeLayout);
				mBriefintContentsLayout = (LinearLayout) findViewById(R.id.alert_briefingLayout);
				
				// The adjustment is made only when the inflated layout contains the briefing
				// block.
				if(mBriefintContentsLayout != null) {
					// With snooze active and at most two sections, the time block and the briefing
					// are centered and the briefing gets the 236-pixel-high full-width params;
					// otherwise the briefing uses the 372x300 box.
					if (mSnoozeActive && mBriefingCount <= 2) {
						selectorContentsParams.topMargin = getResources().getInteger(R.integer.alert_current_time_top);
						selectorContentsParams.leftMargin = getResources().getInteger(R.integer.alert_current_time_left);
					
						
						mCurrentTimeLayoutForBriefing.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
						mBriefintContentsLayout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
						mBriefintContentsLayout.setVerticalGravity(Gravity.BOTTOM);

						mBriefintContentsLayout.setLayoutParams(text);
					} else {
						
						selectorContentsParams.topMargin = getResources().getInteger(R.integer.alert_current_time_top_snooze);
						selectorContentsParams.leftMargin = getResources().getInteger(R.integer.alert_current_time_left_snooze);
						snoozeButtonParams.topMargin = getResources().getInteger(R.integer.alert_selector_top);
						snoozeButtonParams.leftMargin = getResources().getInteger(R.integer.alert_selector_left);
						
						mBriefintContentsLayout.setVerticalGravity(Gravity.CENTER_VERTICAL);
						mBriefintContentsLayout.setLayoutParams(snoozeButtonParams);
					}
					mCurrentTimeLayoutForBriefing.setLayoutParams(selectorContentsParams);
				}
				break;
			default:
				break;
			}
		}
		// Must run after the time and icon views are looked up, because it writes into them.
		updateDisplay();

		mSelector = (AlarmSlidingTab) findViewById(R.id.alarm_selector);

		if (mSelector != null) {
			mSelector.setLeftHintText(R.string.stop);
			mSelector.setRightHintText(R.string.snooze);
			mSelector.setLeftTabResources(R.drawable.swipe_success_handler,
					R.drawable.swipe_source_handler, R.drawable.swipe_error_handler,
					R.drawable.swipe_source_mask);
		}

		// When snooze is not available, the right handle gets no success drawable and the "off"
		// mask, and the trigger listener ignores it.
		if (mItem != null && mSnoozeActive
				&& mSnoozeCount < Alarm.ALARM_SNOOZE_COUNT_TABLE[mItem.snoozeRepeat]) {
			if (mSelector != null) {
				mSelector.setSnooze(true);
				mSelector.setRightTabResources(R.drawable.swipe_success_handler_snooze,
						R.drawable.swipe_source_handler_snooze, R.drawable.swipe_error_handler_snooze,
						R.drawable.swipe_source_mask_snooze);
			}
		} else {
			if (mSelector != null) {
				mSelector.setSnooze(false);
				mSelector.setRightTabResources(0, R.drawable.swipe_source_handler_snooze,
						R.drawable.swipe_error_handler_snooze, R.drawable.swipe_source_mask_snooze_off);
			}
		}

		if (mSelector != null) {
			mSelector.setOnTriggerListener(new AlarmSlidingTab.OnTriggerListener() {
				public void onGrabbedStateChange(View v, int grabbedState) {
					// 0: no handle, 1: left handle, 2: right handle
					if (grabbedState == 0) {
						ChangeTextColor(0);
					} else if (grabbedState == 1
							|| grabbedState == 2) {
						ChangeTextColor(1);
					}
				}

				public void onTrigger(View v, final int whichHandle) {
					// Handle 1 always stops; handle 2 snoozes only under the same snooze condition
					// used for its drawables.
					if (1 == whichHandle) {
						mUserStop = true;
						pressStopBtn();
					} else if (2 == whichHandle
							&& mSnoozeActive
							&& mSnoozeCount < Alarm.ALARM_SNOOZE_COUNT_TABLE[mItem.snoozeRepeat]) {
						pressSnoozeBtn();
					}
				}
			});
		}

		// Help text is shown only with the feature enabled, on tablets or for the "ATT" sales
		// code, telling how to snooze or stop depending on snooze state.
		String SalesCode = SystemProperties.get("ro.csc.sales_code");
		if (CscFeature.getInstance().getEnableStatus(
				"CscFeature_Clock_EnableAlarmAlertHelpStr")
				&& (mIsTablet || (SalesCode.equals("ATT")))) {
			if (mSnoozeActive) {
				((TextView) findViewById(R.id.alarm_help_snooze)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.alarm_help_stop)).setVisibility(View.GONE);

			} else {
				((TextView) findViewById(R.id.alarm_help_snooze)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.alarm_help_stop)).setVisibility(View.VISIBLE);

			}
		}

		// Runs after updateDisplay; its widget lookups must come from the same inflated layout.
		initBriefingWidget();
		setupViews(); // cover UI
	}
	
	/**
	 * Turns bits 0, 1 and 2 of mDailyBriefingType into the weather, agenda and news flags. When
	 * none is set, all three are enabled, so the screen always shows at least one widget.
	 */
	private void getWidgetInfo() {
		if ((mDailyBriefingType & 1) == 1) {
			weatherMode = true;
		}
		if((mDailyBriefingType >>1&1) == 1) {
			agendaMode = true;
		}
		if((mDailyBriefingType >>2&1) == 1) {
			newsMode = true;
		}
		if((weatherMode == false) && (agendaMode == false) && (newsMode == false)) {
			Log.secD("AlarmBriefingAlert","all widget will be displayed.");
			weatherMode = true;
			agendaMode = true;
			newsMode = true;
		}

		Log.secD("AlarmBriefingAlert", "weatherMode = " + weatherMode);
		Log.secD("AlarmBriefingAlert", "agendaMode = " + agendaMode);
		Log.secD("AlarmBriefingAlert", "newsMode = " + newsMode);

	}
	
	/**
	 * Shows the weather, agenda and news containers according to the mode flags, and swaps in
	 * region-specific logos for Korea, Japan and China.
	 */
	private void initBriefingWidget() {
		Log.secD("AlarmBriefingAlert", "initBriefingWidget");
		mWeatherLayout = (LinearLayout)findViewById(R.id.alert_weatherWidgetLayout);
		mWeather = (WidgetWeather) findViewById(R.id.weather_widget);
		mAgenda = (WidgetAgenda) findViewById(R.id.alert_agendaWidgetLayout);
		mNews = (WidgetNews) findViewById(R.id.newswidget);
		mNewsLayout = (LinearLayout)findViewById(R.id.alert_newsWidgetLayout);

		if (weatherMode) {
			mWeatherLayout.setVisibility(View.VISIBLE);
		} else {
			mWeatherLayout.setVisibility(View.GONE);
		}
		if (agendaMode) {
			mAgenda.setVisibility(View.VISIBLE);
		} else {
			mAgenda.setVisibility(View.GONE);
		}
		if (newsMode) {
			mNewsLayout.setVisibility(View.VISIBLE);
		} else {
			mNewsLayout.setVisibility(View.GONE);
		}
		
		if ("KOREA".equals(Alarm.country_code)) {
			ImageView weatherLogo = (ImageView) mWeather.findViewById(R.id.weather_default_logo);
			weatherLogo.setImageResource(R.drawable.alert_briefing_weather_korea);
			
			ImageView newsLogo = (ImageView)mNews.findViewById(R.id.newsIcon);
			newsLogo.setImageResource(R.drawable.widget_news_default_logo_korea);
		}
		if ("JP".equals(Alarm.country_code)) {
			ImageView newsLogo = (ImageView)mNews.findViewById(R.id.newsIcon);
			newsLogo.setImageResource(R.drawable.widget_news_default_logo_japan);
		}
		// China is detected from the system property, not from Alarm.country_code as in the checks
		// above.
		if ("CHINA".equalsIgnoreCase(SystemProperties.get("ro.csc.country_code"))) {
			ImageView weatherLogo = (ImageView) mWeather.findViewById(R.id.weather_default_logo);
			weatherLogo.setImageResource(R.drawable.weather_briefing_widget_logo_china);

			ImageView newsLogo = (ImageView)mNews.findViewById(R.id.newsIcon);
			newsLogo.setImageResource(R.drawable.widget_news_default_logo_china);
		}
	}

	/**
	 * Mode 0 restores full opacity and normal colors; mode 1 dims icons to half opacity and uses
	 * the pressed colors. Other values change nothing.
	 */
	private void ChangeTextColor(int mode) {
		if (mode == 0) { // normal
			mBriefAlarm.setAlpha(1.0f);
			mAlarmLocationAlertIcon.setAlpha(1.0f);
			mAlarmLocationErrorAlertIcon.setAlpha(1.0f);
			mCurrentTime.setTextColor(getResources().getColor(R.color.alert_text_color_normal));
			mCurrentTime_ampm.setTextColor(getResources().getColor(R.color.alert_text_color_normal));
			mAlarmTime.setTextColor(getResources().getColor(R.color.alert_text_color_active));
			mAlarmTime_ampm.setTextColor(getResources().getColor(R.color.alert_text_color_active));
			mAlarmName.setTextColor(getResources().getColor(R.color.alert_text_color_active));
		} else if (mode == 1) { // pressed
			mBriefAlarm.setAlpha(0.5f);
			mAlarmLocationAlertIcon.setAlpha(0.5f);
			mAlarmLocationErrorAlertIcon.setAlpha(0.5f);
			mCurrentTime.setTextColor(getResources().getColor(R.color.alert_text_color_pressed));
			mCurrentTime_ampm.setTextColor(getResources().getColor(R.color.alert_text_color_pressed));
			mAlarmTime.setTextColor(getResources().getColor(R.color.alert_text_color_dismiss));
			mAlarmTime_ampm.setTextColor(getResources().getColor(R.color.alert_text_color_dismiss));
			mAlarmName.setTextColor(getResources().getColor(R.color.alert_text_color_dismiss));
		}
	}

	/**
	 * Returns the array entry unformatted.
	 */
	public String getTtsLocalString(int array, int pluralIndex) {
	    return getTtsLocalString(array, null, pluralIndex);
    }
	
	/**
	 * Picks entry pluralIndex of the string array and, when pluralStr is non-null, formats it with
	 * that one argument. An index past the array end throws ArrayIndexOutOfBoundsException.
	 */
	public String getTtsLocalString(int array, String pluralStr, int pluralIndex) {
		
		String[] list = getResources().getStringArray(array);
		
		return (pluralStr == null) ? list[pluralIndex] : String.format(list[pluralIndex], pluralStr);
	}
	
	/**
	 * Refreshes the alarm volume, shows the current time, rebuilds the spoken time text for the
	 * locale, shows the original alarm time when snoozed, and updates the location icons.
	 */
	private void updateDisplay() {
		Log.secD("AlarmBriefingAlert", "..updateDisplay..");
		// Pushes the alarm volume back to the alert volume only while the player is playing, no
		// call service owns the sound and the user has not muted with a key.
		if (player != null && !player.isPause() && mService == null && !mButtonEffectSilentMode) {
			final int currVolume = mAudioManager
					.getStreamVolume(AudioManager.STREAM_ALARM);
			if (currVolume != mVolume) {
				mAudioManager.setStreamVolume(
						AudioManager.STREAM_ALARM, mVolume, 0);
			}
		}
		
		Calendar calendar = Calendar.getInstance();
		m24HMode = AlarmProvider.get24HourMode(this);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minutes = calendar.get(Calendar.MINUTE);
		if (mCurrentTime != null) {
			if (m24HMode) {
				mCurrentTime_ampm.setVisibility(View.GONE);
			} else {
				// The code treats a negative result as AM and flips its sign, so the 12-hour hour
				// is always shown as a positive number.
				hour = Utilities.getAmPmHour(hour);
				if (hour < 0) {
					mAMPM = getResources().getString(R.string.am);
					hour *= -1;
				} else {
					mAMPM = getResources().getString(R.string.pm);
				}
				mCurrentTime_ampm.setText(mAMPM);
			}
			if (m24HMode) {
				mCurrentTime.setText(String.format("%02d", hour) + ":"
						+ String.format("%02d", minutes));
			} else {
				mCurrentTime.setText(String.format("%d", hour) + ":"
						+ String.format("%02d", minutes));
			}
		}

		String country_code = SystemProperties.get("ro.csc.country_code");

		if ("CHINA".equalsIgnoreCase(country_code)) {
			String mName = mItem.alarmName;
			
			if(mName == null || mName.equals("null")) {
				mName = "Null";
			}
			// Indices 0 to 4 use a fixed English-style pattern; 5 and 6 are built from the
			// localized hour, minute and AM/PM arrays.
			mVoiceStringChina = new String[7];
			
			for(int i = 0; i < 7; i++) {
				if(i > 4) {
					String pm = "";
					
					if(!m24HMode) {
						pm = (mAMPM.equals(getResources().getString(R.string.am).toString())) 
								? String.format(getTtsLocalString(R.array.briefing_voice_alert_am_text_1, i))
										: String.format(getTtsLocalString(R.array.briefing_voice_alert_pm_text_1, i));
					}
								
					mVoiceStringChina[i] = mName +" "+ String.format("%2d", hour) + String.format(getTtsLocalString(R.array.briefing_voice_alert_hour_text, i)) + 
							String.format("%02d", minutes) + String.format(getTtsLocalString(R.array.briefing_voice_alert_minutes_text, i)) + pm;
				} else {
					mVoiceStringChina[i]  = mName + ". It is " + String.format("%2d", hour) + " " + String.format("%02d", minutes) + mAMPM;
				}
			}
		} else if (Locale.getDefault().getLanguage().equals(Locale.KOREA.getLanguage())) {
			mVoiceString = mItem.alarmName + " " + mAMPM
					+ String.format("%02d", hour) + getResources().getString(R.string.hour).toString()
					+ String.format("%02d", minutes) + getResources().getString(R.string.minute).toString();
		} else if (Locale.getDefault().getLanguage().equals(Locale.CHINA.getLanguage())) {
			String pm = "";
			if(!m24HMode) {
				pm = (mAMPM.equals(getResources().getString(R.string.am).toString())) ? 
						getResources().getString(R.string.small_am).toString() :getResources().getString(R.string.small_pm).toString();
			}
			mVoiceString = mItem.alarmName + " "
					+ String.format("%2d", hour) + getResources().getString(R.string.hour).toString()
					+ String.format("%02d", minutes) + getResources().getString(R.string.minute).toString() + pm;
		} else {
			// The localized pattern takes the name, hour and minutes. When minutes is zero the
			// text is cut at its first colon, so the minutes are left out, and then the AM/PM text
			// is appended.
			mVoiceString = getResources().getString(R.string.alert_voice_str_nomal);
			mVoiceString = String.format(mVoiceString, mItem.alarmName, hour, minutes);
			
			if(minutes == 0) {
				int index = mVoiceString.indexOf(":");
				mVoiceString = mVoiceString.substring(0,index);
			}
			mVoiceString += mAMPM;
		}

		// Only a snoozed alert shows the original alarm time, which is stored as hour times 100
		// plus minutes. Example: 730 gives 7 and 30, shown as 7:30.
		if (mSnoozeActive && mSnoozeCount > 0) {
			int hours = mItem.alarmTime / 100;
			int minutess = mItem.alarmTime % 100;

			if (mAlarmTime != null) {
				mAlarmTime.setVisibility(View.VISIBLE);
				if (m24HMode) {
					mAlarmTime_ampm.setVisibility(View.GONE);
				} else {
					mAlarmTime_ampm.setVisibility(View.VISIBLE);
					hours = Utilities.getAmPmHour(hours);
					// Also replaces mAMPM, so after this point it holds the alarm time's AM/PM,
					// not the current time's.
					if (hours < 0) {
						mAMPM = getResources().getString(R.string.am);
						hours *= -1;
					} else {
						mAMPM = getResources().getString(R.string.pm);
					}
					mAlarmTime_ampm.setText(mAMPM);
				}
				if (m24HMode) {
					mAlarmTime.setText(String.format("%02d", hours) + ":"
							+ String.format("%02d", minutess));
				} else {
					mAlarmTime.setText(String.format("%d", hours) + ":"
							+ String.format("%02d", minutess));
				}
			}
		}
		// A location alarm shows the normal icon when the network is connected and the error icon
		// when it is not.
		if(mItem.locationActivate) {
				if (SelectMapActivity.isNetWorkConnected(getBaseContext())) {
			mAlarmLocationAlertIcon.setVisibility(View.VISIBLE);
			mAlarmLocationErrorAlertIcon.setVisibility(View.GONE);
		} else {
			mAlarmLocationErrorAlertIcon.setVisibility(View.VISIBLE);
			mAlarmLocationAlertIcon.setVisibility(View.GONE);
		}
		} else if (mAlarmLocationErrorAlertIcon != null && mAlarmLocationAlertIcon != null) {
			mAlarmLocationErrorAlertIcon.setVisibility(View.GONE);
			mAlarmLocationAlertIcon.setVisibility(View.GONE);
		}
		calendar.setTimeInMillis(java.lang.System.currentTimeMillis());
		// If the refresh happens in second 59, the alert ends at once through the snooze-or-stop
		// choice.
		if (calendar.get(Calendar.SECOND) == 59 && player != null) {
			defaultStop();
		}
	}

	/**
	 * Writes the item back by id, waits 100 ms, then asks the provider to schedule the next alert
	 * from the updated rows.
	 */
	private void updatedb() {
		getContentResolver()
				.update(AlarmProvider.CONTENT_URI, mItem.getContentValues(),
						"_id = " + mItem.id, null);
		SystemClock.sleep(100);
		AlarmProvider.enableNextAlert(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (Alarm.DEBUG_ENG) {
			Log.secD("AlarmBriefingAlert", "..onKeyDown.. keyCode : " + keyCode);
		}
		// Swallows these keys so they cannot leave the alert. BACK is swallowed only on devices
		// with a hardware menu key.
		if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_POWER
				|| keyCode == KeyEvent.KEYCODE_CAMERA || keyCode == KeyEvent.KEYCODE_MENU
				|| (keyCode == KeyEvent.KEYCODE_BACK
						&& ViewConfiguration.get(this).hasPermanentMenuKey())) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Every branch below consumes both the down and the up event, but acts only on the up
		// event, so one press triggers at most one action.
		boolean isUp = event.getAction() == KeyEvent.ACTION_UP;
		final int keyCode = event.getKeyCode();

		switch (keyCode) {
		case KeyEvent.KEYCODE_HOME:
		case KeyEvent.KEYCODE_POWER:
			if (isUp) {
				defaultStop();
			}
			return true;
		case KeyEvent.KEYCODE_FOCUS:
		case 168: // KeyEvent.KEYCODE_ZOOM_IN
		case 169: // KeyEvent.KEYCODE_ZOOM_OUT
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			if (isUp) {
				// With the volume-key setting enabled the preference decides; without it any of
				// these keys snoozes or stops through defaultStop.
				if (CscFeature.getInstance().getEnableStatus(
						"CscFeature_Clock_EnableVolumeKeySetting")) {
					switch (mVolumeBehavior) {
					case 1: // snooze
						pressSnoozeBtn();
						break;
					case 2: // dismiss
						pressStopBtn();
						break;
					// Mute only silences the alert; the timer keeps running and will still end it.
					case 3: // mute
						pausePlaying();
						mButtonEffectSilentMode = true;
					}
				} else {
					defaultStop();
				}
			}
			return true;
		}

		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onBackPressed() {
		// Without a hardware menu key BACK opens the home screen and leaves this activity in
		// place; otherwise normal back handling applies.
		if (ViewConfiguration.get(this).hasPermanentMenuKey() == false) {
			Intent mIntent = new Intent();
			mIntent.setAction(Intent.ACTION_MAIN);
			mIntent.addCategory(Intent.CATEGORY_HOME);
			startActivity(mIntent);
		} else {
			super.onBackPressed();
		}

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Voice control listens only while the alert window has focus, under the same two settings
		// checked in onCreate.
		if (mBargeInRecognizer != null) {
			if (hasFocus) // start barge-in
			{
				if (mBargeInRecognizer.isEnableBargeIn
						&& Settings.System.getInt(this.getContentResolver(),
								"voice_input_control_alarm", 1) == 1
						&& Settings.System.getInt(this.getContentResolver(),
								"voice_input_control", 0) == 1) {
					Log.secD("AlarmBriefingAlert", "..startBargeIn...");
					// The recognizer is not started during a call, but the notification is still
					// shown.
					if (isInCallState() == false) {
						try {
							mBargeInRecognizer
									.startBargeIn(3);
						} catch (IllegalStateException e) {
							e.printStackTrace();
						}
					}
					showBargeInNotification(getApplicationContext());
				}
			} else // stop barge-in
			{
				if (mBargeInRecognizer.isEnableBargeIn
						&& Settings.System.getInt(this.getContentResolver(),
								"voice_input_control_alarm", 1) == 1
						&& Settings.System.getInt(this.getContentResolver(),
								"voice_input_control", 0) == 1) {
					mBargeInRecognizer.stopBargeIn();
					hideBargeInNotification(getApplicationContext());
				}
			}
		}
	}

	/**
	 * Returns the window manager's answer, or false if the call throws.
	 */
	private boolean requestSystemKeyEvent(int keyCode, boolean request) {
		IWindowManager mWindowManager = IWindowManager.Stub.asInterface(ServiceManager
				.getService(Context.WINDOW_SERVICE));
		try {
			boolean result = SystemKeyEvents.requestSystemKeyEvent(mWindowManager, keyCode, this.getComponentName(),
					request);
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Any RemoteException is logged and counted as not requested.
	 */
	private boolean isSystemKeyEventRequested(int keyCode) {
		IWindowManager wm = IWindowManager.Stub.asInterface(ServiceManager
				.getService(Context.WINDOW_SERVICE));
		try {
			return SystemKeyEvents.isSystemKeyEventRequested(wm, keyCode, this.getComponentName());
		} catch (RemoteException e) {
			Log.secE("AlarmBriefingAlert", "isSystemKeyEventRequested - " + e);
		}
		return false;
	}

	/**
	 * Handles every broadcast registered in onCreate and turns it into pause, hand-back from the
	 * call service, play-mode changes or the end of the alert.
	 */
	private class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			Log.secD("AlarmBriefingAlert", "receive action : " + action);

			if (action.equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
				mPhoneStateExtra = intent
						.getStringExtra(TelephonyManager.EXTRA_STATE);
				player.setCallState(mPhoneStateExtra);
				// Pause the alarm while a call is ringing or in progress.
				if (mPhoneStateExtra
						.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)
						|| mPhoneStateExtra
								.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
					mPause = true;
					player.Pause();
					if (mAudioManager != null) {
						mAudioManager.setStreamVolume(
								AudioManager.STREAM_ALARM, mOldVolume, 0);
					}
				} else if (mPhoneStateExtra
						.equals(TelephonyManager.EXTRA_STATE_IDLE)
						&& !"KOREA".equals(Alarm.country_code)) {
					if (mService != null) {
						// Keeps the tick count from the service so playback continues where it
						// was. For sound type 3, mVoiceCount = mCount puts the spoken briefing
						// three ticks later.
						mCount = mService.getCount();
						stopService(new Intent(AlarmBriefingAlert.this,
								AlarmBriefingAlertInCallService.class));
						unbindService(mConnection);
						mService = null;
						if (CscFeature.getInstance().getEnableStatus(
								"CscFeature_Clock_EnableMenuAlarmAlertDuringSilentMode")) {
							if (mAudioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT
									&& mAudioManager.getRingerMode() != AudioManager.RINGER_MODE_VIBRATE) {
								if (mItem.alarmSoundType == 3) {
									player.setPlayMode(0);
									mVoiceCount = mCount;
								} else {
									player.setPlayMode(mItem.alarmSoundType);
								}

								// If a pause came in while in the call, the player stays paused;
								// otherwise the alert volume is applied again.
								if (mPause) {
									player.Pause();
								} else {
									mVolume = mItem.alarmVolume;
									mAudioManager
											.setStreamVolume(
													AudioManager.STREAM_ALARM,
													mVolume,
													0);
								}
								player.setPlayResource(mSoundTone, mVoiceString);
								// Starts a new 59-second countdown from now, not from what was
								// left before the call.
								mAlertTimer.start();
							} else {
								// In silent or vibrate ringer mode the preference mapping from
								// onCreate applies instead, and the timer is not restarted here.
								player.Stop();
								if (mSoundInSilentMode) {
									if (mVibrationInSilentMode) {
										player.setPlayMode(2);
									} else {
										player.setPlayMode(0);
									}
								} else {
									if (mVibrationInSilentMode) {
										player.setPlayMode(1);
									} else {
										mAudioManager
												.setStreamVolume(
														AudioManager.STREAM_ALARM,
														mVolume,
														0);
										player.setPlayMode(8);
									}
								}
							}
						} else {
							if (mItem.alarmSoundType == 3) {
								player.setPlayMode(0);
								mVoiceCount = mCount;
							} else {
								player.setPlayMode(mItem.alarmSoundType);
							}
							player.setPlayResource(mSoundTone, mVoiceString);
							if (mPause) {
								player.Pause();
							} else {
								mVolume = mItem.alarmVolume;
								mAudioManager.setStreamVolume(
										AudioManager.STREAM_ALARM, mVolume, 0);
							}
							mAlertTimer.start();
						}
					}
				}
			} else if (action.equals("com.samsung.sec.android.clockpackage.alarm.ALARM_ALERT")) {
				AlarmItem aItem = new AlarmItem();
				aItem.readFromIntent(intent);
				// Another alarm firing ends this alert, unless the new alarm's activate state is
				// 3.
				if (aItem.activate != 3) {
					defaultStop();
				}
			} else if (action
					.equals("com.samsung.sec.android.clockpackage.alarm.ALARM_PAUSE")) {
				mPause = true;
				pausePlaying();
			} else if (action.equals("com.samsung.sec.android.clockpackage.alarm.ALARM_STOP")) {
				boolean bDismiss = intent.getBooleanExtra("bDismiss", false);
				// A dismiss request always stops; otherwise snooze is used when available.
				if (bDismiss) {
					Log.secD("AlarmBriefingAlert", "bDismiss = " + bDismiss);
					pressStopBtn();
				} else {
					defaultStop();
				}
			} else if (action.equals("android.intent.action.PALM_DOWN")) {
				// Acts only on the first palm gesture; mIsPalm keeps onResume from restarting the
				// sound.
				if (!player.mIsMute) {
					player.mIsMute = true;
					mIsPalm = true;
					player.Stop();
				}
             } else if (action.equals("com.samsung.cover.OPEN")) {
                     bCoverOpen = intent.getBooleanExtra("coverOpen", false);

                     Log.secD("AlarmBriefingAlert", "ALARM_COVER_INTENT bCoverOpen = " + bCoverOpen);

                    // Closing the cover ends the alert only if the cover was open at start.
                    // Otherwise the state is recorded and the cover dialog is shown or hidden.
                    if (bCoverOpen == false && mInitCoverOpenState) {
                        defaultStop();
                     } else {
                        mInitCoverOpenState = true;
                        setupViews();
                     }

             } else if (action.equals("finishAlert")) {
                     Log.secD("AlarmBriefingAlert", "finishAlert");
                     defaultStop();
			} else if (CscFeature.getInstance().getEnableStatus(
					"CscFeature_Clock_EnableMenuAlarmAlertDuringSilentMode")
					&& action.equals("android.intent.action.HEADSET_PLUG")) {

				// Headset changes matter only in silent or vibrate ringer mode.
				if (mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT
						|| mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
					// State 1 means plugged in. If sound is allowed in silent mode, plugging in
					// changes nothing beyond the usual mode. Otherwise the alert plays on the
					// music stream at the item's volume in mode 7 (with vibration) or 6, and
					// mEarphone_vib marks that the music volume must be restored.
					if (intent.getIntExtra("state", 0) == 1) {
						player.Stop();
						if (mSoundInSilentMode) {
							if (mVibrationInSilentMode) {
								player.setPlayMode(2);
							} else {
								player.setPlayMode(0);
							}
						} else {
							mVolume = 0;
							mEarphone_vib = true;
							if (mVibrationInSilentMode) {

								mVolume = mItem.alarmVolume;
								mAudioManager.setStreamVolume(
										AudioManager.STREAM_MUSIC, mVolume, 0);
								player.setPlayMode(7);
							} else {
								mVolume = mItem.alarmVolume;
								mAudioManager.setStreamVolume(
										AudioManager.STREAM_MUSIC, mVolume, 0);
								player.setPlayMode(6);
							}
						}
					} else {
						// Unplugged: back to the same silent-mode mapping used in onCreate.
						player.Stop();
						if (mSoundInSilentMode) {
							if (mVibrationInSilentMode) {
								player.setPlayMode(2);
							} else {
								player.setPlayMode(0);
							}
						} else {
							if (mVibrationInSilentMode) {
								player.setPlayMode(1);
							} else {
								mAudioManager.setStreamVolume(
										AudioManager.STREAM_ALARM,
										mVolume, 0);
								player.setPlayMode(8);
							}
						}
					}
				}
			} else if ("KOREA".equals(Alarm.country_code)
					&& "com.android.phone.COMPLETE_AUDIO_RESET_AFTER_CALL_END".equals(action)) {
				if (mService != null) {
					mCount = mService.getCount();
					stopService(new Intent(AlarmBriefingAlert.this,
							AlarmBriefingAlertInCallService.class));
					unbindService(mConnection);
					mService = null;
					if (mItem.alarmSoundType == 3) {
						player.setPlayMode(0);
						mVoiceCount = mCount;
					} else {
						player.setPlayMode(mItem.alarmSoundType);
					}
					player.setPlayResource(mSoundTone, mVoiceString);
					if (mPause) {
						player.Pause();
					} else {
						mVolume = mItem.alarmVolume;
						mAudioManager.setStreamVolume(
								AudioManager.STREAM_ALARM, mVolume, 0);
					}
					mAlertTimer.start();
				}
			}
		}
	}

	private class ShutdownReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			// Both shutdown actions snooze or stop the alert so it is recorded before the device
			// turns off.
			if (action.equals(Intent.ACTION_SHUTDOWN)) {
				Log.secD("AlarmBriefingAlert", "Received android.intent.action.ACTION_SHUTDOWN");
				defaultStop();
			} else if (action.equals("android.intent.action.ACTION_POWEROFF")) {
				Log.secD("AlarmBriefingAlert", "Received android.intent.action.ACTION_POWEROFF");
				defaultStop();
			}
		}
	}

	/**
	 * Shows an ongoing notification with voice command examples in the voice-control language. It
	 * swaps the shared Resources locale only while reading the labels, then restores it.
	 */
	public static void showBargeInNotification(final Context context) {
		Resources res = context.getResources();
		Configuration conf = res.getConfiguration();
		Locale saveLocale = Locale.getDefault();

		String voicetalkLang = Settings.System.getString(context.getContentResolver(),
				"voicetalk_language");
		// With no setting, Korean default locales use "ko-KR" and all others "en".
		if (voicetalkLang == null) {
			if (Locale.getDefault().getLanguage().equals(Locale.KOREA.getLanguage())) {
				voicetalkLang = "ko-KR";
			} else {
				voicetalkLang = "en";
			}
		}

		if (voicetalkLang.equals("v-es-LA")) {
			voicetalkLang = "es";
		}
		// Keeps only the language part. Example: "ko-KR" becomes "ko", combined with the current
		// country and variant.
		conf.locale = new Locale(voicetalkLang.split("-")[0], saveLocale.getCountry(), saveLocale.getVariant());
		res.updateConfiguration(conf, null);
		String exLabels[] = res.getStringArray(R.array.voicetalk_example_labels);
		conf.locale = saveLocale; // restore
		res.updateConfiguration(conf, null);
		final String title = context.getString(R.string.barge_in_notification_text, exLabels[0],
				exLabels[1]);

		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Ongoing, so the user cannot clear it; hideBargeInNotification removes it by the same id.
		Notification n = new Notification(R.drawable.setting_voicecontrol_continue_reg, title, 0);
		n.flags |= Notification.FLAG_ONGOING_EVENT;

		Intent intent = new Intent();
		intent.setClassName("com.android.settings", "com.android.settings.VoiceInputControlSettings");
		// Tapping the notification opens the voice input control settings screen.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, 0);

		n.setLatestEventInfo(context, context.getString(R.string.barge_in_notification_title),
				title, pendingIntent);
		notificationManager.notify(28673, n);
	}

	/**
	 * Cancels by the id used in showBargeInNotification.
	 */
	public static void hideBargeInNotification(final Context context) {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(28673);
	}

	/**
	 * With the cover open, orientation is freed and the cover dialog dismissed; with it closed,
	 * the screen is held in portrait and the alarm is shown in the cover dialog.
	 */
	public void setupViews() {
		if (mCover != null) {
			if (bCoverOpen) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
				mCover.dismissDialog();
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				mCover.displayDialog(getApplicationContext(), Cover.ALARM, mItem, mItem.snoozeActivate);
			}
		}
	}
}
