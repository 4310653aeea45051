// Stand-in for Samsung's com.samsung.android.telephony.MultiSimManager: call state per SIM slot,
// read from the platform TelephonyManager of the subscription in that slot.
package com.samsung.android.telephony;

import android.app.ActivityThread;
import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

public class MultiSimManager {
    public static int getCallState(int slot) {
        Context context = ActivityThread.currentApplication();
        if (context == null) {
            return TelephonyManager.CALL_STATE_IDLE;
        }
        TelephonyManager tm = context.getSystemService(TelephonyManager.class);
        try {
            SubscriptionInfo info = context.getSystemService(SubscriptionManager.class)
                    .getActiveSubscriptionInfoForSimSlotIndex(slot);
            if (info != null) {
                tm = tm.createForSubscriptionId(info.getSubscriptionId());
            }
            return tm.getCallState();
        } catch (SecurityException e) {
            return TelephonyManager.CALL_STATE_IDLE;
        }
    }
}
