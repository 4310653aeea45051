package com.sec.android.app.clockpackage.common.util

/** Log front of the alarm service path; f is the flow log that follows an alarm being set and fired. */
object Logger {
    @JvmStatic fun f(tag: String?, msg: String?) = Log.i(tag, msg)
    @JvmStatic fun e(tag: String?, msg: String?) = Log.e(tag, msg)
}
