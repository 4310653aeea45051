package com.sec.android.app.clockpackage.common.util

import android.app.Activity
import java.util.WeakHashMap

/** Background colour an activity has drawn, kept per activity (read by the alert dismiss button for its depth colour). */
object ClockActivityColorCache {
    val colorMap: MutableMap<Activity, Int> = WeakHashMap()
}
