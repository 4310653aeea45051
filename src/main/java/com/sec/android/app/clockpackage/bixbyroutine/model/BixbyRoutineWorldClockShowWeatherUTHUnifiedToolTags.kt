/*
 * Collects the get, set and notify tags from the handler's annotation into one UnifiedToolTags
 * value, with null in the third slot.
 */
package com.sec.android.app.clockpackage.bixbyroutine.model

import com.samsung.android.sdk.routines.v3.interfaces.UnifiedToolTags

object BixbyRoutineWorldClockShowWeatherUTHUnifiedToolTags {
    @JvmField
    val value: UnifiedToolTags = UnifiedToolTags("clock.perform.get.toggle.showWorldClockWeather", "clock.perform.set.toggle.showWorldClockWeather", null, "clock.trigger.notify.toggle.showWorldClockWeather")
}
