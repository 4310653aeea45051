/*
 * Turns voice-assistant state requests into clock actions: getStateListener returns a
 * StartStateListener whose onStateReceived switches on the state id. The tab states Timer,
 * AlarmList, Stopwatch, WorldClockList and Clock break out of the switch into a shared tail that
 * opens the main clock activity on a chosen tab, sends a response when the state is the last one
 * and reports success. The other states act at once and return early, each reporting its own
 * outcome through BixbyEMControl.completeRuleState. The listener reads static flags kept
 * elsewhere, Alarm.isStopAlarmAlert and ClockUtils.sIsTimerAlertStarted, and sets the world clock
 * flag through WorldclockUtils.
 */
package com.sec.android.app.clockpackage.common.callback;

import android.content.Context;
import android.content.Intent;

import com.samsung.android.sdk.bixby.BixbyApi;
import com.samsung.android.sdk.bixby.data.Parameter;
import com.samsung.android.sdk.bixby.data.State;
import com.sec.android.app.clockpackage.ClockPackage;
import com.sec.android.app.clockpackage.alarm.model.Alarm;
import com.sec.android.app.clockpackage.alarm.repo.SnoozedAlarmPreferenceManager;
import com.sec.android.app.clockpackage.alarm.repo.AlarmNotificationHelper;
import com.sec.android.app.clockpackage.common.util.BixbyEMControl;
import com.sec.android.app.clockpackage.common.util.BixbyNlgRequestInfo;
import com.sec.android.app.clockpackage.common.util.ClockUtils;
import com.sec.android.app.clockpackage.common.viewmodel.ClockTab;
import com.sec.android.app.clockpackage.worldclock.util.WorldclockUtils;
import com.sec.android.app.clockpackage.worldclock.viewmodel.BixbyWorldclock;

import java.util.Map;

public class ClockBixbyStartStateListener {
    private String TAG = ClockBixbyStartStateListener.class.getSimpleName();

    public ClockBixbyStartStateListener() {
        //Do nothing
    }

    /**
     * Builds a new anonymous listener on each call, capturing context for broadcasts, activity
     * starts and responses; every activity it starts carries FLAG_ACTIVITY_NEW_TASK, so a
     * non-activity context can be passed.
     */
    public BixbyApi.StartStateListener getStateListener(final Context context) {

        return new BixbyApi.StartStateListener() {
            @Override
            public void onRuleCanceled(String param) {
                // Do nothing.
            }

            @Override
            public void onStateReceived(State state) {
                // Both values start at -1; a state that leaves ruleNumber at -1 sends no response
                // in the tail, and a tabNumber of -1 reaches the activity as the tab extra
                // unchanged.
                int tabNumber = -1;
                int ruleNumber = -1;
                switch (state.getStateId()) {
                    case "Timer":
                        ruleNumber = 4001;
                        tabNumber = ClockTab.TIMER;
                        break;
                    case "AlarmList":
                        // A running alarm alert is stopped instead of opening the alarm list
                        if (!Alarm.isStopAlarmAlert && "Clock_1003".equalsIgnoreCase(state.getRuleId())) {
                            Intent mAlarmAlert = new Intent();
                            mAlarmAlert.setAction("AlarmStopAlert");
                            context.sendBroadcast(mAlarmAlert);
                            BixbyNlgRequestInfo.sendNlgInfo(context, "Clock_1003-10");
                            // Completes with false and returns, so the alarm tab is not opened
                            // after the stop broadcast.
                            BixbyEMControl.completeRuleState(false);
                            return;
                        }
                        // For example, AlarmList with any other rule id opens the alarm tab and,
                        // when it is the last state, sends "Clock_1001-1".
                        ruleNumber = 1001;
                        tabNumber = ClockTab.ALARM;
                        break;
                    case "Stopwatch":
                        ruleNumber = 3001;
                        tabNumber = ClockTab.STOPWATCH;
                        break;
                    case "WorldClockList":
                        ruleNumber = 2001;
                        tabNumber = ClockTab.WORLD_CLOCK;
                        break;
                    // Clock keeps both values at -1, so the main activity opens with tab extra -1
                    // and no response is sent.
                    case "Clock":
                        break;
                    case "AlarmAlert":
                        // Succeeds only while isStopAlarmAlert is false; otherwise the rule fails,
                        // and a response is sent only for rule id "Clock_1008", matched
                        // case-sensitively here unlike the equalsIgnoreCase check for AlarmList.
                        if (!Alarm.isStopAlarmAlert) {
                            BixbyEMControl.completeRuleState(true);
                            return;
                        } else {
                            if ("Clock_1008".equals(state.getRuleId())) {
                                BixbyNlgRequestInfo.sendNlgInfo(context, "Clock_1008-1");
                            }
                            BixbyEMControl.completeRuleState(false);
                            return;
                        }
                    case "AlarmNotiDismiss":
                        // The count is read before the notifications are cleared, so the response
                        // reports how many were removed; for example, 3 snoozed alarms send
                        // "Clock_1007-3" with "3" and complete with success.
                        int nSnoozeCount = SnoozedAlarmPreferenceManager.getSnoozeAlarmCount(context);
                        AlarmNotificationHelper.clearAllSnoozedNotification(context);
                        if (nSnoozeCount == 0) {
                            BixbyNlgRequestInfo.sendNlgInfo(context, "Clock_1007-1");
                            BixbyEMControl.completeRuleState(false);
                            return;
                        } else if (nSnoozeCount == 1) {
                            BixbyNlgRequestInfo.sendNlgInfo(context, "Clock_1007-2");
                            BixbyEMControl.completeRuleState(true);
                            return;
                        } else if (nSnoozeCount > 1) {
                            BixbyNlgRequestInfo.sendNlgInfo(context, "Clock_1007-3", Integer.toString(nSnoozeCount));
                            BixbyEMControl.completeRuleState(true);
                            return;
                        } else {
                            BixbyEMControl.completeRuleState(false);
                            return;
                        }
                    case "TimerAlert":
                        // Mirrors the timer alert flag directly as the rule result.
                        if (ClockUtils.sIsTimerAlertStarted) {
                            BixbyEMControl.completeRuleState(true);
                            return;
                        } else {
                            BixbyEMControl.completeRuleState(false);
                            return;
                        }
                    case "WorldClockCityQnA":
                        Intent intentWorldclock = new Intent(context, BixbyWorldclock.class);
                        // Set before the parameters are read; only the branch that finds no city
                        // resets it to false.
                        WorldclockUtils.setRunningBixbyWorldclock(true);
                        Map<String, Parameter> stateMap = state.getParamMap();
                        String countryCode = null;
                        String capitalCity = null;
                        String cityName = null;
                        String stateCode = null;
                        String stateCapital = null;

                        // Scans every entry of the country parameter; type names match
                        // case-insensitively, and a later entry of the same type overwrites an
                        // earlier one.
                        if (stateMap.containsKey("CountryName")) {
                            Parameter countryParam = stateMap.get("CountryName");
                            if (countryParam != null && countryParam.getCHObjects() != null) {
                                for (int i = 0, loopNum = countryParam.getCHObjects().size(); i < loopNum; i++) {
                                    if ("countryCode".equalsIgnoreCase(
                                            countryParam.getCHObjects().get(i).getCHType())) {
                                        countryCode = countryParam.getCHObjects().get(i).getCHValue();
                                    } else if ("capitalCity".equalsIgnoreCase(
                                            countryParam.getCHObjects().get(i).getCHType())) {
                                        capitalCity = countryParam.getCHObjects().get(i).getCHValue();
                                    }
                                }
                            }
                        }

                        // Same scan for the state parameter, collecting its code and capital.
                        if (stateMap.containsKey("StateName")) {
                            Parameter stateParam = stateMap.get("StateName");
                            if (stateParam != null && stateParam.getCHObjects() != null) {
                                for (int i = 0, loopNum = stateParam.getCHObjects().size(); i < loopNum; i++) {
                                    if ("StateCode".equalsIgnoreCase(stateParam.getCHObjects().get(i).getCHType())) {
                                        stateCode = stateParam.getCHObjects().get(i).getCHValue();
                                    } else if ("StateCapital".equalsIgnoreCase(
                                            stateParam.getCHObjects().get(i).getCHType())) {
                                        stateCapital = stateParam.getCHObjects().get(i).getCHValue();
                                    }
                                }
                            }
                        }

                        if (stateMap.containsKey("CityName")) {
                            // The city comes from the slot value, not from the entry list used for
                            // country and state.
                            cityName = stateMap.get("CityName").getSlotValue();
                        }

                        // Keeps the world clock answer screen out of the recents list. NEW_TASK lets
                        // the application context start it.
                        intentWorldclock.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);

                        // Country and state codes are attached only when ClockUtils.isEnableString
                        // accepts them, independently of which city is chosen below.
                        if (ClockUtils.isEnableString(countryCode)) {
                            intentWorldclock.putExtra("CountryCode", countryCode);
                        }
                        if (ClockUtils.isEnableString(stateCode)) {
                            intentWorldclock.putExtra("StateCode", stateCode);
                        }

                        // City choice falls back in order: spoken city, then state capital, then
                        // country capital, and the one chosen is always sent as "CityName"; for
                        // example, a request naming only a country that has a capital opens the
                        // screen for that capital.
                        if (ClockUtils.isEnableString(cityName)) {
                            intentWorldclock.putExtra("CityName", cityName);
                            context.startActivity(intentWorldclock);
                        } else if (ClockUtils.isEnableString(stateCapital)) {
                            intentWorldclock.putExtra("CityName", stateCapital);
                            context.startActivity(intentWorldclock);
                        } else if (ClockUtils.isEnableString(capitalCity)) {
                            intentWorldclock.putExtra("CityName", capitalCity);
                            context.startActivity(intentWorldclock);
                        } else {
                            BixbyNlgRequestInfo.sendNlgInfo(context, "Clock_2014-1");
                            WorldclockUtils.setRunningBixbyWorldclock(false);
                            BixbyEMControl.completeRuleState(false);
                        }
                        // The world clock branch never reaches the shared tail, and on success it
                        // leaves completing the rule to other code.
                        return;
                    // Unknown state ids fail without opening anything.
                    default:
                        BixbyEMControl.completeRuleState(false);
                        return;
                }
                // Shared tail for the tab states that broke out of the switch.
                Intent mainActIntent = new Intent(Intent.ACTION_MAIN);
                mainActIntent.setClass(context, ClockPackage.class);
                mainActIntent.putExtra("clockpackage.select.tab", tabNumber);
                // CLEAR_TOP brings an existing ClockPackage activity to the front and clears the
                // activities above it instead of stacking a new copy.
                mainActIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(mainActIntent);
                // For example, a last Timer state sends "Clock_4001-1"; a state that is not last
                // gets no response but still completes with success.
                if (state.isLastState() && ruleNumber != -1) {
                    BixbyNlgRequestInfo.sendNlgInfo(context, "Clock_" + ruleNumber + "-1");
                }
                BixbyEMControl.completeRuleState(true);
            }
        };
    }
}
