/*
 * Receives broadcasts for the analog clock Glance widget, which is rendered by AnalogGlanceWidget.
 * The base receiver handles each intent first. After that, time or timezone changes, analog clock
 * setting changes and launcher sync mode changes each start a main-thread coroutine that calls the
 * matching update function with the context and this receiver. Any other action only gets the base
 * handling.
 */
package com.sec.android.widgetapp.analogclock.analogglancewidget

import android.content.Context
import android.content.Intent
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AnalogGlanceWidgetReceiver : GlanceAppWidgetReceiver() {

    /**
     * The getter builds a new widget instance on every read.
     */
    override val glanceAppWidget: GlanceAppWidget
        get() = AnalogGlanceWidget()

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        when (intent.action) {

            Intent.ACTION_TIMEZONE_CHANGED, Intent.ACTION_TIME_CHANGED ->
                CoroutineScope(Dispatchers.Main).launch {
                    TimeChangedUpdate(context, this@AnalogGlanceWidgetReceiver)
                }

            "com.sec.android.widgetapp.analogclock.ACTION_ANALOG_CLOCK_SETTING_CHANGED" ->
                CoroutineScope(Dispatchers.Main).launch {
                    SettingChangedUpdate(context, this@AnalogGlanceWidgetReceiver)
                }

            "com.sec.android.app.launcher.intent.action.UPDATE_SYNC_MODE" ->
                CoroutineScope(Dispatchers.Main).launch {
                    SyncModeUpdate(context, this@AnalogGlanceWidgetReceiver)
                }
        }
    }
}
