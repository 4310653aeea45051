package com.sec.android.app.clockpackage.commonwidget

import android.content.Context
import com.sec.android.app.clockpackage.utils.MultiCoverWidgetPrefType
import on.AbstractMultiCoverWidgetProvider

/** Reads and writes the settings that the clock's widgets keep per widget id. */
class CoverWidgetHelper {
    companion object {
        /**
         * The alarm group a cover alarm widget (2x2 or 4x2) shows, -1 when it shows one alarm or
         * nothing: the providers keep the picked id under the widget id and mark a group with the
         * group suffix.
         */
        @JvmStatic
        fun getGroupAlarmId(widgetId: Int, context: Context): Int {
            for (type in arrayOf(MultiCoverWidgetPrefType.ALARM_2X2, MultiCoverWidgetPrefType.ALARM_4X2)) {
                val prefs = context.getSharedPreferences(type.prefName, Context.MODE_PRIVATE)
                if (prefs.getBoolean(widgetId.toString() + AbstractMultiCoverWidgetProvider.GROUP_SUFFIX, false)) {
                    return prefs.getInt(widgetId.toString(), -1)
                }
            }
            return -1
        }
    }
}
