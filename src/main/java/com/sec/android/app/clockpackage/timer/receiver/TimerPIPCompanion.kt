/*
 * Keeps one shared receiver for the user-present broadcast and enters timer picture-in-picture
 * mode once the keyguard no longer restricts input. init registers it and destroy unregisters it.
 * Because the receiver is a single object-level instance, calls should be paired.
 */
package com.sec.android.app.clockpackage.timer.receiver

import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.timer.util.TimerUtils

object TimerPIPCompanion {
    /**
     * There is only one instance, so registering it again with another context still refers to
     * this same receiver.
     */
    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // USER_PRESENT alone is not enough here: picture-in-picture is entered only if the
            // keyguard is not restricting input at delivery time.
            if ((context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).inKeyguardRestrictedInputMode()) {
                Log.secD(TimerPIPCompanion::class.simpleName, "Phone Screen is locked")
                return
            }
            Log.secD(TimerPIPCompanion::class.simpleName, "Phone Screen is UnLocked")
            TimerUtils.enterTimerPIPMode(context)
        }
    }

    @JvmStatic
    fun init(context: Context) {
        val backgroundIntentFilter = IntentFilter()
        backgroundIntentFilter.addAction("android.intent.action.USER_PRESENT")
        context.registerReceiver(mReceiver, backgroundIntentFilter, Context.RECEIVER_EXPORTED)
    }

    @JvmStatic
    fun destroy(context: Context?) {
        // A null context makes destroy a no-op.
        if (context != null) {
            try {
                context.unregisterReceiver(mReceiver)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
