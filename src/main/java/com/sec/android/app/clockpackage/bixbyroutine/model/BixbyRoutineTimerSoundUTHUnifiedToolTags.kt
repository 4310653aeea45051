/*
 * Lists the timer sound routine tags in the order get, set, a null slot, then notify, using the
 * same strings declared on BixbyRoutineTimerSoundUTH.
 */
package com.sec.android.app.clockpackage.bixbyroutine.model

import com.samsung.android.sdk.routines.v3.interfaces.UnifiedToolTags

object BixbyRoutineTimerSoundUTHUnifiedToolTags {
    @JvmField
    val value: UnifiedToolTags = UnifiedToolTags(
        "clock.perform.get.toggle.timerSound",
        "clock.perform.set.toggle.timerSound",
        null,
        "clock.trigger.notify.toggle.timerSound"
    )
}
