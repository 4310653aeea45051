/*
 * Receives broadcasts for the world clock Glance widget and keeps each widget's stored city in
 * step with them. When a widget's options hold an Old_WidgetId/New_WidgetId pair, onUpdate copies
 * the city from the old id to the new one and records the pair in pendingWidgetIds. The restored
 * broadcast copies the cities again and then clears that map. Most other actions end in
 * refreshWidgets, which re-resolves city and country names for the current locale, saves them
 * through WidgetCityStore and pushes a name key into each widget's Glance state through
 * updateWidget. The open action hands the city to startGlobeActivity.
 */
package com.sec.android.app.clockpackage

import android.appwidget.AppWidgetManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import androidx.glance.appwidget.state.updateAppWidgetState

import com.samsung.glance.appwidget.support.BriefWidgetSetup
import com.samsung.glance.appwidget.support.utils.FitsTextsCache
import com.samsung.glance.appwidget.support.utils.FitsTextsDefaults
import com.sec.android.app.clockpackage.commonwidget.goAsync
import com.sec.android.app.clockpackage.common.util.ClockLog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import com.sec.android.app.clockpackage.worldclock.AlarmDaoImpl
import com.sec.android.app.clockpackage.worldclock.model.CityInfo
import com.sec.android.app.clockpackage.worldclock.model.CityInfoProvider

class WorldClockGlanceWidgetReceiver : GlanceAppWidgetReceiver() {

    override val glanceAppWidget: GlanceAppWidget = WorldClockGlanceWidget()

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        ClockLog.log("WorldClockGlanceWidgetReceiver", "onEnabled()")
    }

    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle
    ) {
        // Prepare the shared text fitting support before the new size is handled
        FitsTextsDefaults.algorithm
        FitsTextsCache.reset()
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        ClockLog.log("WorldClockGlanceWidgetReceiver", "WorldClock Brief Widget onUpdate()")
        BriefWidgetSetup.prepare(context)

        // Only a single-id update is checked for an id mapping, read from that widget's options
        // bundle.
        if (appWidgetIds.size == 1) {
            val appWidgetOptions = appWidgetManager.getAppWidgetOptions(appWidgetIds[0])
            appWidgetOptions?.let { bundle ->
                val oldWidgetId = bundle.getInt("Old_WidgetId", -1)
                val newWidgetId = bundle.getInt("New_WidgetId", -1)

                ClockLog.log("BNR_CLOCK_WorldClockBriefWidget", "worldclockbriefwidget_bnr (**) : onUpdate  / widget ($oldWidgetId -> $newWidgetId)")
                CityInfoProvider.loadCities(context)
                val cityObj = WidgetCityStore.getCity(oldWidgetId, context)

                ClockLog.log("BNR_CLOCK_WorldClockBriefWidget", "worldclockbriefwidget_bnr (**) : onUpdate /oldWidgetId=$oldWidgetId/newWidgetId=$newWidgetId/cityId=${cityObj?.uniqueId}")

                // The pair is kept in pendingWidgetIds so the restored broadcast can copy the city
                // again and then drop the pair.
                if (oldWidgetId != -1 && newWidgetId != -1) {
                    pendingWidgetIds[oldWidgetId] = newWidgetId
                    WidgetCityStore.saveCity(context, newWidgetId, cityObj)
                }

                // Writing -1 back marks the pair as handled, so a later onUpdate for this widget
                // skips the copy.
                bundle.putInt("Old_WidgetId", -1)
                bundle.putInt("New_WidgetId", -1)
                appWidgetManager.updateAppWidgetOptions(appWidgetIds[0], bundle)
            }
        }

        // This coroutine is not tied to the broadcast, so the refresh may finish after onUpdate
        // returns.
        CoroutineScope(Dispatchers.Default).launch {
            val glanceManager = GlanceAppWidgetManager(context)
            refreshWidgets(context, glanceManager, glanceManager.getGlanceIds(WorldClockGlanceWidget::class.java))
        }

    }

    override fun onReceive(context: Context, intent: Intent) {
        ClockLog.log("WorldClockGlanceWidgetReceiver", "onReceive(): action = ${intent.action}")
        // For APPWIDGET_UPDATE the base receiver calls onUpdate, which already starts a refresh,
        // before the branch below starts another.
        super.onReceive(context, intent)

        val action = intent.action ?: return

        when (action) {
            "com.samsung.sec.android.clockpackage.worldclockcomplicationwidget.OPENWORLDCLOCK" -> {
                val widgetId = intent.getIntExtra("lockscreen_widget_open_globe_widgetid", -1)
                // A missing city extra, or one of the wrong type, ends handling with no activity
                // started.
                val cityObj = intent.getParcelableExtra("city_object", CityInfo::class.java) ?: return
                ClockLog.log("WorldClockGlanceWidgetReceiver", "ACTION_OPEN_WORLDCLOCK_GLOBE wid: $widgetId city=${cityObj.cityName}(${cityObj.uniqueId})")

                // Negative ids run inside goAsync on the IO dispatcher, which keeps the broadcast
                // alive while the work runs. Ids from 0 up start the activity directly on the
                // calling thread.
                if (cityObj.uniqueId < 0) {
                    goAsync(Dispatchers.IO) {
                        startGlobeActivity(context, cityObj.uniqueId, widgetId, cityObj)
                    }
                } else {
                    startGlobeActivity(context, cityObj.uniqueId, widgetId, cityObj)
                }
            }
            "android.appwidget.action.APPWIDGET_UPDATE_AFTER_GLOBE" -> {
                val updatedCity = intent.getParcelableExtra("city_object", CityInfo::class.java)
                // A missing id reads as -1 and is still passed on to the save and the lookup.
                val widgetId = intent.getIntExtra("wid", -1)
                ClockLog.log("WorldClockGlanceWidgetReceiver", "ACTION_UPDATE_WORLDCLOCK_BRIEF_WIDGET wid: $widgetId city=${updatedCity?.cityName}(${updatedCity?.uniqueId})")

                if (updatedCity != null) {
                    // The city is saved first, so the stored JSON already holds it when the Glance
                    // state gets the new key.
                    WidgetCityStore.saveCity(context, widgetId, updatedCity)
                    CoroutineScope(Dispatchers.Default).launch {
                        val glanceManager = GlanceAppWidgetManager(context)
                        updateWidget(context, glanceManager.getGlanceIdBy(widgetId), buildCityKey(updatedCity))
                    }
                }
            }
            "android.appwidget.action.APPWIDGET_UPDATE", "android.appwidget.action.APPWIDGET_UPDATE_OPTIONS" -> {
                goAsync(Dispatchers.IO) {
                    val glanceManager = GlanceAppWidgetManager(context)
                    refreshWidgets(context, glanceManager, glanceManager.getGlanceIds(WorldClockGlanceWidget::class.java))
                }
            }
            // 위젯 복원(BnR) 완료 후 메시지 처리
            "com.sec.android.widgetapp.ACTION_BRIEF_WIDGET_RESTORED" -> {
                ClockLog.log("WorldClockGlanceWidgetReceiver", "update after BnR")
                // Copies each old id's city to its new id in insertion order. Because the old id
                // is the map key, an old id that appears twice keeps only its last new id.
                pendingWidgetIds.forEach { (oldId, newId) ->
                    val cityObj = WidgetCityStore.getCity(oldId, context)
                    WidgetCityStore.saveCity(context, newId, cityObj)
                }
                CoroutineScope(Dispatchers.Default).launch {
                    val glanceManager = GlanceAppWidgetManager(context)
                    refreshWidgets(context, glanceManager, glanceManager.getGlanceIds(WorldClockGlanceWidget::class.java))
                }
                // The copies above ran synchronously before this point, so the refresh reads them
                // even though the map is cleared at once.
                pendingWidgetIds.clear()
            }

            // 시간 변경
            "android.intent.action.TIME_SET", "android.intent.action.TIMEZONE_CHANGED" -> {
                CoroutineScope(Dispatchers.Default).launch {
                    val glanceManager = GlanceAppWidgetManager(context)
                    refreshWidgets(context, glanceManager, glanceManager.getGlanceIds(WorldClockGlanceWidget::class.java))
                }
            }

            // 런처 변경
            "com.sec.android.intent.action.LAUNCHER_CHANGED" -> {
                CoroutineScope(Dispatchers.Default).launch {
                    val glanceManager = GlanceAppWidgetManager(context)
                    refreshWidgets(context, glanceManager, glanceManager.getGlanceIds(WorldClockGlanceWidget::class.java))
                }
            }

            // 로캘 변경
            "android.intent.action.LOCALE_CHANGED" -> {
                goAsync(Dispatchers.IO) {
                    val glanceManager = GlanceAppWidgetManager(context)
                    refreshWidgets(context, glanceManager, glanceManager.getGlanceIds(WorldClockGlanceWidget::class.java))
                }
            }
        }
    }

    /**
     * Writes json to CITY_KEY only when one is given. With null the old state stays, but the
     * widget is still redrawn.
     */
    suspend fun updateWidget(ctx: Context, id: GlanceId, json: String?) {
        if (json != null) {
            updateAppWidgetState(ctx, id) { prefs ->
                prefs[WorldClockGlanceWidget.CITY_KEY] = json
            }
        }
        WorldClockGlanceWidget().update(ctx, id)
    }

    suspend fun refreshWidgets(
        ctx: Context,
        glanceManager: GlanceAppWidgetManager,
        ids: List<GlanceId>
    ) {
        // Nothing is loaded or fetched when no widget of this type exists.
        if (ids.isEmpty()) return

        CityInfoProvider.loadCities(ctx)

        val ongoingWidgetIds = ids.map { glanceManager.getAppWidgetId(it) }
        val config = ctx.resources.configuration
        val currentLocale = config.locales.get(0)
        // The stored JSON for each widget is read from AODPref under city_object_json_ followed by
        // its app widget id.
        val sharedPreference = ctx.getSharedPreferences("AODPref", 0)

        // Widgets with no stored JSON, or with JSON that parseCity can't read, are dropped. Each
        // remaining widget keeps its id, the raw JSON for the later compare and the parsed city.
        val cityDataList = ongoingWidgetIds.mapNotNull { id ->
            val jsonString = sharedPreference.getString("city_object_json_$id", null)
            jsonString?.let { json ->
                WidgetCityStore.parseCity(ctx, json)?.let { city -> Triple(id, json, city) }
            }
        }

        // Only cities outside 0..422 need the DAO. For example, uniqueIds 5 and 500 give a fetch
        // list holding just the customCityId of the second.
        val cityIdsToFetch = cityDataList.mapNotNull {
            if (it.third.uniqueId in 0..422) null else it.third.customCityId
        }

        // A failed fetch becomes an empty list, so custom cities keep their stored names this
        // round.
        val fetchedCityList = AlarmDaoImpl(ctx).getCities(cityIdsToFetch).getOrDefault(emptyList())
        val fetchedCityMap = fetchedCityList.associateBy {
            it.id
        }

        for ((wid, json, cityToUpdate) in cityDataList) {
            // A locale change during the loop stops all further renaming, since the names resolved
            // so far belong to the old locale.
            if (ctx.resources.configuration.locales.get(0) != currentLocale) break

            val names = if (cityToUpdate.uniqueId in 0..422) {
                CityInfoProvider.getCityByUniqueId(cityToUpdate.uniqueId)?.let { it.cityName to it.countryName }
            } else {
                fetchedCityMap[cityToUpdate.customCityId]?.let { it.cityName to it.countryName }
            }

            // Cities the provider or the fetch result can't name, or whose name is blank, are left
            // as stored.
            if (names == null) continue

            val city = names.first
            if (city == null || city.isBlank()) continue

            cityToUpdate.cityName = names.first
            cityToUpdate.countryName = names.second

            // Only save while the locale is still the one the names were resolved for
            val localeUnchanged = synchronized(WidgetCityStore) {
                // The check and the write share one lock on WidgetCityStore, so no other holder of
                // that lock can change the locale check or the stored JSON between comparing and
                // saving.
                val unchanged = ctx.resources.configuration.locales.get(0) == currentLocale
                if (unchanged) {
                    val currentJsonString = sharedPreference.getString("city_object_json_$wid", null)
                    // Saving only when the stored JSON still equals the one read at the start
                    // keeps a city changed meanwhile, such as by the globe update action, from
                    // being overwritten with stale data.
                    if (currentJsonString == json) {
                        WidgetCityStore.saveCity(ctx, wid, cityToUpdate)
                    }
                }
                unchanged
            }
            if (!localeUnchanged) break
        }

        // Every widget is redrawn, including those skipped above, from what is stored now. A
        // widget with no stored city gets a null key and keeps its old state.
        for (id in ids) {
            val appWidgetId = glanceManager.getAppWidgetId(id)
            val city = WidgetCityStore.getCity(appWidgetId, ctx)
            updateWidget(ctx, id, city?.let { buildCityKey(it) })
        }
    }

    companion object {
        fun startGlobeActivity(context: Context, id: Int, widgetId: Int, city: CityInfo) {
            // The country goes into the text even when it is null, so a null country gives a text
            // ending in " / null".
            var cityName: String? = city.cityName?.let { "$it / ${city.countryName}" }
            if (cityName == null && id != -1) {
                cityName = CityInfoProvider.cityNames?.get(id)
            }

            val intent = Intent("android.intent.action.VIEW").apply {
                component = ComponentName("com.sec.android.app.clockpackage", "com.samsung.stri.s1worldclock.Ui3dMainActivity")
                flags = 270532608
                putExtra("where", "menu_worldclock_brief_widget")
                putExtra("cityname", cityName)
                putExtra("uniqueid", id)
                putExtra("wid", widgetId)
                putExtra("city_object", city)
                addFlags(32768)
            }
            // If GlobeActivity can't be found, the same intent is retried against
            // WorldClockCityListActivity. If that also fails, a short toast built from the app
            // name is shown.
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                try {
                    intent.component = ComponentName("com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.worldclock.WCMain")
                    context.startActivity(intent)
                } catch (e2: ActivityNotFoundException) {
                    Toast.makeText(context, String.format(context.resources.getString(R.string.need_samsung_apps), context.resources.getString(R.string.app_name)), 0).show()
                }
            }
        }

        @JvmField
        val pendingWidgetIds = LinkedHashMap<Int, Int>()

        /**
         * Joins city and country with a pipe, turning null fields into empty text. For example,
         * Seoul with a null country gives "Seoul|".
         */
        fun buildCityKey(city: CityInfo): String {
            val cityName = city.cityName.orEmpty()
            val countryName = city.countryName.orEmpty()
            return "$cityName|$countryName"
        }

    }
}
