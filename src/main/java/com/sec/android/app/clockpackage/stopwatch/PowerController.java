/*
 * Keeps at most one static screen-dim wake lock for the stopwatch, which also turns the screen on
 * when acquired. acquire does nothing while a lock is held, and release frees it.
 */
package com.sec.android.app.clockpackage.stopwatch;

import android.content.Context;
import android.os.PowerManager;

/**
 * PowerController.java
 * 
 */
class PowerController {

    private static PowerManager.WakeLock wakeLock = null;

    /**
     * Acquire power.
     * 
     * @param context
     *            Context object
     */
    synchronized static void acquire(Context context) {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_DIM_WAKE_LOCK,
                    "Stopwatch : power managing start.");
            wakeLock.acquire();
        }
    }

    /**
     * Release power.
     */
    synchronized static void release() {
        if (wakeLock != null) {
            wakeLock.release();
            // Clearing the field lets the next acquire create a fresh lock.
            wakeLock = null;
        }
    }

}
