package com.sec.android.app.clockpackage.alarmbackground.utils.mediachecker

/** A cache key and the result cached under it. */
data class Tuple<A, B>(val first: A, val second: B)
