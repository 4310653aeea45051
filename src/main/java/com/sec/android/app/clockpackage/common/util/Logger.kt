package com.sec.android.app.clockpackage.common.util

/** A log front: i writes an info line, e an error line, both through Log under the caller's tag. */
object Logger {
    @JvmStatic fun i(tag: String?, msg: String?) = Log.i(tag, msg)
    @JvmStatic fun e(tag: String?, msg: String?) = Log.e(tag, msg)
}
