/*
 * The widgets' log.
 */
package logging

import com.sec.android.app.clockpackage.common.util.ClockLog

/**
 * Adds nothing of its own: tag and message go to ClockLog as given.
 */
object TaskWidgetLog {
    fun log(tag: String, msg: String) = ClockLog.log(tag, msg)
}
