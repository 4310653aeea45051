/*
 * Interface that receives an integer call state, which CustomTelephonyCallback forwards to it.
 */
package com.sec.android.app.clockpackage.common.callback

interface CallStateChangedCallback {
    fun callStateChanged(state: Int)
}
