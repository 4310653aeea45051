// Stand-in for the Bixby 1.0 SDK NLG request (com.samsung.android.sdk.bixby.data.NlgRequestInfo):
// what Bixby is to say for a state, with the screen and result parameters it fills in.
package com.samsung.android.sdk.bixby.data;

import java.util.LinkedHashMap;
import java.util.Map;

public class NlgRequestInfo {
    private final String mStateId;
    private final Map<String, String> mScreenParams = new LinkedHashMap<>();
    private final Map<String, String> mResultParams = new LinkedHashMap<>();

    public NlgRequestInfo(String stateId) {
        mStateId = stateId;
    }

    public NlgRequestInfo addScreenParam(String name, String attribute, String value) {
        mScreenParams.put(name + "." + attribute, value);
        return this;
    }

    public NlgRequestInfo addResultParam(String name, String value) {
        mResultParams.put(name, value);
        return this;
    }

    public String getStateId() {
        return mStateId;
    }

    public Map<String, String> getResultParams() {
        return mResultParams;
    }
}
