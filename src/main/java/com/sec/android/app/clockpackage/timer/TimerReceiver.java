/*
 * Handles the broadcast that opens the timer alert and takes the shared wake lock. It asks a
 * voice-command component to stop unless the action is the popup one, and opens TimerAlarm unless
 * the phone is ringing. The lock is released three seconds later through a handler owned by this
 * receiver.
 */
package com.sec.android.app.clockpackage.timer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.telephony.TelephonyManager;

public class TimerReceiver extends BroadcastReceiver {

    Handler mHandler = new Handler();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Acquire the wake lock
        PowerController.acquire(context);

        // Get telephony manager service
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int iCallState = telephonyManager.getCallState();

        // TimerService sends .timer.popup when a call ends; for that action the voice stop
        // broadcast is skipped.
        if (intent == null || intent.getAction().equals(".timer.popup") == false) {
            sendVRStopCommand(context);
        }
        if (iCallState != TelephonyManager.CALL_STATE_RINGING) {
            Intent launch = new Intent(context, TimerAlarm.class);
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            // Started from the application context, which needs FLAG_ACTIVITY_NEW_TASK.
            // REORDER_TO_FRONT brings an existing TimerAlarm forward rather than stacking another.
            context.getApplicationContext().startActivity(launch);
        }

        // Because acquire keeps an existing lock, TimerAlarm's own acquire reuses this one, and
        // whichever release runs first drops it.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                PowerController.release();
            }
        }, 3000);
    }

    public void sendVRStopCommand(Context context) {
        Intent intent = new Intent("com.sec.android.app.voicecommand");
        intent.putExtra("command", "stop");
        context.sendBroadcast(intent);
    }
}
