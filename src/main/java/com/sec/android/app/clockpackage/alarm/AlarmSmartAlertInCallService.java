/*
 * Plays an alert while a call is in progress and keeps it going for a limited time. A caller
 * starts the service with an intent that carries a volume, optional voice text and a timer length.
 * onStart saves the alarm stream volume, sets a capped one, starts the sound, voice or vibration
 * chosen by the alertoncall_mode setting, and starts a one-second countdown. Bound clients get the
 * instance through LoBinder. onUnbind stops the timer and player, restores the saved volume and
 * releases the wake lock that onStart acquired. If the countdown ends first, it sends a stop
 * broadcast and the service stops itself.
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

public class AlarmSmartAlertInCallService extends Service{
	private int mCount;
	private CountDownTimer mTimer;
	private AudioManager mAudioManager;
	private AlarmPlayer player;
	private Vibrator mVibPlayer;
	
	private int mOldVolume = 0;
    private final IBinder mBinder = new LoBinder();

    //Binder class of Loclal bind service
    public class LoBinder extends Binder {
        /**
         * Hands a bound client this service instance so it can call getCount.
         */
        AlarmSmartAlertInCallService getService() {
            Log.d("AlarmSmartAlert", "..LocalBinder.. getService()");
            return AlarmSmartAlertInCallService.this;
        }
    }
	
    //It is called at time of service binding 
    @Override
    public IBinder onBind(Intent intent) {
    	
    	Log.d("AlarmSmartAlert", "..onBind..");
        return mBinder;
    }

    @Override
    public void onStart(Intent intent, int startId) {
	
		int mOriginVoiceCallVolume;
	    int vol, mAlertMode;
	    
		mCount=0;
		// Keeps the CPU on and wakes the screen for the alert; acquire drops any lock still held
		// from an earlier start, so repeated starts hold only one lock.
		WakeLock.acquire(this);
		Log.d("AlarmSmartAlert", "..onStart..");
		// mTimer is null only before the first start or after onUnbind. A restart during a running
		// alert therefore keeps the volume saved before the alert began, and onUnbind restores
		// that volume.
		mAudioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		//save old volume
	    if (mTimer == null)
	    	mOldVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_ALARM);
	    	    
	    //get original call voice volume
	    mOriginVoiceCallVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
	    
	    //get remaining volume from Intent
	    vol = intent.getIntExtra("ItemVolume" , 1);
	    
	  //remaining volume is capped at the voice call volume
	    vol = vol > mOriginVoiceCallVolume ? (mOriginVoiceCallVolume) : (vol);
	    
	  //if remaining volume is 0 or less, volume will be setted 1
	    vol = vol > 0 ? (vol) : (1);
	    
	    // By here vol lies between 1 and the voice call volume: ItemVolume 5 with call volume 3
	    // gives 3, and ItemVolume 0 gives 1. Mode 1, which is also the default when the setting is
	    // absent, ignores vol and uses alarm volume 1.
	    mAlertMode = Settings.System.getInt(getContentResolver(), "alertoncall_mode", 1);
		//set Volume
	    if(mAlertMode == 1)
	    	mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, 1, 0);
	    else
		    mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, vol, 0);
	
    	//play alert by alert type
    	if (player != null) {
    		// Stopping and releasing the previous player before building a new one stops a second
    		// start from leaving two players sounding.
    		player.Stop();
    		player.Release();
    		player = null;
    	}
    	
    	// Mode 1 plays the bundled in-call tone and mode 2 speaks the intent's VoiceString; both
    	// get mCount, which is 0 here. Mode 3 vibrates once for 1.5 seconds. Other values play
    	// nothing but still start the timer.
    	switch(mAlertMode) {
    	case 1 : 
    		player = new AlarmPlayer(this);
            player.setPlayMode(5);
            player.setPlayResource("android.resource://com.sec.android.app.clockpackage/raw/s_alarms_in_call", "");

    		player.Play(mCount);
    		break;
    	case 2:
    		player = new AlarmPlayer(this);
            player.setPlayMode(3);
            String voiceString = intent.getStringExtra("VoiceString");
            player.setPlayResource(null, voiceString);
            player.Play(mCount);
    		break;
    	case 3:
    		mVibPlayer = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
    		mVibPlayer.vibrate(1500);
    		break;
    	default:
    		break;
    	}
		Log.d("AlarmSmartAlert", "..mAlertMode.. : " + mAlertMode);
	    	    	    
		// Cancelling the old timer before replacing it stops a stale onFinish from ending the
		// service during a newer alert.
		if (mTimer != null)
			mTimer.cancel();
		// Runs for PlayCount milliseconds, or 1800000 ms when the extra is absent, and ticks each
		// second, so mCount counts roughly the seconds since this start.
		mTimer = new CountDownTimer(intent.getLongExtra("PlayCount", 1800000), 1000) { //It will be stop after 30min
			public void onTick(long millisUntilFinished) {
		        mCount++;
		        Log.d("AlarmSmartAlert", "..mTimer.. : " + mCount);
		    }
			public void onFinish() {
                // The stop broadcast goes out before stopSelf, so receivers learn the alert ended
                // even though the service is shutting down.
                AlarmSmartAlertInCallService.this.sendBroadcast(new Intent("com.samsung.sec.android.clockpackage.alarm.SMARTALARM_STOP"));
	        	stopSelf();
		    }
		}.start();
	    
    }
    
    @Override
    public boolean onUnbind(Intent intent) {
    	
    	// Nulling mTimer lets the next onStart save a fresh old volume.
    	if (mTimer != null) {
    		mTimer.cancel();
    		mTimer = null;
    	}
    	
		//set volume to old value
	    mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, mOldVolume, 0);
		WakeLock.release();
        if (player != null) {
        	player.Stop();                 
        	player.Release();
        	player = null;
        }
    	return super.onUnbind(intent);
    }

    /**
     * Holds one static partial wake lock shared across starts; ON_AFTER_RELEASE keeps the screen
     * on briefly after release.
     */
    static class WakeLock {
        private static PowerManager.WakeLock sWakeLock;

        static void acquire(Context context) {
            if (sWakeLock != null) {
                sWakeLock.release();
            }
            PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
            sWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | 
                    PowerManager.ON_AFTER_RELEASE, "AlarmSmartAlert");
            sWakeLock.acquire();
        }

        /**
         * Does nothing when no lock is held, and clears the field so a second release is also a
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
     * Number of one-second ticks since the latest onStart, which reset it to 0.
     */
    public int getCount() {
    	return mCount;
    }
}
