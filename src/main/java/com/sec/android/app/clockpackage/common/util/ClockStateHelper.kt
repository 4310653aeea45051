package com.sec.android.app.clockpackage.common.util

import android.content.Context
import android.os.PowerManager

/** A partial wake lock held while a short job finishes, released at the end or on dispose. */
class ClockStateHelper {
    private var wakeLock: PowerManager.WakeLock? = null

    fun acquire(context: Context, timeoutMs: Int, tag: String) {
        release()
        wakeLock = context.getSystemService(PowerManager::class.java)!!
            .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Clock:$tag").apply { acquire(timeoutMs.toLong()) }
    }

    fun release() {
        wakeLock?.takeIf { it.isHeld }?.release()
        wakeLock = null
    }

    fun dispose() = release()
}
