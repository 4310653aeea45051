/*
 * Log helpers of the alarm code: a message with a value or an exception, written through the
 * common Log under the caller's tag.
 */
package com.sec.android.app.clockpackage.alarm.model

import com.sec.android.app.clockpackage.common.util.Log

object AlarmLogger {
    @JvmStatic
    fun logValue(value: Any?, message: String, tag: String) {
        Log.d(tag, message + value)
    }

    @JvmStatic
    fun logException(message: String, e: Throwable?, tag: String) {
        Log.e(tag, message + e)
    }
}
