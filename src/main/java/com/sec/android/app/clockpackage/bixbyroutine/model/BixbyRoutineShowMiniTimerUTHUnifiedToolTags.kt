/*
 * Lists the mini timer routine tags in the order get, set, a null slot, then notify, using the
 * same strings declared on BixbyRoutineShowMiniTimerUTH.
 */
package com.sec.android.app.clockpackage.bixbyroutine.model

import com.samsung.android.sdk.routines.v3.interfaces.UnifiedToolTags

object BixbyRoutineShowMiniTimerUTHUnifiedToolTags {
    @JvmField
    val value: UnifiedToolTags = UnifiedToolTags(
        "clock.perform.get.toggle.showMiniTimer",
        "clock.perform.set.toggle.showMiniTimer",
        null,
        "clock.trigger.notify.toggle.showMiniTimer"
    )
}
