package com.sec.android.app.clockpackage.commonwidget

import android.content.Context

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

        @JvmStatic fun getTheme(context: Context, appWidgetId: Int, type: Int, default: Int) =
            BaseSharedPreferences().getIntValue(context, PREFS, themeKey(appWidgetId, type), default)

        @JvmStatic fun getTransparency(context: Context, appWidgetId: Int, type: Int) =
            BaseSharedPreferences().getIntValue(context, PREFS, transparencyKey(appWidgetId, type), 0)

        @JvmStatic fun getNightMode(context: Context, appWidgetId: Int, type: Int) =
            BaseSharedPreferences().getBooleanValue(context, PREFS, darkModeKey(appWidgetId, type), true)
    }
}
