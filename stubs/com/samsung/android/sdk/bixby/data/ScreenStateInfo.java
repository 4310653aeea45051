// Stand-in for the Bixby 1.0 SDK screen state list (com.samsung.android.sdk.bixby.data.ScreenStateInfo):
// the state ids of what the app shows now.
package com.samsung.android.sdk.bixby.data;

import java.util.ArrayList;
import java.util.List;

public class ScreenStateInfo {
    private final List<String> mStates = new ArrayList<>();

    public ScreenStateInfo(String state) {
        mStates.add(state);
    }

    public List<String> getStates() {
        return mStates;
    }

    public void addState(String state) {
        mStates.add(state);
    }
}
