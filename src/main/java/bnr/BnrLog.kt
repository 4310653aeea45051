/*
 * The backup/restore log: a restored widget's saved type.
 */
package bnr

import com.sec.android.app.clockpackage.common.util.ClockLog

object BnrLog {
    fun logWidgetType(type: Int, prefix: String, widgetId: String, typeLabel: String, tag: String) =
        ClockLog.log(tag, prefix + widgetId + typeLabel + type)
}
