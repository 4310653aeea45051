/*
 * Forwards each level to the matching method of this package's Log object, with secInfo going to
 * Log.secI; tags and messages pass through unchanged, nulls included.
 */
package com.sec.android.app.clockpackage.common.util

/** Log front used by alarm, stopwatch and routine screens. */
object AppLog {
    @JvmStatic fun verbose(tag: String?, msg: String?) = Log.v(tag, msg)
    @JvmStatic fun debug(tag: String?, msg: String?) = Log.d(tag, msg)
    @JvmStatic fun info(tag: String?, msg: String?) = Log.i(tag, msg)
    @JvmStatic fun warn(tag: String?, msg: String?) = Log.w(tag, msg)
    @JvmStatic fun error(tag: String?, msg: String?) = Log.e(tag, msg)
    @JvmStatic fun secInfo(tag: String?, msg: String?) = Log.secI(tag, msg)
}
