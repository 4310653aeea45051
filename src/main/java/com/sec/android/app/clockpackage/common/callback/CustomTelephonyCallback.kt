/*
 * Adapts the platform call-state listener to CallStateChangedCallback, passing each state integer
 * through unchanged.
 */
package com.sec.android.app.clockpackage.common.callback

import android.os.Build
import android.telephony.TelephonyCallback
import androidx.annotation.RequiresApi

/**
 * TelephonyCallback exists only from Android S, so callers must guard this class by SDK version.
 */
@RequiresApi(Build.VERSION_CODES.S)
class CustomTelephonyCallback(private val mCallback: CallStateChangedCallback) : TelephonyCallback(), TelephonyCallback.CallStateListener {
    override fun onCallStateChanged(state: Int) {
        mCallback.callStateChanged(state)
    }
}
