/*
 * Widget helpers: a screen a widget's broadcast opens goes out as a PendingIntent, which lets it
 * start from the background.
 */
package com.sec.android.app.clockpackage.commonwidget

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.sec.android.app.launcher.LauncherSyncContract

object AppWidgetUtils {
    /** Set, a widget's configure screen hands its result back even while it is finishing. */
    @JvmField
    var forceApply = false

    @JvmStatic
    fun setPendingIntent(intent: Intent, context: Context) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE).send()
    }

    /** A widget of any type follows the system's dark mode unless its settings say otherwise. */
    @JvmStatic
    fun getDefaultDarkModeSettings(widgetType: Int) = true

    @JvmStatic
    fun getDarkModeConfig(context: Context) = WidgetUtils.isDarkMode(context)

    /** Keeps the launcher's full sync state, as the dual analog clock does on the same action. */
    @JvmStatic
    fun updateIsSyncOn(context: Context) {
        val response = context.contentResolver.call(LauncherSyncContract.CONTENT_URI, "get_full_sync_state", null, null) ?: return
        BaseSharedPreferences().putBooleanValue(context, ClockWidgetsPrefManager.PREFS,
            "preferences_digital_clock_widget_is_sync_on_", response.getBoolean("state", false))
    }
}
