package com.sec.android.app.clockpackage.alarm.viewmodel

import android.content.Context
import com.sec.android.app.clockpackage.alarm.callback.SamsungHealthConnectionListener

/** Connects to Samsung Health through the shared connection helper. */
object HealthDataSyncer {
    @JvmStatic
    fun connect(context: Context, listener: SamsungHealthConnectionListener) {
        SamsungHealthConnectionHelper.getInstance().requestSHealthConnection(context, listener)
    }
}
