/*
 * Receives app widget lifecycle events and clock broadcasts for the dual analog clock widget, and
 * turns each one into stored state changes plus asynchronous refresh jobs. A per-widget id list
 * lives in the "DACWidgetIDs" preferences as a length key plus numbered keys starting at 1;
 * onUpdate adds to it, onDeleted compacts it and onDisabled clears it. onEnabled arms a repeating
 * update alarm and onDeleted cancels it; the alarm's broadcast comes back through onReceive, where
 * a switch on the action picks the refresh path. After a restore, onUpdate copies the backed-up
 * city rows and settings from the old widget id to the new one, then clears the markers so this
 * happens only once.
 */
package com.sec.android.widgetapp.dualanalogclock

import android.app.AlarmManager
import android.app.backup.BackupManager
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.database.sqlite.SQLiteFullException
import android.icu.util.Calendar
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.Toast

import androidx.datastore.preferences.core.MutablePreferences
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import androidx.glance.appwidget.state.updateAppWidgetState

import com.sec.android.app.clockpackage.R

import com.samsung.glance.appwidget.support.utils.FitsTextsAlgorithm
import com.samsung.glance.appwidget.support.utils.FitsTextsCache
import com.samsung.glance.appwidget.support.utils.FitsTextsDefaults
import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.ClockUtilsBaseExtended
import com.sec.android.app.clockpackage.common.util.DeviceFeatures
import com.sec.android.app.clockpackage.common.util.PowerController
import com.sec.android.app.clockpackage.commonwidget.BaseSharedPreferences
import com.sec.android.app.clockpackage.commonwidget.ClockWidgetsPrefManager
import com.sec.android.app.clockpackage.commonwidget.WidgetConstants.WidgetType.Companion.WIDGET_TYPE_DUAL_CLOCK_ANALOG
import com.sec.android.app.clockpackage.commonwidget.WidgetUtils
import com.sec.android.app.clockpackage.commonwidget.goAsync
import com.sec.android.app.clockpackage.worldclock.model.CityInfo
import com.sec.android.app.clockpackage.worldclock.model.CityInfoProvider
import com.sec.android.app.launcher.LauncherSyncContract

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

class DualAnalogClockWidgetProvider : GlanceAppWidgetReceiver() {
    /**
     * Single widget instance for this receiver; updateWidgetState redraws through it and getWidget
     * hands it to the base class.
     */
    private val dualWidget = DualAnalogClockWidget()
    private val tag: String = "DualAnalogClockWidgetProvider"
    /**
     * Used both as the first delay and as the repeat period of the update alarm set in onEnabled.
     */
    private val refreshIntervalMs: Int = 1800000 // 30 minutes
    /**
     * Bound to the main looper, so the DelayedProviderTask posted at the end of onReceive runs on
     * the main thread.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Started on every broadcast that carries an action, with the same DELAYED_TASK_DELAY used for
     * the main-thread post.
     */
    private val delayedTaskRunner: PowerController = PowerController()
    /**
     * Computed once, when this instance is built, from the default locale at that moment. For
     * example, a device set to French yields false even if DeviceFeatures.isSupported() is true.
     * It gates both re-arming the midnight alarm in onReceive and cancelling it in onDeleted.
     */
    private val midnightAlarmEnabled: Boolean =
        DeviceFeatures.isSupported() && (Locale.getDefault().language == Locale.ENGLISH.language || Locale.getDefault().language == "ar")

    /**
     * DEFAULT_ID doubles as the widget id checked on option changes and as the id part of the
     * aesthetic keys that updateAesthetic writes; the delay is in milliseconds.
     */
    companion object {
        const val DEFAULT_ID = 0
        private const val DELAYED_TASK_DELAY = 3000

        @JvmStatic
        fun refreshClockWidgets(context: Context) {
            val scope = CoroutineScope(Dispatchers.IO)
            // Refreshes the regular clock widgets on the blocking dispatcher; @JvmStatic exposes
            // it as a static method to Java callers, and onReceive, handleUpdate and
            // updateAesthetic all call it.
            scope.launch { redrawDualClocks(context) }
        }
    }

    // Hex text color for the given theme; theme 3 follows the dark mode setting
    fun getTextColorHex(context: Context, theme: Int): String {
        // Worked cases: theme 0 gives "FFFFFF" whatever the mode; theme 3 gives "FFFFFF" in light
        // mode and "000000" in dark mode; any other theme, such as 2, gives "000000".
        val isDarkMode = WidgetUtils.isDarkMode(context)
        if (theme != 0 && (theme != 3 || isDarkMode)) {
            return "000000"
        }
        return "FFFFFF"
    }

    suspend fun updateWidgetState(context: Context, glanceId: GlanceId) {
        // The app widget id is taken from the digits of the handle's text form
        val widgetIdString = glanceId.toString()
        // All digits are concatenated, so a text form whose only digits are 4 and 2 gives 42. A
        // text form with no digits makes toInt() throw NumberFormatException, and too many digits
        // overflow Int and throw the same exception.
        val widgetIdInt =
            widgetIdString.filter { it.isDigit() }.toInt()

        // The type value 4 matches the type used when onUpdate restores these settings and when
        // onDeleted removes them, so all three places must change together.
        val theme = ClockWidgetsPrefManager.getTheme(context, widgetIdInt, WIDGET_TYPE_DUAL_CLOCK_ANALOG, 2)
        val transparency = ClockWidgetsPrefManager.getTransparency(context, widgetIdInt, WIDGET_TYPE_DUAL_CLOCK_ANALOG)
        val isNightMode = ClockWidgetsPrefManager.getNightMode(context, widgetIdInt, WIDGET_TYPE_DUAL_CLOCK_ANALOG)

        // The state is written before dualWidget.update runs, so the redraw reads the new theme,
        // transparency and night mode values.
        updateAppWidgetState(context, glanceId) { state: MutablePreferences ->
            state[DualAnalogClockWidget.THEME_KEY] = theme
            state[DualAnalogClockWidget.TRANSPARENCY_KEY] = transparency
            state[DualAnalogClockWidget.NIGHT_MODE_KEY] = if (isNightMode) 1 else 0
            state[DualAnalogClockWidget.TEXT_COLOR_KEY] = getTextColorHex(context, theme)
        }

        dualWidget.update(context, glanceId)
    }

    override val glanceAppWidget: GlanceAppWidget get() = dualWidget

    /**
     * Refreshes the dual clocks on the shared dispatcher, whereas refreshClockWidgets uses the
     * blocking one; handleUpdate runs both.
     */
    fun refreshDualClockWidgets(context: Context) {
        val scope = CoroutineScope(Dispatchers.Default)
        scope.launch { updateDualClocks(context, this@DualAnalogClockWidgetProvider) }
    }

    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle
    ) {
        @Suppress("UNUSED_VARIABLE")
        val algorithm: FitsTextsAlgorithm = FitsTextsDefaults.algorithm
        // The fitted-text cache is cleared before the base class handles the new options, so no
        // cached fit from the earlier options is reused.
        FitsTextsCache.reset()
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
        ClockLog.i(tag, "onAppWidgetOptionsChanged")
        WidgetUtils.refreshSettings(context)
        // Only the DEFAULT_ID case triggers a fresh lookup of this provider's widget ids.
        if (appWidgetId == DEFAULT_ID) {
            WidgetUtils.getWidgetIds(context, DualAnalogClockWidgetProvider::class.java)
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)

        // Remove the deleted id from the stored widget id list and compact it
        val removedId = appWidgetIds[0]
        val idPreferences = BaseSharedPreferences().getSharedPreferences(context, "DACWidgetIDs")
        if (idPreferences != null && idPreferences.contains("DACWidgetID_Length")) {
            val length = BaseSharedPreferences().getIntValue(context, "DACWidgetIDs", "DACWidgetID_Length", 0)
            val storedIds = IntArray(length)
            val remainingIds = IntArray(length)
            var remainingCount = 0
            var removedIndex = -1
            for (index in 0 until length) {
                val storedId = BaseSharedPreferences().getIntValue(context, "DACWidgetIDs", "DACWidgetIDs" + (index + 1), 0)
                storedIds[index] = storedId
                if (storedId == removedId) {
                    removedIndex = index
                } else {
                    remainingIds[remainingCount] = storedId
                    remainingCount++
                }
            }
            if (removedIndex != -1) {
                val newLength = length - 1
                DualClockUtils.putInt(newLength, context, "DACWidgetIDs", "DACWidgetID_Length")
                for (index in 0 until newLength) {
                    DualClockUtils.putInt(remainingIds[index], context, "DACWidgetIDs", "DACWidgetIDs" + (index + 1))
                }
                DualClockUtils.remove(context, "DACWidgetIDs", "DACWidgetIDs" + length)
            }
        }

        // Rows for this widget are deleted from the world clock widget provider only for
        // non-negative ids; a negative id skips the delete.
        val deletedWidgetId = appWidgetIds[0]
        ClockLog.i(tag, "deleteWidget()")
        if (deletedWidgetId >= 0) {
            val selection = "wid = $deletedWidgetId"
            context.contentResolver.delete(DualClockTable.CONTENT_URI, selection, null)
        }

        // Removes the theme and transparency keys built with type 4, the same keys that
        // updateWidgetState reads.
        val settings: BaseSharedPreferences = ClockWidgetsPrefManager()
        val widgetId = appWidgetIds[0]
        settings.removeValue(context, "com.sec.android.widgetapp.clockwidgets_preferences", ClockWidgetsPrefManager.themeKey(widgetId, WIDGET_TYPE_DUAL_CLOCK_ANALOG))
        settings.removeValue(context, "com.sec.android.widgetapp.clockwidgets_preferences", ClockWidgetsPrefManager.transparencyKey(widgetId, WIDGET_TYPE_DUAL_CLOCK_ANALOG))

        // The count is taken after the base class has handled the deletion and is then stored as
        // text under "5136" in "SASettingPref", the same key onUpdate reports through
        // StatusLogger.
        val manager = AppWidgetManager.getInstance(context)
        val widgetCount = WidgetUtils.getWidgetCount(context, manager, DualAnalogClockWidgetProvider::class.java)
        ClockWidgetsPrefManager().updateWidgetIds(context, appWidgetIds[0].toString(), false)
        BackupManager(context).dataChanged()

        val detail = widgetCount.toString()
        ClockLog.i("Clock_SA", "status= 5136/ detail = $detail")
        val statusEditor = context.getSharedPreferences("SASettingPref", Context.MODE_PRIVATE)?.edit()
        statusEditor?.putString("5136", detail)
        statusEditor?.apply()

        // The midnight alarm is cancelled only when that feature is on and the id array is empty,
        // and the repeating update alarm from onEnabled once no widget of this kind is left.
        if (midnightAlarmEnabled && appWidgetIds.isEmpty()) {
            val midnightIntent = WidgetUtils.getBroadcast(context, "com.sec.android.app.clockpackage.ACTION_MIDNIGHT_DATE_CHANGED")
            (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(midnightIntent)
        }
        if (widgetCount == 0) {
            (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
                .cancel(WidgetUtils.getBroadcast(context, "com.sec.android.app.clockpackage.ACTION_CLOCK_WIDGET_UPDATE"))
        }
        WidgetUtils.clearWidget(context, DualAnalogClockWidgetProvider::class.java)
    }

    override fun onDisabled(context: Context?) {
        ClockLog.d(tag, "onDisabled()")
        // A stored length of 3 removes "DACWidgetIDs1" to "DACWidgetIDs3" before the length key;
        // with a length of 0 the loop does not run and only the length key is removed.
        val length = BaseSharedPreferences().getIntValue(context, "DACWidgetIDs", "DACWidgetID_Length", 0)
        for (index in 1..length) {
            DualClockUtils.remove(context, "DACWidgetIDs", "DACWidgetIDs$index")
        }
        DualClockUtils.remove(context, "DACWidgetIDs", "DACWidgetID_Length")
    }

    override fun onEnabled(context: Context?) {
        ClockLog.i(tag, "onEnabled()")

        // The city list is loaded before any alarm work so later broadcasts find CityManager
        // ready.
        if (!CityInfoProvider.isLoaded && context != null) {
            CityInfoProvider.loadCities(context)
        }

        WidgetUtils.refreshSettings(context)

        val alarmManager = context?.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val alarmIntent = WidgetUtils.getBroadcast(context, "com.sec.android.app.clockpackage.ACTION_CLOCK_WIDGET_UPDATE")

        // Cancelling first leaves only the schedule set below. The first broadcast fires 30
        // minutes from now and then repeats every 30 minutes; RTC does not wake a sleeping device.
        alarmManager.cancel(alarmIntent)

        // A failure to schedule is caught so that WidgetUtils.prepare still runs.
        try {
            val timeInMillis = Calendar.getInstance().timeInMillis
            alarmManager.setRepeating(
                AlarmManager.RTC,
                timeInMillis + refreshIntervalMs.toLong(),
                refreshIntervalMs.toLong(),
                alarmIntent
            )
        } catch (e: Exception) {
            ExceptionLogger.log(e, "Exception ", tag)
        }

        WidgetUtils.prepare(context)
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        intent.action ?: return
        // Broadcasts without an action have already returned, so only real actions start the
        // delayed runner.
        delayedTaskRunner.acquirePartial(context, tag, DELAYED_TASK_DELAY)

        AppWidgetManager.getInstance(context)

        // The midnight alarm is re-armed on every handled broadcast while a widget of the app is
        // placed, which keeps the next midnight date-change broadcast scheduled.
        if (midnightAlarmEnabled && WidgetUtils.hasAnyWidget(context)) {
            WidgetUtils.setAlarm(
                context, WidgetUtils.getNextMidnight(),
                WidgetUtils.getBroadcast(context, "com.sec.android.app.clockpackage.ACTION_MIDNIGHT_DATE_CHANGED")
            )
        }

        val action = intent.action
        ClockLog.i(tag, "onReceive() / action = $action")
        // The labelled run block lets the sync branch leave early with return@handling; that skips
        // the action switch but still reaches the delayed post at the end.
        if (action != null) run handling@{
            if (!CityInfoProvider.isLoaded) {
                CityInfoProvider.loadCities(context)
            }

            // The launcher's full sync state is fetched through a content provider call and stored
            // as a boolean; a null response ends the handling block. When the response is present,
            // this action then also falls through to handleUpdate in the switch below.
            if ("com.sec.android.app.launcher.intent.action.UPDATE_SYNC_MODE" == action) { // Update sync flag
                val contentResolver = context.contentResolver
                val syncUri = LauncherSyncContract.CONTENT_URI
                val response = contentResolver.call(syncUri, "get_full_sync_state", null, null) // invoke the API
                if (response == null) return@handling
                val state = response.getBoolean("state", false) // get data from response
                BaseSharedPreferences().getSharedPreferences(context, "com.sec.android.widgetapp.clockwidgets_preferences")
                    ?.edit()?.let { editor ->
                        editor.putBoolean(
                            "preferences_digital_clock_widget_is_sync_on_",
                            state
                        ).apply()
                    }
            }

            ClockLog.i(tag, "onReceiveAppWidgetProvider action $action")

            // Each action maps to one refresh path: handleUpdate refreshes both widget kinds,
            // option or update broadcasts add an options job, and time changes go through
            // updateAesthetic.
            when (action) {
                "com.sec.android.app.clockpackage.ACTION_CLOCK_WIDGET_UPDATE",
                "com.sec.android.app.launcher.intent.action.UPDATE_SYNC_MODE",
                "com.sec.android.app.clockpackage.ACTION_MIDNIGHT_DATE_CHANGED",
                "com.sec.android.app.clockpackage.WALLPAPER_UPDATE",
                "com.sec.android.app.clockpackage.UPDATE_SHARE" -> handleUpdate(context)

                "android.appwidget.action.APPWIDGET_UPDATE_OPTIONS",
                "android.appwidget.action.APPWIDGET_UPDATE" -> {
                    refreshClockWidgets(context)
                    // The options job runs while the broadcast is kept pending, unlike the
                    // launches elsewhere.
                    goAsync(Dispatchers.IO) { updateDualClocks(context, this@DualAnalogClockWidgetProvider, intent) }
                }

                "android.intent.action.TIMEZONE_CHANGED",
                "android.intent.action.TIME_SET" -> updateAesthetic(context)

                "com.sec.android.widgetapp.dualanalogclock.ACTION_DUAL_CLOCK_ANALOG_SETTING_CHANGED" -> {
                    val scope = CoroutineScope(Dispatchers.Default)
                    scope.launch { updateDualClocks(context, this@DualAnalogClockWidgetProvider, intent) }
                }

                "android.intent.action.LOCALE_CHANGED" -> {
                    // The city list is rebuilt before refreshing so city names follow the new
                    // locale.
                    CityInfoProvider.loadCities(context)
                    handleUpdate(context)
                }

                "android.intent.action.CONFIGURATION_CHANGED" -> handleUpdate(context)

                "com.sec.android.app.clockpackage.dualanalogclock.CHANGE_CITY_FIRST" -> {
                    // Missing extras default to 1. The aesthetic flag for slot 1 of this widget is
                    // set before the city changes, and the event is logged only when id is 1.
                    val id = intent.getIntExtra("id", 1)
                    val appWidgetId = intent.getIntExtra("widId", 1)
                    val uniqueId = intent.getIntExtra("uniqueid", 1)

                    ClockLog.i(tag, "id: $id widId : $appWidgetId uniqueId : $uniqueId")
                    aestheticPreferences(context).apply {
                        putBoolean("AESTHETIC_${appWidgetId}_1", true)
                        apply()
                    }
                    DualClockUtils.changeCity(id, appWidgetId, uniqueId, context, false)
                    if(id == 1){
                        ClockLog.i("Clock_SA", "screenID = 136 / event = 1373")
                        ClockUtils.insertSaLog("136", "1373")
                    }
                }

                "com.sec.android.app.clockpackage.dualanalogclock.CHANGE_CITY_SECOND" -> {
                    // Same flow as the first slot, but it uses the slot 2 flag, forwards the cover
                    // screen extra to changeCity instead of false, and logs only when id is 2.
                    val id = intent.getIntExtra("id", 1)
                    val appWidgetId = intent.getIntExtra("widId", 1)
                    val uniqueId = intent.getIntExtra("uniqueid", 1)

                    val fromCoverScreen = intent.getBooleanExtra("is_from_cover_screen", false)

                    ClockLog.i(tag, "id: $id widId : $appWidgetId uniqueId : $uniqueId")
                    aestheticPreferences(context).apply {
                        putBoolean("AESTHETIC_${appWidgetId}_2", true)
                        apply()
                    }
                    DualClockUtils.changeCity(id, appWidgetId, uniqueId, context, fromCoverScreen)
                    if(id == 2){
                        ClockLog.i("Clock_SA", "screenID = 136 / event = 1374")
                        ClockUtils.insertSaLog("136", "1374")
                    }
                }

                "com.sec.android.app.clockpackage.dualanalogclock.ADD_CITY_ANALOG" -> {
                    // A parcelled CityInfo takes priority; without it, the city is added by
                    // unique id from the "uniqueid" extra, which defaults to 0. The AddCityJob is
                    // launched after the city is stored.
                    val homeZone = intent.getIntExtra("homezone", 0)
                    val wId = intent.getIntExtra("wid", 0)
                    val city = intent.getParcelableExtra("city_object", CityInfo::class.java)
                    val uniqueId = city?.uniqueId ?: intent.getIntExtra("uniqueid", 0)

                    when {
                        city != null -> DualClockUtils.addCity(context, homeZone, wId, city)
                        else -> DualClockUtils.addCityById(context, homeZone, wId, uniqueId)
                    }

                    val scope = CoroutineScope(Dispatchers.Default)
                    scope.launch { updateDualClocks(context, this@DualAnalogClockWidgetProvider, intent) }
                }

                "com.sec.android.app.clockpackage.AESTHETIC_WIDGET_UPDATE" -> {
                    // Both extras default to -1. Type 0 with wid 1 sets "AESTHETIC_0_1" and
                    // refreshes the regular clock widgets; any other type refreshes the dual
                    // clocks.
                    val type = intent.getIntExtra("aesthetic_widget_wid", -1)
                    val wid = intent.getIntExtra("aesthetic_widget_id", -1)
                    aestheticPreferences(context).apply {
                        putBoolean("AESTHETIC_${type}_${wid}", true)
                        apply()
                    }
                    if (type == 0) refreshClockWidgets(context)
                    else refreshDualClockWidgets(context)
                }
            }
        }

        // Posted 3000 ms later on the main thread for every broadcast that had an action,
        // including sync broadcasts that left the handling block early.
        mainHandler.postDelayed({ ClockLog.d(tag, "wake lock timed out") }, DELAYED_TASK_DELAY.toLong())
    }

    /**
     * Each call returns a new editor, so callers put their values and call apply() on that same
     * editor inside one apply scope; puts made on a different editor would not be saved.
     */
    private fun aestheticPreferences(context: Context): SharedPreferences.Editor {
        return context.getSharedPreferences("aestheticDualAnalogWidget", Context.MODE_PRIVATE).edit()
    }

    /**
     * Marks both slots of DEFAULT_ID, for example "AESTHETIC_0_1" and "AESTHETIC_0_2", before
     * refreshing; this matches the key shape that the aesthetic update action writes.
     */
    private fun updateAesthetic(context: Context) {
        aestheticPreferences(context).apply {
            putBoolean("AESTHETIC_" + DEFAULT_ID + "_1", true)
            putBoolean("AESTHETIC_" + DEFAULT_ID + "_2", true)
            apply()
        }
        refreshClockWidgets(context)
        val scope = CoroutineScope(Dispatchers.Default)
        scope.launch { updateDualClocks(context, this@DualAnalogClockWidgetProvider) }
    }

    private fun handleUpdate(context: Context) {
        refreshClockWidgets(context)
        refreshDualClockWidgets(context)
    }

    public override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        ClockLog.d(tag, "onUpdate()")

        // Reports two status entries: "5130" with the fixed text "7", and "5136" with the current
        // count of this provider's widgets.
        ClockUtilsBaseExtended.insertSaStatusLog(
            context,
            "5130",
            7.toString()
        )

        ClockUtilsBaseExtended.insertSaStatusLog(
            context,
            "5136",
            WidgetUtils.getWidgetCount(context, appWidgetManager, DualAnalogClockWidgetProvider::class.java).toString()
        )

        WidgetUtils.refreshSettings(context)

        // All restore and id-list work runs only when ids were passed in; the two WidgetUpdateJob
        // launches at the end run either way.
        if (appWidgetIds.isNotEmpty()) {
            val firstWidgetId = appWidgetIds[0]
            // The text form of IntArrays.head's result is registered with true, whereas onDeleted
            // passes false.
            ClockWidgetsPrefManager().updateWidgetIds(context, firstWidgetId.toString(), true)
            BackupManager(context).dataChanged()
            val newLen = appWidgetIds.size
            ClockLog.i(tag, "onUpdate appWidgetIds.length : $newLen")
            if (CityInfoProvider.cities == null || CityInfoProvider.cityNames == null) {
                CityInfoProvider.loadCities(context)
            }
            // Restored leftovers are purged once the restore stamp is set and the elapsed minutes
            // reach 10. Example: a stamp 1500 s old gives 1500 / 60 = 25, so the purge runs. For
            // each widget whose options carry an old id, "<old>_1", "<old>_2" and their "_city"
            // keys are removed, and then the stamp itself is removed.
            if (BaseSharedPreferences().getSharedPreferences(context, "DACWidgetIDs") != null) {
                val lastUpdateTime = BaseSharedPreferences().getSharedPreferences(context, "DACWidgetIDs")?.getLong("DACWidgetRestoredTime", 0L)
                    ?: 0L
                val systemCurrentTime = System.currentTimeMillis()
                val timeDifference = (systemCurrentTime - lastUpdateTime) / 1000
                val minutesDifference = timeDifference / 60
                if (lastUpdateTime > 0 && minutesDifference >= 10) {
                    ClockLog.i(tag, "onUpdate removeRestoredData")
                    val widManager = AppWidgetManager.getInstance(context)
                    val allOldWidIds = WidgetUtils.getWidgetIds(context, DualAnalogClockWidgetProvider::class.java)
                    if (allOldWidIds != null) {
                        val oldKeys = mutableListOf<String>()
                        for (oldWidId in allOldWidIds) {
                            val oldWidOptions = widManager.getAppWidgetOptions(oldWidId)
                            if (oldWidOptions != null) {
                                val oldId = oldWidOptions.getInt("Old_WidgetId", -1)
                                if (oldId != -1) {
                                    oldKeys.add("$oldId" + "_1")
                                    oldKeys.add("$oldId" + "_2")
                                }
                            }
                        }
                        for (id in oldKeys) {
                            DualClockUtils.remove(context, "DACWidgetIDs", id)
                            if (id.isEmpty()) continue
                            DualClockUtils.remove(
                                context,
                                "DACWidgetIDs",
                                id + "_city"
                            )
                        }
                        DualClockUtils.remove(context, "DACWidgetIDs", "DACWidgetRestoredTime")
                    }
                }
            }
            if (newLen > 0) {
                ClockLog.i(tag, "onUpdate hasValidRestoredData")

                val options = appWidgetManager.getAppWidgetOptions(appWidgetIds[0])
                val previousWidId = options.getInt("Old_WidgetId")
                val newWidId = options.getInt("New_WidgetId")
                ClockLog.i(tag, "oldWidgetId : $previousWidId newWidgetID : $newWidId")
                // A restore runs only when both option ids are set and the new id is the first id
                // in this update.
                if (previousWidId != -1 && newWidId != -1 && newWidId == appWidgetIds[0]) {
                    ClockLog.i(tag, "onUpdate restoreWidget")
                    restoreCityData(context, previousWidId, newWidId)

                    // Restore settings backed up under the old widget id
                    val type = WIDGET_TYPE_DUAL_CLOCK_ANALOG
                    // Backed-up settings are read from "BNR_CLOCK_WIDGET_SETTING" under the
                    // setting name followed by the old id, for example "theme7". Missing values
                    // fall back to transparency 0, theme 2, and true for night mode, background
                    // and day/night mode.
                    val transparencyValue = sharedInt(context, "transparency" + previousWidId, 0)

                    val themeValue = sharedInt(context, "theme" + previousWidId, 2)

                    val darkMode = sharedBool(context, "nightMode" + previousWidId, true)

                    val shape = sharedInt(context, "widgetBackgroundShape" + previousWidId, 0)
                    val showBackground = sharedBool(context, "showBackground" + previousWidId, true)

                    ClockLog.d(tag, " transparency: $transparencyValue theme: $themeValue darkMode: $darkMode")
                    // Every setting is written under the new id with type 4, the type that
                    // updateWidgetState later reads.
                    ClockWidgetsPrefManager().setTransparency(context, newWidId, type, transparencyValue)
                    ClockWidgetsPrefManager().setTheme(context, newWidId, type, themeValue)
                    ClockWidgetsPrefManager().setNightMode(newWidId, type, context, darkMode)
                    ClockWidgetsPrefManager().setBackgroundShape(context, newWidId, type, shape)
                    val showBackgroundKey = ClockWidgetsPrefManager.showBackgroundKey(newWidId, type)
                    val editor = BaseSharedPreferences().getSharedPreferences(context, "com.sec.android.widgetapp.clockwidgets_preferences")
                        ?.edit()
                    // The showBackground flag is written directly to the clock widget preferences,
                    // and only when an editor exists and the key is not empty.
                    if (editor != null && !TextUtils.isEmpty(showBackgroundKey)) {
                        editor.putBoolean(showBackgroundKey, showBackground).apply()
                    }

                    val mode = sharedBool(context, "dayNightMode" + previousWidId, true)
                    ClockWidgetsPrefManager().setDayNightMode(newWidId, type, context, mode)

                    // Both option ids are reset to -1 and pushed back to the host, so a later
                    // onUpdate for this widget fails the check above and does not restore again.
                    options.putInt("Old_WidgetId", -1)
                    options.putInt("New_WidgetId", -1)
                    appWidgetManager.updateAppWidgetOptions(appWidgetIds[0], options)
                }

                DualClockUtils.addWidgetId(appWidgetIds[0], context)
            }

            // Reads the stored id list; if its length is still 0 at this point, every id in this
            // update is added to it.
            val existingWidIds: SharedPreferences? =
                context.getSharedPreferences("DACWidgetIDs", Context.MODE_PRIVATE)
            val len = existingWidIds?.getInt("DACWidgetID_Length", 0) ?: 0

            val array = IntArray(len)
            for (i in 0 until len) {
                val widId = existingWidIds?.getInt("DACWidgetIDs" + (i + 1), 0) ?: 0
                array[i] = widId
            }

            if (len == 0) {
                for (it in appWidgetIds) {
                    DualClockUtils.addWidgetId(it, context)
                }
            }
            ClockLog.i(tag, "updateViews count appWidgetIds.length : $newLen")

            // The view update runs on the blocking dispatcher joined with a new job.
            val scope = CoroutineScope(Dispatchers.IO + Job())
            scope.launch { redrawDualClocks(context) }
        }

        // WidgetUpdateJob is launched twice with the same ids, once on the shared dispatcher with
        // last argument 0 and once on the blocking one with last argument 1.
        val scope = CoroutineScope(Dispatchers.Default)
        scope.launch { updateDualClocks(context, this@DualAnalogClockWidgetProvider, appWidgetIds) }

        val scope2 = CoroutineScope(Dispatchers.IO)
        scope2.launch { updateDualClocks(context, this@DualAnalogClockWidgetProvider, appWidgetIds) }
    }

    private fun restoreCity(context: Context, oldWidgetId: Int, newWidgetId: Int) {
        ClockLog.i("DualAnalogClockUtils", "restoreWidget oldWidgetId : $oldWidgetId newWidgetId : $newWidgetId")

        // Either id being -1 ends the restore before any lookup or provider write.
        if(oldWidgetId == -1 || newWidgetId == -1) {
            ClockLog.e("DualAnalogClockUtils", "Widget id is wrong")
            return
        }

        // Handles home zones 1 and 2 in turn. For old id 7, the keys read from "DACWidgetIDs" are
        // "7_1" and "7_2"; a missing key reads as -1 and that zone is skipped.
        for (i in 1..2) {

            val cityUnqIdPref = "${oldWidgetId}_${i}"

            val cityUnqIdPrefValue = sharedInt(
                context,
                cityUnqIdPref,
                -1,
                "DACWidgetIDs"
            )

            if (cityUnqIdPrefValue == -1) {
                ClockLog.e("DualAnalogClockUtils", "$cityUnqIdPref preference does not exist")
                continue
            }

            // fetch latest user changed city
            var city: CityInfo? = if (cityUnqIdPrefValue in 0..422) null else {

                val fallbackPref = "${cityUnqIdPref}_city"

                val fallbackPrefValue = sharedString(
                    context,
                    fallbackPref
                )

                val parsedCity = parseCity(fallbackPrefValue)
                if (parsedCity == null) null
                else {
                    val id = DualClockUtils.registerCity(context, parsedCity)
                    CityInfo(parsedCity.cityName, parsedCity.countryName, parsedCity.timeZoneId, id)
                }
            }

            // if city is not found, check city is in default city list
            if(city == null) {
                // Lookup order is the CityManager list first, then DualClockUtils.findCity; if
                // both fail, the zone is logged and nothing is written for it.
                city = CityInfoProvider.getCityByUniqueId(cityUnqIdPrefValue)

                if(city == null) {
                    city = DualClockUtils.findCity(cityUnqIdPrefValue, context)
                }
                if (city == null) {
                    ClockLog.e("DualAnalogClockUtils", "insertOrUpdateDualClockData city not found, cityUnqId : $cityUnqIdPrefValue")
                }
            }

            // Example: zone 2 and new id 12 give "homezone = 2 and wid = 12". No existing row
            // means an insert; otherwise the matching rows are updated with the same values.
            val selection = "homezone = $i and wid = $newWidgetId"
            val contentUri = DualClockTable.CONTENT_URI
            val queryCursor = context.contentResolver.query(contentUri, null, selection, null, "homezone ASC")
            if (queryCursor != null) {
                try {
                    if(city != null) {
                        val count = queryCursor.count
                        val contentValues = DualClockUtils.toContentValues(city, i, newWidgetId)
                        if (count == 0) {
                            if (context.contentResolver.insert(contentUri, contentValues) != null) {
                                ClockLog.i("DualAnalogClockUtils", "insert successful")
                            }
                        } else {
                            val updatedRowCount = context.contentResolver.update(contentUri, contentValues, selection, null)
                            if (updatedRowCount >= 0) {
                                ClockLog.i("DualAnalogClockUtils", "update successful")
                            }
                        }
                    }
                } catch (e: SQLiteFullException) {
                    val resource = context.resources
                    val formattedMessage = resource.getString(R.string.memory_full)
                    Toast.makeText(context, formattedMessage, Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                    ClockLog.e("DualAnalogClockUtils", "Exception$e")
                } finally {
                    queryCursor.close()
                }
            }
        }
    }

    /**
     * Delegates unchanged to restoreCity.
     */
    private fun restoreCityData(context: Context, oldWidgetId: Int, newWidgetId: Int) =
        restoreCity(context, oldWidgetId, newWidgetId)

    private fun parseCity(jsonString: String?): CityInfo? {
        if (jsonString == null) {
            return null
        }
        // "name" and "timezone" are required: getString throws JSONException when either is
        // missing, so null is returned. "country" falls back to an empty string. The id is -1 until restoreCity
        // replaces it with the one returned by registerCity.
        return try {
            val jsonObject = JSONObject(jsonString)
            CityInfo(
                jsonObject.getString("name"),
                jsonObject.optString("country"),
                jsonObject.getString("timezone"),
                -1
            )
        } catch (e: JSONException) {
            null
        }
    }

    /**
     * The store defaults to "BNR_CLOCK_WIDGET_SETTING"; restoreCity passes "DACWidgetIDs" instead.
     * An empty or null store name, or a null key, returns defaultValue without reading.
     */
    private fun sharedInt(context: Context, key: String?, defaultValue: Int, name: String? = "BNR_CLOCK_WIDGET_SETTING"): Int {
        val preferences = if (!TextUtils.isEmpty(name)) context.getSharedPreferences(name, Context.MODE_PRIVATE) else null
        return if (preferences != null && key != null) preferences.getInt(key, defaultValue) else defaultValue
    }

    /**
     * Always reads "BNR_CLOCK_WIDGET_SETTING"; an empty or null key returns defaultValue.
     */
    private fun sharedBool(context: Context, key: String?, defaultValue: Boolean): Boolean {
        val preferences = context.getSharedPreferences("BNR_CLOCK_WIDGET_SETTING", Context.MODE_PRIVATE)
        return if (preferences != null && !TextUtils.isEmpty(key)) preferences.getBoolean(key, defaultValue) else defaultValue
    }

    /**
     * Reads from "DACWidgetIDs" and returns null for an empty key or a missing entry, which
     * parseCity then turns into null.
     */
    private fun sharedString(context: Context, key: String?): String? {
        val preferences = context.getSharedPreferences("DACWidgetIDs", Context.MODE_PRIVATE)
        return if (preferences != null && !TextUtils.isEmpty(key)) preferences.getString(key, null) else null
    }
}
