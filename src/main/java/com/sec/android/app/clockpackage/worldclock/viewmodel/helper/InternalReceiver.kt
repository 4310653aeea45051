/*
 * Routes four internal world clock broadcasts to the handler's activity and its view model:
 * restoring all city info, starting the add-city flow, ending action mode, and reacting to weather
 * setting changes. Actions not listed fall through the when with no effect.
 */
package com.sec.android.app.clockpackage.worldclock.viewmodel.helper

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.lifecycle.viewModelScope
import com.sec.android.app.clockpackage.common.util.ClockLog
import kotlinx.coroutines.launch

class InternalReceiver(private val handler: WorldClockBroadcastHandler) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val handler = this.handler.activity
        when (intent.action) {
            "com.sec.android.app.clockpackage.worldclock.NOTIFY_WORLDCLOCK_CHANGE" -> {
                ClockLog.log("WorldClockFragment", "onWorldClockRestore()")
                val viewModel = handler.getViewModel()
                // Both suspend calls run in viewModelScope, so onReceive returns at once, and the
                // work is cancelled if the view model is cleared.
                viewModel.viewModelScope.launch { viewModel.restoreCityInfoAllCity() }
            }

            "com.sec.android.app.clockpackage.world.WORLD_ADDCITY_SET" -> {
                ClockLog.log("WorldClockFragment", "onAddCityRequested()")
                val viewModel = handler.getViewModel()
                viewModel.viewModelScope.launch { viewModel.requestAddCityBtnClick() }
            }

            "com.sec.android.app.clockpackage.worldclock.FINISH_WORLDCLOCK_ACTION_MODE" -> handler.finishActionMode()
            "com.sec.android.app.clockpackage.WEATHER_SWITCH_CHANGED" -> {
                ClockLog.log("WorldClockFragment", "onWeatherSettingChanged()")
                // Weather is fetched again only when the activity is resumed, weather info is
                // enabled and at least one city exists. The list refresh below runs in every case.
                if (handler.isResumed) {
                    if (handler.getViewModel().isWeatherInfoEnabled() && handler.getViewModel().getCityCount() > 0) {
                        handler.getViewModel().refreshWeather()
                    }
                }
                handler.getViewModel().refreshList()
            }
        }
    }
}
