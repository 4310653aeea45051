/*
 * Collects the get, set and notify tags of the Bixby alarm news tool into one shared value,
 * matching that tool's annotation, with the third slot null.
 */
package com.sec.android.app.clockpackage.bixbyroutine.model

import com.samsung.android.sdk.routines.v3.interfaces.UnifiedToolTags

object BixbyRoutineProvideNewsToBixbyAlarmUTHUnifiedToolTags {
    @JvmField
    val value = UnifiedToolTags("clock.perform.get.toggle.provideNewsToBixbyAlarm", "clock.perform.set.toggle.provideNewsToBixbyAlarm", null, "clock.trigger.notify.toggle.provideNewsToBixbyAlarm")
}
