/*
 * Static helpers that store and read clock preferences and evaluate system settings for the alarm
 * code. The week-start day and the weekend value live in the private AlarmClock shared
 * preferences; each setter commits synchronously and each getter falls back to a default when the
 * key is unset. isDormantModeEnabled combines several Settings.System values with the current time
 * of day to decide whether alarms are silenced, and isFlashNotificationEnabled reads an
 * accessibility flag. Values are logged only when Alarm.DEBUG_ENG is set.
 */
package com.sec.android.app.clockpackage.alarm;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.secutil.Log;

import java.util.Calendar;

public class Alarms {

    /**
     * commit writes before returning, so a getStartDayOfWeek call right after sees the new value;
     * the value is not range-checked.
     */
    public static void setStartDayOfWeek(Context context, int startDay) {
		if (Alarm.DEBUG_ENG) {
			Log.secV("Alarms", "Alarms : setStartDayOfWeek : startDay = "
					+ startDay);
		}

        SharedPreferences prefs = context.getSharedPreferences(
                "AlarmClock", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("preferences_week_start_day", startDay);
        editor.commit();
	}

    /**
     * Returns Calendar.SUNDAY (1) when nothing has been stored; the initial assignment is always
     * overwritten by the read.
     */
    public static int getStartDayOfWeek(Context context) {
    	int startDay = Calendar.SUNDAY;
        final SharedPreferences sp = context.getSharedPreferences(
                "AlarmClock", Context.MODE_PRIVATE);
        startDay = sp.getInt("preferences_week_start_day", Calendar.SUNDAY);

		if (Alarm.DEBUG_ENG) {
			Log.secV("Alarms", "Alarms : getStartDayOfWeek : startDay = "
					+ startDay);
		}

		return startDay;
	}

    /**
     * Stored as an int without validation; getWeekend returns 1 when the key is unset.
     */
    public static void setWeekend(Context context, int weekend) {
		if (Alarm.DEBUG_ENG) {
			Log.secV("Alarms", "Alarms : setWeekend : weekend = " + weekend);
		}

        SharedPreferences prefs = context.getSharedPreferences(
                "AlarmClock", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("preferences_default_weekend", weekend);
        editor.commit();
	}

    public static int getWeekend(Context context) {
		int weekend = 1;
        final SharedPreferences sp = context.getSharedPreferences(
                "AlarmClock", Context.MODE_PRIVATE);
        weekend = sp.getInt("preferences_default_weekend", 1);

		if (Alarm.DEBUG_ENG) {
			Log.secV("Alarms", "Alarms : getWeekend : weekend = " + weekend);
		}

		return weekend;
    }

    /**
     * Dormant mode counts only when both the alarm-and-timer option and the main switch are 1;
     * then either dormant_always is 1 or the current minute of the day must fall inside the
     * configured window.
     */
    public static boolean isDormantModeEnabled(Context context) {
        int isAlarmChecked = 0;
        int isDormantModeOn = 0;
        boolean bEnabled = false;

        isAlarmChecked = Settings.System.getInt(context.getContentResolver(),
                "dormant_disable_alarm_and_timer", 0);
        isDormantModeOn = Settings.System.getInt(context.getContentResolver(),
                "dormant_switch_onoff", 0);
        if (isAlarmChecked == 1 && isDormantModeOn == 1) {
            if (Settings.System.getInt(context.getContentResolver(),
                    "dormant_always", 0) == 1) {
                bEnabled = true;
            } else {
                // Times are compared as minutes since midnight, 0 to 1439; seconds are ignored.
                Calendar now = Calendar.getInstance();

                // Current time into minute
                int currentTime = now.get(Calendar.HOUR_OF_DAY) * 60
                        + now.get(Calendar.MINUTE);

                // Dormant start/end time into minute
                int startTime = Settings.System.getInt(
                        context.getContentResolver(),
                        "dormant_start_hour", 0)
                        * 60
                        + Settings.System.getInt(
                                context.getContentResolver(),
                                "dormant_start_min", 0);
                int endTime = Settings.System.getInt(
                        context.getContentResolver(),
                        "dormant_end_hour", 0)
						* 60
						+ Settings.System.getInt(
								context.getContentResolver(),
								"dormant_end_min", 0);

                // Same-day window example: start 13:00 (780) and end 15:00 (900) make 14:00 (840)
                // dormant, while 15:00 is not, because the end is exclusive.
                if (startTime < endTime) {
                    // Start time before end time
                    if ((currentTime >= startTime) && (currentTime < endTime)) {
                        bEnabled = true;
                    }
                } else {
                    // Start time after end time, or equal (whole day)
                    if (!((currentTime >= endTime) && (currentTime < startTime))) {
                        // Overnight example: start 22:00 (1320) and end 07:00 (420) exclude only
                        // 420 to 1319, so 23:30 (1410) is dormant and 12:00 (720) is not; when
                        // start equals end the excluded range is empty, so the unset defaults of 0
                        // and 0 mean the whole day.
                        bEnabled = true;
                    }
                }
            }
        }

        if (Alarm.DEBUG_ENG) {
            Log.secV("Alarms", "Alarms : isDormantModeEnabled : isAlarmChecked = "
                    + isAlarmChecked + " isDormantModeOn = " + isDormantModeOn);
        }

		return bEnabled;
	}
	
	/**
	 * flash_notification defaults to 1, so a missing setting counts as enabled and any other
	 * stored value disables it; the two booleans always end up equal.
	 */
	public static boolean isFlashNotificationEnabled(Context context) {
		boolean isEnableNotiFlash = false;
		boolean isEnabled = false;
		/* Accessibility setting of flash notification */
		if (Settings.System.getInt(context.getContentResolver(),
				"flash_notification", 1) == 1) {
			isEnableNotiFlash = true;
		} else {
			isEnableNotiFlash = false;
		}

		if (isEnableNotiFlash == true) {
			isEnabled = true;
		} else {
			isEnabled = false;
		}

		if (Alarm.DEBUG_ENG) {
			Log.secV("Alarms", "isEnableNotiFlash : " + isEnableNotiFlash
					+ " isEnabled : " + isEnabled);
		}
		return isEnabled;
	}
}
