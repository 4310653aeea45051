// Stand-in for the Bixby 1.0 SDK entry point (com.samsung.android.sdk.bixby.BixbyApi). Bixby, the
// host, is not on a plain device: this plays its side. The app registers its listeners and sends
// its responses, NLG requests and state logs here; the host hands a rule's states in through
// startRule / deliverState and reads what the app answered.
package com.samsung.android.sdk.bixby;

import com.samsung.android.sdk.bixby.data.NlgRequestInfo;
import com.samsung.android.sdk.bixby.data.ParamFilling;
import com.samsung.android.sdk.bixby.data.ScreenStateInfo;
import com.samsung.android.sdk.bixby.data.State;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class BixbyApi {
    public enum ResponseResults { SUCCESS, FAILURE }

    public enum NlgParamMode { NONE, SINGLE, MULTIPLE }

    public enum ConfirmMode { DELETE }

    public interface StartStateListener {
        void onStateReceived(State state);

        void onRuleCanceled(String ruleId);
    }

    public interface InterimStateListener {
        boolean onParamFillingReceived(ParamFilling paramFilling);

        void onStateReceived(State state);

        void onRuleCanceled(String ruleId);

        ScreenStateInfo onScreenStatesRequested();
    }

    public interface OnConfirmResultListener {
        void onResult(boolean confirmed);
    }

    private static final BixbyApi sInstance = new BixbyApi();

    private StartStateListener mStartStateListener;
    private InterimStateListener mInterimStateListener;
    private boolean mRuleRunning;
    private boolean mAppVisible;
    private boolean mAppTouchable;
    private final List<ResponseResults> mResponses = new ArrayList<>();
    private final List<NlgRequestInfo> mNlgRequests = new ArrayList<>();
    private final Set<String> mLoggedStates = new LinkedHashSet<>();
    private final List<String> mOutputParams = new ArrayList<>();

    public static BixbyApi getInstance() {
        return sInstance;
    }

    public void setStartStateListener(StartStateListener listener) {
        mStartStateListener = listener;
    }

    public void setInterimStateListener(InterimStateListener listener) {
        mInterimStateListener = listener;
    }

    public void clearInterimStateListener() {
        mInterimStateListener = null;
    }

    public boolean isTestMode() {
        return false;
    }

    public boolean isRuleRunning() {
        return mRuleRunning;
    }

    /** A response to the state being run; the last state's response ends the rule. */
    public void sendResponse(ResponseResults result) {
        if (mStartStateListener == null && mInterimStateListener == null) {
            throw new IllegalStateException("no listener");
        }
        mResponses.add(result);
        mRuleRunning = false;
    }

    public void requestNlg(NlgRequestInfo info, NlgParamMode mode) {
        mNlgRequests.add(info);
    }

    public void requestConfirm(NlgRequestInfo info, ConfirmMode mode, OnConfirmResultListener listener) {
        mNlgRequests.add(info);
    }

    public void logEnterStates(List<String> states) {
        mLoggedStates.addAll(states);
    }

    public void logExitStates(List<String> states) {
        mLoggedStates.removeAll(states);
    }

    public void logOutputParam(String value, String displayValue) {
        mOutputParams.add(value);
    }

    public void setAppVisible(boolean visible) {
        mAppVisible = visible;
    }

    public void setAppTouchable(boolean touchable) {
        mAppTouchable = touchable;
    }

    // --- the host's side ---

    /** Bixby starts a rule: its first state goes to the start listener. */
    public void startRule(State state) {
        mRuleRunning = true;
        if (mStartStateListener != null) {
            mStartStateListener.onStateReceived(state);
        }
    }

    /** A following state of a running rule goes to the interim listener, when one is set. */
    public boolean deliverState(State state) {
        mRuleRunning = true;
        if (mInterimStateListener == null) {
            return false;
        }
        mInterimStateListener.onStateReceived(state);
        return true;
    }

    public List<ResponseResults> getResponses() {
        return mResponses;
    }

    public List<NlgRequestInfo> getNlgRequests() {
        return mNlgRequests;
    }
}
