/*
 * The shared state of a sleep-goal sync from Samsung Health: the app context and the listener
 * that, once the connection is up, has SHealthReadSleepGoal read the newest goal into the bedtime
 * preferences.
 */
package com.sec.android.app.clockpackage.alarm.viewmodel

import android.content.Context
import com.sec.android.app.clockpackage.alarm.callback.SamsungHealthConnectionListener

class HealthDataHolder {
    var context: Context? = null

    val listener: SamsungHealthConnectionListener = object : SamsungHealthConnectionListener {
        override fun onSuccessfulConnection() {
            SHealthReadSleepGoal.instance.checkSleepGoal(context)
        }

        override fun onFailure() {
        }
    }

    companion object {
        @JvmStatic
        var instance: HealthDataHolder? = null
    }
}
