/*
 * Receives broadcasts for the digital clock Glance widget, which is rendered by
 * DigitalClockGlanceWidget. Every broadcast, whatever its action, first launches UpdateAllWidgets
 * for this provider class on a main-thread coroutine. Time, timezone and aesthetic-update actions
 * then also run WidgetTimeUpdate. Clock update, sync mode, midnight date, OMC, wallpaper and share
 * actions run WidgetActionUpdate instead. Each update runs in its own coroutine, so onReceive
 * returns without waiting for any of them.
 */
package com.sec.android.widgetapp.digitalclock

import android.content.Context
import android.content.Intent
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import com.sec.android.app.clockpackage.common.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DigitalClockGlanceWidgetProvider : GlanceAppWidgetReceiver() {
    override val glanceAppWidget: GlanceAppWidget
        get() = DigitalClockGlanceWidget()

    @JvmField
    val logTag = "Digital Clock Glance Widget"
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        Log.secD(logTag, "on Receive Called")

        // A local function that captures context from onReceive and is called once, right below.
        fun updateAppWidgets(){
            Log.secD(logTag, "update App Widget Function Called")
            CoroutineScope(Dispatchers.Main).launch {
                UpdateAllWidgets(context, DigitalClockGlanceWidgetProvider::class.java)
            }
        }

        // Runs before the action check, so a matched action leads to two launched updates.
        updateAppWidgets()

        when (intent.action) {
            Intent.ACTION_TIMEZONE_CHANGED, Intent.ACTION_TIME_CHANGED,
            "com.sec.android.app.clockpackage.AESTHETIC_WIDGET_UPDATE" -> {
                CoroutineScope(Dispatchers.Main).launch {
                    // Takes the receiver first and the context second, the reverse of
                    // UpdateAllWidgets.
                    WidgetTimeUpdate(this@DigitalClockGlanceWidgetProvider, context)
                }
            }

            "com.sec.android.app.clockpackage.ACTION_CLOCK_WIDGET_UPDATE",
            "com.sec.android.app.launcher.intent.action.UPDATE_SYNC_MODE",
            "com.sec.android.app.clockpackage.ACTION_MIDNIGHT_DATE_CHANGED",
            "com.samsung.intent.action.OMC_CHANGED",
            "com.sec.android.intent.action.WALLPAPER_CHANGED",
            "com.sec.android.intent.CHANGE_SHARE" -> {
                CoroutineScope(Dispatchers.Main).launch {
                    WidgetActionUpdate(this@DigitalClockGlanceWidgetProvider, context)
                }
            }
        }
    }
}
