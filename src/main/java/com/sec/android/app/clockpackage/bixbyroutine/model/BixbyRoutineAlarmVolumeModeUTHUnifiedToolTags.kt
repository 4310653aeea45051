/*
 * Bundles the get, set and notify tags of the alarm volume mode tool into one shared
 * UnifiedToolTags value, with the third slot left null.
 */
package com.sec.android.app.clockpackage.bixbyroutine.model

import com.samsung.android.sdk.routines.v3.interfaces.UnifiedToolTags

object BixbyRoutineAlarmVolumeModeUTHUnifiedToolTags {
    @JvmField
    val value = UnifiedToolTags("clock.perform.get.radio.alarmVolumeMode", "clock.perform.set.radio.alarmVolumeMode", null, "clock.trigger.notify.radio.alarmVolumeMode")
}
