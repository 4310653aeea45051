package com.sec.android.app.clockpackage.worldclock.receiver

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.compose.material3.internal.r_2

import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.common.util.CommonUtil

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import tasks.AddCitiesTask
import tasks.WeatherSwitchStateTask

import city.CityInfo
import city.CityInfoProvider

class WorldClockReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        var _intent_getActionName: String
        if (intent?.action != null) {
            _intent_getActionName = intent.action!!
                .substring(intent.action!!.lastIndexOf('.'))
            ClockLog.log(TAG, "WorldClockReceiver : intent.getAction() = $_intent_getActionName")

        } else {
            return
        }

        val extras = intent.extras
        // Shared with the coroutine started for "worldclock.add.CITYINFO"
        val uniqueId = Ref.IntRef()
        val cityInfo = Ref.ObjectRef<CityInfo?>()

        val action = intent.action

        if (action != null) {
            when (action) {
                "watchdualclock.request.CITYINFO" -> {
                        if (extras == null) {
                            ClockLog.log(TAG, "there is no extras")
                            return
                        }
                        uniqueId.element = extras.getInt("uniqueid")
                        ClockLog.log(TAG, "uniqueId : ${uniqueId.element}")
                        if (uniqueId.element != -0b0001) {
                            if (!CityInfoProvider.isLoaded) {
                                CityInfoProvider.loadCities(context)
                            }
                            cityInfo.element = CityInfoProvider.getCityByUniqueId(uniqueId.element)
                            val bundle = Bundle()

                            val intent = Intent("watchdualclock.response.CITYINFO")
                            val info = cityInfo.element
                            if (info != null) {
                                bundle.putString("cityname", info.name)
                                bundle.putInt("gmt", info.getGmtOffset())
                                bundle.putString("timezoneid", info.timeZoneId)
                                bundle.putInt("uniqueid", info.uniqueId)

                                val cityName = info.name
                                val gmt = info.getGmtOffset()
                                val timeZoneId = info.timeZoneId
                                val uniqueId = info.uniqueId
                                ClockLog.log(TAG, "cityName = $cityName, gmt = $gmt, timeZoneId = $timeZoneId, uniqueID = $uniqueId")
                            }
                            intent.putExtras(bundle)
                            context.applicationContext.sendBroadcast(intent)
                        }
                    }


                "worldclock.add.CITYINFO" -> {
                        if (extras == null) {
                            ClockLog.log(TAG, "there is no extras")
                            return
                        }
                        val listID = extras.getIntegerArrayList("uniqueid")
                        ClockLog.log(TAG, "listID : $listID")
                        val result = goAsync()
                        CoroutineScope(Dispatchers.IO).launch(
                            block = AddCitiesTask(listID, uniqueId, context, cityInfo, result, null)
                        )
                    }


                "android.intent.action.LOCALE_CHANGED" -> {
                        val result = goAsync()
                        val applicationContext = context.applicationContext
                        CoroutineScope(Dispatchers.IO).launch(
                            block = r_2(applicationContext, result, null, 2)
                        )
                    }


                "com.samsung.intent.action.OMC_CHANGED" -> CityInfoProvider.loadCities(context)

                "com.sec.android.app.clockpackage.worldclock.model.GET_WEATHER_SWICTH_STATE" -> {
                        CoroutineScope(Dispatchers.IO).launch(
                            block = WeatherSwitchStateTask(0, context, null)
                        )
                    }

                "com.sec.android.app.clockpackage.worldclock.receiver.GET_WORLDCLOCK_PRESET_STATE" -> {
                        if (!CommonUtil.isWatchSyncBlocked(context)) {
                            val update_intent = Intent()
                            update_intent.action =
                                "com.sec.android.app.clockpackage.worldclock.WORLDCLOCK_WATCH_PRESET_INFO_UPDATE"
                            context.applicationContext.sendBroadcast(update_intent)
                            update_intent.component = ComponentName(
                                "com.samsung.android.waterplugin",
                                "com.samsung.android.companionapps.worldclock.receiver.WCReceiver"
                            )
                            context.applicationContext.sendBroadcast(update_intent)
                        }
                    }
            }
        }
    }

    companion object {
        private const val TAG = "WorldClockReceiver"
    }
}
