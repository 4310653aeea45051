// Stand-in for the Bixby 1.0 SDK state (com.samsung.android.sdk.bixby.data.State): one step of a
// Bixby rule, with its ids and the parameters that the user's words filled.
package com.samsung.android.sdk.bixby.data;

import java.util.LinkedHashMap;
import java.util.Map;

public class State {
    private final String mRuleId;
    private final String mStateId;
    private final boolean mLastState;
    private final Map<String, Parameter> mParamMap = new LinkedHashMap<>();

    public State(String ruleId, String stateId, boolean lastState) {
        mRuleId = ruleId;
        mStateId = stateId;
        mLastState = lastState;
    }

    public String getRuleId() {
        return mRuleId;
    }

    public String getStateId() {
        return mStateId;
    }

    public boolean isLastState() {
        return mLastState;
    }

    public Map<String, Parameter> getParamMap() {
        return mParamMap;
    }
}
