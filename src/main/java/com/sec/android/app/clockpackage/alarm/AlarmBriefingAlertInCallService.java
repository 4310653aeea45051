/*
 * Bound service that plays a short alarm alert while a call is in progress, then stops itself
 * after a timeout. onStart holds a wake lock. Unless dormant mode is active, it also lowers the
 * alarm stream volume and picks a sound, the VoiceString extra or vibration from the
 * alertoncall_mode setting and the VoIP state. It then starts a one-second CountDownTimer whose
 * ticks are counted in mCount. When the timer ends it broadcasts an alarm-stop intent and calls
 * stopSelf; onUnbind undoes the work by cancelling the timer, restoring the saved volume,
 * releasing the wake lock and stopping the player.
 */
package com.sec.android.app.clockpackage.alarm;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Binder;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.os.IVoIPInterface;
import android.os.PowerManager;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.secutil.Log;

public class AlarmBriefingAlertInCallService extends Service {

	/**
	 * Returned to every binder client; getService gives same-process clients direct access to this
	 * instance, for example to read getCount.
	 */
	private final IBinder mBinder = new LoBinder();
	private AudioManager mAudioManager;
	/**
	 * Alarm stream volume read at start and written back in onUnbind; if the first start ran in
	 * dormant mode it stays 0, but then mAudioManager is null and no restore happens.
	 */
	private int mOldVolume = 0;
	private CountDownTimer mTimer;
	/**
	 * Number of one-second timer ticks since the last onStart, which resets it to 0; read through
	 * getCount.
	 */
	private int mCount;
	private AlarmPlayer player;

	@Override
	public IBinder onBind(Intent intent) {
		Log.secD("AlarmBriefingAlertInCallService", "..onBind..");
		return mBinder;
	}

	public class LoBinder extends Binder {
		AlarmBriefingAlertInCallService getService() {
			Log.secD("AlarmBriefingAlertInCallService",
					"..LocalBinder.. getService()");

			return AlarmBriefingAlertInCallService.this;
		}
	}

	/**
	 * Each call resets the tick count, replaces the shared wake lock and assigns a new timer to
	 * mTimer.
	 */
	@Override
	public void onStart(Intent intent, int startId) {

		mCount = 0;
		WakeLock.acquire(this);
		Log.secD("AlarmBriefingAlertInCallService", "..onStart..");

		// Dormant mode suppresses all sound, volume changes and vibration, but the timer below
		// still runs and ends the service.
		if (false == Alarms.isDormantModeEnabled(
				getBaseContext())) {
			if (mAudioManager == null) {
				mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
				mOldVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_ALARM);
			}
			int mOriginVoiceCallVolume = mAudioManager
					.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
			int mOriginVoIPVolume = 1;
			int mAlertMode = 1;
			boolean mVoipMode = false;
			boolean isInVoIPCall = false;

			// Volume is clamped to the range 1 to the current voice-call volume: ItemVolume 7 with
			// call volume 4 gives 4, a missing extra gives 1, and call volume 0 still gives 1
			// because the lower bound is applied last.
			int vol = intent.getIntExtra("ItemVolume", 1);
			if (vol > mOriginVoiceCallVolume) {
				vol = mOriginVoiceCallVolume;
			}
			if (vol <= 0) {
				vol = 1;
			}

			/*
			 * alertoncall_mode: 1 = sound, 2 = voice, 3 = vibration
			 */
			mAlertMode = Settings.System.getInt(getContentResolver(),
					"alertoncall_mode", 1);

			// Asks the VoIP system service whether a VoIP call is dialing or active and whether it
			// allows in-call alerts; a RemoteException leaves both flags false and only prints the
			// trace.
			try {
				IVoIPInterface voipInterfaceService = IVoIPInterface.Stub
						.asInterface(ServiceManager.checkService("voip"));
				if (voipInterfaceService.isVoIPDialing()
						|| voipInterfaceService.isVoIPActivated()) {
					isInVoIPCall = true;
					Log.secD("AlarmBriefingAlertInCallService",
							"isInVoIPCall = " + isInVoIPCall);
				}
				mVoipMode = voipInterfaceService.getVoIPInCallAlert();
				Log.secD("AlarmBriefingAlertInCallService",
						"mVoipMode = " + mVoipMode);
			} catch (RemoteException e) {
				e.printStackTrace();
			}

			// Sound mode and VoIP alert mode play the alarm stream at the fixed volume 1; other
			// modes use the clamped volume, for example 4 from the case above.
			if (mAlertMode == 1 || mVoipMode) {
				mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM,
						mOriginVoIPVolume, 0);
			} else {
				mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, vol, 0);
			}

			// Outside a VoIP call the mode alone decides the alert; mCount is still 0 here, so
			// Play always receives 0, and values other than 1 to 3 produce nothing.
			if (player != null) {
				player.Stop();
				player.Release();
				player = null;
			}
			if (!isInVoIPCall) {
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
					String str = intent.getStringExtra("VoiceString");
					player.setPlayResource(null, str);
					player.Play(mCount);
					break;
				// Vibration runs once for 1500 ms and creates no player, so onUnbind has nothing
				// to stop.
				case 3:
					((Vibrator) getSystemService(Context.VIBRATOR_SERVICE))
							.vibrate(1500);
					break;
				default:
					break;
				}
			} else if (mVoipMode) {
				// During a VoIP call only the sound alert plays, and only when the VoIP service
				// enables in-call alerts.
				player = new AlarmPlayer(this);
				player.setPlayMode(5);
				player.setPlayResource(
                        "android.resource://com.sec.android.app.clockpackage/raw/s_alarms_in_call",
                        "");
				player.Play(mCount);
			}
			Log.secD("AlarmBriefingAlertInCallService",
					"..mAlertMode.. : " + mAlertMode);
		} else {
			Log.secD("AlarmBriefingAlertInCallService",
					"..Dormant Mode Enabled.. : ");
		}

		// Duration comes from the PlayCount extra in milliseconds, default 1800000 (30 minutes),
		// with a tick every 1000 ms; the timer runs even in dormant mode.
		if (mTimer != null) {
			mTimer.cancel();
		}
		mTimer = new CountDownTimer((intent.getLongExtra("PlayCount",
				1800000L)), 1000L) {
			public void onTick(long millisUntilFinished) {
				mCount++;
				Log.secD("AlarmBriefingAlertInCallService", "..mTimer.. : "
						+ mCount);
			}

			public void onFinish() {
				// Volume, wake lock and player are cleaned up in onUnbind, not here.
				sendBroadcast(new Intent("com.samsung.sec.android.clockpackage.alarm.ALARM_STOP"));
				stopSelf();
			}
		}.start();

	}

	/**
	 * Stops the timer, restores the alarm stream volume, releases the wake
	 * lock and stops the player.
	 */
	@Override
	public boolean onUnbind(Intent intent) {

		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}

		// mAudioManager is set only when a start ran outside dormant mode, so otherwise nothing is
		// restored.
		if (mAudioManager != null) {
			mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, mOldVolume, 0);
			mAudioManager = null;
		}

		WakeLock.release();

		// player stays null for vibration, dormant mode or a VoIP call without in-call alerts.
		if (player != null) {
			player.Stop();
			player.Release();
			player = null;
		}

		return super.onUnbind(intent);
	}

	public int getCount() {
		return mCount;
	}

	/**
	 * Static holder, so one wake lock is shared by all instances; acquire releases any existing
	 * lock first so repeated starts never hold two, and release does nothing when none is held.
	 */
	static class WakeLock {
		private static PowerManager.WakeLock sWakeLock;

		static void acquire(Context context) {
			if (sWakeLock != null) {
				sWakeLock.release();
			}

			PowerManager pm = (PowerManager) context
					.getSystemService(Context.POWER_SERVICE);

			// The partial lock keeps the CPU running, ACQUIRE_CAUSES_WAKEUP turns the screen on
			// when acquired, and ON_AFTER_RELEASE keeps it on briefly after release.
			sWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK
					| PowerManager.ACQUIRE_CAUSES_WAKEUP
					| PowerManager.ON_AFTER_RELEASE,
					"AlarmBriefingAlertInCallService");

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
