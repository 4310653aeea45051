package com.sec.android.app.clockpackage.commonwidget

import android.content.Context
import com.sec.android.app.clockpackage.utils.MultiCoverWidgetPrefType
import com.sec.android.app.clockpackage.alarmwidget.AbstractMultiCoverWidgetProvider

/**
 * The settings each clock widget keeps, per widget id and widget type (4 is the dual analog clock),
 * in the clock widgets' preferences: background colour (its theme), transparency, shape, dark mode
 * (night mode) and the background and day/night switches; and the set of placed widget ids.
 */
class ClockWidgetsPrefManager : BaseSharedPreferences() {
    fun setTransparency(context: Context, appWidgetId: Int, type: Int, value: Int) =
        putIntValue(context, PREFS, transparencyKey(appWidgetId, type), value)

    fun setTheme(context: Context, appWidgetId: Int, type: Int, value: Int) =
        putIntValue(context, PREFS, themeKey(appWidgetId, type), value)

    fun setBackgroundShape(context: Context, appWidgetId: Int, type: Int, value: Int) =
        putIntValue(context, PREFS, shapeKey(appWidgetId, type), value)

    fun setNightMode(appWidgetId: Int, type: Int, context: Context, value: Boolean) =
        putBooleanValue(context, PREFS, darkModeKey(appWidgetId, type), value)

    fun setDayNightMode(appWidgetId: Int, type: Int, context: Context, value: Boolean) =
        putBooleanValue(context, PREFS, "dayNightMode_${type}_$appWidgetId", value)

    /** A setting of a preferences file, in the argument order the backup restore and the settings screens use. */
    fun putInt(value: Int, context: Context, preferencesName: String, key: String) = putIntValue(context, preferencesName, key, value)

    fun putBoolean(context: Context, preferencesName: String, value: Boolean, key: String) = putBooleanValue(context, preferencesName, key, value)

    /** Whether the widget's dark mode follows the system's ("default app setting"). */
    fun isDefaultAppSetting(context: Context, appWidgetId: Int, type: Int, default: Boolean) =
        getBooleanValue(context, PREFS, "defaultAppSetting_${type}_$appWidgetId", default)

    /** Adds or removes the ids (one id, or a list's text form such as "[4, 9]") from the placed widgets. */
    fun updateWidgetIds(context: Context, ids: String, added: Boolean) {
        val placed = getStringSetValue(context, PREFS, PLACED).toMutableSet()
        val changed = ids.trim('[', ']').split(',').map { it.trim() }.filter { it.isNotEmpty() }
        if (added) placed.addAll(changed) else placed.removeAll(changed.toSet())
        putStringSetValue(context, PREFS, PLACED, placed)
    }

    companion object {
        const val PREFS = "com.sec.android.widgetapp.clockwidgets_preferences"
        private const val PLACED = "placed_widget_ids"

        @JvmStatic fun themeKey(appWidgetId: Int, type: Int) = "theme_${type}_$appWidgetId"
        @JvmStatic fun transparencyKey(appWidgetId: Int, type: Int) = "transparency_${type}_$appWidgetId"
        @JvmStatic fun shapeKey(appWidgetId: Int, type: Int) = "widgetBackgroundShape_${type}_$appWidgetId"
        @JvmStatic fun darkModeKey(appWidgetId: Int, type: Int) = "nightMode_${type}_$appWidgetId"
        @JvmStatic fun showBackgroundKey(appWidgetId: Int, type: Int) = "showBackground_${type}_$appWidgetId"

        @JvmStatic fun colorKey(appWidgetId: Int, type: Int) = themeKey(appWidgetId, type)

        /** A widget's background shape may change only while it shows its background. */
        @JvmStatic fun canChangeStyle(context: Context, appWidgetId: Int, type: Int) =
            BaseSharedPreferences().getBooleanValue(context, PREFS, showBackgroundKey(appWidgetId, type), true)

        @JvmStatic fun getTheme(context: Context, appWidgetId: Int, type: Int, default: Int) =
            BaseSharedPreferences().getIntValue(context, PREFS, themeKey(appWidgetId, type), default)

        @JvmStatic fun getTransparency(context: Context, appWidgetId: Int, type: Int) =
            BaseSharedPreferences().getIntValue(context, PREFS, transparencyKey(appWidgetId, type), 0)

        @JvmStatic fun getNightMode(context: Context, appWidgetId: Int, type: Int) =
            BaseSharedPreferences().getBooleanValue(context, PREFS, darkModeKey(appWidgetId, type), true)

        @JvmStatic fun getClockStyle(context: Context, appWidgetId: Int, type: Int) =
            BaseSharedPreferences().getIntValue(context, PREFS, "clockStyle_${type}_$appWidgetId", 0)

        @JvmStatic fun getBackgroundShape(context: Context, appWidgetId: Int, type: Int) =
            BaseSharedPreferences().getIntValue(context, PREFS, shapeKey(appWidgetId, type), 0)

        @JvmStatic fun isShowBackground(context: Context, appWidgetId: Int, type: Int) =
            BaseSharedPreferences().getBooleanValue(context, PREFS, showBackgroundKey(appWidgetId, type), true)

        @JvmStatic fun isDayNightMode(context: Context, appWidgetId: Int, type: Int) =
            BaseSharedPreferences().getBooleanValue(context, PREFS, "dayNightMode_${type}_$appWidgetId", true)

        @JvmStatic fun isHijriEnabled(context: Context, appWidgetId: Int, type: Int) =
            BaseSharedPreferences().getBooleanValue(context, PREFS, "isHijriEnable_${type}_$appWidgetId", false)

        @JvmStatic fun getShowSecondsHandKey(appWidgetId: Int, type: Int) = "showSecondsHand_${type}_$appWidgetId"

        /** A flag of the clock widgets' preferences, by key. */
        @JvmStatic fun getBoolean(context: Context, key: String, default: Boolean) =
            BaseSharedPreferences().getBooleanValue(context, PREFS, key, default)

        /**
         * The alarm group a cover alarm widget (2x2 or 4x2) shows, -1 when it shows one alarm or nothing:
         * the cover providers keep the picked id under the widget id and mark a group with the group suffix.
         */
        @JvmStatic fun getGroupAlarmId(widgetId: Int, context: Context): Int {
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
