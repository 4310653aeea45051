/*
 * Turns Bixby voice states into clock actions. The two createNewAlarm overloads read slot values
 * from a State's parameter map, fill an ADD_ALARM Intent with extras and send it as a system
 * broadcast. The other static methods change world clock, weather and timer data directly, then
 * tell the screens through local broadcasts or ClockUtils changed intents. The timer methods share
 * TimerManager's singleton state, moving it between 1, 2 and 3. Each calls setContext before a
 * change and updateScreen after it. initTimer runs its four steps in a fixed order: cancel,
 * dismiss popup, end action mode, delete presets.
 */
package com.sec.android.app.clockpackage.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteFullException;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.samsung.android.sdk.bixby.data.CHObject;
import com.samsung.android.sdk.bixby.data.Parameter;
import com.samsung.android.sdk.bixby.data.State;
import com.sec.android.app.clockpackage.common.util.Feature;
import com.sec.android.app.clockpackage.timer.model.TimerData;
import com.sec.android.app.clockpackage.timer.model.TimerPresetItem;
import com.sec.android.app.clockpackage.timer.viewmodel.TimerManager;
import com.sec.android.app.clockpackage.worldclock.model.City;
import com.sec.android.app.clockpackage.worldclock.model.CityManager;
import com.sec.android.app.clockpackage.worldclock.model.WorldclockDBManager;
import com.sec.android.app.clockpackage.worldclock.util.WorldclockConst;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;
import java.util.TimeZone;

/**
 * Has no fields, so calls share no state here; shared state lives in TimerManager, TimerData, the
 * world clock database and the "ClocksTabStatus" preferences.
 */
public class BixbyUtil {

    /**
     * Builds the alarm from the parent state alone and returns whether it broadcast. It returns
     * false with nothing sent when alarmTime is given but unusable, or when no slot or state id
     * set bAddAlarm. When bSelfAlarm is false, the intent is tagged with bixby_delete_mode.
     */
    public static boolean createNewAlarm(Context context, State parentState, boolean bSelfAlarm) {

        String startAlarmTime = null;
        String endAlarmTime = null;
        // Stays true unless an ampmambiguous value parses to something other than 1; when true, a
        // future date folds the hour to 12-hour form below.
        boolean fAMPM = true;
        // The default 6:00 time does not set this, so a state with no usable slot and an unlisted
        // state id sends nothing.
        boolean bAddAlarm = false;
        int alarm_hour = 0;
        int alarm_minute = 0;

        Intent intent = new Intent();
        intent.setAction("com.sec.android.clockpackage.ADD_ALARM");

        // isEnableString guards the slot text, but the values actually used come from the slot's
        // CH objects, matched by type name with case ignored.
        if(parentState.getParamMap().containsKey("alarmTime")
                && ClockUtils.isEnableString(parentState.getParamMap().get("alarmTime").getSlotValue())) {
            Parameter timeParameter;

            for (int i = 0; i < parentState.getParamMap().get("alarmTime").getCHObjects().size(); i++) {
                timeParameter = parentState.getParamMap().get("alarmTime");

                // A non-numeric ampmambiguous value is ignored and leaves fAMPM at its previous
                // value.
                if ("ampmambiguous".equalsIgnoreCase(timeParameter.getCHObjects().get(i).getCHType())) {
                    if(ClockUtils.isValidNumberString(((CHObject)timeParameter.getCHObjects().get(i)).getCHValue())) {
                        if(1 == Integer.parseInt(((CHObject)timeParameter.getCHObjects().get(i)).getCHValue())) {
                            fAMPM = true;
                        } else {
                            fAMPM = false;
                        }
                    }
                } else if ("startAlarmTime".equalsIgnoreCase(timeParameter.getCHObjects().get(i).getCHType())) {
                    startAlarmTime = ((CHObject)timeParameter.getCHObjects().get(i)).getCHValue();
                } else if ("endAlarmTime".equalsIgnoreCase(timeParameter.getCHObjects().get(i).getCHType())) {
                    endAlarmTime = ((CHObject)timeParameter.getCHObjects().get(i)).getCHValue();
                }
            }

            // Only a single point in time is accepted: start and end must be the same number of
            // seconds, so a range makes the method return false. Example: "27000" is 27000000 ms,
            // which is 07:30 in UTC, giving hour 7 and minute 30.
            if(ClockUtils.isValidNumberString(startAlarmTime) && startAlarmTime.equals(endAlarmTime)) {

                // UTC is used so the seconds value maps straight to a time of day, with no shift
                // by the device's zone.
                Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                long timeMillisecond =  Long.parseLong(startAlarmTime) * 1000;
                c.setTimeInMillis(timeMillisecond);

                alarm_hour = c.get(Calendar.HOUR_OF_DAY);
                alarm_minute = c.get(Calendar.MINUTE);

                intent.putExtra("android.intent.extra.alarm.HOUR", alarm_hour);
                intent.putExtra("android.intent.extra.alarm.MINUTES", alarm_minute);
                bAddAlarm = true;
            } else {
                // Returns before any broadcast, so a malformed time never falls back to the 6:00
                // default.
                return false;
            }

        } else {
            // set default alarm Time
            intent.putExtra("android.intent.extra.alarm.HOUR", 6);
            intent.putExtra("android.intent.extra.alarm.MINUTES", 0);
        }

        // A specific date takes precedence over weekdays; the else-if means both are never applied
        // to one alarm.
        if(parentState.getParamMap().containsKey("alarmDate")
                && ClockUtils.isValidNumberString(parentState.getParamMap().get("alarmDate").getSlotValue())) {
            String alarmDate = parentState.getParamMap().get("alarmDate").getSlotValue();
            int alarm_year = 0;
            int alarm_month = 0;
            int alarm_day_of_month = 0;

            // Year, month and day are read in UTC, but nextCal below rebuilds the moment from
            // these fields in the device's default zone.
            Calendar dateCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            dateCalendar.setTimeInMillis(Long.parseLong(alarmDate) * 1000);
            alarm_year = dateCalendar.get(Calendar.YEAR);
            alarm_month = dateCalendar.get(Calendar.MONTH);
            alarm_day_of_month = dateCalendar.get(Calendar.DAY_OF_MONTH);

            // Compares against today's date in UTC. Example: 14:30 on tomorrow's date with fAMPM
            // true becomes hour 2; today's or a past date keeps 14.
            if(fAMPM) {
                Calendar curCal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                int curYear = curCal.get(Calendar.YEAR);
                int curMonth = curCal.get(Calendar.MONTH);
                int curDayOfMonth = curCal.get(Calendar.DAY_OF_MONTH);
                if(alarm_year > curYear ||
                        (alarm_year == curYear && alarm_month > curMonth) ||
                        (alarm_year == curYear && alarm_month == curMonth && alarm_day_of_month > curDayOfMonth)) {
                    alarm_hour = alarm_hour % 12;
                }
            }

            // Replaces the HOUR extra put earlier with alarm_hour, which may have been folded
            // above.
            intent.putExtra("android.intent.extra.alarm.HOUR", alarm_hour);
            intent.putExtra("alarm_specific_date", 1);

            Calendar nextCal = Calendar.getInstance();
            Calendar curCal = Calendar.getInstance();
            // A past alarm year is not applied, so nextCal keeps the current year and only month
            // and day come from the slot.
            if(nextCal.get(Calendar.YEAR) <= alarm_year) {
                nextCal.set(Calendar.YEAR, alarm_year);
            }

            // Calendar.MONTH is zero-based
            if(0 <= alarm_month && alarm_month <= 11 &&
                    0 <= alarm_day_of_month && alarm_day_of_month <= 31) {
                nextCal.set(Calendar.MONTH, alarm_month);
                nextCal.set(Calendar.DATE, alarm_day_of_month);
            }

            nextCal.set(Calendar.HOUR_OF_DAY, alarm_hour);
            nextCal.set(Calendar.MINUTE, alarm_minute);
            nextCal.set(Calendar.SECOND, 0);
            nextCal.set(Calendar.MILLISECOND, 0);

            // If the assembled moment has already passed, it moves one year ahead. Example: a past
            // year gives the current year, and if that date has passed too, next year.
            if(curCal.getTimeInMillis() > nextCal.getTimeInMillis()) {
                nextCal.add(Calendar.YEAR, 1);
            }

            intent.putExtra("alarm_alerttime", nextCal.getTimeInMillis());
            bAddAlarm = true;
        } else if(parentState.getParamMap().containsKey("alarmWeekdays")
                && ClockUtils.isEnableString(parentState.getParamMap().get("alarmWeekdays").getSlotValue())) {
            String alarmRepeat = parentState.getParamMap().get("alarmWeekdays").getSlotValue();
            // Entries that are not numbers are dropped silently; "1,x,3" keeps 1 and 3.
            String[] alarmRepeats = alarmRepeat.split(",");
            ArrayList<Integer> validAlarmRepeatList = new ArrayList<Integer>();

            for (String repeat : alarmRepeats) {
                if (ClockUtils.isValidNumberString(repeat)) {
                    validAlarmRepeatList.add(Integer.parseInt(repeat));
                }
            }

            int repeat_int = 0;

            int alarmCount = validAlarmRepeatList.size();
            if(0 < alarmCount){
                // Holds at most seven entries, so the slot must supply no more than seven valid
                // days.
                int[] repeatDays = new int[7];
                int i = 0;

                for(i=0;i<alarmCount;i++){
                    repeatDays[i] = validAlarmRepeatList.get(i).intValue();
                    // Each day d sets one nibble: bit (8 - d) * 4, with the low nibble masked off.
                    // Example: d = 1 sets 0x10000000 and d = 7 sets 0x10.
                    repeat_int |= ( 0x1 << (( 7 - repeatDays[i] + 1)* 4)) &  ~(0xF);
                }
                // Shifting right by 4 moves day 1 to 0x01000000 and day 7 to 0x1. A list with no
                // valid numbers leaves repeat_int at 0.
                repeat_int >>=4;
            }

            intent.putExtra("alarm_repeat" ,repeat_int );
            intent.putExtra("alarm_everyweekrepeat", 1);
            bAddAlarm = true;
        }

        if(parentState.getParamMap().containsKey("alarmName")
                && ClockUtils.isEnableString(parentState.getParamMap().get("alarmName").getSlotValue())) {
            String alarmName = parentState.getParamMap().get("alarmName").getSlotValue();
            intent.putExtra("android.intent.extra.alarm.MESSAGE", alarmName);
            bAddAlarm = true;
        }

        if(parentState.getParamMap().containsKey("alarmActiveOn")
                && ClockUtils.isEnableString(parentState.getParamMap().get("alarmActiveOn").getSlotValue())) {
            String alarmActiveOn = parentState.getParamMap().get("alarmActiveOn").getSlotValue();
            // Any case of "true" activates; any other valid boolean string deactivates. A value
            // that is not a valid boolean string adds nothing and does not set bAddAlarm.
            if(ClockUtils.isValidBooleanString(alarmActiveOn)) {
                if ("True".equalsIgnoreCase(alarmActiveOn)) {
                    intent.putExtra("alarm_activate", true);
                } else {
                    intent.putExtra("alarm_activate", false);
                }
                bAddAlarm = true;
            }
        }

        // Runs after alarmActiveOn, so for these two state ids the value put here replaces any
        // alarm_activate set from the slot.
        if("AlarmTurnOn".equalsIgnoreCase(parentState.getStateId())) {
            intent.putExtra("alarm_activate", false);
            bAddAlarm = true;
        } else if("AlarmTurnOff".equalsIgnoreCase(parentState.getStateId())) {
            intent.putExtra("alarm_activate", true);
            bAddAlarm = true;
        }

        if(bAddAlarm) {
            if(!bSelfAlarm) {
                intent.putExtra("bixby_delete_mode", true);
            }
            // This is a system broadcast through the Context, unlike the LocalBroadcastManager
            // sends further down, so receivers outside this process can get it.
            context.sendBroadcast(intent);
            return true;
        }
        return false;
    }

    /**
     * Same time, date, weekday and name handling as the other overload, plus sound, vibration,
     * read-aloud, holiday and snooze options from childState. It always broadcasts and returns
     * true unless alarmTime is given but unusable.
     */
    public static boolean createNewAlarm(Context context, State parentState, State childState ) {

        String startAlarmTime = null;
        String endAlarmTime = null;
        boolean fAMPM = true;
        int alarm_hour = 0;
        int alarm_minute = 0;

        Intent intent = new Intent();
        intent.setAction("com.sec.android.clockpackage.ADD_ALARM");

        if(parentState.getParamMap().containsKey("alarmTime")
            && ClockUtils.isEnableString(parentState.getParamMap().get("alarmTime").getSlotValue())) {
            Parameter timeParameter;

            for (int i = 0; i < parentState.getParamMap().get("alarmTime").getCHObjects().size(); i++) {
                timeParameter = parentState.getParamMap().get("alarmTime");

                if ("ampmambiguous".equalsIgnoreCase(timeParameter.getCHObjects().get(i).getCHType())) {
                    if(ClockUtils.isValidNumberString(((CHObject)timeParameter.getCHObjects().get(i)).getCHValue())) {
                        if(1 == Integer.parseInt(((CHObject)timeParameter.getCHObjects().get(i)).getCHValue())) {
                            fAMPM = true;
                        } else {
                            fAMPM = false;
                        }
                    }
                } else if ("startAlarmTime".equalsIgnoreCase(timeParameter.getCHObjects().get(i).getCHType())) {
                    startAlarmTime = ((CHObject)timeParameter.getCHObjects().get(i)).getCHValue();
                } else if ("endAlarmTime".equalsIgnoreCase(timeParameter.getCHObjects().get(i).getCHType())) {
                    endAlarmTime = ((CHObject)timeParameter.getCHObjects().get(i)).getCHValue();
                }
            }

            // As in the other overload, start and end must be equal numeric seconds; otherwise
            // nothing is sent.
            if(ClockUtils.isValidNumberString(startAlarmTime) && startAlarmTime.equals(endAlarmTime)) {

                Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                long timeMillisecond =  Long.parseLong(startAlarmTime) * 1000;
                c.setTimeInMillis(timeMillisecond);

                alarm_hour = c.get(Calendar.HOUR_OF_DAY);
                alarm_minute = c.get(Calendar.MINUTE);

                intent.putExtra("android.intent.extra.alarm.HOUR", alarm_hour);
                intent.putExtra("android.intent.extra.alarm.MINUTES", alarm_minute);
            } else {
                return false;
            }

        } else {
            // set default alarm Time
            intent.putExtra("android.intent.extra.alarm.HOUR", 6);
            intent.putExtra("android.intent.extra.alarm.MINUTES", 0);
        }

        if(parentState.getParamMap().containsKey("alarmDate")
            && ClockUtils.isValidNumberString(parentState.getParamMap().get("alarmDate").getSlotValue())) {
            String alarmDate = parentState.getParamMap().get("alarmDate").getSlotValue();
            int alarm_year = 0;
            int alarm_month = 0;
            int alarm_day_of_month = 0;

            Calendar dateCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            dateCalendar.setTimeInMillis(Long.parseLong(alarmDate) * 1000);
            alarm_year = dateCalendar.get(Calendar.YEAR);
            alarm_month = dateCalendar.get(Calendar.MONTH);
            alarm_day_of_month = dateCalendar.get(Calendar.DAY_OF_MONTH);

            if(fAMPM) {
                Calendar curCal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                int curYear = curCal.get(Calendar.YEAR);
                int curMonth = curCal.get(Calendar.MONTH);
                int curDayOfMonth = curCal.get(Calendar.DAY_OF_MONTH);
                if(alarm_year > curYear ||
                    (alarm_year == curYear && alarm_month > curMonth) ||
                    (alarm_year == curYear && alarm_month == curMonth && alarm_day_of_month > curDayOfMonth)) {
                    // As above, the hour folds to 12-hour form only when fAMPM is true and the
                    // date is after today in UTC.
                    alarm_hour = alarm_hour % 12;
                }
            }

            intent.putExtra("android.intent.extra.alarm.HOUR", alarm_hour);
            intent.putExtra("alarm_specific_date", 1);

            Calendar nextCal = Calendar.getInstance();
            Calendar curCal = Calendar.getInstance();
            if(nextCal.get(Calendar.YEAR) <= alarm_year) {
                nextCal.set(Calendar.YEAR, alarm_year);
            }

            // Calendar.MONTH is zero-based
            if(0 <= alarm_month && alarm_month <= 11 &&
                    0 <= alarm_day_of_month && alarm_day_of_month <= 31) {
                nextCal.set(Calendar.MONTH, alarm_month);
                nextCal.set(Calendar.DATE, alarm_day_of_month);
            }

            nextCal.set(Calendar.HOUR_OF_DAY, alarm_hour);
            nextCal.set(Calendar.MINUTE, alarm_minute);
            nextCal.set(Calendar.SECOND, 0);
            nextCal.set(Calendar.MILLISECOND, 0);

            if(curCal.getTimeInMillis() > nextCal.getTimeInMillis()) {
                nextCal.add(Calendar.YEAR, 1);
            }

            intent.putExtra("alarm_alerttime", nextCal.getTimeInMillis());
        } else if(parentState.getParamMap().containsKey("alarmWeekdays")
                && ClockUtils.isEnableString(parentState.getParamMap().get("alarmWeekdays").getSlotValue())) {
            String alarmRepeat = parentState.getParamMap().get("alarmWeekdays").getSlotValue();
            String[] alarmRepeats = alarmRepeat.split(",");
            ArrayList<Integer> validAlarmRepeatList = new ArrayList<Integer>();

            for (String repeat : alarmRepeats) {
                if (ClockUtils.isValidNumberString(repeat)) {
                    validAlarmRepeatList.add(Integer.parseInt(repeat));
                }
            }

            int repeat_int = 0;

            int alarmCount = validAlarmRepeatList.size();
            if(0 < alarmCount){
                int[] repeatDays = new int[7];
                int i = 0;

                for(i=0;i<alarmCount;i++){
                    repeatDays[i] = validAlarmRepeatList.get(i).intValue();
                    repeat_int |= ( 0x1 << (( 7 - repeatDays[i] + 1)* 4)) &  ~(0xF);
                }
                repeat_int >>=4;
            }

            intent.putExtra("alarm_repeat" ,repeat_int );
            intent.putExtra("alarm_everyweekrepeat", 1);
        }

        if(parentState.getParamMap().containsKey("alarmName")
                && ClockUtils.isEnableString(parentState.getParamMap().get("alarmName").getSlotValue())) {
            String alarmName = parentState.getParamMap().get("alarmName").getSlotValue();
            intent.putExtra("android.intent.extra.alarm.MESSAGE", alarmName);
        }

        // These flags start false and are switched by the child slots in a fixed order, so later
        // slots override earlier ones.
        boolean readTimeAloud = false;
        boolean vibrationOn = false;
        boolean soundOn = false;

        if(childState.getParamMap().containsKey("isReadTimeAloud")) {
            String timeAloudStr = childState.getParamMap().get("isReadTimeAloud").getSlotValue();
            // readTimeAloud becomes true for either "true" or "false", as long as the slot is a
            // valid boolean string.
            if(ClockUtils.isEnableString(timeAloudStr) && ClockUtils.isValidBooleanString(timeAloudStr)) {
                readTimeAloud = true;
            }
        }

        // Vibration_On and Sound_On each clear the other flag, so if both are true, Sound_On wins
        // and only soundOn remains.
        if(childState.getParamMap().containsKey("Vibration_On")) {
            String vibrationOnStr = childState.getParamMap().get("Vibration_On").getSlotValue();
            if(ClockUtils.isEnableString(vibrationOnStr) && ClockUtils.isValidBooleanString(vibrationOnStr) && "true".equalsIgnoreCase(vibrationOnStr)) {
                vibrationOn = true;
                soundOn = false;
            }
        }

        if(childState.getParamMap().containsKey("Sound_On")) {
            String soundOnStr = childState.getParamMap().get("Sound_On").getSlotValue();
            if(ClockUtils.isEnableString(soundOnStr) && ClockUtils.isValidBooleanString(soundOnStr) && "true".equalsIgnoreCase(soundOnStr)) {
                vibrationOn = false;
                soundOn = true;
            }
        }

        // The Off slots clear only their own flag. Example: Vibration_On plus Sound_Off true gives
        // vibration on and sound off.
        if(childState.getParamMap().containsKey("Vibration_Off")) {
            String vibrationOffStr = childState.getParamMap().get("Vibration_Off").getSlotValue();
            if(ClockUtils.isEnableString(vibrationOffStr) && ClockUtils.isValidBooleanString(vibrationOffStr) && "true".equalsIgnoreCase(vibrationOffStr)) {
                vibrationOn = false;
            }
        }

        if(childState.getParamMap().containsKey("Sound_Off")) {
            String soundOffStr = childState.getParamMap().get("Sound_Off").getSlotValue();
            if(ClockUtils.isEnableString(soundOffStr) && ClockUtils.isValidBooleanString(soundOffStr) && "true".equalsIgnoreCase(soundOffStr)) {
                soundOn = false;
            }
        }

        // Snd_Vib_On and Snd_Vib_Off are checked last, so they override every earlier sound or
        // vibration slot; Off runs after On and wins if both are true.
        if(childState.getParamMap().containsKey("Snd_Vib_On")) {
            String sndVibOnStr = childState.getParamMap().get("Snd_Vib_On").getSlotValue();
            if(ClockUtils.isEnableString(sndVibOnStr) && ClockUtils.isValidBooleanString(sndVibOnStr) && "true".equalsIgnoreCase(sndVibOnStr)) {
                vibrationOn = true;
                soundOn = true;
            }
        }

        if(childState.getParamMap().containsKey("Snd_Vib_Off")) {
            String sndVibOffStr = childState.getParamMap().get("Snd_Vib_Off").getSlotValue();
            if(ClockUtils.isEnableString(sndVibOffStr) && ClockUtils.isValidBooleanString(sndVibOffStr) && "true".equalsIgnoreCase(sndVibOffStr)) {
                vibrationOn = false;
                soundOn = false;
            }
        }

        // Extras are only added when a flag is true. soundOn puts alarm_sound_off_option true,
        // vibrationOn puts VIBRATE false, and readTimeAloud false puts tts_alarm true. Otherwise
        // the receiver sees no extra for that option.
        if(soundOn) {
            intent.putExtra("alarm_sound_off_option", true);
        }

        if(vibrationOn) {
            intent.putExtra("android.intent.extra.alarm.VIBRATE", false);
        }

        if(!readTimeAloud) {
            intent.putExtra("tts_alarm", true);
        }

        if(childState.getParamMap().containsKey("isHolidayOn")) {
            String holidayOnStr = childState.getParamMap().get("isHolidayOn").getSlotValue();
            // Requires a valid boolean string, but both values take this path; the value only
            // decides the holiday flag below.
            if (ClockUtils.isEnableString(holidayOnStr) && ClockUtils.isValidBooleanString(holidayOnStr)) {
                // Reads back the repeat already put in the intent. It is 0 both when no weekday
                // slot was used and when none of its entries were valid.
                int nRepeat = intent.getIntExtra("alarm_repeat", 0);
                if (nRepeat == 0) {
                    // With no repeat set, a fixed mask is built. For i = 0 the shift is 32, which
                    // Java reduces to 0, and the mask clears that bit. i = 1 and 2 give 0x10000000
                    // and 0x01000000, so nRepeat is 0x11000000.
                    for (int i = 0; i < 3; i++) {
                        nRepeat |= (0x1 << ((7 - i + 1) * 4)) & ~(0xF);
                    }

                    intent.putExtra("alarm_repeat", nRepeat);
                    intent.putExtra("alarm_everyweekrepeat", 1);
                }

                // The holiday extra is only added on devices where either feature check passes. A
                // "true" slot puts alarm_holiday_active false, and any other valid value puts
                // true.
                if (Feature.isSupportHolidayAlarm() || Feature.isSupportAlarmOptionMenuForWorkingDay(context, "com.sec.android.providers.chinaholiday")) {
                    if ("true".equalsIgnoreCase(holidayOnStr)) {
                        intent.putExtra("alarm_holiday_active", false);
                    } else {
                        intent.putExtra("alarm_holiday_active", true);
                    }
                }

            }
        }

        if(childState.getParamMap().containsKey("snoozeOn")) {
            String snoozeStr = childState.getParamMap().get("snoozeOn").getSlotValue();
            if(ClockUtils.isEnableString(snoozeStr) && ClockUtils.isValidBooleanString(snoozeStr)) {
                if("true".equalsIgnoreCase(snoozeStr)) {
                    // A "true" snooze slot maps to 0 and "false" to 1; without a valid slot no
                    // alarm_snooze extra is sent.
                    intent.putExtra("alarm_snooze", 0);
                } else {
                    intent.putExtra("alarm_snooze", 1);
                }
            }
        }
        context.sendBroadcast(intent);

        return true;
    }

    /**
     * Sends a local broadcast, so only receivers registered with LocalBroadcastManager in this
     * process get it.
     */
    public static void finishWorldclockActionMode(Context mContext) {
        Intent intent = new Intent("com.sec.android.app.clockpackage.worldclock.FINISH_WORLDCLOCK_ACTION_MODE");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Writes to the "ClocksTabStatus" preferences. An unknown bixbyState still reaches apply, with
     * no changes. A NullPointerException from the editor is swallowed and the write is dropped.
     */
    public static void setWeatherSettings(Context context, String bixbyState, int value) {
        SharedPreferences mPref = context.getSharedPreferences("ClocksTabStatus", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPref.edit();

        try {
            if ("WeatherSwitch".equalsIgnoreCase(bixbyState)) {
                // Only value 1 turns the switch on; 0, 2 or any other value stores false.
                editor.putBoolean("WeatherSwitch", (value == 1 ? true : false));
            }
            if ("WeatherUnit".equalsIgnoreCase(bixbyState)) {
                // The stored unit is inverted from the input: value 1 stores 0, and every other
                // value stores 1.
                editor.putInt("WeatherUnit", (value == 1 ? 0 : 1));
            }

            editor.apply();
        } catch (NullPointerException npe) {
        }
    }

    /**
     * Resolves the City through CityManager's two lookups and does nothing if that gives null. A
     * city whose unique ID is already in the database is not saved again, so repeated calls add no
     * duplicates.
     */
    public static void addCity(Context context, int city_uid, boolean needRefresh) {
        City city = CityManager.findCityObjectByName(CityManager.findCityObjectByUniqueID(city_uid));

        if (city != null) {
            boolean dup = WorldclockDBManager.isDuplication(context, city.getUniqueID());
            if(!dup) {
                WorldclockDBManager.saveDB(context, city);
                // The changed intent is only sent after an actual save, and only when the caller
                // asks for it; a caller adding several cities can refresh once at the end.
                if(needRefresh) {
                    ClockUtils.sendWorldclockChangedIntent();
                }
            }
        }
    }

    /**
     * Passes no selection, so the provider at DATA_URI is asked to delete all its rows. A
     * SQLiteFullException is swallowed, leaving the data unchanged and sending no changed intent.
     */
    public static void deleteCity(Context mContext, boolean needDelete) {
        if(needDelete) {
            try {
                mContext.getContentResolver().delete(WorldclockConst.DATA_URI, null, null);
            }catch (SQLiteFullException e) {
            }

        }
    }

    /**
     * Cancelling first stops a running or paused timer before the popup and action mode are
     * closed. The presets are deleted last, and that step also sends the preset-changed intent.
     */
    public static void initTimer(Context context) {
        cancelTimer(context);
        dismissAddPresetPopup(context);
        finishTimerActionMode(context);
        deleteTimerPreset(context);
    }

    public static void dismissAddPresetPopup(Context mContext) {
        Intent intent = new Intent("com.sec.android.app.clockpackage.timer.DISMISS_ADD_PRESET_POPUP");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    public static void finishTimerActionMode(Context mContext) {
        Intent intent = new Intent("com.sec.android.app.clockpackage.timer.FINISH_TIMER_ACTION_MODE");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    // Timer states: 1 = active, 2 = paused, 3 = reset
    public static void cancelTimer(Context mContext) {
        // getInstance may return null, in which case nothing happens. Only states 1 and 2 are
        // cancelled; a timer already in state 3 or another state is left alone, with no screen
        // update.
        TimerManager timerManager = TimerManager.getInstance();
        if (timerManager != null) {
            timerManager.setContext(mContext);
            if ((TimerManager.getTimerState() == 1)
                    || (TimerManager.getTimerState() == 2)) {
                timerManager.cancelTimer();
                timerManager.setTimerState(3);
                timerManager.updateScreen();
            }
        }
    }

    public static void startTimer(Context mContext) {
        TimerManager timerManager = TimerManager.getInstance();
        if (timerManager != null) {
            timerManager.setContext(mContext);
            // A reset or never-started timer starts from the stored input time. A zero input is
            // first set to 60000 ms.
            if (timerManager.isTimerStateResetedOrNone()) {
                if (TimerData.getInputMillis() == 0) {
                    // default to one minute
                    TimerData.setInputTime(60000L);
                }
                timerManager.startTimer(TimerData.getInputMillis());
                timerManager.setTimerState(1);
                timerManager.updateScreen();
            } else if (TimerManager.getTimerState() == 2) {
                // A paused timer resumes from its remaining time rather than the full input. A
                // timer already in state 1 falls through both branches unchanged.
                timerManager.startTimer(TimerData.getRemainMillis());
                timerManager.setTimerState(1);
                timerManager.updateScreen();
            }
        }
    }

    public static void pauseTimer(Context mContext) {
        TimerManager timerManager = TimerManager.getInstance();
        if (timerManager != null) {
            timerManager.setContext(mContext);
            // Only an active timer can pause; stopTimer keeps the remaining time that a later
            // startTimer resumes from.
            if (TimerManager.getTimerState() == 1) {
                timerManager.stopTimer();
                timerManager.setTimerState(2);
                timerManager.updateScreen();
            }
        }
    }

    /**
     * Always adds one preset, even with no usable slots. The name defaults to an empty string, and
     * the time defaults to 5 minutes when it parses to zero or fails to parse.
     */
    public static void addTimerPreset(Context context, State state) {
        Map<String, Parameter> params = state.getParamMap();
        int timerDay = 0, timerHour = 0, timerMin = 0, timerSec = 0;
        String presetName = "", time = "";

        if (params.containsKey("presetName")
                && ClockUtils.isEnableString(params.get("presetName").getSlotValue())) {
            presetName = params.get("presetName").getSlotValue();
        }

        // presetTime is preferred when both keys exist. A present key with a null or blank value
        // skips parsing through isEnableString.
        if (params.containsKey("presetTime") || params.containsKey("time")) {

            if (params.containsKey("presetTime")) {
                time = params.get("presetTime").getSlotValue();
            } else {
                time = params.get("time").getSlotValue();
            }

            if (ClockUtils.isEnableString(time)) {
                try {
                    // Expects a form such as "0d2h30m15s". Removing ", " lets "0d, 2h, 30m, 15s"
                    // parse the same way.
                    time = time.replace(", ", "");

                    // Days are read from just after the last 'm' before 'd', or from the start when
                    // there is none, up to 'd'. They are then folded into hours, so 1 day and 2 hours
                    // gives 26.
                    timerDay = Integer.parseInt(time.substring(time.lastIndexOf('m', time.indexOf('d')) + 1, time.indexOf('d')));
                    time = time.substring(time.indexOf('d') + 1, time.length());
                    // Example: "1d2h30m15s" gives day 1, then time "2h30m15s", hour 26, minute 30
                    // and second 15.
                    timerHour = timerDay * 24 + Integer.parseInt(time.substring(0, time.indexOf('h')));
                    timerMin = Integer.parseInt(time.substring(time.indexOf('h') + 1, time.indexOf('m')));
                    timerSec = Integer.parseInt(time.substring(time.indexOf('m') + 1, time.indexOf('s')));
                } catch (StringIndexOutOfBoundsException e) {
                    Log.secE("BixbyUtil", "StringIndexOutOfBoundsException time = " + time );
                }
            }

        }

        if (timerHour == 0 && timerMin == 0 && timerSec == 0) {
            timerMin = 5;
        }

        TimerPresetItem item = new TimerPresetItem();
        item.setName(presetName);
        item.setTime(timerHour, timerMin, timerSec);
        // The current preset count becomes the order, so the new item follows the existing
        // presets.
        item.setOrder(TimerPresetItem.getPresetCount());
        TimerPresetItem.addPreset(context.getContentResolver(), item);

        ClockUtils.sendTimerPresetChangedIntent();
    }

    public static void deleteTimerPreset(Context mContext) {
        try {
            // A null selection asks the provider to delete every preset. A SQLiteFullException is
            // swallowed, and the changed intent below is still sent.
            TimerPresetItem.deletePresets(mContext.getContentResolver(), null, null);
        }catch (SQLiteFullException e) {
        }

        ClockUtils.sendTimerPresetChangedIntent();
    }
}
