package com.sec.android.app.clockpackage.commonwidget

import android.content.Context
import com.sec.android.app.clockpackage.utils.MultiCoverWidgetPrefType
import on.AbstractMultiCoverWidgetProvider

/**
 * Reads and writes the settings that the clock's widgets keep per widget id: the look settings in
 * the clock-widget settings file (BNR_CLOCK_WIDGET_SETTING, keys "<setting><widget id>", as
 * WidgetSettingActivity writes "theme<id>"), and the group a cover alarm widget shows.
 */
class CoverWidgetHelper {
    fun putInt(value: Int, context: Context, prefName: String, key: String) {
        context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putInt(key, value).apply()
    }

    fun putBoolean(context: Context, prefName: String, value: Boolean, key: String) {
        context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply()
    }

    companion object {
        private const val SETTINGS = "BNR_CLOCK_WIDGET_SETTING"

        private fun settings(context: Context) = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE)

        /** The widget's theme; the widget type's default when none was picked. */
        @JvmStatic
        fun getTheme(context: Context, widgetId: Int, widgetType: Int, defaultTheme: Int): Int =
            settings(context).getInt("theme$widgetId", defaultTheme)

        @JvmStatic
        fun getTransparency(context: Context, widgetId: Int, widgetType: Int): Int =
            settings(context).getInt("transparency$widgetId", 0)

        @JvmStatic
        fun getClockStyle(context: Context, widgetId: Int, widgetType: Int): Int =
            settings(context).getInt("clockStyle$widgetId", 0)

        @JvmStatic
        fun getBackgroundShape(context: Context, widgetId: Int, widgetType: Int): Int =
            settings(context).getInt("widgetBackgroundShape$widgetId", 0)

        @JvmStatic
        fun isShowBackground(context: Context, widgetId: Int, widgetType: Int): Boolean =
            settings(context).getBoolean("showBackground$widgetId", true)

        @JvmStatic
        fun isDayNightMode(context: Context, widgetId: Int, widgetType: Int): Boolean =
            settings(context).getBoolean("dayNightMode$widgetId", true)

        @JvmStatic
        fun isHijriEnabled(context: Context, widgetId: Int, widgetType: Int): Boolean =
            settings(context).getBoolean("isHijriEnable$widgetId", false)

        @JvmStatic
        fun getNightModeKey(widgetId: Int, widgetType: Int): String = "nightMode$widgetId"

        @JvmStatic
        fun getShowSecondsHandKey(widgetId: Int, widgetType: Int): String = "showSecondsHand$widgetId"

        /** A flag of the clock-widget settings, by key. */
        @JvmStatic
        fun getBoolean(context: Context, key: String, defaultValue: Boolean): Boolean =
            settings(context).getBoolean(key, defaultValue)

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
