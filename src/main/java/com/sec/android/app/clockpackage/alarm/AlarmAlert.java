/*
 * Runs the full-screen alert for one ringing alarm. onCreate reads an AlarmItem from the launching
 * intent, picks a layout, wakes the screen, chooses a player mode from ringer, driving-mode and
 * country settings, and starts a 59-second countdown. Each tick of that countdown refreshes the
 * clock, drives AlarmPlayer and can end the alert. During a phone or VoIP call the sound is handed
 * to AlarmAlertInCallService, and MyReceiver resumes local playback from the service's count once
 * the call goes idle. Every exit (sliding tab, voice command, key, shutdown, screen off or
 * timeout) ends in pressSnoozeBtn or pressStopBtn, usually through defaultStop, and both tear down
 * receivers, timers, service, wake lock and player before finishing.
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
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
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
import android.view.Surface;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.android.app.CscFeature;
import com.sec.android.app.IWSpeechRecognizer.BargeInRecognizer;
import com.sec.android.app.IWSpeechRecognizer.IWSpeechRecognizerListener;
import com.sec.android.app.clockpackage.R;

import java.util.Calendar;
import java.util.Locale;

public class AlarmAlert extends MultiWindowActivity{
	/**
	 * Holds at most one static screen wake lock shared by all alert instances; acquire always
	 * drops any previous lock first, so repeated alerts never stack locks.
	 */
	static class WakeLock{
		private static PowerManager.WakeLock sWakeLock;

		static void acquire(Context ctx){
			if(null != sWakeLock){
				sWakeLock.release();
				sWakeLock = null;
			}
			
			PowerManager pm = (PowerManager)ctx.getSystemService(Context.POWER_SERVICE);
			// When the screen is off and Alarms.isDormantModeEnabled reports true, no lock is
			// taken and the screen is not turned on; sWakeLock then stays null and release does
			// nothing.
			if (!pm.isScreenOn() && Alarms.isDormantModeEnabled(ctx)) {
				Log.d(TAG, "pow acquir fail pm.isScreenOn() = " + pm.isScreenOn());
			} else {
				// ACQUIRE_CAUSES_WAKEUP lights the screen at once. ON_AFTER_RELEASE keeps it lit
				// briefly after the one-second runnable in onCreate or a snooze or stop releases
				// the lock.
				sWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK 
                        | PowerManager.ACQUIRE_CAUSES_WAKEUP 
                        | PowerManager.ON_AFTER_RELEASE, "AlarmAlert");
				sWakeLock.acquire();
			}
		}
		
		/**
		 * Can be called repeatedly because the field is cleared after release; the delayed
		 * runnable, pressSnoozeBtn and pressStopBtn each call it.
		 */
		static void release(){
			if(null != sWakeLock){
				sWakeLock.release();
				sWakeLock = null;
			}
		}
	}

	private static final String TAG = "AlarmAlert";
	
	/**
	 * Static, so every instance shares it. It is set in onPause and cleared in onResume, and
	 * ScreenOffReceiver reads it to decide whether a screen-off ends the alert.
	 */
	private static boolean isPaused = false;
	
    private TextView 	mCurrentTime;
    private TextView 	mCurrentTime_ampm;
    private TextView 	mAlarmTime;
    private TextView 	mAlarmTime_ampm;
    private TextView	mAlarmName;
    /**
     * Registered in onCreate and unregistered by whichever of pressSnoozeBtn, pressStopBtn or
     * onDestroy runs first; setting it to null marks it as already unregistered.
     */
    private MyReceiver	mReceiver = new MyReceiver();
    private ShutdownReceiver mShutdownReceiver = new ShutdownReceiver();
    private ScreenOffReceiver mScreenOffReceiver = new ScreenOffReceiver();
    /**
     * Keeps onResume from registering mScreenOffReceiver again on every resume.
     */
    private boolean mScreenOffRegistered = false;
    private AlarmSlidingTab mSelector;
    /**
     * Posts the one-second runnable that releases the wake lock and inflates the layout again.
     */
    private Handler		mHandler = new Handler();
    private KeyguardManager mKeyguardManager;
    
    /**
     * Created in onCreate; onDestroy releases it and sets it to null only when multi-window is
     * enabled.
     */
    private AlarmPlayer		player;
	/**
	 * Main 59-second timer. It starts in onCreate when no call is active, or from MyReceiver when
	 * a call ends, and each tick advances mCount.
	 */
	private CountDownTimer mAlertTimer;
	/**
	 * Used instead of mAlertTimer while a call is active; it only refreshes the display and calls
	 * defaultStop after 59 seconds.
	 */
	private CountDownTimer mAlertTimerInCallState;
	private AlarmItem	mItem = new AlarmItem();
	private boolean 	m24HMode;
	/**
	 * AM or PM label from the last updateDisplay; setClockDial compares it with the am and pm
	 * strings to choose a dial, and it stays empty in 24-hour mode.
	 */
	private String 		mAMPM;
	private int 		mVolume;
	/**
	 * mCount counts timer ticks or is taken over from the in-call service. mVoiceCount is the tick
	 * after which playback switches to mode 4; 0 means never and 1000 means already switched.
	 */
	private int 		mVoiceCount, mCount;
	
	private int 		mId;
	/**
	 * snoozeDoneCount from the item; compared with Alarm.ALARM_SNOOZE_COUNT_TABLE[snoozeRepeat] to
	 * decide whether another snooze is allowed.
	 */
	private int 		mSnoozeCount;
	private boolean 	mSnoozeActive;
	private String		mSoundTone;
	/**
	 * Text handed to the player and the in-call service; updateDisplay rebuilds it from the alarm
	 * name and the current time.
	 */
	private String		mVoiceString;
	
	/**
	 * Call state as an EXTRA_STATE string; set from TelephonyManager in onCreate and updated by
	 * MyReceiver.
	 */
	private String mPhoneStateExtra = null;	
	private boolean mUserStop = false;
	private boolean mIsTablet = false;
	
	private ViewGroup m_contentView = null;
	
	private BargeInRecognizer mBargeInRecognizer;
	
	private Drawable mSecHand;
	
	/**
	 * Stores the in-call service instance once bound, so MyReceiver can read its count when the
	 * call ends; set to null on disconnect.
	 */
	private ServiceConnection mConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, 
				IBinder service) {
        	// The cast requires the binder from AlarmAlertInCallService to be its LoBinder.
        	mService = ((AlarmAlertInCallService.LoBinder)service).getService();
        	Log.d(TAG, "onServiceConnected : " +String.valueOf(mService));
		}
			
        public void onServiceDisconnected(ComponentName className) {
        	mService = null;
        	Log.d(TAG, "onServiceDisconnected : " +String.valueOf(mService));
        }
	};
	
	private AlarmAlertInCallService mService;
	private AudioManager mAudioManager;		
	
	/**
	 * Music and alarm volumes captured before the alert changed them; restored on pause, on
	 * destroy or when a call starts ringing.
	 */
	private int mOldMusicVolume;
	private int mOldVolume;
	private boolean mSoundInSilentMode;
	private boolean mVibrationInSilentMode;
	private String vol;
	/**
	 * Volume key action from the volume_button_setting preference: 1 snoozes, 2 stops, 3 pauses;
	 * any other value does nothing on key up.
	 */
	private int mVolumeBehavior;	
	/**
	 * Set when a headset is plugged in during silent mode without sound-in-silent-mode. From then
	 * on onResume writes mVolume to the music stream, and onPause and onDestroy restore
	 * mOldMusicVolume.
	 */
	private boolean mEarphone_vib = false;
	/**
	 * Set by volume key behaviour 3; once true, updateDisplay no longer forces the alarm stream
	 * back to mVolume.
	 */
	private boolean mButtonEffectSilentMode = false;
	/**
	 * Boxed flag: false after onResume, true after a call rings or goes off-hook or an ALARM_PAUSE
	 * broadcast arrives. It decides whether playback stays paused when a call ends.
	 */
	private Boolean mPause;

	@Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        
        Log.d(TAG, "..onCreate..");
        
		mIsTablet = getResources().getBoolean(R.bool.is_tablet);
				
		final Intent intent = getIntent();
		
		// Every alarm setting used below comes from the launching intent, so mItem must be filled
		// before the layout and snooze checks.
		mItem.readFromIntent(intent);

		// The main receiver hears call state, new alarms, pause and stop requests, home resume and
		// palm-down. The call-end audio reset action is added only for KOREA, and headset plug
		// only when the silent-mode alert feature is on.
		IntentFilter filter = new IntentFilter();
		filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		filter.addAction("com.samsung.sec.android.clockpackage.alarm.ALARM_ALERT"); 
		filter.addAction("com.samsung.sec.android.clockpackage.alarm.ALARM_PAUSE");
		filter.addAction("com.samsung.sec.android.clockpackage.alarm.ALARM_STOP");
		filter.addAction("com.sec.android.intent.action.HOME_RESUME");
		filter.addAction("android.intent.action.PALM_DOWN");
		if("KOREA".equals(Alarm.country_code)) {
			filter.addAction("com.android.phone.COMPLETE_AUDIO_RESET_AFTER_CALL_END");
		}
		if (CscFeature.getInstance().getEnableStatus("CscFeature_Clock_EnableMenuAlarmAlertDuringSilentMode")) {
			filter.addAction(Intent.ACTION_HEADSET_PLUG);
		}
		
        registerReceiver(mReceiver, filter);	
	
        
        IntentFilter shutdownFilter = new IntentFilter();
        shutdownFilter.addAction(Intent.ACTION_SHUTDOWN);
        shutdownFilter.addAction("android.intent.action.ACTION_POWEROFF");
        // Priority 999 places this receiver ahead of lower-priority receivers when these actions
        // are delivered in order.
        shutdownFilter.setPriority(999);
        registerReceiver(mShutdownReceiver, shutdownFilter);
       
        
        // Turns the int call state into the same EXTRA_STATE strings that MyReceiver later
        // receives, so the player always sees one format; an unknown state leaves the field null.
        TelephonyManager mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        int callstate = mTelephonyManager.getCallState();
        if (callstate == TelephonyManager.CALL_STATE_IDLE) {
            mPhoneStateExtra = TelephonyManager.EXTRA_STATE_IDLE;
        } else if (callstate == TelephonyManager.CALL_STATE_RINGING) {
            mPhoneStateExtra = TelephonyManager.EXTRA_STATE_RINGING;
        } else if (callstate == TelephonyManager.CALL_STATE_OFFHOOK) {
            mPhoneStateExtra = TelephonyManager.EXTRA_STATE_OFFHOOK;
        }
       
		mId = mItem.id;
		mSnoozeCount = mItem.snoozeDoneCount;
		mSnoozeActive = mItem.snoozeActivate;
		mSoundTone = mItem.soundUri;
		mVolume = mItem.alarmVolume;
		mAMPM = "";
		
		// Filled from ro.csc.country_code only when nothing has set the shared country code yet.
		if (Alarm.country_code == null) {
			Alarm.country_code = android.os.SystemProperties.get("ro.csc.country_code");
		}
		
		// Closes open system dialogs so the alert window is not covered.
		Intent closeDialogIntent = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		sendBroadcast(closeDialogIntent);
		
		String sales_code = android.os.SystemProperties.get("ro.csc.sales_code" );
		
		// With activate 3 the smart-alert layouts are used, and the snooze variant only when
		// snooze is active and the device is a tablet or has the sales code checked here.
		// Otherwise the snooze layout needs snoozes left too: a table value of 3 with 3 snoozes
		// done falls back to alarm_alert.
		if(mItem.activate == 3) {
			if((mIsTablet || sales_code.equals("ATT")) && mSnoozeActive) {
				setContentView(R.layout.alarm_smart_alert_snooze);
			} else {
				setContentView(R.layout.alarm_smart_alert);
			}
		} else {
			if(!(mIsTablet || sales_code.equals("ATT")) || !mSnoozeActive || 
					Alarm.ALARM_SNOOZE_COUNT_TABLE[mItem.snoozeRepeat] == mItem.snoozeDoneCount) {
				setContentView(R.layout.alarm_alert);
			} else {
				setContentView(R.layout.alarm_alert_snooze);
			}
		}
		
		// In multi-window mode setContentView() picks the layout again, adding the _mw variants.
		if(mIsEnableMultiWindow) {
			MWEnableMultiWindow();
			setContentView();
		}
		
        setWinodowOnTop();

        initContentView();
        
        // Wakes the screen now; the runnable posted one second later releases the lock.
        WakeLock.acquire(this);
        
        Log.d(TAG, "mType : " + mItem.toString() );
        
        mAudioManager = (AudioManager)getSystemService(AUDIO_SERVICE);
        // Saves the alarm stream volume so MyReceiver can restore it when a call interrupts the
        // alert.
        mOldVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_ALARM);
        if (CscFeature.getInstance().getEnableStatus("CscFeature_Clock_EnableMenuAlarmAlertDuringSilentMode")) {
        	mOldMusicVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        	mSoundInSilentMode = PreferenceManager.getDefaultSharedPreferences(this).
        			getBoolean("sound_in_silent_mode", false);
        	mVibrationInSilentMode = PreferenceManager.getDefaultSharedPreferences(this).
        			getBoolean("vibration_in_silent_mode", false);        	        	
        }
        if (CscFeature.getInstance().getEnableStatus("CscFeature_Clock_EnableVolumeKeySetting")) {
        	// The default "3" makes the volume keys pause playback; Integer.parseInt throws if the
        	// stored string is not a number.
        	vol = PreferenceManager.getDefaultSharedPreferences(this).getString("volume_button_setting", "3");
	    	mVolumeBehavior = Integer.parseInt(vol);
	    	mButtonEffectSilentMode = false;
        }
        // Both counters start at zero; mVoiceCount may be raised to 1 below to schedule the switch
        // to play mode 4.
        mVoiceCount = 0;
        player = new AlarmPlayer(this);       
        mCount = 0;
		// The player learns the call state before any play mode is chosen.
		player.setCallState(mPhoneStateExtra);		
		
		// During a call the in-call service plays the alert and is bound only if startService
		// returned a component. The local timer here just refreshes the screen and ends the alert
		// after 59 seconds.
		if(isInCallState()){
			Intent serviceIntent = new Intent(this, AlarmAlertInCallService.class);
			
			serviceIntent.putExtra("VoiceString", mVoiceString);
			serviceIntent.putExtra("ItemVolume", mItem.alarmVolume);        		
			ComponentName component = startService(serviceIntent);
			
			if (component != null) {
				bindService(serviceIntent, mConnection, Context.BIND_AUTO_CREATE);
			}
			
			// 59000 ms with 1000 ms ticks gives about 59 ticks before onFinish calls defaultStop.
			mAlertTimerInCallState = new CountDownTimer(59000, 1000) {
				
				@Override
				public void onTick(long millisUntilFinished) {					
					updateDisplay();						
				}
				
				@Override
				public void onFinish() {
					defaultStop();
				}
			};
			mAlertTimerInCallState.start();
			
		} else if("KOREA".equals(Alarm.country_code)) {
		    
        	// Driving mode (both settings non-zero) or sound type 3 forces play mode 0 and sets
        	// mVoiceCount to 1. The first tick where 1 < mCount - 3 is mCount 5, and that tick
        	// switches to mode 4.
        	int drivingmode = Settings.System.getInt(getContentResolver(), "driving_mode_on", 0);
			int drivingalarmmode = Settings.System.getInt(getContentResolver(), "driving_mode_alarm_notification", 0);		        	
			if((drivingmode != 0 && drivingalarmmode != 0) || mItem.alarmSoundType == 3) {
				player.setPlayMode(0);
				mVoiceCount = 1;	
			}
			else
				player.setPlayMode(mItem.alarmSoundType);
			
			player.setPlayResource(mSoundTone, mVoiceString);
			
        } 
		else {
			// When the ringer is silent or vibrate: sound and vibration give mode 2, sound only
			// gives 0, vibration only gives 1, and neither gives 8. Normal ringer mode uses the
			// same driving-mode rule as KOREA.
			if (CscFeature.getInstance().getEnableStatus("CscFeature_Clock_EnableMenuAlarmAlertDuringSilentMode")) {			
				if(mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT || mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
					if (mSoundInSilentMode) {
						if (mVibrationInSilentMode)
							 player.setPlayMode(2);
						else
							player.setPlayMode(0);		        	
					} else {
						if (mVibrationInSilentMode)
							 player.setPlayMode(1);
						else
				        	player.setPlayMode(8);
		        	}   	
				} else {	
		        	int drivingmode = Settings.System.getInt(getContentResolver(), "driving_mode_on", 0);
					int drivingalarmmode = Settings.System.getInt(getContentResolver(), "driving_mode_alarm_notification", 0);		        	
					if((drivingmode != 0 && drivingalarmmode != 0) || mItem.alarmSoundType == 3) {
						player.setPlayMode(0);
						mVoiceCount = 1;	
					}
					else
						player.setPlayMode(mItem.alarmSoundType);
				}
				
		        player.setPlayResource(mSoundTone, mVoiceString);
			} else {
				// When ril.cdma.inecmmode reads "true", no play mode or resource is set here.
				if(!"true".equals(SystemProperties.get("ril.cdma.inecmmode"))) {
					Log.d(TAG, "PROPERTY_INECM_MODE false");
		        	int drivingmode = Settings.System.getInt(getContentResolver(), "driving_mode_on", 0);
					int drivingalarmmode = Settings.System.getInt(getContentResolver(), "driving_mode_alarm_notification", 0);		        	
					if((drivingmode != 0 && drivingalarmmode != 0) || mItem.alarmSoundType == 3) {
						player.setPlayMode(0);
						mVoiceCount = 1;	
					}else
						player.setPlayMode(mItem.alarmSoundType);
					
					player.setPlayResource(mSoundTone, mVoiceString);
				}				
			}
		}
		
		// Voice commands are armed only when the sound type is neither 1 nor 2, the recognizer
		// allows barge-in and both voice input control settings are 1; voice_input_control
		// defaults to off.
		mBargeInRecognizer = new BargeInRecognizer();

		if(mItem.alarmSoundType!=1 && mItem.alarmSoundType!=2 && mBargeInRecognizer.isEnableBargeIn &&
				Settings.System.getInt(getContentResolver(), "voice_input_control_alarm", 1) == 1 &&
				Settings.System.getInt(getContentResolver(), "voice_input_control", 0) == 1 )
		{
			
			mBargeInRecognizer.InitBargeInRecognizer(new IWSpeechRecognizerListener(){

				public void onResults(String[] strResult) {
					Log.e(TAG, "IWSpeechRecognizerListener : " + strResult[0]);	
					// -1 means no usable result. Action 1 stops the alarm, action 2 snoozes only
					// while snooze is active, and other ids are ignored.
					int actionId = -1;
					
					if(mBargeInRecognizer!=null) {	
						actionId = mBargeInRecognizer.getIntBargeInResult();
					}
					
					Log.e(TAG, "result  : " + actionId);	
					if (actionId == -1)
						return;
					switch (actionId) {
						case 1:
							mBargeInRecognizer.stopBargeIn();
							pressStopBtn();
						    break;
						case 2:
							if(mSnoozeActive) {	
								mBargeInRecognizer.stopBargeIn();
								pressSnoozeBtn();						
					   	    }
						    break;
					}
				}
			});
			
		}
		
        // Each tick advances mCount by one and refreshes the screen and the speech text before the
        // player is driven with the new count.
        mAlertTimer = new CountDownTimer(59000, 1000) {
			
			@Override
			public void onTick(long millisUntilFinished) {
				mCount += 1;
				
				updateDisplay();
				Log.d(TAG,"mVoiceCount : "+mVoiceCount+ "     mCount : "+mCount);
				// While not paused, a finished spoken part switches the player back to mode 0 and
				// resumes it from mCount.
				if(!player.isPause()){
					if (player.GetEndAlertOnVoice()){
						player.setPlayMode(0);
						player.Resume(mCount);
						
						player.setPlayResource(mSoundTone, mVoiceString);
						Log.d(TAG,"..player.GetEndAlertOnVoice() mVoiceCount != 0..");
						
					}
					// One-time switch to mode 4: with mVoiceCount 1 it fires at mCount 5.
					// mVoiceCount then becomes 1000, which mCount never passes by 3 within 59
					// ticks.
					if (mVoiceCount != 0 && mVoiceCount < mCount-3){
						mVoiceCount = 1000;
						player.Stop();
						player.setPlayMode(4);
						player.setPlayResource(mSoundTone, mVoiceString);
						Log.d(TAG,"..mVoiceCount != 0 && mVoiceCount < mCount-3..");
						player.Play(mCount);
					}				
				}							
				// Play runs on every tick, paused or not, with the current count.
				player.Play(mCount);
				
			}
			
			@Override
			public void onFinish() {
				Log.d(TAG,"mAlertTimer onFinish()");
				defaultStop();
			}
		};
		
		// In a call the alarm stream is set one step above the voice call volume, so voice call 4
		// gives 5; otherwise the item's own volume is used.
		if(isInCallState())
			mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL) + 1;
		mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, mVolume, 0);
		
		// In a call the main timer waits; MyReceiver starts it when the call ends.
		if(!isInCallState())
			mAlertTimer.start();

		// After one second, releases the wake lock and inflates the layout again with the same
		// selection rules, then binds the views again.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				String sales_code = android.os.SystemProperties.get("ro.csc.sales_code" );
				WakeLock.release();

				if(mIsEnableMultiWindow) {
					if(null != mItem){						
						setContentView();
					}
				} else {
					if(null != mItem){
						if(mItem.activate == 3) {
							if((mIsTablet || sales_code.equals("ATT")) && mSnoozeActive) {
								setContentView(R.layout.alarm_smart_alert_snooze);
							} else {
								setContentView(R.layout.alarm_smart_alert);
							}
						} else {
							if(!(mIsTablet || sales_code.equals("ATT")) || !mSnoozeActive || 
									Alarm.ALARM_SNOOZE_COUNT_TABLE[mItem.snoozeRepeat] == mItem.snoozeDoneCount) {
								setContentView(R.layout.alarm_alert);
							} else {
								setContentView(R.layout.alarm_alert_snooze);
							}
						}
					}
				}
				initContentView();
			}
		}, 1000);
    }
		
	/**
	 * Multi-window variant of the layout choice. Unlike onCreate it ignores the sales code, and it
	 * picks the _mw layout whenever MWIsMultiWindow_MW() returns true.
	 */
	private void setContentView() {
		if(mItem.activate == 3) {
			if(mIsTablet && mSnoozeActive) {
				if(MWIsMultiWindow_MW()) {				
					setContentView(R.layout.alarm_smart_alert_snooze_mw);
				} else
					setContentView(R.layout.alarm_smart_alert_snooze);					
			} else {
				if(MWIsMultiWindow_MW()) {				
					setContentView(R.layout.alarm_smart_alert_mw);
				} else
					setContentView(R.layout.alarm_smart_alert);					
			}
		} else {
			// The snooze layout is used only on tablets with snooze active and snoozes left.
			if(mIsTablet && mSnoozeActive && 
					Alarm.ALARM_SNOOZE_COUNT_TABLE[mItem.snoozeRepeat] != mItem.snoozeDoneCount) {
				if(MWIsMultiWindow_MW()) {				
					setContentView(R.layout.alarm_alert_snooze_mw);
				} else
					setContentView(R.layout.alarm_alert_snooze);					
			} else {
				if(MWIsMultiWindow_MW()) {				
					setContentView(R.layout.alarm_alert_mw);
				} else
					setContentView(R.layout.alarm_alert);					
			}
		}	
	}
	
	/**
	 * Reports an active VoIP call by negating isVoIPIdle from the voip system service. If the
	 * service is absent or throws RemoteException, isInCall keeps its initial true and the method
	 * returns false.
	 */
	public boolean isInVoIPCall(){
		boolean isInCall = true;
		IVoIPInterface voipMng;
		try {
			voipMng = IVoIPInterface.Stub.asInterface(ServiceManager.checkService("voip"));
			if (voipMng != null) {
				isInCall = voipMng.isVoIPIdle();
				Log.d(TAG, "Alert - isInVoIPCall = " + !isInCall);
			}
			
			} catch (RemoteException e) {                
				Log.w(TAG, "phone.isVideoCall() failed", e);
			}
			return !isInCall;
	}
	
	/**
	 * True during any VoIP call and during any non-idle telephony state, ringing included.
	 */
	private boolean isInCallState() {
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);			 
		return isInVoIPCall() || telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE;
	}
	
	/**
	 * During a call the service owns playback, so the local player is left alone.
	 */
	private void pausePlaying() {
		if(!isInCallState())
			player.Pause();
	}
	
	/**
	 * Either shutdown action ends the alert through defaultStop, so the same snooze-or-stop choice
	 * as a timeout applies.
	 */
	private class ShutdownReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        	String strAction = intent.getAction();
        	if (strAction.equals(Intent.ACTION_SHUTDOWN)) {
        		Log.d(TAG, "*****************************************");
        		Log.d(TAG, "Received android.intent.action.ACTION_SHUTDOWN");
        		Log.d(TAG, "*****************************************");
        		defaultStop();
        	} else if (strAction.equals("android.intent.action.ACTION_POWEROFF")) {
        		Log.d(TAG, "*****************************************");
        		Log.d(TAG, "Received android.intent.action.ACTION_POWEROFF");
        		Log.d(TAG, "*****************************************");
        		defaultStop();
        	}
        	
        }
	}
	
	private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "receive action : " + action);
            
            // A call that rings or goes off-hook pauses the player and restores the alarm volume
            // saved in onCreate; going idle hands playback back from the in-call service.
            if (action.equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {  
				mPhoneStateExtra = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
				player.setCallState(mPhoneStateExtra);
        		
				if (mPhoneStateExtra.equals(TelephonyManager.EXTRA_STATE_OFFHOOK) || mPhoneStateExtra.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
					mPause = true;
					player.Pause();
					if(mAudioManager != null) 
    					mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, mOldVolume, 0);
				} else if (mPhoneStateExtra.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
        			// KOREA waits instead for the call-end audio reset broadcast handled further
        			// below.
        			if("KOREA".equals(Alarm.country_code)){
						return;
					}
        			
					// Only when the service was bound: its count is taken over so ticks continue
					// from it. A count of 30 reaches the stop at 59 in updateDisplay about 29
					// ticks after the restart.
					if (mService != null) {
						mCount = mService.getCount();
						stopService(new Intent(AlarmAlert.this, AlarmAlertInCallService.class));
			        	unbindService(mConnection);      	
			        	mService = null;
						
						// In silent or vibrate mode the silent-mode matrix is applied again.
						// Otherwise sound type 3 plays mode 0 and schedules the mode 4 switch four
						// ticks later: mVoiceCount 20 switches at mCount 24.
						if (CscFeature.getInstance().getEnableStatus("CscFeature_Clock_EnableMenuAlarmAlertDuringSilentMode")) {
							if (mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT || mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {				
								player.Stop();
								if (mSoundInSilentMode) {
									if (mVibrationInSilentMode)
										 player.setPlayMode(2);
									else
										player.setPlayMode(0);		        	
								} else {
									if (mVibrationInSilentMode)
										 player.setPlayMode(1);
									else {
										mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, mVolume, 0);
																			    	    
										player.setPlayMode(8);
									}
					        	}   	
							} else {
								if(mItem.alarmSoundType == 3) {
									player.setPlayMode(0);
									mVoiceCount = mCount;		    	    
								}
								else
									player.setPlayMode(mItem.alarmSoundType);
								
								// A pause requested earlier stays in effect; otherwise the item's
								// volume goes back to the alarm stream.
								if(mPause ) {
									player.Pause();
									
								} else {
									mVolume = mItem.alarmVolume;
									mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, mVolume, 0);
									
								}
							}
					        player.setPlayResource(mSoundTone, mVoiceString);
							
							// CountDownTimer.start runs the full 59 seconds again, but
							// updateDisplay still ends the alert once mCount reaches 59.
							mAlertTimer.start();
						} else {
					        if(mItem.alarmSoundType == 3) {
					        	player.setPlayMode(0);
					        	mVoiceCount = mCount;	
					        	
					        }
					        else
					        	player.setPlayMode(mItem.alarmSoundType);
					        
							player.setPlayResource(mSoundTone, mVoiceString);
							
							if(mPause) {
								player.Pause();
							} else {
								mVolume = mItem.alarmVolume;
								mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, mVolume, 0);
							}
							
							mAlertTimer.start();
						}
						
					}
        		}             
            } else if (action.equals("com.samsung.sec.android.clockpackage.alarm.ALARM_ALERT")) {
                // Another alarm fired; unless its activate is 3, this alert ends with the usual
                // snooze-or-stop choice.
                AlarmItem data =  new AlarmItem();
                data.readFromIntent(intent);
                if (data.activate != 3) {
                	defaultStop();
                }
            } else if (action.equals("com.samsung.sec.android.clockpackage.alarm.ALARM_PAUSE")) {
            	// Records the pause so a later call end keeps playback paused.
            	mPause = true;
            	pausePlaying();
            } else if(action.equals("com.samsung.sec.android.clockpackage.alarm.ALARM_STOP")) {
            	defaultStop();
            } else if(action.equals("android.intent.action.PALM_DOWN")) {
				// Palm-down mutes only once; mIsMute stays set, so later palm-down events do
				// nothing.
				if(player.mIsMute == false) {
					player.mIsMute = true;
                    player.Stop();
				}
			} else if (CscFeature.getInstance().getEnableStatus("CscFeature_Clock_EnableMenuAlarmAlertDuringSilentMode") &&
					action.equals(Intent.ACTION_HEADSET_PLUG)) {
				// Acts only in silent or vibrate mode. Plug state 1 without sound-in-silent sends
				// the alert to the music stream at the item volume and sets mEarphone_vib, using
				// mode 7 with vibration or 6 without. Any other state applies the normal
				// silent-mode matrix again.
				if(mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT || mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {				
		       		 switch (intent.getIntExtra("state", 0)) {
			    		default:
			    			player.Stop();
			    			if (mSoundInSilentMode) {
								if (mVibrationInSilentMode)
									 player.setPlayMode(2);
								else
									player.setPlayMode(0);		        	
							} else if (mVibrationInSilentMode) {
								player.setPlayMode(1);
							} else {
								mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, mVolume, 0);									
				        		
								player.setPlayMode(8);
				        	}
				        	break;
				        case 1:
				        	player.Stop();
				        	if (mSoundInSilentMode) {
								if (mVibrationInSilentMode)
									 player.setPlayMode(2);
								else
									player.setPlayMode(0);		        	
							} else {
								mVolume = 0;
			   	                 	mEarphone_vib = true;
								
								if (mVibrationInSilentMode){
									mVolume = mItem.alarmVolume;							
									mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mVolume, 0);
									player.setPlayMode(7);
								} else {	
									mVolume = mItem.alarmVolume;							
									mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mVolume, 0);									
								player.setPlayMode(6);
								}
				        	}		        	
			        		break;
					}
				}
			} else if("KOREA".equals(Alarm.country_code) && "com.android.phone.COMPLETE_AUDIO_RESET_AFTER_CALL_END".equals(action) && mService != null) {
				mCount = mService.getCount();
				stopService(new Intent(AlarmAlert.this, AlarmAlertInCallService.class));
	        	unbindService(mConnection);
	        	mService = null;

	        	if(mItem.alarmSoundType == 3) {
		        	player.setPlayMode(0);
		        	mVoiceCount = mCount;	
		        	
		        }
		        else
		        	player.setPlayMode(mItem.alarmSoundType);
		        
				player.setPlayResource(mSoundTone, mVoiceString);
				
				if(mPause) {
					player.Pause();
				} else {
					mVolume = mItem.alarmVolume;
					mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, mVolume, 0);
				}
				
				mAlertTimer.start();
			}
        }
    }

	/**
	 * On leaving the foreground: gives back the home key and the status bar, pauses the player,
	 * stops listening for voice commands and restores the music volume if the headset path changed
	 * it.
	 */
	@Override
    protected void onPause() {
        Log.d(TAG, "..onPause..");
    	// ScreenOffReceiver uses this flag to end the alert when the screen turns off while the
    	// alert is not in front.
    	isPaused = true;
    	if(mKeyguardManager != null) {
    		mKeyguardManager = null;
    	}

        // Releases the home key only if the request from onResume is still held.
        if(isSystemKeyEventRequested(KeyEvent.KEYCODE_HOME)) {
            requestSystemKeyEvent(KeyEvent.KEYCODE_HOME, false);
        }
    	
        StatusBarManager mStatusBar = (StatusBarManager)getBaseContext().getSystemService(Context.STATUS_BAR_SERVICE);
    	if(mStatusBar != null) {
    		mStatusBar.disable(StatusBarManager.DISABLE_NONE); 
    	}
        
    	if(player != null) {    		
			player.onPause();
		}
    	if(!mIsTablet && mSelector != null)
    		mSelector.inactiveHandle();
    	
		if (mItem.alarmSoundType!=1 && mItem.alarmSoundType!=2 && mBargeInRecognizer!=null && 
	    		 mBargeInRecognizer.isEnableBargeIn &&
				Settings.System.getInt(getContentResolver(), "voice_input_control_alarm", 1) == 1 &&
				Settings.System.getInt(getContentResolver(), "voice_input_control", 0) == 1) {
		     if(mBargeInRecognizer!=null) {
		    	 mBargeInRecognizer.stopBargeIn();
		     }    			
		}    	 
    	if (CscFeature.getInstance().getEnableStatus("CscFeature_Clock_EnableMenuAlarmAlertDuringSilentMode")){
    		if (mEarphone_vib && mAudioManager !=null) {
    	    	mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mOldMusicVolume, 0);
			}
    	}
        super.onPause();
    }
	
	@Override
    protected void onResume() {
		Log.d(TAG, "..onResume...");
		// Clears an earlier pause so a later call end resumes sound.
		mPause = false;
    	isPaused = false;

        // Requests home key events so dispatchKeyEvent can turn home into snooze or stop.
        requestSystemKeyEvent(KeyEvent.KEYCODE_HOME, true);
        
    	// While a call goes on, mVolume is kept one above the voice call volume. On the headset
    	// path mVolume goes to the music stream after its current level is saved.
    	if(isInCallState())
			mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL) + 1;
		if(mAudioManager != null) {
			if (CscFeature.getInstance().getEnableStatus("CscFeature_Clock_EnableMenuAlarmAlertDuringSilentMode")){
				if (mEarphone_vib) {
					mOldMusicVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);	    		
		            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mVolume, 0);	
				} else {
					mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, mVolume, 0);	
				} 
			} else {
				mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, mVolume, 0);	
			}		
		}
    	
		mKeyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		StatusBarManager mStatusBar = (StatusBarManager)getSystemService(Context.STATUS_BAR_SERVICE);
    	if(mStatusBar != null) {
    		// Tablet and phone use different disable flag sets while the alert is in front.
    		if(mIsTablet)
    			mStatusBar.disable(50397184);
        	else 
        		mStatusBar.disable(65536);
    	}
    	
    	if(player != null) {
			player.onResume();
			// Resumes from the current tick count at full player volume.
			player.Resume(mCount);
			player.setVolume(1.0f);
		}
		
		final int orientation = getResources().getConfiguration().orientation;
		final int getOrent = getWindow().getWindowManager().getDefaultDisplay().getRotation();
		int orientTemp;
		orientTemp = getOrent;
		Log.d(TAG, "orientation fuzzed : config -> " + orientation + ", display -> " + orientTemp);
		
		// On phones the configuration orientation is set from display rotation: ROTATION_0 is
		// portrait and 90, 180 or 270 are landscape, so the layout below matches the screen.
		if(!mIsTablet) {
			Resources re = getResources();
		    Configuration config = re.getConfiguration();

		    final boolean isPortrait = getOrent == Surface.ROTATION_0;
		    config.orientation = isPortrait ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
		    re.updateConfiguration(config, re.getDisplayMetrics());
		}
		
		// Same layout selection as onCreate, because a fresh layout is inflated on each resume.
		String sales_code = android.os.SystemProperties.get("ro.csc.sales_code" );
		if(mIsEnableMultiWindow) {
			setContentView();
		} else {
			if(mItem.activate == 3){
				if((mIsTablet || sales_code.equals("ATT")) && mSnoozeActive) {
					setContentView(R.layout.alarm_smart_alert_snooze);
				} else {
					setContentView(R.layout.alarm_smart_alert);
				}
			} else {
				if(!(mIsTablet || sales_code.equals("ATT")) || !mSnoozeActive || 
						Alarm.ALARM_SNOOZE_COUNT_TABLE[mItem.snoozeRepeat] == mItem.snoozeDoneCount) {
					setContentView(R.layout.alarm_alert);
				} else {
					setContentView(R.layout.alarm_alert_snooze);
				}
			}
		}
		
		initContentView();
    	if(!mIsTablet && mSelector != null)
			mSelector.activeHandle();
    	
    	// The second-hand drawable is loaded again on each resume; setClockDial gives it to every
    	// dial.
    	mSecHand = getResources().getDrawable(R.drawable.alarm_sec_00);
    	
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.intent.action.SCREEN_OFF");
		intentFilter.addAction("android.intent.action.SCREEN_ON");

		if (!mScreenOffRegistered) {
			registerReceiver(mScreenOffReceiver, intentFilter);
			mScreenOffRegistered = true;
		}
		
		super.onResume();
	}
	
	/**
	 * Tears down what onCreate and onResume set up. Each step checks for null because
	 * pressSnoozeBtn or pressStopBtn may already have released that part.
	 */
	@Override
	protected void onDestroy() {
		Log.d(TAG, "..onDestroy...");
	if (mAlertTimer != null) {
            Log.d(TAG, "Destroy..mAlertTimer...");
            mAlertTimer.cancel();
            mAlertTimer = null;
        }
        
        if (mAlertTimerInCallState != null) {
            Log.d(TAG, "Destroy..mAlertTimerInCallState...");
            mAlertTimerInCallState.cancel();
            mAlertTimerInCallState = null;
        }
        
        if (CscFeature.getInstance().getEnableStatus("CscFeature_Clock_EnableMenuAlarmAlertDuringSilentMode")){
	        if (mEarphone_vib && mAudioManager !=null) {
	        	mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mOldMusicVolume, 0);
	        	mOldMusicVolume = 0;
	        	mEarphone_vib = false;
	        }
        }
        
    	// The player is released here only in multi-window mode.
    	if(mIsEnableMultiWindow && player != null)
    	{
    		player.Release();
    		player = null;
    	}
        
        // Unregistering a receiver twice throws IllegalArgumentException, so setting it to null
        // after the first unregister matters.
        if(mReceiver!=null) {
        	unregisterReceiver(mReceiver);	
        	mReceiver = null;
        }
        
        if(mShutdownReceiver!=null) {
        	unregisterReceiver(mShutdownReceiver);	
        	mShutdownReceiver = null;
        }
        
        if(mScreenOffReceiver != null) {
        	unregisterReceiver(mScreenOffReceiver);	
        	mScreenOffReceiver = null;
        }
    
        if(mService != null) {
        	stopService(new Intent(this, AlarmAlertInCallService.class));
        	unbindService(mConnection);
        	mService = null;
        }
        
        if (!mIsTablet && mSelector != null) {
        	mSelector.setOnTriggerListener(null);
        	mSelector.resetContext();
        	mSelector = null;
        }
        
        if(mConnection != null) {
        	mConnection = null;
        }
        
        if(mAudioManager != null)
        {
        	mAudioManager = null;
        }
        
        if(mBargeInRecognizer!=null) {
			mBargeInRecognizer = null;
		}
        
        super.onDestroy();	
    }
     
    /**
     * Handles rotation without recreating the activity: calls cleanupResouces, inflates again with
     * the usual layout rules, reloads the second hand, binds the views again and stops any search
     * UI.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "..onConfigurationChanged.. " + newConfig.orientation);
        cleanupResouces();
        super.onConfigurationChanged(newConfig);
        
		final int orientation = getResources().getConfiguration().orientation;
		final int getOrent = getWindow().getWindowManager().getDefaultDisplay().getRotation();
		int orientTemp;
		orientTemp = getOrent;
		Log.d(TAG, "orientation fuzzed : config -> " + orientation + ", display -> " + orientTemp);
		                
		String sales_code = android.os.SystemProperties.get("ro.csc.sales_code" );
		if(mIsEnableMultiWindow) {
			setContentView();
		} else {
	        if(mItem.activate == 3){
	        	if((mIsTablet || sales_code.equals("ATT")) && mSnoozeActive) {
					setContentView(R.layout.alarm_smart_alert_snooze);
				} else {
					setContentView(R.layout.alarm_smart_alert);
				}
	        	
	        }else{
				if(!(mIsTablet || sales_code.equals("ATT")) || !mSnoozeActive || 
						Alarm.ALARM_SNOOZE_COUNT_TABLE[mItem.snoozeRepeat] == mItem.snoozeDoneCount) {
					setContentView(R.layout.alarm_alert);
				} else {
					setContentView(R.layout.alarm_alert_snooze);
				}
	        }
       
		}
		
		mSecHand = getResources().getDrawable(R.drawable.alarm_sec_00);

        initContentView();
        
        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        searchManager.stopSearch();
    }

    /**
     * Snooze exit, in a fixed order. The receiver is unregistered first so no broadcast enters
     * during teardown. Then the player is marked finishing; the timer, the notification (same
     * fixed id as pressStopBtn) and the in-call service are dropped; the wake lock and sound stop;
     * widgets are refreshed; and the activity finishes.
     */
    private void pressSnoozeBtn() {
    	Log.d(TAG, "..pressSnoozeBtn..");
        if(mReceiver != null) {
			unregisterReceiver(mReceiver);	
			mReceiver = null;
		}
    	
    	if(player != null) {
    		player.setIsFinishing();
    	}
    	
    	if (mAlertTimer != null) {
    		mAlertTimer.cancel();
    	}
    	
    	NotificationHelper.getInstance().cancel(this, 268439552);
    	
        if(mService != null) {
        	stopService(new Intent(this, AlarmAlertInCallService.class));
        	unbindService(mConnection);
        	mService = null;
        }
                
        WakeLock.release();
        if(player != null) {
        	player.Stop();
        }
        
        // With true, updateAlarm only broadcasts the widget refresh and writes nothing to the
        // database.
        updateAlarm(true);
        
        finish();
    }


    /**
     * Stop exit with the same teardown order as pressSnoozeBtn, except that updateAlarm(false) may
     * rewrite the alarm in the database.
     */
    private void pressStopBtn() {
    	Log.d(TAG, "..pressStopBtn..");
        if(mReceiver != null) {
			unregisterReceiver(mReceiver);	
			mReceiver = null;
		}
        	
        if(player != null) {
    		player.setIsFinishing();
    	}
    	
    	if (mAlertTimer != null) {
    		mAlertTimer.cancel();
    	}
    	
    	NotificationHelper.getInstance().cancel(this, 268439552);
    	
        if(mService != null) {
        	stopService(new Intent(this, AlarmAlertInCallService.class));
        	unbindService(mConnection);
        	mService = null;
        }
        
         
        WakeLock.release();
        if(player != null) {
        	player.Stop();
        }
        
		updateAlarm(false);
				
        finish();		
    }
    
    /**
     * Chooses the exit for timeouts, keys and broadcasts: snooze while snooze is on and fewer
     * snoozes were done than the table allows. With a limit of 3, 2 done snoozes and 3 done stops.
     */
    private void defaultStop() {
    	if( mSnoozeActive && mSnoozeCount < Alarm.ALARM_SNOOZE_COUNT_TABLE[mItem.snoozeRepeat]) {
    		pressSnoozeBtn();
    	} else {
    		pressStopBtn();
    	}
    }
    
    /**
     * In a multi-window split the window keeps its size and flags. Otherwise it fills the screen,
     * shows over the lock screen and keeps the screen on, and in KOREA also goes fullscreen.
     */
    private void setWinodowOnTop() {
    	if(mIsEnableMultiWindow) {
    		if(MWIsMultiWindow_MW()) {
    			return;
    		}
    	}
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
        		| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    	if ("KOREA".equals(Alarm.country_code)) {
    		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	}    	
    }
    
    
    /**
     * Always refreshes both clock widgets, and rewrites the stored alarm in one case only.
     */
    private void updateAlarm(boolean bSnooze) {
    	Log.d(TAG, "updateAlarm isSnooze : " + bSnooze);
    	java.util.Calendar originalDate ;
        int alarmType = -1;
        		
		// Runs only for a stop while snoozes remain. The low four bits of repeatType minus one
		// give alarmType, so repeatType 0x01 gives 0. A type-0 alarm with one alert day is
		// deactivated; otherwise its repeat day is cleared, times are recomputed from now and the
		// snooze count is reset.
		if(!bSnooze && mSnoozeActive && mSnoozeCount < Alarm.ALARM_SNOOZE_COUNT_TABLE[mItem.snoozeRepeat]) {
    		alarmType = (mItem.repeatType&0x0f)-1;
    		if(alarmType==0) {
				if(mItem.getAlertDayCount() == 1){
					mItem.activate = 0;
				}
				else {
					originalDate = java.util.Calendar.getInstance();
					mItem.clearRepeatDay(originalDate);
					mItem.createTime = originalDate.getTimeInMillis();
					mItem.calculateOriginalAlertTime();
					mItem.activate = 1;
					// activate becomes 3 instead of 1 when subdueActivate is set.
					if(mItem.subdueActivate)
						mItem.activate = 3;
					
					mItem.calculateFirstAlertTime();
    				mItem.snoozeDoneCount = 0;
    			}
    		} else {
    			originalDate = java.util.Calendar.getInstance();
    			mItem.createTime = originalDate.getTimeInMillis();
				mItem.calculateOriginalAlertTime();
				mItem.activate = 1;
				if(mItem.subdueActivate)
					mItem.activate = 3;
				
				mItem.calculateFirstAlertTime();
				mItem.snoozeDoneCount = 0;
    		}
    		

    		// Saves mItem and lets the provider schedule the next alert.
    		updatedb();
		}

   		// Two separate broadcasts, one per widget action.
   		Intent updateAlarmWidgetIntent = new Intent();
		updateAlarmWidgetIntent.setAction("com.sec.android.clockpackage.ALARM_APPWIDGET_UPDATE");
		sendBroadcast(updateAlarmWidgetIntent);
		updateAlarmWidgetIntent = new Intent();
		
		updateAlarmWidgetIntent.setAction("com.sec.android.clockpackage.clockalarmwidget.ALARM_APPWIDGET_UPDATE");
		sendBroadcast(updateAlarmWidgetIntent);

		Log.d(TAG, "AlarmProvider.CONTENT_URI : " + AlarmProvider.CONTENT_URI);
		
		String where = "_id = " + mId;
		Log.d(TAG, "where : " + where);
		
		String selection = "_id = " + mId;
		Log.d(TAG, "selection : " + selection);
	}
        	
    /**
     * Binds the time, name and sliding-tab views of the current layout and wires the tab to stop
     * or snooze. It must run after every setContentView, because the old view references point
     * into the replaced layout.
     */
    private void initContentView() {
        Log.d(TAG, "..initContentView..");
    	
		mCurrentTime = (TextView) findViewById(R.id.alarm_alert_current_time);

        mAlarmTime = (TextView) findViewById(R.id.alarm_alert_alarm_time);
        mAlarmName = (TextView)findViewById(R.id.alarm_alert_name1);
        // A Korean display language binds the _kor AM/PM views instead.
        if (getResources().getConfiguration().locale.getDisplayLanguage().equals(Locale.KOREA.getDisplayLanguage())) {
            mCurrentTime_ampm = (TextView) findViewById(R.id.alarm_alert_current_time_ampm_kor);
            mAlarmTime_ampm = (TextView) findViewById(R.id.alarm_alert_alarm_time_ampm_kor);
        } else {
            mCurrentTime_ampm = (TextView) findViewById(R.id.alarm_alert_current_time_ampm);
            mAlarmTime_ampm = (TextView) findViewById(R.id.alarm_alert_alarm_time_ampm);
        }
        
        if( mItem != null ) {
    		if (mItem.alarmName != null && mItem.alarmName.length() > 0 ) {
    			// On phones the name is padded with a tab on each side.
    			String name =  mIsTablet ? mItem.alarmName : "\t" + mItem.alarmName + "\t";
    			mAlarmName.setText(name);
    		}
        }
        
        // TextView.setSelected is what lets marquee-ellipsized text start scrolling.
        mAlarmName.postDelayed(new Runnable(){

			public void run() {
				mAlarmName.setSelected(true);		
			}
        	
        }, 1000);
        
		updateDisplay();
		
		mSelector = (AlarmSlidingTab) findViewById(R.id.tab_selector);
		
		String sales_code = android.os.SystemProperties.get("ro.csc.sales_code" );
		// The help text layout is shown only on tablets or devices with the checked sales code,
		// and only when the help string feature is on.
		if(mIsTablet || sales_code.equals("ATT")) {
			LinearLayout helpLayout = (LinearLayout)findViewById( R.id.alarm_alert_comment_layout );
			if( null != helpLayout ) {
				if (CscFeature.getInstance().getEnableStatus("CscFeature_Clock_EnableAlarmAlertHelpStr"))
					helpLayout.setVisibility(View.VISIBLE);
				else
					helpLayout.setVisibility(View.GONE);
			}
		}

		if(null != mSelector) {
			mSelector.setLeftHintText(R.string.stop);
			mSelector.setRightHintText(R.string.snooze);
			mSelector.setLeftTabResources(R.drawable.ic_jog_dismiss, R.drawable.jog_tab_target_red, 
								R.drawable.alarm_barbg_dismiss, R.drawable.alarm_tabbg_dismiss);
		}
		
		// Snooze side: the full icon while snoozes remain; otherwise no icon, a dimmed background
		// and setSnooze(false).
		if( mItem != null && mSnoozeActive && mSnoozeCount < Alarm.ALARM_SNOOZE_COUNT_TABLE[mItem.snoozeRepeat]){
			if(null != mSelector) {
				mSelector.setSnooze(true);
			}
			mSelector.setRightTabResources(R.drawable.ic_jog_snooze, R.drawable.jog_tab_target_gray,
								R.drawable.alarm_barbg_snooze, R.drawable.alarm_tabbg_snooze);
		} else {
        	if(null != mSelector) {
        		mSelector.setSnooze(false);
        		mSelector.setRightTabResources(0, R.drawable.jog_tab_target_gray,
						R.drawable.alarm_barbg_snooze, R.drawable.alarm_tabbg_snooze_dim);
        	}
        }
		if(null != mSelector) {
			
        	mSelector.setOnTriggerListener( new AlarmSlidingTab.OnTriggerListener() {
        		// Grab state 0 restores normal text colours; states 1 and 2 dim them while a
        		// handle is dragged.
        		public void onGrabbedStateChange( View view, int grabbedState ) {
        			if(0 == grabbedState ){
        				ChangeTextColor(0);
        			}else if(1 == grabbedState || 2 == grabbedState ){
        				ChangeTextColor(1);
        			}
        		}						
        		// Action 1 stops. Action 2 snoozes only while snoozes remain, so a used-up snooze
        		// side does nothing.
        		public void onTrigger( View view, int whichAction){
        			if(1 == whichAction ){
        				mUserStop = true;
        				pressStopBtn();
        			}else if(2 == whichAction ){
        				if(mSnoozeActive && mSnoozeCount < Alarm.ALARM_SNOOZE_COUNT_TABLE[mItem.snoozeRepeat]) {
            				pressSnoozeBtn();
            			}
        			}
        		}
          
        	} );
        }
		
		if(mIsEnableMultiWindow) {
			mSelector.setMulti(mIsMultiWindow);
		}
    }
                
    /**
     * Phones only: mode 0 restores the name and sub colours, and mode 1 dims all five texts; any
     * other mode changes nothing.
     */
    private void ChangeTextColor(int TouchMode) {
    	if(!mIsTablet) {
    		if(TouchMode == 0){
	    		mCurrentTime.setTextColor(getResources().getColor(R.color.AlarmAlertName)); 
	    		mCurrentTime_ampm.setTextColor(getResources().getColor(R.color.AlarmAlertName));
	    		mAlarmTime.setTextColor(getResources().getColor(R.color.AlarmAlertName_sub));
	    		mAlarmTime_ampm.setTextColor(getResources().getColor(R.color.AlarmAlertName_sub));
	    		mAlarmName.setTextColor(getResources().getColor(R.color.AlarmAlertName_sub));
	    	}else if(TouchMode == 1){
	    		mCurrentTime.setTextColor(getResources().getColor(R.color.AlarmAlerName_dim)); 
	    		mCurrentTime_ampm.setTextColor(getResources().getColor(R.color.AlarmAlerName_dim));
	    		mAlarmTime.setTextColor(getResources().getColor(R.color.AlarmAlerName_dim));
	    		mAlarmTime_ampm.setTextColor(getResources().getColor(R.color.AlarmAlerName_dim));
	    		mAlarmName.setTextColor(getResources().getColor(R.color.AlarmAlerName_dim));
	    	}
    	}
    }
    
    /**
     * Returns entry pos of a string array; a pos outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    public String getTtsLocalString(int arrayStringResId, int pos) {
			return getTtsLocalString(arrayStringResId, null, pos);
	}
    
	/**
	 * With pluralStr the entry is used as a format string, so an entry "%s minutes" with "5" gives
	 * "5 minutes".
	 */
	public String getTtsLocalString(int arrayStringResId, String pluralStr, int pos) {
			String[] titles = getResources().getStringArray(arrayStringResId);
			if(pluralStr==null)
				return titles[pos];
			else
				return String.format(titles[pos], pluralStr);
	}
    
    /**
     * Runs on each tick and after each view binding. It sets the alarm volume again, redraws the
     * current time and dial, rebuilds the speech text, shows the original alarm time once snoozed,
     * and ends the alert at 59 ticks.
     */
    private void updateDisplay() {
		Log.d(TAG, "..updateDisplay..");
		// The volume is forced back to mVolume only while the local player plays, no in-call
		// service is bound and the volume keys have not been set to pause.
		if(player!= null && !player.isPause() && mService == null && !mButtonEffectSilentMode){
			if(mAudioManager != null && mAudioManager.getStreamVolume(AudioManager.STREAM_ALARM) != mVolume){
				mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, mVolume, 0);
			}				
		}		                 	
        	
		Calendar c = Calendar.getInstance();
        m24HMode = AlarmProvider.get24HourMode(this);
        int hour = c.get(Calendar.HOUR_OF_DAY);
    	int min = c.get(Calendar.MINUTE);
    	
    	if (mCurrentTime != null) {
    		if(m24HMode) {
    			mCurrentTime_ampm.setVisibility(View.GONE);
    		} else {
            	// A negative result from Utilities.getAmPmHour is read as AM and negated, so -7
            	// shows 7 AM; a non-negative result shows PM.
            	hour = Utilities.getAmPmHour(hour);
            	if (hour < 0) {
    				mAMPM = getResources().getString(R.string.am).toString();
            		hour = hour * (-1);
            	} else {
    				mAMPM = getResources().getString(R.string.pm).toString();
            	}
    			mCurrentTime_ampm.setText(mAMPM);
    		}
			
    		// 24-hour time is zero-padded, as in 07:05; 12-hour time is not, as in 7:05.
    		if(m24HMode) 
				mCurrentTime.setText(String.format("%02d", hour) + ":" + String.format("%02d", min));
			else 
				mCurrentTime.setText(String.format("%d", hour) + ":" + String.format("%02d", min));
				
			setClockDial();
    	}
		
		// For the CHINA country code the speech text has seven segments joined by the divider
		// string. Segments 0 to 4 use the "It is" form, and segments 5 and 6 use the localized
		// hour, minute and AM/PM arrays at the same index.
		if("CHINA".equalsIgnoreCase(android.os.SystemProperties.get("ro.csc.country_code"))){
			for(int i=0; i<7; i++){
				if(i>4){
					String apm = "";
					if(!m24HMode)
						apm = mAMPM.equals(getResources().getString(R.string.am).toString()) ? 
								String.format(getTtsLocalString(R.array.alarm_tts_string_am, i)) : 
									String.format(getTtsLocalString(R.array.alarm_tts_string_pm, i));
					mVoiceString += "==tts=string=divider=="+ mItem.alarmName + " " +
							String.format("%02d", hour) + String.format(getTtsLocalString(R.array.alarm_tts_string_hour, i)) + 
							String.format("%02d", min) + String.format(getTtsLocalString(R.array.alarm_tts_string_minute, i)) + apm;
				}
				else{
					// Segment 0 replaces the old text and later segments append, so the string is
					// rebuilt on each call and does not grow.
					if(i==0)
						mVoiceString = mItem.alarmName + ". It is " + String.format("%02d", hour) + " " + String.format("%02d", min) +  mAMPM;
					else
						mVoiceString += "==tts=string=divider=="+ mItem.alarmName + ". It is " + String.format("%02d", hour) + " " + String.format("%02d", min) +  mAMPM;
				}				
			}
		}
		else if(Locale.getDefault().getLanguage().equals(Locale.KOREA.getLanguage())){
			// Korean order: name, AM/PM, hour, hour word, minute, minute word.
			mVoiceString = mItem.alarmName + " " + mAMPM + String.format("%02d", hour) + getResources().getString(R.string.alarm_tts_time).toString()
					+ String.format("%02d", min) + getResources().getString(R.string.alarm_tts_minute).toString();
		}
		else if(Locale.getDefault().getLanguage().equals(Locale.CHINA.getLanguage())){
			// The Chinese AM/PM word goes at the end and only in 12-hour mode.
			String apm = "";
			if(!m24HMode)
				apm = mAMPM.equals(getResources().getString(R.string.am).toString()) ? 
						getResources().getString(R.string.alarm_tts_am).toString() : getResources().getString(R.string.alarm_tts_pm).toString();
					
			mVoiceString = mItem.alarmName + " " + String.format("%02d", hour) + getResources().getString(R.string.alarm_tts_time).toString()
					+ String.format("%02d", min) + getResources().getString(R.string.alarm_tts_minute).toString() + apm;						
		}
		else {			
			if(m24HMode) 
				mVoiceString = mItem.alarmName + ". It is " + String.format("%02d", hour) + " " + String.format("%02d", min) +  mAMPM;
			else 
				mVoiceString = mItem.alarmName + ". It is " + String.format("%d", hour) + " " + String.format("%02d", min) +  mAMPM;
			
		}
		
		// Once at least one snooze was done, shows the original alarm time, stored as
		// hour*100+minute: 730 is 7:30 and 1815 is 18:15. This overwrites mAMPM after the dial has
		// already been chosen.
		if(mSnoozeActive && mSnoozeCount > 0) {
				int hOfDay = mItem.alarmTime / 100;
				int min1 = mItem.alarmTime % 100;
				if(mAlarmTime != null) {
					mAlarmTime.setVisibility(View.VISIBLE);
					if(m24HMode) {
		    			mAlarmTime_ampm.setVisibility(View.GONE);
		    		} else {
		    			mAlarmTime_ampm.setVisibility(View.VISIBLE);
		    			hOfDay = Utilities.getAmPmHour(hOfDay);
		            	if (hOfDay < 0) {
		    				mAMPM = getResources().getString(R.string.am).toString();
		    				hOfDay = hOfDay * (-1);
		            	} else {
		    				mAMPM = getResources().getString(R.string.pm).toString();
		            	}
		            	mAlarmTime_ampm.setText(mAMPM);
		    		}
					
					if(m24HMode) 
						mAlarmTime.setText(String.format("%02d", hOfDay) + ":" + String.format("%02d", min1));
					else 
						mAlarmTime.setText(String.format("%d", hOfDay) + ":" + String.format("%02d", min1));
						
				}
			}
		// 59 ticks end the alert even if the timer's own onFinish has not fired yet.
		if (mCount >= 59 && player != null) {
			defaultStop();
		}
	}
        
    /**
     * Writes every column from mItem to the row with its id, then asks AlarmProvider to schedule
     * the next alert.
     */
    private void updatedb() {
        ContentValues values = mItem.getContentValues();
        getContentResolver().update(AlarmProvider.CONTENT_URI, values, "_id = " + mItem.id, null);
        AlarmProvider.enableNextAlert(this);
    }
    
	/**
	 * Home, camera, keycode 79 and menu are swallowed. Back is swallowed on devices with a
	 * permanent menu key; otherwise it goes to default handling like every other key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		boolean consumed = true;
		if(Alarm.DEBUG_ENG) {
			Log.d(TAG, "..onKeyDown.. keyCode : " + keyCode);
		}
	
	    switch(keyCode) {
	    case KeyEvent.KEYCODE_HOME:
	    case KeyEvent.KEYCODE_CAMERA:
		case 79:
		case KeyEvent.KEYCODE_MENU:
	    	break;
	    case KeyEvent.KEYCODE_BACK:
			if(ViewConfiguration.get(this).hasPermanentMenuKey()) {
		    	break;
			}
			// falls through
	    default:
	    	consumed = super.onKeyDown(keyCode, keyEvent);
        }		
		
	    return consumed;

	}
    
    
	/**
	 * Gives the second hand to each of the three dials present and offsets the hands by a fixed
	 * amount for known screen sizes: 720x1280 is -41 in portrait and -37 in landscape, and unknown
	 * sizes get -41. Only the matching dial is then shown.
	 */
	protected void setClockDial() {
		int[] ClockViews = new int[] { R.id.clock,  R.id.clock_am, R.id.clock_pm};
    	
    	for(int i=0; i<ClockViews.length; i++) {
    		AnalogClock m_obbClock = (AnalogClock)findViewById( ClockViews[i] );
    		
        	if(m_obbClock != null ) {
	        	m_obbClock.setSecondHand(mSecHand);
        	
	        	Resources rsc = getResources();
	        	if( (rsc.getDisplayMetrics().widthPixels == 800 && rsc.getDisplayMetrics().heightPixels == 1280 ) 
						|| ( rsc.getDisplayMetrics().widthPixels == 1280 && rsc.getDisplayMetrics().heightPixels == 800 )) {
	        		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
						m_obbClock.setHandsOffset(0, -50);
					} else {
						m_obbClock.setHandsOffset(0, -36);
					}
	        	} else if( (rsc.getDisplayMetrics().widthPixels == 720 && rsc.getDisplayMetrics().heightPixels == 1280 ) 
						|| ( rsc.getDisplayMetrics().widthPixels == 1280 && rsc.getDisplayMetrics().heightPixels == 720 )) {
	        		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
						m_obbClock.setHandsOffset(0, -41);
					} else {
						m_obbClock.setHandsOffset(0, -37);
					}
	        	} else if( (rsc.getDisplayMetrics().widthPixels == 720 && rsc.getDisplayMetrics().heightPixels == 1184 ) 
						|| ( rsc.getDisplayMetrics().widthPixels == 1196 && rsc.getDisplayMetrics().heightPixels == 720 )) {
	        		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
						m_obbClock.setHandsOffset(0, -41);
					} else {
						m_obbClock.setHandsOffset(0, -38);
					}
	        	} else if( (rsc.getDisplayMetrics().widthPixels == 480 && rsc.getDisplayMetrics().heightPixels == 800 ) 
						|| ( rsc.getDisplayMetrics().widthPixels == 800 && rsc.getDisplayMetrics().heightPixels == 480 )) {
	        		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					m_obbClock.setHandsOffset(0, -28);
	        		} else {
						m_obbClock.setHandsOffset(0, -25);
	        		}
				} else if( (rsc.getDisplayMetrics().widthPixels == 320 && rsc.getDisplayMetrics().heightPixels == 480 ) 
						|| ( rsc.getDisplayMetrics().widthPixels == 480 && rsc.getDisplayMetrics().heightPixels == 320 )) {
					Log.d(TAG,"320*480");
	        		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
						m_obbClock.setHandsOffset(0, -10);
	        		} else {
						m_obbClock.setHandsOffset(0, -20);
	        		}
				} else if( (rsc.getDisplayMetrics().widthPixels == 1280 && rsc.getDisplayMetrics().heightPixels == 752 ) 
						|| ( rsc.getDisplayMetrics().widthPixels == 800 && rsc.getDisplayMetrics().heightPixels == 1232 )) {
	        		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
						m_obbClock.setHandsOffset(0, 0);
	        		} else {
						m_obbClock.setHandsOffset(0, 0);
	        		}
				}  else if( (rsc.getDisplayMetrics().widthPixels == 240 && rsc.getDisplayMetrics().heightPixels == 320 ) 
						|| ( rsc.getDisplayMetrics().widthPixels == 320 && rsc.getDisplayMetrics().heightPixels == 240 )) {
	        		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
	        			m_obbClock.setHandsOffset(0, -9);
	        		} else {
	        			m_obbClock.setHandsOffset(0, -5);
	        		}
				}  else if( (rsc.getDisplayMetrics().widthPixels == 360 && rsc.getDisplayMetrics().heightPixels == 480 ) 
						|| ( rsc.getDisplayMetrics().widthPixels == 480 && rsc.getDisplayMetrics().heightPixels == 360 )) {
                	if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                		m_obbClock.setHandsOffset(0, -11);
	        		} else {
	        			m_obbClock.setHandsOffset(0, -7);
	        		}
				} else {
					m_obbClock.setHandsOffset(0, -41);
				}
	        	
	        	// Each dial starts hidden; the plain dial is revealed in 24-hour mode, otherwise
	        	// the AM or PM dial by mAMPM. If mAMPM is neither string, all stay hidden.
	        	m_obbClock.setVisibility(View.INVISIBLE);
		        if( m_obbClock != null ) {
		        	if(m24HMode) {
		        		if(ClockViews[i] == R.id.clock) {
		    				m_obbClock.setVisibility(View.VISIBLE);
		    			} else {
		    				m_obbClock.setVisibility(View.INVISIBLE);
		    			}
		    		} else {
		    			if(mAMPM.equals(getResources().getString(R.string.am).toString())) {
		    				if(ClockViews[i] == R.id.clock_am) {
			    				m_obbClock.setVisibility(View.VISIBLE);
			    			} else {
			    				m_obbClock.setVisibility(View.INVISIBLE);
			    			}
		    			} else if(mAMPM.equals(getResources().getString(R.string.pm).toString())) {
		    				if(ClockViews[i] == R.id.clock_pm) {
			    				m_obbClock.setVisibility(View.VISIBLE);
			    			} else {
			    				m_obbClock.setVisibility(View.INVISIBLE);
			    			}
		    			}
		        	}
		        }
        	}
    	}
	}

	/**
	 * Intercepts home and volume keys before the view tree. Down and up events are both consumed,
	 * but actions fire only on key up.
	 */
	@Override
	public boolean dispatchKeyEvent(android.view.KeyEvent event) {
    	boolean consumed = true;
    	boolean isUpAction = event.getAction() == KeyEvent.ACTION_UP ? true : false;
    	
        switch (event.getKeyCode()) {
        case KeyEvent.KEYCODE_HOME:
            	if(isUpAction) {
            		defaultStop();
                }
        	break;
        case KeyEvent.KEYCODE_VOLUME_DOWN:
        case KeyEvent.KEYCODE_VOLUME_UP:
        // Keycode 237 is handled the same way as the volume keys.
        case 237:
        	if (isUpAction) {
        		// With the volume-key feature on, the saved setting chooses snooze, stop or pause;
        		// pause also sets mButtonEffectSilentMode so ticks stop restoring the volume.
        		// Without the feature any volume key ends the alert.
        		if (CscFeature.getInstance().getEnableStatus("CscFeature_Clock_EnableVolumeKeySetting")) {
        			switch (mVolumeBehavior) {
        			case 1:
        				pressSnoozeBtn();
        				break;
        			case 2:
        				pressStopBtn();
        				break;
        			case 3:
        				pausePlaying();
        				mButtonEffectSilentMode = true;
        				break;	    			
        			}
        		} else {
        			defaultStop();
        		}        		
            }
        	break;
        default:
            consumed = super.dispatchKeyEvent(event);
        }   			
        return consumed;
    }
    
	/**
	 * Back always ends the alert first. Without a permanent menu key the user is sent home; on
	 * tablets this happens only when moving the task back fails.
	 */
	@Override
    public void onBackPressed() {
    	defaultStop();
    	if (ViewConfiguration.get(this).hasPermanentMenuKey()) {
    		super.onBackPressed(); 
    	} else {
    		if(!mIsTablet || !moveTaskToBack(true)) {
    			Intent homeIntent = new Intent();
    			homeIntent.setAction(Intent.ACTION_MAIN);
    			homeIntent.addCategory(Intent.CATEGORY_HOME);
    			
    			startActivity(homeIntent);
    		}
    	}
    	    	
    }
	    
	    
	    /**
	     * Voice commands and their ongoing notification follow window focus, under the same
	     * settings checks as in onCreate.
	     */
	    @Override
	    public void onWindowFocusChanged(boolean hasFocus)
	    {
	    	if(mItem.alarmSoundType!=1 && mItem.alarmSoundType!=2 && mBargeInRecognizer!=null) {
	    		if (hasFocus) {
		    		if( mBargeInRecognizer.isEnableBargeIn &&
							Settings.System.getInt(getContentResolver(), "voice_input_control_alarm", 1) == 1 &&
							Settings.System.getInt(getContentResolver(), "voice_input_control", 0) == 1)
		    		{
		    			Log.d(TAG, "..startBargeIn...");
		    			mBargeInRecognizer.startBargeIn(3);
		    			showBargeInNotification(getApplicationContext());
		    		} 
		    	} else {
		    		if( mBargeInRecognizer.isEnableBargeIn &&
							Settings.System.getInt(getContentResolver(), "voice_input_control_alarm", 1) == 1 &&
							Settings.System.getInt(getContentResolver(), "voice_input_control", 0) == 1)
		    		{
		    			mBargeInRecognizer.stopBargeIn();	
		    			hideBargeInNotification(getApplicationContext());
		    		} 
				}
			}
	    }
        
        /**
         * Asks the window manager to deliver the given system key to this component; any exception
         * counts as failure and returns false.
         */
        private boolean requestSystemKeyEvent(int keyCode, boolean requestFlag) {
        	IWindowManager windowManager = IWindowManager.Stub.asInterface(ServiceManager.getService("window"));
        	boolean result;
    	    try {
    	    	result = SystemKeyEvents.requestSystemKeyEvent(windowManager, keyCode, getComponentName(), requestFlag);
    	    } catch (Exception e) {
    	        e.printStackTrace();
    	        result = false;
    	    }
    	    
    	    return result;
        }

        /**
         * Reports whether this component holds the key request; a RemoteException gives false.
         */
        private boolean isSystemKeyEventRequested(int keyCode) {
        	IWindowManager windowManager = IWindowManager.Stub.asInterface(ServiceManager.getService("window"));
        	boolean result;
    	    try {
    	    	result = SystemKeyEvents.isSystemKeyEventRequested(windowManager, keyCode, getComponentName());
    	    } catch (RemoteException e) {
    	        Log.e("AlarmAlert", "isSystemKeyEventRequested - " + e);
    	        result = false;
    	    }
    	    
    	    return result;
        }

        /**
         * Id of the ongoing voice command notification; hideBargeInNotification cancels by the
         * same id.
         */
        private static final int NOTIFICATION_ID = 28673;
        public static void showBargeInNotification(Context context) {
		        Resources r = context.getResources();
		        
		        Configuration config = r.getConfiguration();
		        Locale systemLocale = Locale.getDefault();
		    	
		        // voicetalk_language defaults to en when unset, and v-es-LA maps to es. Only the
		        // part before the first hyphen is used, so en-US loads the en strings with the
		        // system country and variant.
		        String language = Settings.System.getString(context.getContentResolver(), "voicetalk_language");
		    	if (language == null) {
		    		language = "en";
		    	} else if (language.equals("v-es-LA")) {
		    		language = "es";
		    	}
				
		    	// Load the summary strings in the voice input language, then restore the system locale
		   		config.locale = new Locale(language.split("-")[0], systemLocale.getCountry(), systemLocale.getVariant());
		    	r.updateConfiguration(config, null);
				String[] summary = r.getStringArray(R.array.alarm_alert_summary_array);
		        
				config.locale = systemLocale;
		    	r.updateConfiguration(config, null);
				
				// summary[0] and summary[1] fill the two slots of the title, so the array needs at
				// least two entries.
				String title = context.getString(R.string.voice_input_control_alarm_summary, summary[0], summary[1]);
				NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(
		          Context.NOTIFICATION_SERVICE);
		        
			    Notification notification = new Notification(R.drawable.stat_notify_voice_input, title, 0);
			    // Marked ongoing, so the notification stays while the alert listens.
			    notification.flags |= Notification.FLAG_ONGOING_EVENT;
		        
			    Intent intent = new Intent();
	            intent.setClassName("com.android.settings", "com.android.settings.VoiceInputControlSettings");
	            // Tapping the notification opens the voice input control settings screen.
	            PendingIntent contentIntent = PendingIntent.getActivity(context, 1, intent, 0);
		    	notification.setLatestEventInfo(context, context.getString(R.string.alarm), title, contentIntent);
		    	
			    mNotificationManager.notify(NOTIFICATION_ID, notification);

        }
        
        public static void hideBargeInNotification(Context context) {
       	 
			NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(
		          Context.NOTIFICATION_SERVICE);
			
        	mNotificationManager.cancel(NOTIFICATION_ID);
        }
        
        /**
         * Ends the alert when the screen turns off while the activity is paused, unless a call is
         * off-hook; screen-on is registered but ignored.
         */
        private class ScreenOffReceiver extends BroadcastReceiver {
    		@Override
    		public void onReceive(Context context, Intent intent) {
    			Log.d("jdoe", "onReceive intent = " +intent.toString());
    			if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF) ) {
    				if (isPaused && !mPhoneStateExtra.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
    					defaultStop();
    				}        
    			}
    		}
    	}
        
    	/**
    	 * In multi-window mode a window state change inflates the layout again, binds the views
    	 * again and tells the tab whether the window is split.
    	 */
    	@Override
		public void onWindowStatusChanged(boolean bIsTopFocusedWindow, boolean bIsMultiWindowFocused, boolean bIsMinimizedWindow) {
    		Log.i("qzx", bIsTopFocusedWindow + " " + bIsMultiWindowFocused + " " + bIsMinimizedWindow + " " + MWIsMultiWindow_MW());
			if(mIsEnableMultiWindow) {
				setContentView();
				initContentView();
				mSelector.setMulti(MWIsMultiWindow_MW());
			}
			super.onWindowStatusChanged(bIsTopFocusedWindow, bIsMultiWindowFocused, bIsMinimizedWindow);
		}
	}
