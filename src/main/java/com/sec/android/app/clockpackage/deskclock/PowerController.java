/*
 * Keeps the screen of the desk clock on: one screen wake lock for the process, taken by acquire
 * and dropped by release.
 */
package com.sec.android.app.clockpackage.deskclock;

import android.content.Context;
import android.os.PowerManager;

class PowerController {
    private static PowerManager.WakeLock sWakeLock;

    static synchronized void acquire(Context context) {
        if (sWakeLock == null) {
            PowerManager pm = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
            sWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                    | PowerManager.ACQUIRE_CAUSES_WAKEUP, "CradleMain");
            sWakeLock.acquire();
        }
    }

    static synchronized void release() {
        if (sWakeLock != null) {
            if (sWakeLock.isHeld()) {
                sWakeLock.release();
            }
            sWakeLock = null;
        }
    }
}
