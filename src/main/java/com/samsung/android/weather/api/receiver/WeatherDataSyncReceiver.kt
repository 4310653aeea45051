/*
 * Listens for the weather data sync broadcast, ignores any other action, and runs syncWeatherData
 * on the IO dispatcher.
 */
package com.samsung.android.weather.api.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.samsung.android.weather.api.internal.syncWeatherData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WeatherDataSyncReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        Log.i("WPI2", "onReceive] secure data sync action : ${ACTION_WEATHER_DATA_SYNC == intent.action} pkg : ${context.packageName}")
        if (ACTION_WEATHER_DATA_SYNC != intent.action) {
            return
        }

        // A fresh scope is launched so onReceive returns without waiting for the sync to finish.
        CoroutineScope(Dispatchers.IO).launch {
            syncWeatherData(context, intent)
        }
    }
}
