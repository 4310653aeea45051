package com.sec.android.app.clockpackage.common.util

/**
 * The app's log front. The plain levels and the "sec" levels (which a release build would keep out of
 * the shared log) both write to android.util.Log under the caller's tag.
 */
object Log {
    @JvmStatic @JvmOverloads fun v(tag: String?, msg: String?, tr: Throwable? = null) { android.util.Log.v(tag, msg.orEmpty(), tr) }
    @JvmStatic @JvmOverloads fun d(tag: String?, msg: String?, tr: Throwable? = null) { android.util.Log.d(tag, msg.orEmpty(), tr) }
    @JvmStatic @JvmOverloads fun i(tag: String?, msg: String?, tr: Throwable? = null) { android.util.Log.i(tag, msg.orEmpty(), tr) }
    @JvmStatic @JvmOverloads fun w(tag: String?, msg: String?, tr: Throwable? = null) { android.util.Log.w(tag, msg.orEmpty(), tr) }
    @JvmStatic @JvmOverloads fun e(tag: String?, msg: String?, tr: Throwable? = null) { android.util.Log.e(tag, msg.orEmpty(), tr) }
    @JvmStatic fun secV(tag: String?, msg: String?) = v(tag, msg)
    @JvmStatic fun secD(tag: String?, msg: String?) = d(tag, msg)
    @JvmStatic fun secI(tag: String?, msg: String?) = i(tag, msg)
    @JvmStatic fun secW(tag: String?, msg: String?) = w(tag, msg)
    @JvmStatic fun secE(tag: String?, msg: String?) = e(tag, msg)
    @JvmStatic fun debugE(tag: String?, msg: String?) = e(tag, msg)

    /** A file path with its folders hidden, leaving only the file name to the log. */
    @JvmStatic
    fun getBlindedFilePath(path: String?): String {
        if (path == null) return "null"
        val slash = path.lastIndexOf('/')
        return if (slash < 0) path else "***" + path.substring(slash)
    }
}
