/*
 * Holds one process-wide screen wake lock and one keyguard lock in static fields, shared by the
 * alarm activity and the broadcast receiver. acquire and disableKeyguard create a lock only when
 * the field is empty, so repeated calls do nothing until release or reenableKeyguard clears it.
 * All four methods are synchronized on the class, so checks and updates of each field happen
 * together.
 */
package com.sec.android.app.clockpackage.timer;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

class PowerController {

    private static PowerManager.WakeLock wakeLock = null;
    private static KeyguardManager.KeyguardLock keyLock = null;

    static synchronized void acquire(Context context) {
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
            // These flags turn the screen on at full brightness when the lock is taken and keep it
            // lit briefly after release.
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                    | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Timer");
            wakeLock.acquire();
        }
    }

    static synchronized void release() {
        if (wakeLock != null) {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            // The field is cleared even if the lock was no longer held, so the next acquire builds
            // and takes a fresh lock.
            wakeLock = null;
        }
    }

    static synchronized void disableKeyguard(Context context) {
        if (keyLock == null) {
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            keyLock = keyguardManager.newKeyguardLock("Timer");
            keyLock.disableKeyguard();
        }
    }

    static synchronized void reenableKeyguard() {
        if (keyLock != null) {
            keyLock.reenableKeyguard();
            keyLock = null;
        }
    }
}
