/*
 * Gets the clock app ready for automated Bixby test runs. getStateListener builds a
 * BixbyApi.TestListener that captures the given Context. onSetup reads a "command" entry from a
 * string map and acts on it directly: it broadcasts an add-alarm intent, clears the alarm, world
 * clock or timer preset tables, writes weather preferences, or moves the StopwatchManager and
 * TimerManager singletons through their numeric states. onAllStates walks an ordered list of Bixby
 * State objects and, for each state ID, puts the app into the condition that state expects. Each
 * callback answers through BixbyApi.sendResponse, and some paths reply early and return.
 */
package com.sec.android.app.clockpackage.common.callback;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteFullException;
import android.widget.Toast;

import com.samsung.android.sdk.bixby.BixbyApi;
import com.samsung.android.sdk.bixby.data.Parameter;
import com.samsung.android.sdk.bixby.data.State;
import com.sec.android.app.clockpackage.alarm.model.AlarmProvider;
import com.sec.android.app.clockpackage.alarm.util.AlarmUtil;
import com.sec.android.app.clockpackage.common.util.BixbyEMControl;
import com.sec.android.app.clockpackage.common.util.BixbyUtil;
import com.sec.android.app.clockpackage.common.util.ClockUtils;
import com.sec.android.app.clockpackage.common.util.Log;
import com.sec.android.app.clockpackage.stopwatch.viewmodel.StopwatchManager;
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

/**
 * Holds no state apart from the log tag. Each call to getStateListener returns a new listener
 * bound to the Context passed in.
 */
public class ClockBixbyTestListener {
    /**
     * Log tag for every Log.secD and Log.secE call below. The anonymous listener reads it through
     * the enclosing instance.
     */
    private String TAG = ClockBixbyTestListener.class.getSimpleName();

    /**
     * It is used for Bixby TestSuite.
     */
    public BixbyApi.TestListener getStateListener(final Context context) {
        // Every callback uses the captured context to start activities, send broadcasts and reach
        // the content resolver, so its lifetime must cover the test run.
        BixbyApi.TestListener mTestListener = new BixbyApi.TestListener() {
            @Override
            public void onSetup(Map<String, String> testParam) {
                // Without a "command" key no action runs, but the setup response at the end is
                // still sent. Each command is checked by its own if rather than else-if. A map
                // holds one value per key and matching ignores case, so at most one block acts.
                if (testParam.containsKey("command")) {
                    // Initialize
                    if ("goHomeScreen".equalsIgnoreCase(testParam.get("command"))) {
                        // Builds a plain MAIN/HOME intent, so the system home activity comes to
                        // the front before the test starts.
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        context.startActivity(intent);
                    }

                    // Alarm Test
                    if ("addAlarm".equalsIgnoreCase(testParam.get("command"))) {
                        // Collects every alarm field as an extra on a single broadcast. This
                        // method only fills the extras; the alarm itself is created by whatever
                        // receiver handles the action set below.
                        Intent nIntent = new Intent();
                        // Set when a "repeat" key is present. In that case the specific_date
                        // branch is skipped and the alarm is treated as a plain hour/minute alarm.
                        boolean bisRepeat = false;

                        nIntent.setAction("com.sec.android.clockpackage.ADD_ALARM");

                        if (testParam.containsKey("repeat")) {
                            // The repeat string is converted by AlarmUtil.getAlarmRepeatForJson,
                            // and the weekly-repeat flag is always set to 1 alongside it.
                            nIntent.putExtra("alarm_repeat", AlarmUtil.getAlarmRepeatForJson(testParam.get("repeat")));
                            nIntent.putExtra("alarm_everyweekrepeat", 1);
                            bisRepeat = true;
                        }

                        // The defaults mark fields that were not given. A month of -1 fails the
                        // 1..12 check below, so the date is left alone. A year of 0 is never at or
                        // after the current year, so the year is kept. Hour and minute default to
                        // 00:00.
                        int nYear = 0;
                        int nMonth = -1;
                        int nDay = 0;
                        int nHour = 0;
                        int nMin = 0;

                        if (testParam.containsKey("year")) {
                            // This parse and the others below throw NumberFormatException on a
                            // non-numeric value. Nothing in onSetup catches it, so no setup
                            // response is sent in that case.
                            nYear = Integer.parseInt(testParam.get("year"));
                        }

                        if (testParam.containsKey("month")) {
                            nMonth = Integer.parseInt(testParam.get("month"));
                        }

                        if (testParam.containsKey("day")) {
                            nDay = Integer.parseInt(testParam.get("day"));
                        }

                        if (testParam.containsKey("hour")) {
                            nHour = Integer.parseInt(testParam.get("hour"));
                        }

                        if (testParam.containsKey("min")) {
                            nMin = Integer.parseInt(testParam.get("min"));
                        }

                        Log.secD(TAG, "year = " + nYear + " month = " + nMonth + " day = " + nDay + " hour = " + nHour + " min = " + nMin);

                        // specific_date is honoured only for non-repeating alarms. A repeating
                        // alarm always falls to the else branch, which sends hour and minute only.
                        if (bisRepeat == false && testParam.containsKey("specific_date")) {
                            nIntent.putExtra("alarm_specific_date", Integer.parseInt(testParam.get("specific_date")));
                            // A value of 1 means a full calendar date. The alert time is then
                            // computed here in milliseconds instead of being sent as hour and
                            // minute extras.
                            if (Integer.parseInt(testParam.get("specific_date")) == 1) {
                                long nextAlertTime = 0;
                                Calendar calNext = Calendar.getInstance();
                                Calendar calCur = Calendar.getInstance();
                                // calNext starts at the current moment and calCur stays at it, so
                                // the two can be compared once calNext has been adjusted.
                                int nCurYear = calNext.get(Calendar.YEAR);

                                // A requested year earlier than the current one is ignored, so the
                                // alarm is placed in the current year.
                                if (nCurYear <= nYear) {
                                    calNext.set(Calendar.YEAR, nYear);
                                }

                                // Month input is 1-based and Calendar.MONTH is 0-based, hence the
                                // minus one. Calendar is lenient by default, so day 0 rolls back
                                // to the last day of the previous month. For example, month 3 with
                                // day 0 gives the last day of February.
                                if (nMonth >= 1 && nMonth <= 12 && nDay >= 0 && nDay <= 31) {
                                    calNext.set(Calendar.MONTH, nMonth - 1);
                                    calNext.set(Calendar.DAY_OF_MONTH, nDay);
                                }

                                calNext.set(Calendar.HOUR_OF_DAY, nHour);
                                calNext.set(Calendar.MINUTE, nMin);
                                calNext.set(Calendar.SECOND, 0);
                                calNext.set(Calendar.MILLISECOND, 0);

                                // If the built moment is already past, it moves forward one year.
                                // For example, a month and day of this year that have already gone
                                // by become the same month, day and time next year, so the alarm
                                // always lies in the future.
                                if (calCur.getTimeInMillis() > calNext.getTimeInMillis()) {
                                    calNext.add(Calendar.YEAR, 1);
                                }

                                nextAlertTime = calNext.getTimeInMillis();

                                // With this extra set, the HOUR and MINUTES extras are not added
                                // on this path.
                                nIntent.putExtra("alarm_alerttime", nextAlertTime);
                                Log.secD(TAG, "1 getNextAlertTime : " + calNext.getTime().toString());
                            } else {
                                // An out-of-range hour or minute sends the setup response here and
                                // returns, so no alarm broadcast is sent. Because the return skips
                                // the response at the end of onSetup, only one reply goes out.
                                if (nHour < 0 || nHour >= 24 || nMin < 0 || nMin >= 60) {
                                    BixbyApi.getInstance().sendResponse(BixbyApi.ResponseResults.TEST_SETUP_SUCCESS);
                                    return;
                                }

                                // Hour and minute are re-parsed from the map only when their keys
                                // exist, so the 0 defaults above are never written as extras.
                                if (testParam.containsKey("hour")) {
                                    nIntent.putExtra("android.intent.extra.alarm.HOUR", Integer.parseInt(testParam.get("hour")));
                                }

                                if (testParam.containsKey("min")) {
                                    nIntent.putExtra("android.intent.extra.alarm.MINUTES", Integer.parseInt(testParam.get("min")));
                                }
                            }
                        } else {
                            // Same range guard as the date branch: 24:00 or minute 60 ends setup
                            // with a success reply and no alarm.
                            if (nHour < 0 || nHour >= 24 || nMin < 0 || nMin >= 60) {
                                BixbyApi.getInstance().sendResponse(BixbyApi.ResponseResults.TEST_SETUP_SUCCESS);
                                return;
                            }

                            if (testParam.containsKey("hour")) {
                                nIntent.putExtra("android.intent.extra.alarm.HOUR", Integer.parseInt(testParam.get("hour")));
                            }

                            if (testParam.containsKey("min")) {
                                nIntent.putExtra("android.intent.extra.alarm.MINUTES", Integer.parseInt(testParam.get("min")));
                            }
                        }

                        // The snooze settings are optional integer extras and are passed through
                        // unchanged when present.
                        if (testParam.containsKey("snooze_active")) {
                            nIntent.putExtra("alarm_snooze", Integer.parseInt(testParam.get("snooze_active")));
                        }

                        if (testParam.containsKey("alarm_snooze_minutes")) {
                            nIntent.putExtra("alarm_snooze_minutes", Integer.parseInt(testParam.get("alarm_snooze_minutes")));
                        }

                        if (testParam.containsKey("alarm_snooze_counts")) {
                            nIntent.putExtra("alarm_snooze_counts", Integer.parseInt(testParam.get("alarm_snooze_counts")));
                        }

                        if (testParam.containsKey("alarm_holiday_active")) {
                            // Boolean.parseBoolean returns true only for "true" in any case. Any
                            // other text, or a missing value, gives false and never throws.
                            nIntent.putExtra("alarm_holiday_active", Boolean.parseBoolean(testParam.get("alarm_holiday_active")));
                        }

                        if (testParam.containsKey("tts_alarm")) {
                            nIntent.putExtra("tts_alarm", Boolean.parseBoolean(testParam.get("tts_alarm")));
                        }

                        // Both flags stay false when their keys are absent, so the reconciliation
                        // below acts only on explicit values.
                        boolean isAlarmSoundOn = false;
                        boolean isAlarmVibrateOn = false;

                        if (testParam.containsKey("sound_alarm")) {
                            isAlarmSoundOn = Boolean.parseBoolean(testParam.get("sound_alarm"));
                            // The receiver takes a sound-off option, so the sound flag is sent
                            // inverted.
                            nIntent.putExtra("alarm_sound_off_option", !isAlarmSoundOn);
                        }

                        if (testParam.containsKey("vibrate_alarm")) {
                            isAlarmVibrateOn = Boolean.parseBoolean(testParam.get("vibrate_alarm"));
                            nIntent.putExtra("android.intent.extra.alarm.VIBRATE", isAlarmVibrateOn);
                        }

                        // Makes single-channel requests explicit. sound_alarm=true with no vibrate
                        // key gives sound_off_option false and VIBRATE false. vibrate_alarm=true
                        // with no sound key gives VIBRATE true and sound_off_option true. When
                        // both are true or both false, neither branch runs.
                        if (isAlarmSoundOn == true && isAlarmVibrateOn == false) {
                            nIntent.putExtra("android.intent.extra.alarm.VIBRATE", false);
                        } else if (isAlarmSoundOn == false && isAlarmVibrateOn == true) {
                            nIntent.putExtra("alarm_sound_off_option", true);
                        }

                        // Comes after the reconciliation on purpose. putExtra replaces earlier
                        // values, so this combined key overrides both separate settings. For
                        // example, "true" gives sound on and vibrate on.
                        if (testParam.containsKey("sound_vibrate_alarm")) {
                            boolean isAlarmSoundANdVibrateOn = Boolean.parseBoolean(testParam.get("sound_vibrate_alarm"));
                            nIntent.putExtra("alarm_sound_off_option", !isAlarmSoundANdVibrateOn);
                            nIntent.putExtra("android.intent.extra.alarm.VIBRATE", isAlarmSoundANdVibrateOn);
                        }

                        if (testParam.containsKey("name")) {
                            // The alarm label goes in the standard AlarmClock message extra.
                            nIntent.putExtra("android.intent.extra.alarm.MESSAGE", testParam.get("name"));
                        }

                        if (testParam.containsKey("active")) {
                            nIntent.putExtra("alarm_activate", Boolean.parseBoolean(testParam.get("active")));
                        }
                        // Sent as a broadcast rather than started as an activity, so no UI is
                        // involved in creating the alarm.
                        context.sendBroadcast(nIntent);
                    }

                    if ("deleteAlarm".equalsIgnoreCase(testParam.get("command"))) {
                        // Only isAll equal to "1" deletes anything. Any other value, or a missing
                        // key, leaves the alarms in place and still returns setup success.
                        if (testParam.containsKey("isAll")) {
                            if ("1".equalsIgnoreCase(testParam.get("isAll"))) {
                                // A null selection removes every row from the alarm provider. The
                                // count is logged only.
                                final int deleteCount = context.getContentResolver().delete(AlarmProvider.CONTENT_URI, null, null);
                                // Called straight after the table is emptied. Every full alarm
                                // delete in this file is followed by this call.
                                AlarmProvider.enableNextAlert(context);
                                Log.secD(TAG, "deleteAllAlarm deleteCount = " + deleteCount);
                            }
                        }
                    }

                    // Worldclock Test
                    if ("addWorldclock".equalsIgnoreCase(testParam.get("command"))) {
                        // initCity must run before the lookups below. Both exits from this block
                        // call removeCity afterwards to pair with it.
                        CityManager.initCity(context);
                        // The "uniqueId" key is required; if it is missing, parseInt(null) throws.
                        // The result of findCityObjectByUniqueID is passed into
                        // findCityObjectByName to get the City object.
                        City city = CityManager.findCityObjectByName(CityManager.findCityObjectByUniqueID(Integer.parseInt(testParam.get("uniqueId"))));

                        if (city != null) {
                            // A city that is already stored is skipped silently, but the change
                            // intent below is still sent.
                            if (!WorldclockDBManager.isDuplication(context, city.getUniqueID())) {
                                // Twenty stored cities is the cap. At or above it nothing is
                                // saved, and the method replies and returns without sending the
                                // change intent.
                                if (WorldclockDBManager.getDBCursorCnt(context) >= 20) {
                                    CityManager.removeCity();
                                    BixbyApi.getInstance().sendResponse(BixbyApi.ResponseResults.TEST_SETUP_SUCCESS);
                                    return;
                                } else {
                                    WorldclockDBManager.saveDB(context, city);
                                }
                            }
                        }
                        // Sent whenever the block runs normally, even when the city was not found
                        // or was a duplicate.
                        ClockUtils.sendWorldclockChangedIntent();
                        CityManager.removeCity();
                    }

                    if ("deleteWorldclock".equalsIgnoreCase(testParam.get("command"))) {
                        try {
                            // A null selection clears every world clock row. SQLiteFullException
                            // is swallowed so the change intent and the setup response still go
                            // out.
                            context.getContentResolver().delete(WorldclockConst.DATA_URI, null, null);
                        } catch (SQLiteFullException e) {

                        }
                        ClockUtils.sendWorldclockChangedIntent();
                    }

                    if ("setWeatherOnOff".equalsIgnoreCase(testParam.get("command"))) {
                        // Mode 0 is Context.MODE_PRIVATE. The weather keys share the
                        // ClocksTabStatus preference file.
                        SharedPreferences pref = context.getSharedPreferences("ClocksTabStatus", 0);
                        SharedPreferences.Editor edit = pref.edit();
                        try {
                            // Boolean.valueOf(null) returns false, so a missing switchOn key
                            // writes false instead of throwing.
                            final boolean isActive = Boolean.valueOf(testParam.get("switchOn"));
                            edit.putBoolean("WeatherSwitch", isActive);
                            // apply writes asynchronously, so the value may not be on disk when
                            // the setup response is sent.
                            edit.apply();
                        } catch (NullPointerException e) {
                        }
                    }

                    if ("setWeatherUnit".equalsIgnoreCase(testParam.get("command"))) {
                        SharedPreferences pref = context.getSharedPreferences("ClocksTabStatus", 0);
                        SharedPreferences.Editor edit = pref.edit();
                        try {
                            // A missing weatherUnit key makes parseInt(null) throw
                            // NumberFormatException.
                            final int currentUnit = Integer.parseInt(testParam.get("weatherUnit"));
                            edit.putInt("WeatherUnit", currentUnit);
                            edit.apply();
                        } catch (NullPointerException e) {
                        }
                    }

                    // Stopwatch Test
                    if ("startStopwatch".equalsIgnoreCase(testParam.get("command"))) {
                        // The three checks run one after another and each re-reads the state, so
                        // the order matters. If stop leaves state 2 and reset leaves state 3, a
                        // running stopwatch is stopped, reset and started again in one pass, and
                        // the test always begins from a freshly started stopwatch.
                        StopwatchManager stopwatch = StopwatchManager.getInstance();
                        // 1:running, 2:pause, 3:reset
                        if (StopwatchManager.getStopwatchState() == 1) {
                            stopwatch.stop();
                        }

                        if (StopwatchManager.getStopwatchState() == 2) {
                            stopwatch.reset();
                        }

                        if (StopwatchManager.getStopwatchState() == 3) {
                            stopwatch.start();
                        }
                    }

                    // By the same sequential checks, a running or paused stopwatch is brought back
                    // to the reset state.
                    if ("resetStopwatch".equalsIgnoreCase(testParam.get("command"))) {
                        StopwatchManager stopwatch = StopwatchManager.getInstance();
                        // 1:running, 2:pause, 3:reset
                        if (StopwatchManager.getStopwatchState() == 1) {
                            stopwatch.stop();
                        }

                        if (StopwatchManager.getStopwatchState() == 2) {
                            stopwatch.reset();
                        }
                    }

                    // Starts a reset stopwatch before stopping it, so the stop test begins with a
                    // paused stopwatch.
                    if ("stopStopwatch".equalsIgnoreCase(testParam.get("command"))) {
                        StopwatchManager stopwatch = StopwatchManager.getInstance();

                        if (StopwatchManager.getStopwatchState() == 3) {
                            stopwatch.start();
                        }

                        if (StopwatchManager.getStopwatchState() == 1) {
                            stopwatch.stop();
                        }
                    }

                    // A lap needs a running stopwatch, so a reset or paused one is started first.
                    // addLap is called in every case.
                    if ("labStopwatch".equalsIgnoreCase(testParam.get("command"))) {
                        StopwatchManager stopwatch = StopwatchManager.getInstance();

                        if (StopwatchManager.getStopwatchState() == 3 ||
                                StopwatchManager.getStopwatchState() == 2) {
                            stopwatch.start();
                        }
                        stopwatch.addLap();
                    }

                    // Timer Test
                    if ("startTimer".equalsIgnoreCase(testParam.get("command"))) {
                        // The null check guards getInstance. setContext is called before each
                        // timer operation in these blocks.
                        TimerManager timer = TimerManager.getInstance();
                        if (timer != null) {
                            timer.setContext(context);
                            if (timer.isTimerStateResetedOrNone()) {
                                // An input of 0 falls back to 60 * 1000 ms, one minute, so
                                // starting the timer always has a non-zero duration.
                                if (TimerData.getInputMillis() == 0) {
                                    TimerData.setInputTime(60 * 1000L);
                                }

                                timer.startTimer(TimerData.getInputMillis());
                                // The state is set by hand after startTimer. As used in these
                                // blocks, 1 marks running, 2 marks paused, and cancel sets 3.
                                timer.setTimerState(1);
                            } else {
                                // A paused timer resumes from its remaining milliseconds, not from
                                // the original input.
                                if (TimerManager.getTimerState() == 2) {
                                    timer.startTimer(TimerData.getRemainMillis());
                                    timer.setTimerState(1);
                                }
                            }
                        }
                    }

                    if ("pauseTimer".equalsIgnoreCase(testParam.get("command"))) {
                        TimerManager timer = TimerManager.getInstance();
                        if (timer != null) {
                            timer.setContext(context);
                            // Pausing applies only to a running timer; any other state is left as
                            // it is.
                            if (TimerManager.getTimerState() == 1) {
                                timer.stopTimer();
                                timer.setTimerState(2);
                            }
                        }
                    }

                    if ("cancelTimer".equalsIgnoreCase(testParam.get("command"))) {
                        TimerManager timer = TimerManager.getInstance();
                        if (timer != null) {
                            timer.setContext(context);
                            // Cancelling applies to a running or paused timer and records state 3
                            // afterwards.
                            if (TimerManager.getTimerState() == 1 ||
                                    TimerManager.getTimerState() == 2) {
                                timer.cancelTimer();
                                timer.setTimerState(3);
                            }
                        }
                    }

                    if ("addTimer".equalsIgnoreCase(testParam.get("command"))) {
                        // name, hour, min and sec are all expected. A missing numeric key makes
                        // parseInt throw. The order is the current preset count, so the new preset
                        // is appended at the end.
                        TimerPresetItem item = new TimerPresetItem();
                        item.setName(testParam.get("name"));
                        item.setTime(Integer.parseInt(testParam.get("hour")), Integer.parseInt(testParam.get("min")), Integer.parseInt(testParam.get("sec")));
                        item.setOrder(TimerPresetItem.getPresetCount());
                        TimerPresetItem.addPreset(context.getContentResolver(), item);
                        ClockUtils.sendTimerPresetChangedIntent();
                    }

                    if ("deleteTimer".equalsIgnoreCase(testParam.get("command"))) {
                        try {
                            // A null selection with no arguments deletes every preset.
                            // SQLiteFullException is swallowed so the change intent still goes
                            // out.
                            TimerPresetItem.deletePresets(context.getContentResolver(), null, (String[]) null);
                        } catch (SQLiteFullException e) {

                        }
                        ClockUtils.sendTimerPresetChangedIntent();
                    }
                }
                // The single setup response for every command, except the alarm range guards and
                // the world clock limit, which reply themselves.
                BixbyApi.getInstance().sendResponse(BixbyApi.ResponseResults.TEST_SETUP_SUCCESS);
            }

            @Override
            public void onTearDown(Map<String, String> testParam) {
                // Teardown undoes nothing and only reports success.
                BixbyApi.getInstance().sendResponse(BixbyApi.ResponseResults.TEST_TEARDOWN_SUCCESS);
            }

            @Override
            public void onAllStates(ArrayList<State> allStates) {
                // Fetched once and shared by every stopwatch case in the loop.
                StopwatchManager stopwatch = StopwatchManager.getInstance();
                // An index loop is used because the AlarmEdit case looks ahead at the next state
                // in the list.
                for (int nStartIndex = 0; nStartIndex < allStates.size(); nStartIndex++) {
                    State nState = allStates.get(nStartIndex);


                    // A switch on a String throws NullPointerException for a null state ID. IDs
                    // that match no case fall through to the STATE_SUCCESS reply.
                    switch (nState.getStateId()) {
                        case "AlarmList": {
                            // At the last state the alarm table is emptied and a single 06:00
                            // alarm is added. Rule Clock_1003 gets it active; every other rule
                            // gets it inactive.
                            if (nState.isLastState()) {
                                // Delete All Modify Mode
                                AlarmUtil.sendAlarmDeleteModeUpdate(context);
                                context.getContentResolver().delete(AlarmProvider.CONTENT_URI, null, null);
                                AlarmProvider.enableNextAlert(context);
                                Intent nIntent = new Intent();

                                nIntent.setAction("com.sec.android.clockpackage.ADD_ALARM");
                                nIntent.putExtra("android.intent.extra.alarm.HOUR", 6);
                                nIntent.putExtra("android.intent.extra.alarm.MINUTES", 0);
                                if ("Clock_1003".equalsIgnoreCase(nState.getRuleId())) {
                                    nIntent.putExtra("alarm_activate", true);
                                } else {
                                    nIntent.putExtra("alarm_activate", false);
                                }
                                context.sendBroadcast(nIntent);
                            } else {
                                // Rules Clock_1005 and Clock_1013 clear the TTS edit-mode flag
                                // here. The empty-parameter branch of the edit cases sets it to
                                // true.
                                if ("Clock_1005".equalsIgnoreCase(nState.getRuleId()) ||
                                        "Clock_1013".equalsIgnoreCase(nState.getRuleId())) {
                                    BixbyEMControl.setTtsSimulGoToEditMode(false);
                                }
                            }
                        }
                        break;
                        case "AlarmDelete": {
                            // Same reset as AlarmList, but the 06:00 alarm is always added
                            // inactive.
                            if (nState.isLastState()) {
                                // Delete All Modify Mode
                                AlarmUtil.sendAlarmDeleteModeUpdate(context);
                                context.getContentResolver().delete(AlarmProvider.CONTENT_URI, null, null);
                                AlarmProvider.enableNextAlert(context);

                                Intent nIntent = new Intent();

                                nIntent.setAction("com.sec.android.clockpackage.ADD_ALARM");
                                nIntent.putExtra("android.intent.extra.alarm.HOUR", 6);
                                nIntent.putExtra("android.intent.extra.alarm.MINUTES", 0);
                                nIntent.putExtra("alarm_activate", false);
                                context.sendBroadcast(nIntent);
                            }
                        }
                        break;
                        case "AlarmTurnOn":
                        case "AlarmTurnOff":
                        case "AlarmDeleteConfirm":
                        case "AlarmEdit": {
                            // A state with no parameters does nothing here. One whose slot values
                            // fail isEnableSlotValue takes the else branch, which logs and shows a
                            // toast.
                            if (nState.getParameters().size() > 0) {
                                if (ClockUtils.isEnableSlotValue(nState)) {
                                    boolean bRet = false;
                                    // Alarm Edit State Exception Handle
                                    if ("AlarmDeleteConfirm".equalsIgnoreCase(nState.getStateId())) {
                                        // AlarmDeleteConfirm is the only case that passes false as
                                        // the third argument to createNewAlarm; the others pass
                                        // true.
                                        bRet = BixbyUtil.createNewAlarm(context, nState, false);
                                    } else if ("AlarmEdit".equalsIgnoreCase(nState.getStateId())) {
                                        // Not being last guarantees that nStartIndex + 1 exists,
                                        // so the look-ahead get cannot go out of range.
                                        if (!nState.isLastState()) {
                                            // Alarm Edit & Save Merge
                                            State nSaveState = allStates.get(nStartIndex + 1);
                                            // Merges the edit with a following AlarmEditSave state
                                            // when that state has usable slots. No case here
                                            // handles AlarmEditSave, so on its own turn in the
                                            // loop it only gets STATE_SUCCESS.
                                            if ("AlarmEditSave".equalsIgnoreCase(nSaveState.getStateId())) {
                                                if (nSaveState.getParameters().size() > 0 && ClockUtils.isEnableSlotValue(nSaveState)) {
                                                    bRet = BixbyUtil.createNewAlarm(context, nState, nSaveState);
                                                } else {
                                                    bRet = BixbyUtil.createNewAlarm(context, nState, true);
                                                }
                                            } else {
                                                bRet = BixbyUtil.createNewAlarm(context, nState, true);
                                            }
                                        } else {
                                            // For rules Clock_1020, Clock_1021 and Clock_1022, a
                                            // 05:00 alarm is broadcast instead, with one setting
                                            // chosen by the rule: sound, snooze or vibrate.
                                            if ("Clock_1020".equalsIgnoreCase(nState.getRuleId()) ||
                                                    "Clock_1021".equalsIgnoreCase(nState.getRuleId()) ||
                                                    "Clock_1022".equalsIgnoreCase(nState.getRuleId())) {
                                                Intent nIntent = new Intent();

                                                nIntent.setAction("com.sec.android.clockpackage.ADD_ALARM");
                                                nIntent.putExtra("android.intent.extra.alarm.HOUR", 5);
                                                nIntent.putExtra("android.intent.extra.alarm.MINUTES", 0);
                                                if ("Clock_1020".equalsIgnoreCase(nState.getRuleId())) {
                                                    nIntent.putExtra("alarm_sound_off_option", false);
                                                    nIntent.putExtra("bixby_alarm", false);
                                                } else if ("Clock_1021".equalsIgnoreCase(nState.getRuleId())) {
                                                    nIntent.putExtra("alarm_snooze", 1);
                                                } else if ("Clock_1022".equalsIgnoreCase(nState.getRuleId())) {
                                                    nIntent.putExtra("android.intent.extra.alarm.VIBRATE", true);
                                                }
                                                context.sendBroadcast(nIntent);
                                                // This break leaves the switch, so createNewAlarm
                                                // and the bRet check are skipped and the loop goes
                                                // on to STATE_SUCCESS.
                                                break;
                                            }

                                            bRet = BixbyUtil.createNewAlarm(context, nState, true);
                                        }
                                    } else {
                                        bRet = BixbyUtil.createNewAlarm(context, nState, true);
                                    }

                                    // A failed alarm creation ends the whole run: the final
                                    // all-states reply is sent and the method returns. The current
                                    // state's STATE_SUCCESS and every later state are skipped.
                                    if (!bRet) {
                                        Log.secE(TAG, "Bixby GYM Test : Create New Alarm Failed.  nState.getStateId() = " + nState.getStateId());
                                        BixbyApi.getInstance().sendResponse(BixbyApi.ResponseResults.TEST_ALL_STATES_SUCCESS);
                                        return;
                                    }
                                } else {
                                    if ("Clock_1005".equalsIgnoreCase(nState.getRuleId()) ||
                                            "Clock_1013".equalsIgnoreCase(nState.getRuleId())) {
                                        BixbyEMControl.setTtsSimulGoToEditMode(true);
                                    }

                                    Log.secE(TAG, "Bixby GYM Test : parameter empty.  nState.getStateId() = " + nState.getStateId());
                                    // The toast makes an empty-parameter state visible on the
                                    // device during the run. The loop still continues.
                                    Toast tost = Toast.makeText(context, "Parameter is empty!! nState.getStateId() = " + nState.getStateId(), Toast.LENGTH_SHORT);
                                    tost.show();
                                }
                            }
                        }
                        break;
                        case "WorldClockListEdit": {
                            // Keeps the world clock list between one and nineteen cities. An empty
                            // list gets the city with unique ID 44, and a full list of twenty is
                            // cleared.
                            int nCurDBCnt = WorldclockDBManager.getDBCursorCnt(context);

                            if (nCurDBCnt < 1) {
                                BixbyUtil.addCity(context, 44, true);
                            }

                            if (nCurDBCnt == 20) {
                                try {
                                    context.getContentResolver().delete(WorldclockConst.DATA_URI, null, null);
                                } catch (SQLiteFullException e) {

                                }
                                ClockUtils.sendWorldclockChangedIntent();
                            }
                        }
                        break;
                        case "WorldClockListDelete": {
                            City addCity = null;
                            // The deleteName parameter must be present. If it is not, nParm is
                            // null and the call below throws.
                            Parameter nParm = (Parameter) nState.getParamMap().get("deleteName");

                            if ("deleteName".equals(nParm.getParameterName())) {
                                if (ClockUtils.isEnableString(nParm.getSlotValue())) {
                                    addCity = CityManager.findCityByName(nParm.getSlotValue());
                                    if (addCity != null) {
                                        // Makes sure the named city is stored before the delete
                                        // test runs.
                                        BixbyUtil.addCity(context, addCity.getUniqueID(), true);
                                    }
                                }
                            }

                            int nCurDBCnt = WorldclockDBManager.getDBCursorCnt(context);
                            // isOrdinalNumbericState returns an index; only values from 1 to 19
                            // count as an ordinal request.
                            int isOrdinalNumbericStateIdx = ClockUtils.isOrdinalNumbericState(nState);

                            // Only for Ordinal Condition
                            boolean bOrdinalPosiCondition = (isOrdinalNumbericStateIdx < 20) && (isOrdinalNumbericStateIdx > 0);

                            // Frees room when the ordinal would not fit. For example, 15 stored
                            // cities with ordinal 7 gives 22, which is over 20, so deleteCity runs
                            // and then cities are added with the loop index 1 to 7 as the ID
                            // argument.
                            if (bOrdinalPosiCondition && ((nCurDBCnt + isOrdinalNumbericStateIdx) > 20)) {
                                final boolean isOrdinal = true;
                                BixbyUtil.deleteCity(context, isOrdinal);

                                // addCity does not change inside the loop, so either every
                                // iteration adds or none does.
                                for (int nStartIndex2 = 1; nStartIndex2 <= isOrdinalNumbericStateIdx; nStartIndex2++) {
                                    if (addCity != null) {
                                        BixbyUtil.addCity(context, nStartIndex2, false);
                                    }
                                }

                                ClockUtils.sendWorldclockChangedIntent();
                            }
                        }
                        break;
                        case "WorldClockWeatherSettings":
                            // Closes any open world clock action mode before the weather settings
                            // screen is tested.
                            BixbyUtil.finishWorldclockActionMode(context);
                            break;
                        case "WorldClockUpdateWeatherInfo": {
                            BixbyUtil.finishWorldclockActionMode(context);

                            int nCurDBCnt = WorldclockDBManager.getDBCursorCnt(context);

                            // Weather updates need at least one stored city, so the same fixed
                            // city is added to an empty list.
                            if (nCurDBCnt < 1) {
                                BixbyUtil.addCity(context, 44, true);
                            }

                            BixbyUtil.setWeatherSettings(context, "WeatherSwitch", 1);
                        }
                        break;
                        case "WorldClockWeatherUnit": {
                            int nWeatherUnit = 0;
                            // Same presence requirement as deleteName. The unit stays 0 unless the
                            // slot holds a valid number.
                            Parameter nParm = (Parameter) nState.getParamMap().get("weatherUnit");

                            if ("weatherUnit".equals(nParm.getParameterName())) {
                                if (ClockUtils.isValidNumberString(nParm.getSlotValue())) {
                                    nWeatherUnit = Integer.parseInt(nParm.getSlotValue());
                                }
                            }

                            // The weather switch is turned on before the unit is written, so the
                            // unit setting takes effect.
                            BixbyUtil.setWeatherSettings(context, "WeatherSwitch", 1);
                            BixbyUtil.setWeatherSettings(context, "WeatherUnit", nWeatherUnit);
                        }
                        break;
                        case "WorldClockAddCity":
                            BixbyUtil.finishWorldclockActionMode(context);
                            break;
                        case "WorldClockAddCitySearch": {
                            City addCity = null;
                            Parameter nParm = (Parameter) nState.getParamMap().get("searchName");
                            // The count is read before any delete, so the check below sees the
                            // list as it was.
                            int nCurDBCnt = WorldclockDBManager.getDBCursorCnt(context);

                            // Clears the list only when it is exactly full, leaving room for the
                            // search to add a city.
                            if (nCurDBCnt == 20) {
                                try {
                                    context.getContentResolver().delete(WorldclockConst.DATA_URI, null, null);
                                } catch (SQLiteFullException e) {

                                }
                                ClockUtils.sendWorldclockChangedIntent();
                            }

                            // Unlike the cases above, a missing searchName parameter is tolerated
                            // here.
                            if (nParm != null) {
                                if ("searchName".equals(nParm.getParameterName())) {
                                    if (ClockUtils.isEnableString(nParm.getSlotValue())) {
                                        addCity = CityManager.findCityByName(nParm.getSlotValue());
                                    }
                                }

                                if (addCity != null) {
                                    int nUniquieID = addCity.getUniqueID();

                                    // If the searched city is already stored, its row is removed
                                    // so the test can add it again. The unique ID is an int, so
                                    // concatenating it into the selection needs no quoting.
                                    if (WorldclockDBManager.isDuplication(context, addCity.getUniqueID())) {
                                        String selection = WorldclockConst.WC_COLUMNS[4] + " = " + nUniquieID;
                                        WorldclockDBManager.deleteDB(context, selection);
                                    }
                                }
                            }
                        }
                        break;
                        case "TimezoneConvertorChangeTime": {
                            int nCurDBCnt = WorldclockDBManager.getDBCursorCnt(context);

                            // The converter test clears the world clock list once it holds 18 or
                            // more cities.
                            if (nCurDBCnt >= 18) {
                                try {
                                    context.getContentResolver().delete(WorldclockConst.DATA_URI, null, null);
                                } catch (SQLiteFullException e) {

                                }
                                ClockUtils.sendWorldclockChangedIntent();
                            }
                        }
                        break;
                        case "StopwatchPause":
                        case "StopwatchLAP": {
                            // 1:running, 2:pause, 3:reset
                            if (StopwatchManager.getStopwatchState() == 2) {
                                stopwatch.reset();
                            }

                            if (StopwatchManager.getStopwatchState() == 3) {
                                stopwatch.start();
                            }
                        } // Stopwatch Tab Pause & LAP
                        break;
                        case "StopwatchReset":
                        case "StopwatchResume": {
                            // 1:running, 2:pause, 3:reset
                            if (StopwatchManager.getStopwatchState() == 3) {
                                stopwatch.start();
                            }

                            if (StopwatchManager.getStopwatchState() == 1) {
                                stopwatch.stop();
                            }
                        } // Stopwatch Tab Reset & Resume
                        break;
                        case "StopwatchLAPList": {
                            // Same preparation as the labStopwatch command: start if needed, then
                            // record one lap.
                            if (StopwatchManager.getStopwatchState() == 3 ||
                                    StopwatchManager.getStopwatchState() == 2) {
                                stopwatch.start();
                            }
                            stopwatch.addLap();
                        } // Stopwatch Tab LAP List
                        break;
                        case "StopwatchRecording": {
                            // 1:running, 2:pause, 3:reset
                            if (StopwatchManager.getStopwatchState() == 1) {
                                stopwatch.stop();
                            }

                            if (StopwatchManager.getStopwatchState() == 2) {
                                stopwatch.reset();
                            }
                        } // Stopwatch Tab Record
                        break;
                    // Timer Test
                        case "Timer": {
                            // Only the last state resets the timer and adds a preset taken from
                            // this state's parameters.
                            if (nState.isLastState()) {
                                BixbyUtil.initTimer(context);
                                BixbyUtil.addTimerPreset(context, nState);
                            }
                            break;
                        }
                        case "TimerEditPreset": {
                            if (nState.isLastState()) {
                                BixbyUtil.initTimer(context);
                                BixbyUtil.addTimerPreset(context, nState);
                            }
                            break;
                        }
                        case "TimerStart": {
                            // The timer is cancelled first. A preset is added only when a
                            // non-empty presetName slot is given.
                            BixbyUtil.cancelTimer(context);

                            // Add Preset
                            if (nState.getParameters().size() > 0) {
                                if (ClockUtils.isEnableSlotValue(nState)) {
                                    if (nState.getParamMap().containsKey("presetName")) {
                                        Parameter nParm = (Parameter) nState.getParamMap().get("presetName");
                                        if (ClockUtils.isEnableString(nParm.getSlotValue())) {
                                            BixbyUtil.addTimerPreset(context, nState);
                                        }
                                    }
                                }
                            }
                            break;
                        }
                        case "TimerPause":
                        case "TimerCancel": {
                            // Pause and cancel need a running timer, so one is started.
                            BixbyUtil.startTimer(context);
                            break;
                        }
                        case "TimerResume": {
                            // Resume needs a paused timer, so the timer is started and then
                            // paused.
                            BixbyUtil.startTimer(context);
                            BixbyUtil.pauseTimer(context);
                            break;
                        }
                        case "TimerDeletePreset":
                        case "TimerRenamePresetPopup": {
                            // The rename popup resets the timer only when it is the last state.
                            // Both IDs then go through the same preset check.
                            if ("TimerRenamePresetPopup".equalsIgnoreCase(nState.getStateId()) && nState.isLastState()) {
                                BixbyUtil.initTimer(context);
                            }
                            if (nState.getParameters().size() > 0) {
                                if (ClockUtils.isEnableSlotValue(nState)) {
                                    // A preset is added when any one of the presetName, presetTime
                                    // or time slots is non-empty.
                                    if ((nState.getParamMap().containsKey("presetName")
                                            && ClockUtils.isEnableString(((Parameter) nState.getParamMap().get("presetName")).getSlotValue()))
                                            || (nState.getParamMap().containsKey("presetTime")
                                            && ClockUtils.isEnableString(((Parameter) nState.getParamMap().get("presetTime")).getSlotValue()))
                                            || (nState.getParamMap().containsKey("time")
                                            && ClockUtils.isEnableString(((Parameter) nState.getParamMap().get("time")).getSlotValue()))) {
                                        BixbyUtil.addTimerPreset(context, nState);
                                    }
                                }
                            }
                            break;
                        }
                        case "TimerAddPresetPopup": {
                            if (nState.isLastState()) {
                                // Only a last-state add-preset popup resets the timer; nothing
                                // else is prepared here.
                                BixbyUtil.initTimer(context);
                            }
                            break;
                        }


                    } // end switch


                    // One STATE_SUCCESS is sent per state, including unmatched IDs and cases that
                    // break early. Only the failed-alarm return skips it.
                    BixbyApi.getInstance().sendResponse(BixbyApi.ResponseResults.STATE_SUCCESS);

                }

                // Sent once after the whole list has been processed.
                BixbyApi.getInstance().sendResponse(BixbyApi.ResponseResults.TEST_ALL_STATES_SUCCESS);
            }
        };

        // The caller gets a new listener on each call and must register it with BixbyApi itself.
        return mTestListener;
    }
}
