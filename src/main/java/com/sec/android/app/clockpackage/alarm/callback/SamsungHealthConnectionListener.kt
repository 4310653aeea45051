package com.sec.android.app.clockpackage.alarm.callback

/** Told whether the connection to Samsung Health (with its permissions) came up. */
interface SamsungHealthConnectionListener {
    fun onSuccessfulConnection()

    fun onFailure()
}
