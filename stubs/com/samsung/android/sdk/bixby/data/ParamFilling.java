// Stand-in for the Bixby 1.0 SDK parameter-filling request (com.samsung.android.sdk.bixby.data.ParamFilling):
// Bixby asks the screen on show to fill a missing parameter. The app only hands it on.
package com.samsung.android.sdk.bixby.data;

public class ParamFilling {
}
