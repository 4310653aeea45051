/*
 * Listens for one wallpaper-changed action and sends it again, under its own update action, to
 * each widget class listed in PROVIDER_CLASSES. onReceive checks the inputs and the action.
 * forwardWallpaperUpdateToProviders then builds one explicit intent per class and copies the
 * source intent's extras onto it.
 */
package com.sec.android.app.clockpackage.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

/**
 * Forwards wallpaper change broadcasts to the clock widget providers as wallpaper updates.
 */
class WallpaperChangedReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null) {
            Log.w(TAG, "Context or intent is null")
            return
        }
        // Any other action is only logged, so nothing is forwarded for it.
        when (intent.action) {
            "com.sec.android.intent.action.WALLPAPER_CHANGED" -> forwardWallpaperUpdateToProviders(context, intent)
            else -> Log.w(TAG, "Received unexpected action: ${intent.action}")
        }
    }

    private fun forwardWallpaperUpdateToProviders(context: Context, sourceIntent: Intent) {
        Log.d(TAG, "Wallpaper changed event received, forwarding as wallpaper update to widget providers")
        for (providerClass in PROVIDER_CLASSES) {
            try {
                // Each class gets a new intent, which setClassName aims at that component in this
                // app's package, so each send reaches only one provider.
                val i = Intent(ACTION_WALLPAPER_UPDATE)
                sourceIntent.extras?.let { i.putExtras(it) }
                i.setClassName(context, providerClass)
                context.sendBroadcast(i)
                Log.d(TAG, "Forwarded wallpaper update action to: $providerClass")
            } catch (e: Exception) {
                Log.e(TAG, "Failed to forward wallpaper update action to: $providerClass", e)
            }
        }
    }

    companion object {
        private const val TAG = "WallpaperChangedReceiver"
        private const val ACTION_WALLPAPER_UPDATE = "com.sec.android.app.clockpackage.WALLPAPER_UPDATE"

        /**
         * Broadcasts go out in this array order, one for each of the nine entries. Unlike the
         * other constants, this list is not private.
         */
        val PROVIDER_CLASSES = arrayOf(
            "com.sec.android.widgetapp.digitalclock.DigitalClockWidgetProviderOld",
            "com.sec.android.widgetapp.digitalclock.DigitalClockGlanceWidgetProvider",
            "com.sec.android.widgetapp.analogclock.AnalogClockWidgetProvider",
            "com.sec.android.widgetapp.analogclock.analogglancewidget.AnalogGlanceWidgetReceiver",
            "com.sec.android.widgetapp.dualclockdigital.DualClockDigitalWidgetProvider",
            "com.sec.android.widgetapp.dualanalogclock.DualAnalogClockWidgetProvider",
            "com.sec.android.app.clockpackage.alarmwidget.AlarmMultiCoverWidgetProvider2X2",
            "com.sec.android.app.clockpackage.alarmwidget.AlarmMultiCoverWidgetProvider4X2",
            "com.sec.android.app.clockpackage.alarmwidget.ClockAlarmGlanceWidgetReceiver"
        )
    }
}
