/*
 * Answers world clock broadcasts: it looks up catalogue cities by unique id for a watch dual-clock
 * request, saves requested cities through the content resolver, hands locale changes to
 * WorldclockDBManager.updateDBLocale, reloads the city catalogue, and rebroadcasts weather and
 * preset state. onReceive dispatches on the full action string, and the slower work runs in IO
 * coroutines. Where goAsync is taken, the pending result is finished in a finally block, so the
 * broadcast is released even if the work throws. CityInfoProvider must be loaded before any id
 * lookup, so each lookup path first loads it when isLoaded is false.
 */
package com.sec.android.app.clockpackage.worldclock.receiver

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle

import android.content.ContentValues

import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.common.util.CommonUtil
import com.sec.android.app.clockpackage.common.util.DeviceFeatures

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import com.sec.android.app.clockpackage.worldclock.common.WorldclockConst
import com.sec.android.app.clockpackage.worldclock.model.CityInfo
import com.sec.android.app.clockpackage.worldclock.model.CityInfoProvider
import com.sec.android.app.clockpackage.worldclock.model.WorldclockDBManager

class WorldClockReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        // Used only for logging: it is the part from the last dot on, e.g. "a.b.CITYINFO" gives
        // ".CITYINFO"; a null action ends handling here.
        var actionSuffix: String
        if (intent?.action != null) {
            actionSuffix = intent.action!!
                .substring(intent.action!!.lastIndexOf('.'))
            ClockLog.log(TAG, "WorldClockReceiver : intent.getAction() = $actionSuffix")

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
                        // An id of -1 is skipped silently, with no lookup and no response
                        // broadcast.
                        if (uniqueId.element != -0b0001) {
                            if (!CityInfoProvider.isLoaded) {
                                CityInfoProvider.loadCities(context)
                            }
                            cityInfo.element = CityInfoProvider.getCityByUniqueId(uniqueId.element)
                            val bundle = Bundle()

                            val intent = Intent("watchdualclock.response.CITYINFO")
                            val info = cityInfo.element
                            // The response is broadcast even when the id matches no city; the
                            // bundle is then empty.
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
                        // getIntegerArrayList gives null when the key is missing or is not an int
                        // list; addCities then returns without saving anything.
                        val listID = extras.getIntegerArrayList("uniqueid")
                        ClockLog.log(TAG, "listID : $listID")
                        val result = goAsync()
                        CoroutineScope(Dispatchers.IO).launch {
                            try {
                                addCities(context, listID, uniqueId, cityInfo)
                            } finally {
                                result.finish()
                            }
                        }
                    }


                "android.intent.action.LOCALE_CHANGED" -> {
                        val result = goAsync()
                        val applicationContext = context.applicationContext
                        CoroutineScope(Dispatchers.IO).launch {
                            try {
                                WorldclockDBManager.updateDBLocale(applicationContext)
                            } finally {
                                result.finish()
                            }
                        }
                    }


                "com.samsung.intent.action.OMC_CHANGED" -> CityInfoProvider.loadCities(context)

                "com.sec.android.app.clockpackage.worldclock.model.GET_WEATHER_SWICTH_STATE" -> {
                        // No goAsync here: this coroutine runs without the pending result that the
                        // other asynchronous branches hold.
                        CoroutineScope(Dispatchers.IO).launch {
                            sendWeatherSwitchState(context)
                        }
                    }

                "com.sec.android.app.clockpackage.worldclock.receiver.GET_WORLDCLOCK_PRESET_STATE" -> {
                        if (!CommonUtil.isWatchSyncBlocked(context)) {
                            val update_intent = Intent()
                            update_intent.action =
                                "com.sec.android.app.clockpackage.worldclock.WORLDCLOCK_WATCH_PRESET_INFO_UPDATE"
                            context.applicationContext.sendBroadcast(update_intent)
                            // The same intent goes out twice, first as an implicit broadcast and
                            // then with an explicit component so that one named receiver gets it.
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

    /** Saves each listed catalogue city that isn't saved yet, up to the 20 the world clock holds. */
    private fun addCities(context: Context, ids: List<Int>?, uniqueId: Ref.IntRef, cityInfo: Ref.ObjectRef<CityInfo?>) {
        if (ids == null) return
        if (!CityInfoProvider.isLoaded) {
            CityInfoProvider.loadCities(context)
        }
        // saved starts with the unique id in column 4 of each stored row, so cities already stored
        // count toward the limit and are not stored again; a null cursor leaves it empty.
        val saved = HashSet<Int>()
        WorldclockDBManager.getDBAll(context)?.use { cursor ->
            while (cursor.moveToNext()) saved.add(cursor.getInt(4))
        }
        for (id in ids) {
            // The shared refs are overwritten on each pass, so after the loop they hold the last
            // id and its lookup, which is null if the id is unknown.
            uniqueId.element = id
            cityInfo.element = CityInfoProvider.getCityByUniqueId(id)
            val city = cityInfo.element ?: continue
            // The size test comes before add, so an id is recorded only while there is room. E.g.
            // with 19 stored and ids [5, 5, 7]: 5 is inserted and makes 20, the second 5 fails
            // add, and 7 is skipped for size.
            if (saved.size >= 20 || !saved.add(id)) continue
            val values = ContentValues()
            // Row layout: column 1 is "city / country", column 2 the time zone id, column 3 a
            // fixed -1, and column 4 the unique id that the saved set reads back.
            values.put(WorldclockConst.WC_COLUMNS[1], "${city.cityName} / ${city.countryName}")
            values.put(WorldclockConst.WC_COLUMNS[2], city.timeZoneId)
            values.put(WorldclockConst.WC_COLUMNS[3], -1)
            values.put(WorldclockConst.WC_COLUMNS[4], id)
            // The insert goes through the content resolver at DATA_URI rather than straight to the
            // database.
            context.contentResolver.insert(WorldclockConst.DATA_URI, values)
        }
        ClockLog.log(TAG, "saved cities: $saved")
    }

    /** Tells the world clock and the watch whether weather is shown, and in which unit. */
    private fun sendWeatherSwitchState(context: Context) {
        // Defaults when nothing is stored: the switch is on unless the device feature says weather
        // is off by default, and the unit is 1.
        val prefs = context.applicationContext.getSharedPreferences("ClocksTabStatus", Context.MODE_PRIVATE)
        val intent = Intent("com.samsung.android.worldclock.WEATHER_INFO")
        intent.putExtra("WeatherSwitch", prefs.getBoolean("WeatherSwitch", !DeviceFeatures.isWeatherOffByDefault()))
        intent.putExtra("WeatherUnit", prefs.getInt("WeatherUnit", 1))
        context.applicationContext.sendBroadcast(intent)
    }

    companion object {
        private const val TAG = "WorldClockReceiver"
    }
}
