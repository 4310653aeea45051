/*
 * Callback contract for handling assistant states and parameter-filling requests that return a
 * boolean result.
 */
package com.sec.android.app.clockpackage.common.callback;

import com.samsung.android.sdk.bixby.data.ParamFilling;
import com.samsung.android.sdk.bixby.data.State;

public interface ClockBixbyStateListener {

    void onStateReceived(State state);
    boolean onParamFillingReceived(ParamFilling paramFilling);
}
