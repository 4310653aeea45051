/*
 * Forwards the five levels to this package's Log object; each long name calls its short one, so
 * both produce the same output.
 */
package com.sec.android.app.clockpackage.common.util

/** Log front of the Kotlin generation; the long and short level names write the same lines. */
object ClockLog {
    @JvmStatic fun v(tag: String?, msg: String?) = Log.v(tag, msg)
    @JvmStatic fun d(tag: String?, msg: String?) = Log.d(tag, msg)
    @JvmStatic fun i(tag: String?, msg: String?) = Log.i(tag, msg)
    @JvmStatic fun w(tag: String?, msg: String?) = Log.w(tag, msg)
    @JvmStatic fun e(tag: String?, msg: String?) = Log.e(tag, msg)
    @JvmStatic fun verbose(tag: String?, msg: String?) = v(tag, msg)
    @JvmStatic fun debug(tag: String?, msg: String?) = d(tag, msg)
    @JvmStatic fun info(tag: String?, msg: String?) = i(tag, msg)
    @JvmStatic fun warn(tag: String?, msg: String?) = w(tag, msg)
    @JvmStatic fun error(tag: String?, msg: String?) = e(tag, msg)
    /**
     * log has no level of its own and writes at debug level.
     */
    @JvmStatic fun log(tag: String?, msg: String?) = d(tag, msg)
}
