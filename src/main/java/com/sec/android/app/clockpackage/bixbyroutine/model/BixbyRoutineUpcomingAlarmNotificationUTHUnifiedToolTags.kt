/*
 * Bundles into one static field, reachable from Java through @JvmField, the get, set and notify
 * tag strings declared in the upcoming alarm notification handler's annotation, so renaming a tag
 * means changing both places.
 */
package com.sec.android.app.clockpackage.bixbyroutine.model

import com.samsung.android.sdk.routines.v3.interfaces.UnifiedToolTags

object BixbyRoutineUpcomingAlarmNotificationUTHUnifiedToolTags {
    @JvmField
    val value = UnifiedToolTags(
        "clock.perform.get.radio.upcomingAlarmNotification",
        "clock.perform.set.radio.upcomingAlarmNotification",
        null,
        "clock.trigger.notify.radio.upcomingAlarmNotification"
    )
}
