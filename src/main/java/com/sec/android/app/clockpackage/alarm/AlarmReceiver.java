/*
 * Keeps stored alarms in step with the device clock and turns alarm broadcasts into on-screen
 * alerts. Boot, time, timezone and locale broadcasts recompute the stored alert times through the
 * alarm content provider, then call AlarmProvider.enableNextAlert. An alarm-alert broadcast is
 * checked against its stored row. It then either launches the alert screen or, while the phone is
 * ringing, posts a notification and hands the launch to a CallListener that acts when the call
 * state changes. A shared static wake lock is acquired on entry and released on the early returns
 * or by a handler three seconds later.
 */
package com.sec.android.app.clockpackage.alarm;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemProperties;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.sec.android.app.clockpackage.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class AlarmReceiver extends BroadcastReceiver {
	/**
	 * Used only to post the delayed wake lock release at the end of onReceive.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Set only when ACTION_TIME_CHANGED arrives and never cleared. On this instance, any later
	 * updateAlarmAsNewTime call (timezone change or stale alert) still sees it and applies the
	 * snooze exemption.
	 */
	private String intentActionName = "";

	/**
	 * One static lock is shared by every receiver instance, and both methods synchronize on the
	 * class, so acquire and release do not interleave.
	 */
	private static class WakeLock {
		private static PowerManager.WakeLock sWakeLock;

		/**
		 * Any lock still held is released before a new one is made, so this field holds at most
		 * one. ACQUIRE_CAUSES_WAKEUP turns the screen on, and ON_AFTER_RELEASE keeps it on briefly
		 * after release.
		 */
		static synchronized void acquire(Context context) {
			if (sWakeLock != null) {
				sWakeLock.release();
			}

			sWakeLock = ((PowerManager) context
					.getSystemService(Context.POWER_SERVICE)).newWakeLock(
					PowerManager.PARTIAL_WAKE_LOCK
							| PowerManager.ACQUIRE_CAUSES_WAKEUP
							| PowerManager.ON_AFTER_RELEASE, "AlarmReceiver");
			sWakeLock.acquire();
		}

		static synchronized void release() {
			// The field is nulled after release, so a second release call does nothing.
			if (sWakeLock != null) {
				sWakeLock.release();
				sWakeLock = null;
			}
		}
	}

	/**
	 * Starts an activity in another package by explicit component with UpdateMode 1.
	 * FLAG_ACTIVITY_NEW_TASK is needed because the context here is not an activity. It is reached
	 * only from CallListener when a pending event 2 sees the idle state.
	 */
	private void launchInfoAlarm(Context context) {
		Log.d ("AlarmReceiver", "..startInfoAlarm..");
		Intent intentInfoAlarm = new Intent(Intent.ACTION_MAIN);
		intentInfoAlarm.setComponent(new ComponentName("com.sec.android.widgetapp.infoalarm", "com.sec.android.widgetapp.infoalarm.activity.InfoAlarm"));
		intentInfoAlarm.putExtra("UpdateMode", 1);
		intentInfoAlarm.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		context.startActivity(intentInfoAlarm);
	}

	/**
	 * The item is decoded only to choose the activity, the briefing alert or the plain alert. The
	 * raw ALARM_DATA bytes are forwarded unchanged for the activity to decode.
	 */
	private void launchAlarm(Context context, Intent intent) {
		Intent alarmIntent = new Intent();
		AlarmItem alarmItem = new AlarmItem();
		alarmItem.readFromIntent(intent);
		alarmIntent.setClass(context, alarmItem.dailyBriefing ? AlarmBriefingAlert.class : AlarmAlert.class);

		alarmIntent.putExtra("com.samsung.sec.android.clockpackage.alarm.ALARM_DATA",
				intent.getByteArrayExtra("com.samsung.sec.android.clockpackage.alarm.ALARM_DATA"));

		alarmIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);

		context.startActivity(alarmIntent);
	}

	/**
	 * Forwards the ALARM_DATA bytes to the smart alert screen without decoding them.
	 */
	private void launchSmartAlarm(Context context, Intent intent) {
		Intent smartAlarmIntent = new Intent();
		smartAlarmIntent.setClass(context, AlarmSmartAlert.class);

		smartAlarmIntent.putExtra("com.samsung.sec.android.clockpackage.alarm.ALARM_DATA",
				intent.getByteArrayExtra("com.samsung.sec.android.clockpackage.alarm.ALARM_DATA"));

		smartAlarmIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);

		context.startActivity(smartAlarmIntent);
	}

	/**
	 * Opens AlarmDetail in create-direct mode. The ALARM_ID extra is the current row count, so
	 * with 3 stored alarms the new one is given 3. A missing HOUR or MINUTES extra defaults to
	 * now: a request at 14:05 without HOUR gets 14. CLEAR_TOP brings back an AlarmDetail already
	 * in the task instead of stacking another.
	 */
	private void launchSetAlarm(Context context, Intent intent) {
		Log.d("AlarmReceiver", "launchAlarmDetail = "+ Alarm.removeClockPackageName(intent.toString()));
		Intent alarmDetailIntent = new Intent();
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());

		alarmDetailIntent.setClass(context, AlarmDetail.class);
		alarmDetailIntent.setType("alarm_create_direct");

		alarmDetailIntent.putExtra("com.samsung.sec.android.clockpackage.alarm.ALARM_ID", getAlarmCount(context));
		alarmDetailIntent.putExtra("com.samsung.sec.android.clockpackage.alarm.ALARM_DATA",
			    intent.getByteArrayExtra("com.samsung.sec.android.clockpackage.alarm.ALARM_DATA"));
		alarmDetailIntent.putExtra("android.intent.extra.alarm.HOUR", intent.getIntExtra("android.intent.extra.alarm.HOUR", cal.get(Calendar.HOUR_OF_DAY)));
		alarmDetailIntent.putExtra("android.intent.extra.alarm.MINUTES", intent.getIntExtra("android.intent.extra.alarm.MINUTES", cal.get(Calendar.MINUTE)));
		alarmDetailIntent.putExtra("android.intent.extra.alarm.MESSAGE", intent.getStringExtra("android.intent.extra.alarm.MESSAGE"));
		
		alarmDetailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		context.startActivity(alarmDetailIntent);
	}

	/**
	 * Counts every row, active or not, and returns 0 when the query yields no cursor.
	 */
	private int getAlarmCount(Context context) {
		int alarmCount = 0;
		Cursor cursor;
		ContentResolver cont = context.getContentResolver();
		cursor = cont.query(AlarmProvider.CONTENT_URI, null, null, null, null);
		if (cursor != null) {
			alarmCount = cursor.getCount();
			Log.d("AlarmReceiver", "getAlarmCount() itemCount : " + alarmCount);
			cursor.close();
		}
		return alarmCount;
	}

	/**
	 * Finds the other alarms whose stored alert time equals this alarm's exact alert millisecond
	 * and advances each to its next alert. If two alarms are both due at 07:00 and one fires, the
	 * other is moved on here; the caller handles the firing one. The writes go straight to
	 * alarm.db rather than through the provider.
	 */
	private void updateAlarmOnTime(Context context, AlarmItem alarmItem) {
		Log.d("AlarmReceiver", "updateAlarmOnTime : " + alarmItem.alarmAlertTime);
		Cursor cursor;
		ContentResolver cont = context.getContentResolver();
		AlarmItem retAlarmItem;
		StringBuilder sbLog = new StringBuilder();

		cursor = cont.query(AlarmProvider.CONTENT_URI, null,
				"alerttime = " + alarmItem.alarmAlertTime, null, null);
		int itemCount = cursor.getCount();
		if (itemCount <= 0) {
			cursor.close();
		} else {
			ArrayList<AlarmItem> updatedAlarmItemList = new ArrayList<AlarmItem>();
			cursor.moveToFirst();
			for (int i = 0; i < itemCount; i++) {
				// Column 0 is compared with id as the row's _id, which keeps the firing alarm out
				// of the list.
				if (cursor.getInt(0) != alarmItem.id) {
					retAlarmItem = AlarmItem.createItemFromCursor(cursor);
					if (sbLog.length() > 0) sbLog.delete(0, sbLog.length());
					sbLog.append("updateAlarmOnTime (").append(alarmItem.alarmTime).append(") : ")
							.append("match and update item id -> ").append(retAlarmItem.id);
					Log.d("AlarmReceiver", sbLog.toString());
					retAlarmItem.calculateNextAlertTime();
					updatedAlarmItemList.add(retAlarmItem);
				}
				cursor.moveToNext();
			}

			cursor.close();

			Log.d("AlarmReceiver", "updateAlarmOnTime start update DB");

			SQLiteDatabase alarmDB = null;
			AlarmItem saveItem = null;

			String path = context.getDatabasePath("alarm.db").getPath();
			alarmDB = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);

			// All updates share one transaction: if an update throws, endTransaction runs without
			// setTransactionSuccessful and every row is rolled back.
			alarmDB.beginTransaction();

			try {
				for (int i = 0; i < updatedAlarmItemList.size(); i++) {
					saveItem = updatedAlarmItemList.get(i);
					ContentValues values = saveItem.getContentValues();
					if (sbLog.length() > 0) {
						sbLog.delete(0, sbLog.length());
					}
					sbLog.append("_id").append(" = ").append(saveItem.id);
					alarmDB.update("alarm", values, sbLog.toString(), null);
				}

				alarmDB.setTransactionSuccessful();
			} finally {
				alarmDB.endTransaction();
			}

			alarmDB.close();

			// The provider was bypassed, so observers are told by hand through notifyChange and
			// the NOTIFY_ALARM_CHANGE broadcast. This is skipped when only the firing alarm
			// matched.
			if ((updatedAlarmItemList != null) && (updatedAlarmItemList.size() > 0)) {
				context.getContentResolver().notifyChange(AlarmProvider.CONTENT_URI, null);
				Intent appIntent = new Intent("com.samsung.sec.android.clockpackage.alarm.NOTIFY_ALARM_CHANGE");
				context.sendBroadcast(appIntent);
			}

			Log.d("AlarmReceiver", "updateAlarmOnTime update DB done");
		}
	}

	/**
	 * For each active alarm, rebuilds the alert time from today's date and the stored HHMM value,
	 * then lets calculateFirstAlertTime move it to the next valid alert. Every row is then written
	 * back through the provider by _id.
	 */
	private void updateAlarmAfterBoot(Context context) {
		Cursor cursor;
		ContentResolver cont = context.getContentResolver();
		StringBuilder sbLog = new StringBuilder();

		Log.d("AlarmReceiver", "updateSnoozeAfterBoot called.");

		cursor = cont.query(AlarmProvider.CONTENT_URI, null, "active > 0", null, null);

		int itemCount = cursor.getCount();
		if (itemCount <= 0) {
			Log.d("AlarmReceiver", "updateSnoozeAfterBoot item count ->" + itemCount + ", just return.");
			cursor.close();
		} else {
			AlarmItem retAlarmItem;
			ArrayList<AlarmItem> updatedAlarmItemList = new ArrayList<AlarmItem>();

			Calendar calCurrent = Calendar.getInstance();
			long alertTimeCurrent = calCurrent.getTimeInMillis();

			cursor.moveToFirst();
			for (int i = 0; i < itemCount; i++) {
				retAlarmItem = AlarmItem.createItemFromCursor(cursor);
				if (sbLog.length() > 0) sbLog.delete(0, sbLog.length());
				sbLog.append("updateSnoozeAfterBoot item id -> ")
						.append(retAlarmItem.id);
				Log.d("AlarmReceiver", sbLog.toString());
				if (retAlarmItem.activate > 0) {
					// calCurrent is reused across rows, so it is reset to the same starting
					// instant before each row sets its own hour and minute.
					calCurrent.setTimeInMillis(alertTimeCurrent);
					// Activate is reset to 1, or 3 when subdueActivate is set, and snoozeDoneCount
					// is cleared, so any snooze state from before the reboot is dropped.
					retAlarmItem.activate = 1;
					if (retAlarmItem.subdueActivate) retAlarmItem.activate = 3;
					// alarmTime holds hour*100+minute: 730 gives hour 7 and minute 30, with
					// seconds zeroed.
					calCurrent.set(Calendar.HOUR_OF_DAY, retAlarmItem.alarmTime / 100);
					calCurrent.set(Calendar.MINUTE, (retAlarmItem.alarmTime % 100));
					calCurrent.set(Calendar.SECOND, 0);

					retAlarmItem.alarmAlertTime = calCurrent.getTimeInMillis();

					retAlarmItem.snoozeDoneCount = 0;

					// createTime is swapped for now only while calculateFirstAlertTime runs, so it
					// computes from the present. It is then restored so the stored creation time
					// is unchanged.
					long backupCreateTime = retAlarmItem.createTime;
					retAlarmItem.createTime = alertTimeCurrent;
					retAlarmItem.calculateFirstAlertTime();
					retAlarmItem.createTime = backupCreateTime;
				}
				if (sbLog.length() > 0) sbLog.delete(0, sbLog.length());
				sbLog.append("updateSnoozeAfterBoot updated......").append(retAlarmItem.toString());
				Log.d("AlarmReceiver", sbLog.toString());
				updatedAlarmItemList.add(retAlarmItem);
				cursor.moveToNext();
			}

			cursor.close();

			for (int i = 0; i < updatedAlarmItemList.size(); i++) {
				AlarmItem saveItem = updatedAlarmItemList.get(i);
				if (sbLog.length() > 0) sbLog.delete(0, sbLog.length());
				sbLog.append("_id").append(" = ").append(saveItem.id);

				ContentValues values = saveItem.getContentValues();
				cont.update(AlarmProvider.CONTENT_URI, values, sbLog.toString(), null);
			}
		}
	}

	private TelephonyManager getTelephonyManager(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * Only CALL_STATE_RINGING counts. During an answered (offhook) call the alarm launches at
	 * once.
	 */
	private boolean isInCallState(Context context) {
		TelephonyManager telephonyManager = getTelephonyManager(context);
		return (telephonyManager.getCallState() == TelephonyManager.CALL_STATE_RINGING);
	}

	/**
	 * Event 1 is an alarm and event 2 an info alarm, each with its own listener field. An existing
	 * listener is reused and its intent and context are overwritten, so a second alarm while
	 * ringing replaces the pending one.
	 */
	private void waitForCallEnd(Context context, Intent intent, int event) {
		if (event == 1) {	// Alarm event
			if(mCallPendingAlarmListener == null) {
                mCallPendingAlarmListener = new CallListener();
            }
            mCallPendingAlarmListener.mPendingEvent = event;
            mCallPendingAlarmListener.mIntent = intent;
            mCallPendingAlarmListener.mContext = context;
            getTelephonyManager(context)
            	.listen(mCallPendingAlarmListener, PhoneStateListener.LISTEN_CALL_STATE);
		} else if (event == 2) {	// Info alarm event
			if(mCallPendingInfoAlarmListener == null)
                mCallPendingInfoAlarmListener = new CallListener();
            mCallPendingInfoAlarmListener.mPendingEvent = event;
            mCallPendingInfoAlarmListener.mIntent = intent;
            mCallPendingInfoAlarmListener.mContext = context;
            getTelephonyManager(context)
            	.listen(mCallPendingInfoAlarmListener, PhoneStateListener.LISTEN_CALL_STATE);
		}
	}

	/**
	 * Unregisters with LISTEN_NONE through the listener's own context and drops its intent and
	 * context. The field is then nulled, so the next waitForCallEnd builds a fresh listener.
	 */
	private void destroyListener(int event) {
		if (event == 1) {
			if(mCallPendingAlarmListener != null) {
				getTelephonyManager(mCallPendingAlarmListener.mContext)
					.listen(mCallPendingAlarmListener, PhoneStateListener.LISTEN_NONE);
                mCallPendingAlarmListener.mIntent = null;
                mCallPendingAlarmListener.mContext = null;
            }
            mCallPendingAlarmListener = null;
		} else if (event == 2) {
			if(mCallPendingInfoAlarmListener != null) {
                getTelephonyManager(mCallPendingInfoAlarmListener.mContext)
                	.listen(mCallPendingInfoAlarmListener, PhoneStateListener.LISTEN_NONE);
                mCallPendingInfoAlarmListener.mIntent = null;
                mCallPendingInfoAlarmListener.mContext = null;
            }
            mCallPendingInfoAlarmListener = null;
		}
	}

	/**
	 * An alert is accepted up to 10 seconds after its scheduled time. For an alert at
	 * 07:00:00.000, receipt at 07:00:09 rings, while receipt at 07:00:11 is treated as stale.
	 */
	private static int ALARM_IGNORE_DEADLINE_SEC = 10;

   /**
    * The order matters. Other alarms sharing this alert instant are moved first, then this alarm
    * is advanced and written by id. Only then does enableNextAlert run, so it reads the updated
    * rows.
    */
   private void updateAndEnableNextAlarm (Context context, AlarmItem alarmItem ) {
		Log.d("AlarmReceiver", "updateAndEnableNextAlarm alarm("
				+ alarmItem.alarmTime + ") with id : "
				+ alarmItem.id);
		updateAlarmOnTime(context, alarmItem);
		alarmItem.calculateNextAlertTime();
		Log.d("AlarmReceiver",
				"updateAndEnableNextAlarm updated alarm("
						+ alarmItem.alarmTime + ") with id : "
						+ alarmItem.id);
		ContentResolver cont = context.getContentResolver();
		cont.update(AlarmProvider.CONTENT_URI,
				alarmItem.getContentValues(), "_id"
						+ " = " + (alarmItem.id), null);
		AlarmProvider.enableNextAlert(context);
    }

	/**
	 * Every path either releases the wake lock before returning or reaches the delayed release at
	 * the end.
	 */
	@Override
	public void onReceive(final Context context, Intent intent) {
		Log.d("AlarmReceiver", "onReceive() : " + Alarm.removeClockPackageName(intent.toString()));
		WakeLock.acquire(context);

		String action = intent.getAction();
		if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
			updateAlarmAfterBoot(context);
			AlarmProvider.enableNextAlert(context);
			// Defaults to true, so a missing AUTO_TIME setting skips the timezone restore.
			boolean autotime = true;
			try {
				autotime = Settings.System.getInt(
						context.getContentResolver(),
						Settings.System.AUTO_TIME) > 0;
				Log.d("AlarmReceiver", "onReceive: ACTION_BOOT_COMPLETED, autotime = " + autotime);
			} catch (Settings.SettingNotFoundException e) { }
			// When automatic time is off, the timezone stored in the persist.sys.timezone property
			// is applied to AlarmManager again.
			if(!autotime) {
				String current = SystemProperties.get("persist.sys.timezone");
				if (current != null && !current.isEmpty()) {
					TimeZone zone =
							TimeZone.getTimeZone(SystemProperties.get("persist.sys.timezone"));
						AlarmManager am =
								(AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
						am.setTimeZone(zone.getID());
				}
				Log.d("AlarmReceiver", "onReceive: ACTION_BOOT_COMPLETED, current = " + current);
			}
		} else if (action.equals(Intent.ACTION_TIME_CHANGED)) {
			// Recorded so updateAlarmAsNewTime can spare snoozes already under way when the user
			// sets the clock.
			intentActionName = Intent.ACTION_TIME_CHANGED;
			int itemCount = updateAlarmAsNewTime(context);
			Log.d("AlarmReceiver", "ACTION_TIME_CHANGED:: " + "updateAlarmAsNewTime returns " + itemCount);
			AlarmProvider.enableNextAlert(context);
		} else if (action.equals(Intent.ACTION_LOCALE_CHANGED)) {
			Log.d("AlarmReceiver", "ACTION_LOCALE_CHANGED:: " + "updateAlarmAsNewTime returns ");
			// A locale change only re-arms the next alert; stored times are left as they are.
			AlarmProvider.enableNextAlert(context);
		} else if (action.equals(Intent.ACTION_TIMEZONE_CHANGED)) {
			int itemCount = updateAlarmAsNewTime(context);
			Log.d("AlarmReceiver", "ACTION_TIMEZONE_CHANGED:: " + "updateAlarmAsNewTime returns " + itemCount);
			AlarmProvider.enableNextAlert(context);
		} else if (action.equals("com.samsung.sec.android.clockpackage.alarm.ALARM_ALERT")) {
			AlarmItem alarmItem = new AlarmItem();
			alarmItem.readFromIntent(intent);

			long currentMillis = Calendar.getInstance().getTimeInMillis();
			// An alert that arrives more than ALARM_IGNORE_DEADLINE_SEC late goes to the else
			// branch and is not shown.
			if (currentMillis <= (alarmItem.alarmAlertTime + (ALARM_IGNORE_DEADLINE_SEC * 1000))) {
				Log.d("AlarmReceiver", "received alarm. " + alarmItem.toString());
				Cursor cursor;
				boolean isSameID = false;
				boolean isActivate = true;
				ContentResolver cont = context.getContentResolver();
				// The full table is scanned for the row with the same id; the createtime ordering
				// affects only the scan order.
				cursor = cont.query(AlarmProvider.CONTENT_URI, null, null, null, "createtime" + " DESC");
				int nItemCount = cursor.getCount();
				if (nItemCount <= 0) {
					Log.d("AlarmReceiver", "return itemCount = " + nItemCount);
					cursor.close();
					WakeLock.release();
					return;
				}
				cursor.moveToFirst();
				for (int i = 0; i < nItemCount; i++) {
					if (cursor.getInt(0) != alarmItem.id) {
						cursor.moveToNext();
					} else {
						isSameID = true;
						// Column 1 is read as the active flag. 0 means the alarm was turned off
						// after this alert was scheduled.
						if (cursor.getInt(1) == 0) {
							Log.d("AlarmReceiver", "isActive = false");
							isActivate = false;
						}
						break;	// Got it
					}
				}
				cursor.close();

				// Alerts for deleted or disabled alarms are dropped. The lock is released here
				// because returning skips the delayed release.
				if (!(isSameID && isActivate)) {
					Log.d("AlarmReceiver", "it doesn't have same ID or deactivate(id = " + alarmItem.id);
					WakeLock.release();
					return;
				}

				// While ringing, the notification and rescheduling happen now, and the alert
				// screen waits until the call is answered or ends.
				if (isInCallState(context)) {
					NotificationHelper mNotificationHelper = NotificationHelper.getInstance();

					// Types 1 and 2 use fixed values. Type 3 reads its duration in minutes from
					// ALARM_DURATION_TABLE at subdueDuration and converts it to milliseconds, so
					// an entry of 5 gives 300000. Any other activate value leaves both at 0.
					int flag = 0;
					int duration = 0;
					if (alarmItem.activate == 1 || alarmItem.activate == 2) {
						flag = 268439552;
						duration = 60000;
					} else if (alarmItem.activate == 3){ // smart alarm
						flag = 268443648;
						duration = Alarm.ALARM_DURATION_TABLE[alarmItem.subdueDuration] * 1000 * 60;

					}

					mNotificationHelper.notify(context, alarmItem, flag, duration);
					updateAndEnableNextAlarm(context, alarmItem);
					waitForCallEnd(context, intent, 1);
				} else {
					// A stop command is broadcast to the voice command action before the alert
					// screen starts.
					Intent intentFinishFm = new Intent("com.sec.android.app.voicecommand");
					intentFinishFm.putExtra("command", "stop");
					context.sendBroadcast(intentFinishFm);
					if (alarmItem.activate == 3) {
						launchSmartAlarm(context, intent);
					} else {
						launchAlarm(context, intent);
					}

					NotificationHelper mNotificationHelper = NotificationHelper.getInstance();

					int flag = 0;
					int duration = 0;
					if (alarmItem.activate == 1 || alarmItem.activate == 2) {
						flag = 268439552;
						duration = 60000;
					} else if (alarmItem.activate == 3){ // smart alarm
						flag = 268443648;
						duration = Alarm.ALARM_DURATION_TABLE[alarmItem.subdueDuration] * 1000 * 60;
					}

					mNotificationHelper.notify(context, alarmItem, flag, duration);
					updateAndEnableNextAlarm(context, alarmItem);
				}
			} else {
				// A stale alert recomputes every alarm from the current time and arms whichever is
				// next.
				int itemCount = updateAlarmAsNewTime(context);
				Log.d("AlarmReceiver", "received alarm is old one. get next alarm. currentTime:" + currentMillis + " update:" + itemCount);
				AlarmProvider.enableNextAlert(context);
			}
		} else if (action.equals("android.intent.action.SET_ALARM")) {
			// At most 10 rows: with 10 already stored, the request only shows the limit toast.
			if (getAlarmCount(context) < 10) {
				launchSetAlarm(context, intent);
			} else {
				Toast.makeText(context, R.string.alarm_limit, Toast.LENGTH_LONG).show();
			}
		} else if (action.equals("com.samsung.sec.android.clockpackage.alarm.NOTIFY_ALARM_DIRECTSAVED")) {
			// Shows the message sent in the save_msg extra.
			String strToastMsg = intent.getStringExtra("save_msg");
			Toast.makeText(context, strToastMsg, Toast.LENGTH_LONG).show();
		}

		// The release runs 3000 ms later on the handler's thread, so the lock outlives onReceive.
		mHandler.postDelayed(new Runnable () {
			@Override
			public void run() {
				Log.d("AlarmReceiver", "mHandler.postDelayed(new Runnable() {");
				WakeLock.release();
			}
		}, 3000);
	}

	/**
	 * Holds one deferred event: its type, the original alert broadcast and the context used to act
	 * on it.
	 */
	private class CallListener extends PhoneStateListener
	{
		private int mPendingEvent = 0;
		private Intent mIntent;
		private Context mContext;

		@Override
	    public void onCallStateChanged(int state, String incomingNumber) {
	            // For an alarm, both an answered call (offhook) and an ended call (idle) trigger
	            // the launch. An info alarm waits for idle only.
	            if (((state == TelephonyManager.CALL_STATE_IDLE)
	                         || (state == TelephonyManager.CALL_STATE_OFFHOOK))) {
		                if (mPendingEvent == 1) {
					// The event is cleared first, so further state callbacks before unregistering
					// do nothing.
					mPendingEvent = 0;
					Intent intentFinishFm = new Intent("com.sec.android.app.voicecommand");
					intentFinishFm.putExtra("command", "stop");
					mContext.sendBroadcast(intentFinishFm);

					// The item is decoded from the saved intent. The launch, notification and
					// rescheduling repeat the non-ringing branch of onReceive.
					AlarmItem alarmItem = new AlarmItem();
					alarmItem.readFromIntent(mIntent);

					if (alarmItem.activate == 3) {
						launchSmartAlarm(mContext, mIntent);
					} else {
						launchAlarm(mContext, mIntent);
					}

					NotificationHelper mNotificationHelper = NotificationHelper.getInstance();

					int flag = 0;
					int duration = 0;
					if (alarmItem.activate == 1 || alarmItem.activate == 2) {
						flag = 268439552;
						duration = 60000;
					} else if (alarmItem.activate == 3){ // smart alarm
						flag = 268443648;
						duration = Alarm.ALARM_DURATION_TABLE[alarmItem.subdueDuration] * 1000 * 60;

					}

					mNotificationHelper.notify(mContext, alarmItem, flag, duration);
					updateAndEnableNextAlarm(mContext, alarmItem);
		    			// Unregisters this listener and drops its intent and context references.
		    			destroyListener(1);
	                } else if ((state == TelephonyManager.CALL_STATE_IDLE) && (mPendingEvent == 2)) {
	    	            	mPendingEvent = 0;
	    	            	launchInfoAlarm(mContext);
	    	            	destroyListener(2);
	                }
	            }
        }
	}

	/**
	 * One pending listener per event type, created by waitForCallEnd and cleared by
	 * destroyListener.
	 */
	private CallListener mCallPendingAlarmListener;
	private CallListener mCallPendingInfoAlarmListener;

	/**
	 * Recomputes the alert time of every active alarm from the current time, as after boot, and
	 * writes each through the provider. Returns the sum of the rows updated, so inactive or
	 * skipped rows add nothing.
	 */
	private int updateAlarmAsNewTime(Context context) {
		int updateCount = 0;
		Cursor c;
		ContentResolver cont = context.getContentResolver();
		c = cont.query(AlarmProvider.CONTENT_URI, null, null, null, null);
		int alarmCount = c.getCount();
		Log.d("AlarmReceiver", "updateAlarmAsNewTime queried " + alarmCount
				+ " items");
		if (alarmCount <= 0) {
			c.close();
		} else {
			Calendar calCurrent = Calendar.getInstance();
			long alertTimeCurrent = calCurrent.getTimeInMillis();

			StringBuilder sbLog = new StringBuilder();
			c.moveToFirst();
			for (int i = 0; i < alarmCount; i++) {
				AlarmItem alarm = AlarmItem.createItemFromCursor(c);
				Log.d("AlarmReceiver", "Item befor update : " + alarm.toString());
				// Spares a snooze under way, only after ACTION_TIME_CHANGED. Example: with a
				// 5-minute snooze and a snooze alert at 07:10, a new time of 07:07 lies in (07:05,
				// 07:10) and the row is left alone. A new time of 07:02 resets it to its regular
				// time.
				if (Intent.ACTION_TIME_CHANGED.equals(intentActionName)
						&& (alarm.activate == 2 && alarm.snoozeDoneCount > 0)
						&& (alertTimeCurrent < alarm.alarmAlertTime)
						&& (alertTimeCurrent > (alarm.alarmAlertTime - (Alarm.ALARM_DURATION_TABLE[alarm.snoozeDuration] * 60000)))) {
					Log.d("AlarmReceiver", "android.intent.action.TIME_SET"
							+ " ALARM_SNOOZE ignored the snooze alarm");
					// The cursor must be advanced before continue, or the next pass would read the
					// same row again.
					c.moveToNext();
					continue;
				}
				if (alarm.activate > 0) {
					alarm.activate = 1;
					if (alarm.subdueActivate) {
						alarm.activate = 3;
					}
					// calCurrent is not reset between rows; only hour, minute and second are set,
					// so the date stays the current date for every row.
					calCurrent.set(Calendar.HOUR_OF_DAY, alarm.alarmTime / 100);
					calCurrent.set(Calendar.MINUTE, (alarm.alarmTime % 100));
					calCurrent.set(Calendar.SECOND, 0);

	                alarm.alarmAlertTime = calCurrent.getTimeInMillis();
					alarm.snoozeDoneCount = 0;

					// As after boot, createTime is swapped for now during calculateFirstAlertTime
					// and then restored.
					long backupCreateTime = alarm.createTime;
					alarm.createTime = alertTimeCurrent;
					alarm.calculateFirstAlertTime();
					alarm.createTime = backupCreateTime;

					Log.d("AlarmReceiver", "Item after update : " + alarm.toString());

					if (sbLog.length() > 0) {
						sbLog.delete(0, sbLog.length());
					}
					sbLog.append("_id")
							.append(" = ").append(alarm.id);

					updateCount += cont.update(AlarmProvider.CONTENT_URI,
							alarm.getContentValues(), sbLog.toString(), null);
				}
				c.moveToNext();
			}
			c.close();
		}
		return updateCount;
	}

}
