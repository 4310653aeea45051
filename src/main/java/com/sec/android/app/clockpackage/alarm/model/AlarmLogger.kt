package com.sec.android.app.clockpackage.alarm.model

import com.sec.android.app.clockpackage.common.util.Log
import java.util.Locale

/**
 * Log lines made of a message and a value; the tag comes last. The value may stand before or
 * after the message: the line always reads message then value.
 */
object AlarmLogger {
    private fun line(messageOrValue: Any?, valueOrMessage: Any?): String =
        if (messageOrValue is String || valueOrMessage !is String) "$messageOrValue$valueOrMessage" else "$valueOrMessage$messageOrValue"

    @JvmStatic fun logException(e: Throwable?, msg: String?, tag: String) = Log.e(tag, "$msg$e", e)
    @JvmStatic fun logException(msg: String?, e: Throwable?, tag: String) = Log.e(tag, "$msg$e", e)
    @JvmStatic fun info(messageOrValue: Any?, valueOrMessage: Any?, tag: String) = Log.i(tag, line(messageOrValue, valueOrMessage))
    @JvmStatic fun logError(msg: String?, detail: String?, tag: String) = Log.e(tag, "$msg$detail")
    @JvmStatic fun logEvent(msg: String?, detail: String?, tag: String) = Log.d(tag, "$msg$detail")
    @JvmStatic fun logMessage(msg: String?, detail: String?, tag: String) = Log.w(tag, "$msg$detail")
    @JvmStatic fun logValue(messageOrValue: Any?, valueOrMessage: Any?, tag: String) = Log.d(tag, line(messageOrValue, valueOrMessage))
    @JvmStatic fun logId(id: Any?, msg: String?, tag: String) = Log.d(tag, "$msg$id")
    @JvmStatic fun logBoolean(msg: String?, tag: String, value: Boolean) = Log.d(tag, "$msg$value")
    @JvmStatic fun logBoolean(msg: String?, value: Boolean, tag: String) = Log.d(tag, "$msg$value")

    @JvmStatic
    fun logIdWithValue(id: Any?, msg: String?, value: Any?, msg2: String?, tag: String) = Log.d(tag, "$msg$id$msg2$value")

    /** Whether the default locale's language is the given one; ignoreCase compares regardless of case. */
    @JvmStatic
    @JvmOverloads
    fun isLanguage(language: String, ignoreCase: Boolean = false): Boolean =
        Locale.getDefault().language.equals(language, ignoreCase)
}
