/*
 * Reacts to a screen broadcast by asking the KeyguardManager whether input is still restricted.
 * Only when the device is unlocked does it log and pass the receiving context to
 * CoroutineUtils.onScreenUnlocked; a locked result is logged and otherwise ignored.
 */
package com.sec.android.app.clockpackage.timer.pip.receiver

import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.sec.android.app.clockpackage.common.util.ClockLog

import utils.CoroutineUtils

import pipreceiver.PipTimerCompanion

class ScreenUnlockReceiver: BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        //checking phone is locked or not
        val km = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // The lock state is read at delivery time, so the same broadcast does nothing while the
        // keyguard still restricts input.
        if (km.inKeyguardRestrictedInputMode()) {
            //it is locked
            ClockLog.info(PipTimerCompanion::class.simpleName, "Phone Screen is locked")
        } else {
            //it is not locked
            ClockLog.info(PipTimerCompanion::class.simpleName, "Phone Screen is UnLocked")
            CoroutineUtils.onScreenUnlocked(context)
        }
    }
}
