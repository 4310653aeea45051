/*
 * Sounds an alarm while a call is active, in one of three ways chosen by the alertoncall_mode
 * setting: 1 plays the fixed in-call tone at alarm volume 1, 2 plays the intent's VoiceString, and
 * 3 vibrates once for 1500 ms. onStart lowers the alarm stream, starts the player and runs a
 * 59-second countdown that counts ticks into mCount, which bound clients read through getCount.
 * When the countdown ends, it broadcasts ALARM_STOP and stops itself; onUnbind restores the saved
 * volume and releases the wake lock and player.
 */
package com.sec.android.app.clockpackage.alarm;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Binder;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;

public class AlarmAlertInCallService extends Service {
	    private int mCount;
	    private int mOldVolume = 0;
	    private AudioManager mAudioManager;
	    private final IBinder mBinder = new LoBinder();

	    public class LoBinder extends Binder {
	    	AlarmAlertInCallService getService() {
	            Log.d("AlarmAlert", "..LocalBinder.. getService()");
	            return AlarmAlertInCallService.this;
	        }
	    }
	    private AlarmPlayer player;
	    @Override
	    public IBinder onBind(Intent intent) {
	        Log.d("AlarmAlert", "..onBind..");
	        return mBinder;
	    }
		    
	    @Override
	    public void onStart(Intent intent, int startId) {
		if(intent != null) {
                    mCount = 0;
                    WakeLock.acquire(this);
                    Log.d("AlarmAlert", "..onStart..");
                    
                    mAudioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);	
                    // The original volume is captured only while no countdown is running, so a
                    // repeat start does not save the volume this service already lowered.
                    if (mTimer == null)
                    	mOldVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_ALARM);
					int mOriginVoiceCallVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
					
                    // The volume is clamped between 1 and the current call volume: 7 with a call
                    // volume of 4 gives 4, and 0 gives 1.
                    int vol = intent.getIntExtra("ItemVolume", 1);
					if(vol > mOriginVoiceCallVolume)
						vol = mOriginVoiceCallVolume;
					if(vol <= 0)
						vol = 1;
													
                    int mAlertMode = Settings.System
							.getInt(getContentResolver(),
									"alertoncall_mode", 1);
						if (mAlertMode == 1) {
							mAudioManager.setStreamVolume(
									AudioManager.STREAM_ALARM, 1, 0);
						} else {
							mAudioManager.setStreamVolume(
									AudioManager.STREAM_ALARM, vol, 0);
						}
                                        
		    // A running player is stopped and released first, so a repeat start never overlaps two
		    // players.
		    if (player != null) {
		    	player.Stop();
		    	player.Release();
		    	player = null;
		    }
		    switch (mAlertMode) {
						case 1:
							player = new AlarmPlayer(this);
							player.setPlayMode(5);
							player.setPlayResource(
									"android.resource://com.sec.android.app.clockpackage/raw/s_alarms_in_call",
									"");
							player.Play(mCount);
							break;
						case 2:
							player = new AlarmPlayer(this);
							player.setPlayMode(3);
							String voiceString = intent
									.getStringExtra("VoiceString");
							player.setPlayResource(null, voiceString);
							player.Play(mCount);
							break;
						case 3:
							Vibrator mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
							mVibrator
									.vibrate(1500L);
							break;
						}
                    
				    Log.d("AlarmAlert", "..mAlertMode.. : " + mAlertMode);   
	            if (mTimer != null)
	            	mTimer.cancel();
	            // Ticks come about once a second and each adds one to mCount; the count is reset
	            // to 0 only on each start.
	            mTimer = new CountDownTimer(59000, 1000) {
	            	@Override
	            	public void onTick(long millisUntilFinished) {
	                    mCount++;
	                    Log.d("AlarmAlert", "..mTimer.. : " + mCount);  
	            	}
	            	@Override
	            	public void onFinish() {
                        sendBroadcast(new Intent("com.samsung.sec.android.clockpackage.alarm.ALARM_STOP"));
                        stopSelf();
	            	}
	            };
	            mTimer.start();
		}
	    }
	    private CountDownTimer mTimer;
	    @Override
	    public boolean onUnbind(Intent intent) {
	    	if(mTimer != null) {
		    	mTimer.cancel();
		    	mTimer = null;
	    	}	
                	    
                // Puts back the alarm volume captured at the first start.
                mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, mOldVolume, 0);
                
                AlarmAlertInCallService.WakeLock.release();
		        if(player != null){
		        	player.Stop();
		        	player.Release();
                }
	        return super.onUnbind(intent);
	    }


	    public int getCount() {
	        return mCount;
	    }

	    static class WakeLock {

	        private static PowerManager.WakeLock sWakeLock;

	        /**
	         * Releases any lock still held before taking a new one, so repeated starts never stack
	         * locks.
	         */
	        static void acquire(Context context) {
	            if (sWakeLock != null) {
	                sWakeLock.release();
	            }
	            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
	            sWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK 
	                    | PowerManager.ACQUIRE_CAUSES_WAKEUP 
	                    | PowerManager.ON_AFTER_RELEASE, 
	                    "AlarmAlert");
	            sWakeLock.acquire();
	        }

	        /**
	         * Nulling after release makes a second call harmless.
	         */
	        static void release() {
	            if (sWakeLock != null) {
	                sWakeLock.release();
	                sWakeLock = null;
	            }
	        }
	    }	
}
