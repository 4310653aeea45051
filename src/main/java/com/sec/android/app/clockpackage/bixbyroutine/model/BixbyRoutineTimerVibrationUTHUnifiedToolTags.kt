/*
 * Bundles into one static field, reachable from Java through @JvmField, the same get, set and
 * notify tag strings that the timer vibration handler's annotation declares.
 */
package com.sec.android.app.clockpackage.bixbyroutine.model

import com.samsung.android.sdk.routines.v3.interfaces.UnifiedToolTags

object BixbyRoutineTimerVibrationUTHUnifiedToolTags {
    @JvmField
    val value = UnifiedToolTags(
        "clock.perform.get.toggle.timerVibration",
        "clock.perform.set.toggle.timerVibration",
        null,
        "clock.trigger.notify.toggle.timerVibration"
    )
}
