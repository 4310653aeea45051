/*
 * Lists the get, set and notify tags of the silence-alarm tool group as one UnifiedToolTags value,
 * matching the strings in BixbyRoutineAlarmSoundModeUTH's annotation.
 */
package com.sec.android.app.clockpackage.bixbyroutine.model

import com.samsung.android.sdk.routines.v3.interfaces.UnifiedToolTags

object BixbyRoutineAlarmSoundModeUTHUnifiedToolTags {
    // Tags in the order get, set, (none), notify
    @JvmField
    val value = UnifiedToolTags(
        "clock.perform.get.toggle.silenceAlarmWhenSystemSoundOff",
        "clock.perform.set.toggle.silenceAlarmWhenSystemSoundOff",
        null,
        "clock.trigger.notify.toggle.silenceAlarmWhenSystemSoundOff"
    )
}
