/*
 * Connects Bixby rule execution to the clock app's screens through one static InterimStateListener
 * registered with BixbyApi. That listener sends parameter fillings to the five main-screen
 * listeners and sends states to those five plus two alert listeners, but handles the contact-us
 * and about requests itself. Screens register through the setters and record their state names in
 * a shared ScreenStateInfo, which is logged on enter and exit. Rule steps end in
 * sendResponseResult, through completeRuleState, continueRuleStateProcess or
 * cancelRuleStateProcess. All state is static, so every screen and alert sees the same listeners
 * and state list. setExecuteMediatorInterListener installs the bridge, and
 * removeExecuteMediatorInterListener tears it down once no alert or world clock flow is active.
 */
package com.sec.android.app.clockpackage.common.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import android.view.View;

import com.samsung.android.sdk.bixby.BixbyApi;
import com.samsung.android.sdk.bixby.data.ParamFilling;
import com.samsung.android.sdk.bixby.data.ScreenStateInfo;
import com.samsung.android.sdk.bixby.data.State;
import com.sec.android.app.clockpackage.alarm.model.Alarm;
import com.sec.android.app.clockpackage.AboutThisServiceActivity;
import com.sec.android.app.clockpackage.common.activity.ClockPackageApplication;
import com.sec.android.app.clockpackage.common.callback.ClockBixbyStateListener;
import com.sec.android.app.clockpackage.common.util.ClockUtils;
import com.sec.android.app.clockpackage.worldclock.util.WorldclockUtils;

public class BixbyEMControl {
    public static boolean sIsSkipWhenBixby = false;
    private static ClockBixbyStateListener sAlarmAlertHunListener;
    private static ClockBixbyStateListener sAlarmMainListener;
    private static ClockBixbyStateListener sClockActivityListener;
    /**
     * Id of the state paused for a missing parameter. pauseRuleStateForWaitingParameter sets it,
     * and every response resets it.
     */
    private static String sCurrentWaitingStateId;
    /**
     * One instance serves every registration. Its methods read the listener fields at call time,
     * so replacing a screen's listener takes effect without registering again.
     */
    private static final BixbyApi.InterimStateListener mStateListener = new BixbyApi.InterimStateListener() {
        // Passes the filling to the five main-screen listeners only; the alert listeners never
        // receive it. It always reports the filling as handled.
        public boolean onParamFillingReceived(ParamFilling bixbyParamFilling) {
            if (BixbyEMControl.sAlarmMainListener != null) {
                BixbyEMControl.sAlarmMainListener.onParamFillingReceived(bixbyParamFilling);
            }
            if (BixbyEMControl.sWorldClockMainListener != null) {
                BixbyEMControl.sWorldClockMainListener.onParamFillingReceived(bixbyParamFilling);
            }
            if (BixbyEMControl.sStopwatchMainListener != null) {
                BixbyEMControl.sStopwatchMainListener.onParamFillingReceived(bixbyParamFilling);
            }
            if (BixbyEMControl.sTimerMainListener != null) {
                BixbyEMControl.sTimerMainListener.onParamFillingReceived(bixbyParamFilling);
            }
            if (BixbyEMControl.sClockActivityListener != null) {
                BixbyEMControl.sClockActivityListener.onParamFillingReceived(bixbyParamFilling);
            }
            return true;
        }

        public void onStateReceived(State bixbyState) {
            Log.secD("BixbyEMControl", "onStateReceived() stateID  = " + bixbyState.getStateId());
            Intent intent;
            // Two state ids are answered here with a message and a response. Any other id is
            // passed, in a fixed order, to every listener that is currently set, and no response
            // is sent from here.
            switch (bixbyState.getStateId()) {
                case "ContactUs":
                    try {
                        String packageName = ClockPackageApplication.getAppContext().getPackageName();
                        String VOC_URL = "voc://view/contactUs";
                        intent = new Intent("android.intent.action.VIEW", Uri.parse(VOC_URL));
                        intent.putExtra("packageName", packageName);
                        String CLOCK_APP_ID = "YOUR_APP_ID";
                        intent.putExtra("appId", CLOCK_APP_ID);
                        String CLOCK_APP_NAME = "Clock";
                        intent.putExtra("appName", CLOCK_APP_NAME);
                        // Started from the application context, so it needs a task of its own.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ClockPackageApplication.getAppContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.secE("BixbyEMControl", "ActivityNotFoundException : " + e.toString());
                        BixbyNlgRequestInfo.sendNlgInfo(ClockPackageApplication.getAppContext(), "Clock_1016-3");
                        BixbyEMControl.sendResponseResult(false);
                        return;
                    }
                    BixbyNlgRequestInfo.sendNlgInfo(ClockPackageApplication.getAppContext(), "Clock_1016-2");
                    BixbyEMControl.sendResponseResult(true);
                    return;
                case "AboutClock":
                    intent = new Intent(ClockPackageApplication.getAppContext(), AboutThisServiceActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ClockPackageApplication.getAppContext().startActivity(intent);
                    // The extra message is sent only for this rule id, compared without regard to
                    // case. The response is success either way.
                    if ("Clock_1017".equalsIgnoreCase(bixbyState.getRuleId())) {
                        BixbyNlgRequestInfo.sendNlgInfo(ClockPackageApplication.getAppContext(), "Clock_1017-1");
                    }
                    BixbyEMControl.sendResponseResult(true);
                    return;
                default:
                    if (BixbyEMControl.sAlarmMainListener != null) {
                        BixbyEMControl.sAlarmMainListener.onStateReceived(bixbyState);
                    }
                    if (BixbyEMControl.sWorldClockMainListener != null) {
                        BixbyEMControl.sWorldClockMainListener.onStateReceived(bixbyState);
                    }
                    if (BixbyEMControl.sStopwatchMainListener != null) {
                        BixbyEMControl.sStopwatchMainListener.onStateReceived(bixbyState);
                    }
                    if (BixbyEMControl.sTimerMainListener != null) {
                        BixbyEMControl.sTimerMainListener.onStateReceived(bixbyState);
                    }
                    if (BixbyEMControl.sClockActivityListener != null) {
                        BixbyEMControl.sClockActivityListener.onStateReceived(bixbyState);
                    }
                    if (BixbyEMControl.sAlarmAlertHunListener != null) {
                        BixbyEMControl.sAlarmAlertHunListener.onStateReceived(bixbyState);
                    }
                    if (BixbyEMControl.sTimerAlertHunListener != null) {
                        BixbyEMControl.sTimerAlertHunListener.onStateReceived(bixbyState);
                        return;
                    }
                    return;
            }
        }

        public void onRuleCanceled(String ruleId) {
        }

        // When no screen has recorded a state yet, the state info is created from the base Clock
        // state before being returned.
        public ScreenStateInfo onScreenStatesRequested() {
            Log.secD("BixbyEMControl", "sScreenStateInfo = " + BixbyEMControl.sScreenStateInfo);
            if (BixbyEMControl.sScreenStateInfo == null) {
                BixbyEMControl.setLogStateInfo("Clock");
            }
            return BixbyEMControl.sScreenStateInfo;
        }
    };
    private static ClockBixbyStateListener sStopwatchMainListener;
    private static ClockBixbyStateListener sTimerAlertHunListener;
    private static ClockBixbyStateListener sTimerMainListener;
    /**
     * Shared list of screen state names reported to Bixby. It stays null until the first
     * setLogStateInfo call or screen-state request.
     */
    private static ScreenStateInfo sScreenStateInfo = null;
    private static boolean sIsTtsSimulGoToEditMode = false;
    private static ClockBixbyStateListener sWorldClockMainListener;

    public static void setAlarmMainListener(ClockBixbyStateListener eventListener) {
        sAlarmMainListener = eventListener;
    }

    public static void setWorldClockMainListener(ClockBixbyStateListener eventListener) {
        sWorldClockMainListener = eventListener;
    }

    public static void setStopwatchMainListener(ClockBixbyStateListener eventListener) {
        sStopwatchMainListener = eventListener;
    }

    public static void setTimerMainListener(ClockBixbyStateListener eventListener) {
        sTimerMainListener = eventListener;
    }

    public static void setClockActivityListener(ClockBixbyStateListener eventListener) {
        sClockActivityListener = eventListener;
    }

    public static void setAlarmAlerHunListener(ClockBixbyStateListener eventListener) {
        sAlarmAlertHunListener = eventListener;
    }

    public static void setTimerAlerHunListener(ClockBixbyStateListener eventListener) {
        sTimerAlertHunListener = eventListener;
    }

    /**
     * Clears any previously installed listener before setting the shared one. Nothing happens when
     * no Bixby API instance is available.
     */
    public static void setExecuteMediatorInterListener() {
        if (BixbyApi.getInstance() != null) {
            Log.secD("BixbyEMControl", "setExecuteMediatorInterListener() ");
            BixbyApi.getInstance().clearInterimStateListener();
            BixbyApi.getInstance().setInterimStateListener(mStateListener);
        }
    }

    public static void removeExecuteMediatorInterListener() {
        // Teardown happens only when the alarm alert has stopped, no timer alert has started and
        // no world clock Bixby flow is running. Otherwise the listener stays in place so those
        // flows keep receiving states.
        if (BixbyApi.getInstance() != null && Alarm.isStopAlarmAlert && !ClockUtils.sIsTimerAlertStarted && !WorldclockUtils.isRunningBixbyWorldclock()) {
            Log.secD("BixbyEMControl", "removeExecuteMediatorInterListener() ");
            BixbyApi.getInstance().clearInterimStateListener();
            // Only the five main-screen listeners are dropped here. The two alert listeners are
            // cleared by setAlertExitLogState instead.
            sAlarmMainListener = null;
            sWorldClockMainListener = null;
            sStopwatchMainListener = null;
            sTimerMainListener = null;
            sClockActivityListener = null;
            // A rule that is still running is answered with failure.
            cancelRuleStateProcess();
        }
    }

    /**
     * Adds a screen state name once. A name that is already present, or a null state list, leaves
     * the info unchanged.
     */
    public static void setLogStateInfo(String state) {
        if (sScreenStateInfo == null) {
            sScreenStateInfo = new ScreenStateInfo(state);
        } else if (sScreenStateInfo.getStates() != null && !sScreenStateInfo.getStates().contains(state)) {
            if (!"AlarmAlert".equals(state) && !"TimerAlert".equals(state)) {
                sScreenStateInfo.addState(state);
            } else {
                // Alert states are not simply appended. The list is rebuilt from a new
                // ScreenStateInfo made for the alert state, with the existing names appended after
                // its contents.
                ScreenStateInfo tempScreenStateInfo = new ScreenStateInfo(state);
                tempScreenStateInfo.getStates().addAll(sScreenStateInfo.getStates());
                sScreenStateInfo.getStates().clear();
                sScreenStateInfo.getStates().addAll(tempScreenStateInfo.getStates());
            }
        }
    }

    /**
     * Removes a name only if it is recorded. Unknown names and a missing list are ignored.
     */
    public static void removeLogStateInfo(String state) {
        if (sScreenStateInfo != null && sScreenStateInfo.getStates() != null && sScreenStateInfo.getStates().contains(state)) {
            sScreenStateInfo.getStates().remove(state);
        }
    }

    private static void clearLogStateInfo() {
        if (!(sScreenStateInfo == null || sScreenStateInfo.getStates() == null)) {
            sScreenStateInfo.getStates().clear();
        }
    }

    public static boolean isTestMode() {
        return BixbyApi.getInstance().isTestMode();
    }

    public static boolean isTtsSimulGoToEditMode() {
        return sIsTtsSimulGoToEditMode;
    }

    public static void setTtsSimulGoToEditMode(boolean isTtsSimulGoToEditMode) {
        sIsTtsSimulGoToEditMode = isTtsSimulGoToEditMode;
    }

    /**
     * The waiting state id is cleared first, even when no API instance exists. An
     * IllegalStateException from sendResponse is logged and not rethrown.
     */
    private static void sendResponseResult(boolean success) {
        sCurrentWaitingStateId = null;
        BixbyApi instance = BixbyApi.getInstance();
        try {
            if (instance == null) {
                return;
            }
            if (success) {
                BixbyApi.getInstance().sendResponse(com.samsung.android.sdk.bixby.BixbyApi.ResponseResults.SUCCESS);
            } else {
                BixbyApi.getInstance().sendResponse(com.samsung.android.sdk.bixby.BixbyApi.ResponseResults.FAILURE);
            }
        } catch (IllegalStateException e) {
            Log.secE("BixbyEMControl", "IllegalStateException!! Response listener cannot be null !!");
        }
    }

    public static void setEnterLogState() {
        // Entry is logged only for a non-empty state list.
        if (BixbyApi.getInstance() != null && sScreenStateInfo != null && sScreenStateInfo.getStates() != null && sScreenStateInfo.getStates().size() > 0) {
            Log.secD("BixbyEMControl", "mScreenStateInfo.getStates()" + sScreenStateInfo.getStates());
            BixbyApi.getInstance().logEnterStates(sScreenStateInfo.getStates());
        }
    }

    public static void setExitLogState() {
        if (sScreenStateInfo != null && sScreenStateInfo.getStates() != null && sScreenStateInfo.getStates().size() > 0) {
            // The exit is logged only when an API instance exists, but the list below is reset in
            // both cases.
            if (BixbyApi.getInstance() != null) {
                BixbyApi.getInstance().logExitStates(sScreenStateInfo.getStates());
            }
            boolean isAlarmAlertStateExist = false;
            boolean isTimerAlertStateExist = false;
            // Alert states survive the reset only when other names are recorded too. For example,
            // [AlarmAlert, Alarm] becomes AlarmAlert alone, while a list holding only AlarmAlert
            // ends up empty.
            if (sScreenStateInfo.getStates().size() > 1) {
                if (sScreenStateInfo.getStates().contains("AlarmAlert")) {
                    isAlarmAlertStateExist = true;
                }
                if (sScreenStateInfo.getStates().contains("TimerAlert")) {
                    isTimerAlertStateExist = true;
                }
            }
            // Clearing keeps the same ScreenStateInfo object, so the restored alert states pass
            // through the alert branch of setLogStateInfo, with AlarmAlert restored before
            // TimerAlert.
            clearLogStateInfo();
            if (isAlarmAlertStateExist) {
                setLogStateInfo("AlarmAlert");
            }
            if (isTimerAlertStateExist) {
                setLogStateInfo("TimerAlert");
            }
        }
    }

    /**
     * True while any of the alarm, world clock or stopwatch main listeners, or the timer alert
     * listener, is set.
     */
    private static boolean isCkockAppStateActive() {
        return (sAlarmMainListener == null && sWorldClockMainListener == null && sStopwatchMainListener == null && sTimerAlertHunListener == null) ? false : true;
    }

    /**
     * Logs exit for all recorded states but removes only the named alert state and its listener;
     * any other name only logs the exit. When the checked listeners are all gone, a full teardown
     * is attempted, and that teardown still applies its own alert and world clock conditions.
     */
    public static void setAlertExitLogState(String delState) {
        if (BixbyApi.getInstance() != null && sScreenStateInfo != null && sScreenStateInfo.getStates() != null && sScreenStateInfo.getStates().size() > 0) {
            BixbyApi.getInstance().logExitStates(sScreenStateInfo.getStates());
            if ("AlarmAlert".equals(delState)) {
                sScreenStateInfo.getStates().remove("AlarmAlert");
                sAlarmAlertHunListener = null;
                if (!isCkockAppStateActive()) {
                    removeExecuteMediatorInterListener();
                    Log.secD("BixbyEMControl", "removeExecuteMediatorInterListener() - DC_ALARM_ALERT");
                }
            } else if ("TimerAlert".equals(delState)) {
                sScreenStateInfo.getStates().remove("TimerAlert");
                sTimerAlertHunListener = null;
                if (!isCkockAppStateActive()) {
                    removeExecuteMediatorInterListener();
                    Log.secD("BixbyEMControl", "removeExecuteMediatorInterListener() - DC_TIMER_ALERT");
                }
            }
        }
    }

    public static void logOutputParameter(Context context, String value, String displayValue) {
        // A null context skips the logging. The context is not otherwise used.
        if (context != null) {
            BixbyApi.getInstance().logOutputParam(value, displayValue);
        }
    }

    /**
     * Only logs the bad parameter; no response is sent to Bixby here.
     */
    public static void stateParameterValueError(String ruleID, String stateID, String PramName, String value) {
        Log.secE("BixbyEMControl", "NLU Parameter Error !! From Clock application !!");
        Log.secE("BixbyEMControl", "Rule ID = " + ruleID);
        Log.secE("BixbyEMControl", "State ID = " + stateID);
        Log.secE("BixbyEMControl", "Parameter Name = " + PramName);
        Log.secE("BixbyEMControl", "Parameter Value = " + value);
    }

    public static void continueRuleStateProcess() {
        // Sends success only while a rule is running, so outside a rule it does nothing.
        // completeRuleState, by contrast, always responds.
        if (BixbyApi.getInstance().isRuleRunning()) {
            sendResponseResult(true);
        }
    }

    /**
     * Records the waiting state and makes the app visible and touchable while the rule is paused.
     * The next response clears the recorded id.
     */
    public static void pauseRuleStateForWaitingParameter(String currentStateId) {
        sCurrentWaitingStateId = currentStateId;
        BixbyApi.getInstance().setAppVisible(true);
        BixbyApi.getInstance().setAppTouchable(true);
    }

    public static void completeRuleState(boolean isSuccess) {
        Log.secD("BixbyEMControl", "completeRuleState() - " + isSuccess);
        sendResponseResult(isSuccess);
    }

    public static void cancelRuleStateProcess() {
        // Failure counterpart of continueRuleStateProcess, likewise sent only while a rule is
        // running.
        if (BixbyApi.getInstance().isRuleRunning()) {
            sendResponseResult(false);
        }
    }

    /**
     * Attaches an accessibility delegate that puts the given string resource under the viva extra
     * of the view's node. Hosts whose id differs from the view's are skipped. Any exception while
     * attaching is logged and ignored.
     */
    public static void setVoiceTouch(final Context context, View view, final int stringId) {
        try {
            ViewCompat.setAccessibilityDelegate(view, new AccessibilityDelegateCompat() {
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    if (host.getId() == view.getId()) {
                        info.getExtras().putString("viva", context.getApplicationContext().getResources().getString(stringId));
                    }
                }
            });
        } catch (Exception e) {
            Log.secE("BixbyEMControl", e.toString());
        }
    }
}
