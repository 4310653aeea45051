/*
 * Turns broadcasts and widget lifecycle callbacks into state changes and RemoteViews updates for a
 * cover-screen task widget with four tabs: alarm, timer, stopwatch and world clock. The selected
 * tab is an integer position. It is persisted under "task_widget_position" in the
 * "MULTI_COVER_WIDGET_TASK_WIDGET" preferences and is also read and written through
 * TaskWidgetPosition. Most handlers read the position, may change it, rebuild views with
 * TaskWidgetProviderBase.buildRemoteViews and push them through AppWidgetManager. Shared mutable
 * state sits in static holders: StopwatchData, TimerData, TimerTaskWidgetState and the
 * TaskWidgetProviderBase flags isStopwatchShown, isWidgetShown and positionInitialized. Any
 * handler that moves the position must keep these flags in step with it. Several visual changes
 * are posted to the main looper with short delays, so an animator or list refresh is started
 * before the delayed update runs.
 */
package com.sec.android.app.clockpackage.alarmwidget

import android.app.ActivityOptions
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import com.sec.android.app.clockpackage.ClockPackage
import com.sec.android.app.clockpackage.R
import com.sec.android.app.clockpackage.CoverNotificationPermissionActivity
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepo
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepoHelper
import com.sec.android.app.clockpackage.alarm.repo.AlarmNotificationHelper
import com.sec.android.app.clockpackage.alarm.repo.GroupDbRepo
import com.sec.android.app.clockpackage.alarm.repo.RoutineUtil
import com.sec.android.app.clockpackage.alarm.utils.AlarmUtilBase
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase
import com.sec.android.app.clockpackage.common.util.ClockUtilsBaseExtended
import com.sec.android.app.clockpackage.common.util.Feature
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.StateUtils
import com.sec.android.app.clockpackage.common.util.StateUtilsBase
import com.sec.android.app.clockpackage.common.viewmodel.ClockTab
import com.sec.android.app.clockpackage.commonwidget.AppWidgetUtils
import com.sec.android.app.clockpackage.commonwidget.WidgetConstants
import com.sec.android.app.clockpackage.stopwatch.model.Stopwatch
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchData
import com.sec.android.app.clockpackage.stopwatch.repo.StopwatchManager
import com.sec.android.app.clockpackage.timer.model.TimerData
import com.sec.android.app.clockpackage.timer.model.TimerPresetItem
import com.sec.android.app.clockpackage.timer.util.TimerUtils
import com.sec.android.app.clockpackage.timer.service.TimerWidgetAdapterServiceB5.AnimationStates
import com.sec.android.app.clockpackage.utils.MultiCoverWidgetPrefType
import com.sec.android.app.clockpackage.worldclock.CityManager
import com.sec.android.app.clockpackage.worldclock.model.WorldclockDBManager

import coverstate.CoverDisplay
import coverstate.TaskWidgetPosition

import coverwidget.TaskWidgetHelper
import coverwidget.TaskWidgetSelectionJob

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import taskwidget.TaskWidgetProviderBase
import taskwidget.TaskWidgetUpdateRunnable
import taskwidget.TaskWidgetViewsFactory
import taskwidget.TimerAnimationRunnable

import timerrefresh.TimerListRefreshTask

import timertask.TimerPickerLauncher
import timertask.TimerTaskWidgetState
import timertask.TimerTypeItem

import widgettasks.WidgetRefreshTask

import java.util.ArrayList
import java.util.Locale

/**
 * Keeps no instance fields. Every handler works on static state in the base class and the data
 * holders, so any instance the system creates behaves the same. The provider also registers itself
 * as StopwatchManager's widget listener under the TASK_WIDGET_4x4_LISTENER type. The stopwatch
 * overrides at the end of the class (onMaxTimeReached, onAddLap, onUpdateView, onUpdateAppWidget)
 * belong to that listener role.
 */
class AlarmB5WidgetProvider : TaskWidgetProviderBase() {

    /**
     * Runs after instances are removed. It rebuilds a lone survivor, releases receivers and
     * scheduled updates, and puts the stored tab back to 0 once no instances of this provider
     * remain.
     */
    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        Log.d("AlarmB5WidgetProvider", "onDeleted")
        super.onDeleted(context, appWidgetIds)
        // Cleared so the next onUpdate for a widget placed from another component runs its
        // first-update branch again and picks the tab from the source component name.
        TaskWidgetProviderBase.positionInitialized = false
        context?.let {
            val appWidgetManager = AppWidgetManager.getInstance(it)
            val idArr = appWidgetManager.getAppWidgetIds(ComponentName(it, AlarmB5WidgetProvider::class.java))
            Log.d("AlarmB5WidgetProvider", "idSize: " + idArr?.size)
            // Only when exactly one instance is left is it rebuilt. The fresh views go to every
            // instance of the component, and a selection job then reapplies the saved tab for that
            // single id.
            if (idArr != null && idArr.size == 1) {
                val awomRemoteView = TaskWidgetProviderBase.buildRemoteViews(it, idArr[0], true)
                appWidgetManager.updateAppWidget(ComponentName(it, AlarmB5WidgetProvider::class.java), awomRemoteView)
                // Read straight from the preferences with default 0, so a missing entry puts the
                // survivor on the alarm tab.
                val position = it.getSharedPreferences("MULTI_COVER_WIDGET_TASK_WIDGET", 0)
                    .getInt("task_widget_position", 0)
                val selectionJob = TaskWidgetSelectionJob(appWidgetManager, idArr[0], position)
                // Runs on the shared coroutine scope of the base class, so the selection is
                // applied asynchronously after updateAppWidget has been queued.
                TaskWidgetProviderBase.scope.launch(block = selectionJob)
            }
            // Receivers and periodic updates are dropped whether or not instances remain. The
            // TIME_TICK receiver is registered again in onAppWidgetOptionsChanged when a widget
            // reports itself visible.
            TaskWidgetProviderBase.releaseReceivers(it)
            TaskWidgetProviderBase.cancelUpdates(it)
            // The ids are queried a second time. When none are left, the stored position is reset
            // to 0 so a newly placed widget starts on the alarm tab. commit writes synchronously
            // before the callback returns.
            val remainingIds = AppWidgetManager.getInstance(it).getAppWidgetIds(ComponentName(it, AlarmB5WidgetProvider::class.java))
            if (remainingIds.isEmpty()) {
                val editor = it.getSharedPreferences("MULTI_COVER_WIDGET_TASK_WIDGET", 0).edit()
                editor.putInt("task_widget_position", 0)
                editor.commit()
            }
        }
    }

    /**
     * Passes null for the same listener type used at every registration in this class, which
     * detaches this provider from StopwatchManager once the last instance is disabled.
     */
    override fun onDisabled(context: Context?) {
        Log.d("AlarmB5WidgetProvider", "onDisabled()")
        StopwatchManager.getInstance().setAppWidgetUpdateListener(null, WidgetConstants.StopwatchListenerType.TASK_WIDGET_4x4_LISTENER.value)
        super.onDisabled(context)
    }

    /**
     * Central dispatcher. It drops the broadcast when context or intent is null or the feature is
     * unsupported, and does so before super.onReceive, so the base class then sees nothing either.
     * Otherwise it prepares shared state, lets the base class dispatch, and handles each action
     * only when at least one instance of this provider exists. Most branches compare against the
     * position snapshot taken at the start.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        // The argument is a tab position: the tab-switch branches pass TaskWidgetPosition.get to
        // the same function. Stopwatch is 2, alarm is 0 and timer is 1, and these ids tag the
        // analytics events logged below.
        val stopwatch = TaskWidgetHelper.getSaScreenId(2)
        val alarm = TaskWidgetHelper.getSaScreenId(0)
        val timer = TaskWidgetHelper.getSaScreenId(1)
        if (context == null || intent == null || !Feature.isMultiCoverWidgetSupported()) {
            Log.d("AlarmB5WidgetProvider", "onReceive() / context or intent or Feature not supported.")
            return
        }
        Log.d("AlarmB5WidgetProvider", "onReceive() / action " + intent.getAction())
        // Set before super.onReceive. The base dispatch may call onUpdate, which needs the timer
        // controller context and the dark-mode flag while it builds views.
        timerController().setContext(context)
        TaskWidgetHelper.isDarkMode = ClockUtilsBase.isDarkModeActive(context)
        super.onReceive(context, intent)
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val idArr = appWidgetManager.getAppWidgetIds(ComponentName(context, AlarmB5WidgetProvider::class.java))
        if (idArr.isNotEmpty()) {
            // -1 means no target widget has been chosen yet. The first id becomes the target that
            // later branches pass to buildRemoteViews and notifyAppWidgetViewDataChanged.
            if (StopwatchData.currentVisible4x4WidgetId == -1) {
                StopwatchData.currentVisible4x4WidgetId = idArr.first()
            }
            // A single snapshot of the current tab. The guard clauses below return early when the
            // requested tab is already showing, and the notify branches skip work for tabs not on
            // screen.
            val position = TaskWidgetPosition.get(context)
            val action = intent.getAction()
            if (action != null) {
                when (action) {
                    "android.appwidget.action.ACTION_STOPWATCH_4x4_CANCEL" -> {
                        StopwatchManager.getInstance().setContext(context)
                        if (StopwatchData.stopwatchState == 1) {
                            if (StopwatchData.lapCount >= Stopwatch.LAP_MAX_COUNT) {
                                Log.d("AlarmB5WidgetProvider", "onMaxLaps Reached")
                                return
                            }
                            StateUtils.performHapticFeedback(context, 39)
                            // The current elapsed time is copied into inputTime before addLap, so
                            // the lap is taken from the value at the moment of the tap.
                            StopwatchData.inputTime = StopwatchData.elapsedMillis
                            ClockUtilsBaseExtended.insertSaLog(stopwatch, "5625")
                            StopwatchManager.getInstance().addLap()
                        } else {
                            StateUtils.performHapticFeedback(context, 40)
                            ClockUtilsBaseExtended.insertSaLog(stopwatch, "5628")
                            StopwatchManager.getInstance().reset()
                            // After a reset the widget listener is removed and the stopwatch
                            // notification is stopped, so the stopwatch stays detached until the
                            // start action registers again.
                            StopwatchManager.getInstance().removeAppWidgetB6Listener()
                            StopwatchManager.getInstance().stopStopwatchNotification()
                            StateUtilsBase.sendTalkbackDescription(
                                context,
                                context.getResources().getString(R.string.stopwatch_accessibility_talkback_reset),
                                16384,
                            )
                            // Stopwatch state is saved with the current language code, as it is
                            // after start, stop, resume and each lap.
                            StopwatchManager.getInstance().saveSharedPreference(Locale.getDefault().getLanguage())
                        }
                        // Computed after either branch. Running is reported only when the state is
                        // 1 at this point.
                        TaskWidgetProviderBase.updateRunningState(context, StopwatchData.stopwatchState == 1)
                    }

                    "com.sec.android.app.clockpackage.change_task_to_alarm" -> {
                        // Already on the alarm tab (0): nothing is logged or redrawn.
                        if (position == 0) return
                        // The position is read again here, before set() below, so the analytics
                        // event is attributed to the tab being left.
                        ClockUtilsBaseExtended.insertSaLog(TaskWidgetHelper.getSaScreenId(TaskWidgetPosition.get(context)), "5701")
                        // Timer and stopwatch visibility flags are cleared and periodic updates
                        // cancelled. This switch, like the world clock one, does not call
                        // updateRunningState, unlike the timer and stopwatch switches.
                        StopwatchData.isWidgetVisible = false
                        TimerData.isTimerWidgetVisible = false
                        TaskWidgetProviderBase.cancelUpdates(context)
                        TaskWidgetProviderBase.isStopwatchShown = false
                        TaskWidgetPosition.set(0, context)
                        // Built for the stored target widget id rather than for every id, so only
                        // that instance gets the new tab.
                        val awomRemoteView = TaskWidgetProviderBase.buildRemoteViews(context, StopwatchData.currentVisible4x4WidgetId, true)
                        // The tab-button animator is attached to the RemoteViews before the
                        // delayed runnable pushes them 100 ms later.
                        ClockUtils.startRemoteViewObjectAnimator(awomRemoteView, R.id.alarm, R.animator.cover_screen_tab_button_anim)
                        Handler(Looper.getMainLooper()).postDelayed(TaskWidgetUpdateRunnable(appWidgetManager, awomRemoteView, 0), 100L)
                    }

                    "com.sec.android.app.clockpackage.change_task_to_timer" -> {
                        // Already on the timer tab (1): returns without logging or redrawing.
                        if (position == 1) return
                        ClockUtilsBaseExtended.insertSaLog(TaskWidgetHelper.getSaScreenId(TaskWidgetPosition.get(context)), "5702")
                        TimerData.isTimerWidgetVisible = true
                        StopwatchData.isWidgetVisible = false
                        // Reports running when at least one timer is live. Example: two live
                        // timers give true, none give false.
                        TaskWidgetProviderBase.updateRunningState(context, timerController().getLiveTimerCount() > 0)
                        TaskWidgetProviderBase.isStopwatchShown = false
                        TaskWidgetPosition.set(1, context)
                        val awomRemoteView = TaskWidgetProviderBase.buildRemoteViews(context, StopwatchData.currentVisible4x4WidgetId, true)

                        ClockUtils.startRemoteViewObjectAnimator(awomRemoteView, R.id.timer, R.animator.cover_screen_tab_button_anim)
                        Handler(Looper.getMainLooper()).postDelayed(TaskWidgetUpdateRunnable(appWidgetManager, awomRemoteView, 2), 100L)
                    }

                    "com.sec.android.widgetapp.alarmclock.NOTIFY_ALARM_CHANGE_WIDGET" -> {
                        // The alarm list is refreshed only while the alarm tab is showing. On any
                        // other tab the broadcast is ignored.
                        if (position == 0) {
                            appWidgetManager.notifyAppWidgetViewDataChanged(StopwatchData.currentVisible4x4WidgetId, TaskWidgetHelper.getListViewId(0))
                        }
                    }

                    "action.task.widget.TASK_WIDGET_ACTION_WC" -> {
                        // Extras without "widget_action" are ignored. When the key is present,
                        // extras is non-null, which the !! calls below rely on. Bundle.getInt
                        // returns 0 for missing keys.
                        if (intent.extras?.containsKey("widget_action") == true) {
                            Log.d("AlarmB5WidgetProvider", intent.getStringExtra("widget_action").toString())
                            Log.d("AlarmB5WidgetProvider", "showToastAndLaunchWC")
                            val worldClocId = intent.extras!!.getInt("world_clock_Id")
                            val worldClockUniqueId = intent.extras!!.getInt("world_clock_unique_Id")
                            val worldClockIdPos = intent.extras!!.getInt("world_clock_Id_pos")
                            val worldClockIntent = Intent()
                            worldClockIntent.setClass(context, ClockPackage::class.java)
                            worldClockIntent.putExtra("clockpackage.select.tab", ClockTab.WORLD_CLOCK)
                            // When no city matches the unique id, the intent still goes out
                            // carrying only the world-clock tab extra, with no city details and no
                            // flags.
                            val city = CityManager.findCityByUniqueId(worldClockUniqueId)
                            if (city != null) {
                                worldClockIntent.putExtra("where", "city_b7_cover_screen")
                                worldClockIntent.putExtra("index", worldClocId)
                                worldClockIntent.putExtra("uniqueid", city.mCityUnqID)
                                worldClockIntent.putExtra("zoomlevel", city.getZoomLevel())
                                worldClockIntent.putExtra("ListPosition", worldClockIdPos)
                                worldClockIntent.putExtra("NUMBER_OF_CITIES_IN_MENU", WorldclockDBManager.getDBCursorCnt(context))
                                worldClockIntent.setFlags(805339136)
                            }
                            // Passed on whether or not a city was found.
                            AppWidgetUtils.setPendingIntent(worldClockIntent, context)
                        }
                    }

                    "action.timer.widget_PRESET_MODIFIED",
                    "com.sec.android.clockpackage.timer.FINISH_ALERT",
                    "action.timer.widget.APPWIDGET_UPDATE" -> {
                        // These timer broadcasts cause a full onUpdate over every instance, but
                        // only while the timer tab is showing.
                        if (position == 1) {
                            onUpdate(context, appWidgetManager, idArr)
                        }
                    }

                    "android.appwidget.action.ACTION_FULL_WIDGET_UPDATE" -> {
                        // -1 means the sender named no tab, which updates unconditionally.
                        // Otherwise the update runs only for a matching tab. Example: extra 2
                        // while the timer tab (1) shows does nothing.
                        val extIntFullWidgetUpdate = intent.getIntExtra("EXTRA_KEY_POSITION_NOTI_UPDATE", -1)
                        if (extIntFullWidgetUpdate == -1 || position == extIntFullWidgetUpdate) {
                            onUpdate(context, appWidgetManager, idArr)
                        }
                    }

                    "android.appwidget.action.ACTION_START_TIMER_4x4" -> {
                        // Each picker field defaults to 0 when missing, so an intent without
                        // extras produces a zero-length preset with an empty name.
                        val timerPresetItem = TimerPresetItem()
                        timerPresetItem.setTime(
                            intent.getIntExtra("widgetPickerHour", 0),
                            intent.getIntExtra("widgetPickerMinute", 0),
                            intent.getIntExtra("widgetPickerSecond", 0),
                        )
                        timerPresetItem.name = ""
                        // The running state is raised only when startTimer reports success.
                        if (TaskWidgetHelper.startTimer(timerPresetItem, context, timerController(), timerManagerLazy.value)) {
                            TaskWidgetProviderBase.updateRunningState(context, true)
                        }
                        // The timer list refresh runs on a fresh IO scope even when the start
                        // failed, so the list always reflects the attempt.
                        CoroutineScope(Dispatchers.IO).launch(block = TimerListRefreshTask(1, context))
                    }

                    "android.appwidget.action.ACTION_UPDATE_WIDGET_VIA_CAPSULE" -> {
                        // Defaults to the current position when the extra is absent. The new
                        // position is stored before the views are built, so buildRemoteViews sees
                        // it.
                        val capsulePosition = intent.getIntExtra("TASK_WIDGET_CAPSULE_POSITION_KEY", position)
                        TaskWidgetPosition.set(capsulePosition, context)
                        val capsuleAppWidgetManager = AppWidgetManager.getInstance(context)
                        val capsuleRemoteView = TaskWidgetProviderBase.buildRemoteViews(context, StopwatchData.currentVisible4x4WidgetId, true)
                        // The list of the new tab is invalidated first, then the whole widget is
                        // replaced on the stored target id.
                        capsuleAppWidgetManager.notifyAppWidgetViewDataChanged(StopwatchData.currentVisible4x4WidgetId, TaskWidgetHelper.getListViewId(capsulePosition))
                        capsuleAppWidgetManager.updateAppWidget(StopwatchData.currentVisible4x4WidgetId, capsuleRemoteView)
                    }

                    "com.sec.android.app.clockpackage.change_task_to_world_clock" -> {
                        // Already on the world clock tab (3): returns. Unlike the other three tab
                        // switches, this one logs no analytics event.
                        if (position == 3) return
                        StopwatchData.isWidgetVisible = false
                        TimerData.isTimerWidgetVisible = false
                        TaskWidgetProviderBase.cancelUpdates(context)
                        TaskWidgetProviderBase.isStopwatchShown = false
                        TaskWidgetPosition.set(3, context)
                        val awomRemoteView = TaskWidgetProviderBase.buildRemoteViews(context, StopwatchData.currentVisible4x4WidgetId, true)
                        ClockUtils.startRemoteViewObjectAnimator(awomRemoteView, R.id.world_clock, R.animator.cover_screen_tab_button_anim)
                        Handler(Looper.getMainLooper()).postDelayed(TaskWidgetUpdateRunnable(appWidgetManager, awomRemoteView, 1), 100L)
                    }

                    "com.samsung.sec.android.clockpackage.alarm.B5_ALARM_ADDED" -> {
                        // Scrolls the list to the new alarm. The id defaults to 0 when the extra
                        // is missing.
                        TaskWidgetProviderBase.scrollToAlarm(intent.getIntExtra("com.samsung.sec.android.clockpackage.alarm.ALARM_ID", 0), context)
                    }

                    "action.task.widget.TASK_WIDGET_ACTION_ALARM" -> {
                        // Second-level dispatch on the "widget_action" extra for the alarm tab.
                        // Unknown values fall through to the empty else branch.
                        if (intent.extras?.containsKey("widget_action") == true) {
                            Log.d("AlarmB5WidgetProvider", intent.getStringExtra("widget_action").toString())
                            val widgetAction = intent.getStringExtra("widget_action")
                            val currentVisible4x4WidgetId = StopwatchData.currentVisible4x4WidgetId
                            // Any alarm interaction marks the widget as shown, whatever the last
                            // visibility callback said.
                            TaskWidgetProviderBase.isWidgetShown = true
                            when (widgetAction) {
                                "android.appwidget.action.ACTION_ALARM_4x4_ON_OFF" -> {
                                    // Defaults to 0 when absent; getAlarm then decides whether
                                    // anything happens.
                                    val extInt = intent.getIntExtra("alarmId", 0)
                                    val alarmItem = AlarmMainDbRepoHelper.getAlarm(context, extInt)
                                    alarmItem?.let {
                                        // Logs "On" when the alarm is currently inactive
                                        // (mActivate 0), since the tap is about to turn it on.
                                        ClockUtilsBaseExtended.insertSaLog(alarm, "5602", if (it.mActivate == 0) "On" else "Off")
                                    }

                                    // The alarm is read again before its state is switched
                                    val alarmItem1 = AlarmMainDbRepoHelper.getAlarm(context, extInt)
                                    if (alarmItem1 != null) {
                                        // A value of 0 means inactive, so the tap enables it. Any
                                        // non-zero value disables. Example: mActivate 1 gives
                                        // enableAlarm false.
                                        val enableAlarm = alarmItem1.mActivate == 0
                                        if (alarmItem1.isBedTimeAlarm()) {
                                            // Bedtime alarms go through the bedtime helper with
                                            // the alarm's own id. All other alarms go through
                                            // setAlarmActive with a one-element id array.
                                            AlarmMainDbRepoHelper.setBedtimeActive(context, enableAlarm, alarmItem1.mActivate, null, 1, false, alarmItem1.mId)
                                        } else {
                                            AlarmMainDbRepo.setAlarmActive(
                                                context,
                                                arrayOf(extInt),
                                                enableAlarm,
                                                alarmItem1.mActivate,
                                                null,
                                                1,
                                                false,
                                            )
                                        }
                                        // The alarm's notification is cleared only when it was
                                        // just disabled.
                                        if (!enableAlarm) {
                                            AlarmNotificationHelper.clearNotification(context, extInt)
                                        }
                                    }
                                }

                                "android.appwidget.action.ACTION_ALARM_4x4_EDIT_ALARM" -> {
                                    // Non-null extras is guaranteed because "widget_action" was
                                    // found in them. A missing id reads as 0.
                                    val extInt = intent.extras!!.getInt("alarmId")
                                    val alarmItem = AlarmMainDbRepoHelper.getAlarm(context, extInt)
                                    // Bedtime alarms open their own screen and return. Every other
                                    // alarm goes to the cover edit activity.
                                    if (alarmItem != null && alarmItem.isBedTimeAlarm()) {
                                        TaskWidgetHelper.launchBedtimeAlarm(extInt, context)
                                        return
                                    }
                                    val editIntent = Intent()
                                    editIntent.setClassName("com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.alarm.ui.activity.B5CoverAlarmEditActivity")
                                    editIntent.putExtra("appWidgetId", currentVisible4x4WidgetId)
                                    editIntent.putExtra("com.samsung.sec.android.clockpackage.alarm.ALARM_ID", extInt)
                                    editIntent.setFlags(805568512)
                                    // The activity is resolved first. When it exists, it starts on
                                    // the cover display and the branch returns; otherwise control
                                    // falls to the log below.
                                    context.getApplicationContext().getPackageManager()?.let {
                                        if (it.queryIntentActivities(editIntent, 0).isNotEmpty()) {
                                            ClockUtilsBaseExtended.insertSaLog(alarm, "5601")
                                            val options = ActivityOptions.makeBasic().setLaunchDisplayId(CoverDisplay.get(context)!!.displayId)
                                            context.startActivity(editIntent, options.toBundle())
                                            return
                                        }
                                    }
                                    // Reached when the package manager is null or no activity
                                    // matched the intent.
                                    Log.secD("AlarmB5WidgetProvider", "Activity Not Found !")
                                }

                                "android.appwidget.action.ACTION_GROUP_ALARM_4x4_ON_OFF" -> {
                                    // -1 is the default for a missing extra and is rejected before
                                    // any database work.
                                    val groupAlarmId = intent.getIntExtra("groupId", -1)
                                    if (groupAlarmId == -1) {
                                        Log.e("AlarmB5WidgetProvider", "Invalid group alarm id")
                                        return
                                    } else {
                                        // The group's new state is the opposite of prevState.
                                        // Example: prevState true switches every alarm in the
                                        // group off; a missing extra (false) switches them on.
                                        val prevAlarmState = intent.getBooleanExtra("prevState", false)
                                        val alarmIds = ArrayList<Int>()
                                        // Loads every alarm and keeps those whose group id
                                        // matches. An unknown group id gives an empty id array.
                                        val alarmItems = AlarmMainDbRepo(context).getAllAlarms()
                                        val filteredList = ArrayList<com.sec.android.app.clockpackage.alarm.model.AlarmItem>()
                                        for (element in alarmItems) {
                                            if (element.mAlarmGroupId == groupAlarmId) {
                                                filteredList.add(element)
                                            }
                                        }

                                        for (memo in filteredList) {
                                            alarmIds.add(memo.mId)
                                        }
                                        // Every alarm in the group is switched in one call,
                                        // passing the group size as the count.
                                        AlarmMainDbRepo.setAlarmActive(context, alarmIds.toTypedArray(), !prevAlarmState, 0, null, alarmIds.size, false, true)
                                        // Sent after the database change, so listeners read the
                                        // new states.
                                        AlarmUtilBase.sendAlarmDeleteModeUpdate(context)
                                    }
                                }

                                "android.appwidget.action.ACTION_ALARM_4x4_BED_TIME_CLICK" -> {
                                    val bedtimeIntent = Intent("com.samsung.android.app.routines.LAUNCH_BEDTIME_MODE")
                                    Log.d("AlarmB5WidgetProvider", "showToastAndLaunchRoutine")
                                    // When the routine package is not enabled, the branch returns
                                    // and the prepared intent is never used.
                                    if (!RoutineUtil.isRoutinePackageEnabled(context)) {
                                        Log.d("AlarmB5WidgetProvider", "Routine package is not disabled")
                                        return
                                    }
                                    AppWidgetUtils.setPendingIntent(bedtimeIntent, context)
                                }

                                "android.appwidget.action.ACTION_ALARM_4x4_ADD_ALARM" -> {
                                    // ALARM_ID -1 tells the edit activity to create an alarm
                                    // rather than edit one.
                                    val addIntent = Intent()
                                    addIntent.setClassName("com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.alarm.ui.activity.B5CoverAlarmEditActivity")
                                    addIntent.putExtra("appWidgetId", currentVisible4x4WidgetId)
                                    addIntent.putExtra("com.samsung.sec.android.clockpackage.alarm.ALARM_ID", -1)
                                    addIntent.setFlags(805568512)
                                    context.getApplicationContext().getPackageManager()?.let {
                                        if (it.queryIntentActivities(addIntent, 0).isNotEmpty()) {
                                            ClockUtilsBaseExtended.insertSaLog(alarm, "5603")
                                            val options = ActivityOptions.makeBasic().setLaunchDisplayId(CoverDisplay.get(context)!!.displayId)
                                            // Density is set for the flip sub-screen on the add
                                            // path only. The edit path launches without it.
                                            ClockUtilsBaseExtended.setDensityForFlipSubScreenActivity(options)
                                            context.startActivity(addIntent, options.toBundle())
                                            return
                                        }
                                    }
                                    Log.secD("AlarmB5WidgetProvider", "Activity Not Found !")
                                }

                                "android.appwidget.action.ACTION_GROUP_ALARM_ITEM_CLICK" -> {
                                    // A missing groupId reads as 0 here, where the on/off branch
                                    // uses -1. In this branch 0 is the invalid value.
                                    val groupAlarmId = intent.extras?.getInt("groupId", 0) ?: 0
                                    if (groupAlarmId != 0) {
                                        // Nothing launches when there is no cover display.
                                        CoverDisplay.get(context)?.let {
                                            val displayViewId = it.getDisplayId()
                                            val options = ActivityOptions.makeBasic().setLaunchDisplayId(displayViewId)
                                            val groupListIntent = Intent("android.intent.action.MAIN")
                                            groupListIntent.setClassName("com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.alarm.ui.activity.GroupAlarmListActivity")
                                            // Replaces the MAIN action passed to the constructor.
                                            // The type is set as well, so both are part of the
                                            // intent.
                                            groupListIntent.setAction("alarm_action_edit_direct")
                                            groupListIntent.setType("alarm_edit_direct")
                                            groupListIntent.putExtra("AlarmLaunchMode", 2)
                                            groupListIntent.putExtra("from", "SimpleClockAlarmWidget")
                                            groupListIntent.putExtra("AlarmListCount", AlarmMainDbRepoHelper.getAlarmCount(context))
                                            groupListIntent.putExtra("group_id", groupAlarmId)
                                            groupListIntent.setFlags(335806464)
                                            context.startActivity(groupListIntent, options.toBundle())
                                        }
                                    } else {
                                        Log.e("AlarmB5WidgetProvider", "group alarm id is zero")
                                    }
                                }

                                else -> { }
                            }
                        }
                    }

                    "android.appwidget.action.ACTION_STOPWATCH_4x4_START" -> {
                        // Toggles by state: 1 stops, 2 resumes, anything else starts. The
                        // notification call is posted 50 ms ahead, so it runs on the main thread
                        // after the state change made in this handler.
                        Log.d("AlarmB5WidgetProvider", "startBtn clicked")
                        Handler(Looper.getMainLooper()).postDelayed({ StopwatchManager.getInstance().startStopWatchNotification() }, 50L)
                        StopwatchManager.getInstance().setContext(context)
                        // Registering here makes sure the stopwatch callbacks below reach this
                        // provider once the stopwatch runs.
                        StopwatchManager.getInstance().setAppWidgetUpdateListener(this, WidgetConstants.StopwatchListenerType.TASK_WIDGET_4x4_LISTENER.value)
                        // Set before the state change so onUpdateView and onUpdateAppWidget, which
                        // check this flag, do not skip the new state.
                        TaskWidgetProviderBase.isStopwatchShown = true
                        if (StopwatchData.stopwatchState == 1) {
                            StateUtilsBase.sendTalkbackDescription(
                                context,
                                context.getResources().getString(R.string.stopwatch_accessibility_talkback_stop),
                                16384,
                            )
                            ClockUtilsBaseExtended.insertSaLog(stopwatch, "5626")
                            StopwatchManager.getInstance().stop()
                        } else if (StopwatchData.stopwatchState == 2) {
                            StateUtilsBase.sendTalkbackDescription(
                                context,
                                context.getResources().getString(R.string.stopwatch_accessibility_talkback_resume),
                                16384,
                            )
                            ClockUtilsBaseExtended.insertSaLog(stopwatch, "5627")
                            StopwatchManager.getInstance().resume()
                        } else {
                            StateUtilsBase.sendTalkbackDescription(
                                context,
                                context.getResources().getString(R.string.stopwatch_accessibility_talkback_start),
                                16384,
                            )
                            ClockUtilsBaseExtended.insertSaLog(stopwatch, "5624")
                            StopwatchManager.getInstance().start()
                        }
                        StopwatchManager.getInstance().saveSharedPreference(Locale.getDefault().getLanguage())
                        // Running is reported from the state after the toggle. Example: a tap that
                        // stops the stopwatch makes it report not running.
                        TaskWidgetProviderBase.updateRunningState(context, StopwatchData.stopwatchState == 1)
                    }

                    "com.sec.android.app.clockpackage.update_widget" -> onUpdate(context, appWidgetManager, idArr)

                    "com.sec.android.app.clockpackage.start_digital_lap_list_activity" -> {
                        TaskWidgetHelper.startLapListActivity(context)
                    }

                    "android.appwidget.action.ACTION_UPDATE_STOPWATCH_WIDGET" -> {
                        // Only on the stopwatch tab (2) is the listener re-registered and the
                        // stopwatch view partially updated.
                        if (position == 2) {
                            StopwatchManager.getInstance().setAppWidgetUpdateListener(this, WidgetConstants.StopwatchListenerType.TASK_WIDGET_4x4_LISTENER.value)
                            onUpdateView(context)
                        }
                    }

                    "android.appwidget.taskwidget.clock.CHANGE_POSITION_FOR_BIXBY" -> {
                        // Both extras default to 0, so a bare intent moves the widget to the alarm
                        // tab without the delayed scroll.
                        val bixbyPosition = intent.getIntExtra("android.appwidget.taskwidget.clock.TASK_WIDGET_POSITION", 0)
                        val timerScrollOption = intent.getIntExtra("android.appwidget.taskwidget.clock.TASK_WIDGET_TIMER_SCROLL_OPTION", 0)
                        TaskWidgetPosition.set(bixbyPosition, context)
                        val bixbyRemoteView = TaskWidgetProviderBase.buildRemoteViews(context, StopwatchData.currentVisible4x4WidgetId, true)
                        val bixbyAppWidgetManager = AppWidgetManager.getInstance(context)
                        // As in the capsule branch, the list of the new tab is invalidated before
                        // the whole widget is replaced.
                        bixbyAppWidgetManager.notifyAppWidgetViewDataChanged(StopwatchData.currentVisible4x4WidgetId, TaskWidgetHelper.getListViewId(bixbyPosition))
                        bixbyAppWidgetManager.updateAppWidget(StopwatchData.currentVisible4x4WidgetId, bixbyRemoteView)
                        // Only scroll option 2 posts the extra runnable, after 200 ms.
                        if (timerScrollOption == 2) {
                            Handler(Looper.getMainLooper()).postDelayed(TaskWidgetUpdateRunnable(bixbyRemoteView, bixbyAppWidgetManager), 200L)
                        }
                        // isStopwatchShown is set first because onUpdateView does nothing unless
                        // that flag is true.
                        if (bixbyPosition == 2) {
                            TaskWidgetProviderBase.isStopwatchShown = true
                            onUpdateView(context)
                        }
                    }

                    "android.intent.action.LOCALE_CHANGED",
                    "android.intent.action.CONFIGURATION_CHANGED",
                    "com.samsung.android.theme.themecenter.THEME_APPLY",
                    "action_timer_widget_folder_closed" -> {
                        // Locale, configuration, theme and folder-close events all cause a full
                        // rebuild of every instance.
                        onUpdate(context, appWidgetManager, idArr)
                    }

                    "android.intent.action.TIME_SET", "android.intent.action.TIMEZONE_CHANGED" -> {
                        // Clock changes refresh only the alarm (0) and world clock (3) lists, and
                        // only when one of them is showing.
                        if (position == 0 || position == 3) {
                            appWidgetManager.notifyAppWidgetViewDataChanged(StopwatchData.currentVisible4x4WidgetId, TaskWidgetHelper.getListViewId(position))
                        }
                    }

                    "action.timer.widget.TASK_WIDGET_ACTION_TIMER" -> {
                        // Second-level dispatch for timer actions. Like the alarm dispatch, it
                        // marks the widget shown and captures the target id once, for the delayed
                        // work below.
                        if (intent.extras?.containsKey("widget_action") == true) {
                            Log.d("AlarmB5WidgetProvider", intent.getStringExtra("widget_action").toString())
                            val widgetAction = intent.getStringExtra("widget_action")
                            val currentVisible4x4WidgetId = StopwatchData.currentVisible4x4WidgetId
                            TaskWidgetProviderBase.isWidgetShown = true
                            when (widgetAction) {
                                "android.appwidget.action.ACTION_START_TIMER_4x4_CANCEL" -> {
                                    // -1 stands for a missing timer id and is rejected by the
                                    // guard below.
                                    val extInt = intent.extras?.getInt("timerId") ?: -1
                                    // Accepted when the timer is in state 4 or has at least 300 ms
                                    // left, and no cancel animation is running. Example: a timer
                                    // in another state with 200 ms left is ignored. A second
                                    // cancel during the 600 ms animation is also ignored, because
                                    // the state is then STARTED.
                                    if (extInt != -1 && (timerController().getTimerState(extInt) == 4 || timerController().getRemainMillis(extInt) >= 300L) && TimerTaskWidgetState.cancelAnimationState == AnimationStates.STOPPED) {
                                        ClockUtilsBaseExtended.insertSaLog(timer, "5405")
                                        StateUtils.performHapticFeedback(context, 40)
                                        // The cancelled id and animation state are set before the
                                        // immediate list refresh below, which runs while the timer
                                        // still exists.
                                        TimerTaskWidgetState.cancelTimerId = extInt
                                        TimerTaskWidgetState.cancelAnimationState = AnimationStates.STARTED

                                        // Only once the 600 ms animation has had time to play is
                                        // the timer deleted and the shared cancel state reset. The
                                        // refresh then uses the widget id captured when the
                                        // broadcast arrived.
                                        Handler(Looper.getMainLooper()).postDelayed({
                                            // The cancel animation has played: the timer goes.
                                            timerController().deleteTimer(extInt, context)
                                            TimerTaskWidgetState.cancelTimerId = -1
                                            TimerTaskWidgetState.cancelAnimationState = AnimationStates.STOPPED
                                            AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(currentVisible4x4WidgetId, TaskWidgetHelper.getListViewId(1))
                                            TaskWidgetProviderBase.updateRunningState(context, timerController().getLiveTimerCount() > 0)
                                        }, 600L)

                                        // Runs at once, before the delayed deletion, followed by
                                        // the in-app and picture-in-picture list broadcasts.
                                        AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(currentVisible4x4WidgetId, TaskWidgetHelper.getListViewId(1))
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("com.sec.android.app.clockpackage.timer.update_timer_list"))
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("com.sec.android.clockpackage.timer.UPDATE_TIMER_LIST_IN_PIP"))
                                    }
                                }

                                "android.appwidget.action.ACTION_WIDGET_OPEN_PICKER" -> {
                                    // The picker opens for the captured widget id. The event is
                                    // logged with the current timer count.
                                    TimerPickerLauncher.open(intent, context, currentVisible4x4WidgetId, 2)
                                    ClockUtilsBaseExtended.insertSaLog(timer, "5610", timerController().getTimerCount().toLong())
                                }

                                "android.appwidget.action.ACTION_START_TIMER_4x4_RESUME" -> {
                                    // Returns when no timer id is present.
                                    val extInt = intent.extras?.getInt("timerId") ?: -1
                                    if (extInt == -1) return
                                    ClockUtilsBaseExtended.insertSaLog(timer, "5406")
                                    StateUtils.performHapticFeedback(context, 40)

                                    // The remaining time is read before the resume and passed into
                                    // it.
                                    val remainMillis = timerController().getRemainMillis(extInt)
                                    // The id is marked as animating before the resume. The delayed
                                    // runnable gets flag 1 here, while the pause path passes 0.
                                    TimerTaskWidgetState.animatingTimerIds.add(extInt)

                                    timerController().resumeTimer(extInt, remainMillis, context)
                                    TimerTaskWidgetState.resumeAnimationState = AnimationStates.STARTED
                                    Handler(Looper.getMainLooper()).postDelayed(TimerAnimationRunnable(context, extInt, currentVisible4x4WidgetId, 1), 600L)

                                    LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("action_popup_pip_timer").putExtra("popup_pip_timer_action", "updatePIPTime").setPackage("com.sec.android.app.clockpackage"))

                                    AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(currentVisible4x4WidgetId, TaskWidgetHelper.getListViewId(1))
                                    TimerUtils.updateSubWidgets(context)
                                    TaskWidgetProviderBase.updateRunningState(context, timerController().getLiveTimerCount() > 0)
                                    LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("com.sec.android.app.clockpackage.timer.update_timer_list"))
                                }

                                "android.appwidget.action.ACTION_START_TIMER_4x4_PAUSE" -> {
                                    val extInt = intent.extras?.getInt("timerId") ?: -1
                                    // Pauses only a timer in state 1 with at least 300 ms left.
                                    // Example: a running timer with 250 ms left ignores the tap.
                                    if (extInt != -1 && timerController().getTimerState(extInt) == 1 && timerController().getRemainMillis(extInt) >= 300L) {
                                        ClockUtilsBaseExtended.insertSaLog(timer, "5404")
                                        TimerTaskWidgetState.animatingTimerIds.add(extInt)
                                        TimerTaskWidgetState.pauseAnimationState = AnimationStates.STARTED
                                        StateUtils.performHapticFeedback(context, 40)
                                        timerController().pauseTimer(extInt, context)
                                        Handler(Looper.getMainLooper()).postDelayed(TimerAnimationRunnable(context, extInt, currentVisible4x4WidgetId, 0), 600L)
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("action_popup_pip_timer").putExtra("popup_pip_timer_action", "updatePIPTime").setPackage("com.sec.android.app.clockpackage"))
                                        AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(currentVisible4x4WidgetId, TaskWidgetHelper.getListViewId(1))
                                        TimerUtils.updateSubWidgets(context)
                                        TaskWidgetProviderBase.updateRunningState(context, timerController().getLiveTimerCount() > 0)
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("com.sec.android.app.clockpackage.timer.update_timer_list"))
                                    }
                                }

                                "android.appwidget.action.ACTION_TIMER_4x4_RESTART" -> {
                                    val extInt = intent.extras?.getInt("timerId") ?: -1
                                    // The lookup also runs for id -1; the guard below skips
                                    // restart when the id is missing or unknown.
                                    val timerItem = timerController().getTimer(extInt)
                                    if (extInt != -1 && timerItem != null) {
                                        StateUtils.performHapticFeedback(context, 40)
                                        timerController().restartTimer(timerItem, context)
                                        val pipIntent = Intent("action_popup_pip_timer")
                                            .putExtra("popup_pip_timer_action", "updatePIPTime")
                                            .setPackage("com.sec.android.app.clockpackage")
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(pipIntent)
                                        AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(currentVisible4x4WidgetId, TaskWidgetHelper.getListViewId(1))
                                        TimerUtils.updateSubWidgets(context)
                                        TaskWidgetProviderBase.updateRunningState(context, timerController().getLiveTimerCount() > 0)
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("com.sec.android.app.clockpackage.timer.update_timer_list"))
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("com.sec.android.clockpackage.timer.UPDATE_TIMER_LIST_IN_PIP"))
                                    }
                                }

                                "android.appwidget.action.ACTION_START_TIMER_4x4_FROM_PRESET" -> {
                                    // Defaults to 0 when absent. The preset is found by a linear
                                    // scan of every preset, and no match leaves it null.
                                    val presetId = intent.getLongExtra("preset_id", 0L)
                                    val timerPresetItem = TimerPresetItem.getAllPreset(context.contentResolver, null).firstOrNull { it.id == presetId }

                                    // Short-circuit: startTimer is called only when a preset was
                                    // found, and the log and running state follow only a
                                    // successful start.
                                    if (timerPresetItem != null &&
                                        TaskWidgetHelper.startTimer(
                                            timerPresetItem,
                                            context,
                                            timerController(),
                                            timerManagerLazy.value,
                                        )
                                    ) {
                                        ClockUtilsBaseExtended.insertSaLog(
                                            timer,
                                            "5613",
                                            timerPresetItem.time,
                                        )
                                        TaskWidgetProviderBase.updateRunningState(context, true)
                                        // The sub widgets are updated 50 ms later on the main
                                        // looper.
                                        Handler(Looper.getMainLooper()).postDelayed({ TimerUtils.updateSubWidgets(context) }, 50L)
                                    }
                                    // The refresh is launched even when no preset matched or the
                                    // start failed.
                                    CoroutineScope(Dispatchers.IO).launch(block = WidgetRefreshTask(context, currentVisible4x4WidgetId, 2))
                                }

                                else -> { }
                            }
                        }
                    }

                    "com.sec.android.app.clockpackage.open_permission_activity_cover" -> {
                        // Returns when there is no cover display; otherwise the permission
                        // activity starts on that display.
                        val awomDisplayHandlerUI = CoverDisplay.get(context)
                        if (awomDisplayHandlerUI == null) return
                        val intentCoverLock = Intent()
                        intentCoverLock.setClass(context, CoverNotificationPermissionActivity::class.java)
                        intentCoverLock.setPackage("com.sec.android.app.clockpackage")
                        intentCoverLock.addFlags(344031232)
                        val options = ActivityOptions.makeBasic().setLaunchDisplayId(awomDisplayHandlerUI.getDisplayId())
                        context.startActivity(intentCoverLock, options.toBundle())
                    }

                    "com.sec.android.app.clockpackage.change_task_to_stopwatch" -> {
                        // Already on the stopwatch tab (2): returns without logging or redrawing.
                        if (position == 2) return
                        ClockUtilsBaseExtended.insertSaLog(TaskWidgetHelper.getSaScreenId(TaskWidgetPosition.get(context)), "5703")
                        StopwatchData.isWidgetVisible = true
                        TimerData.isTimerWidgetVisible = false
                        // The running state comes from the stopwatch alone: true only while its
                        // state is 1.
                        TaskWidgetProviderBase.updateRunningState(context, StopwatchData.stopwatchState == 1)
                        // Set before onMaxTimeReached below, which returns without work unless
                        // this flag is true.
                        TaskWidgetProviderBase.isStopwatchShown = true
                        TaskWidgetPosition.set(2, context)
                        StopwatchManager.getInstance().setAppWidgetUpdateListener(this, WidgetConstants.StopwatchListenerType.TASK_WIDGET_4x4_LISTENER.value)
                        val awomRemoteView = TaskWidgetProviderBase.buildRemoteViews(context, StopwatchData.currentVisible4x4WidgetId, true)
                        TaskWidgetHelper.updateStopwatchViews(context, awomRemoteView)
                        // Either flag is enough to show the max-time look. onMaxTimeReached builds
                        // and pushes its own RemoteViews, separate from the ones animated and
                        // posted below.
                        if (StopwatchData.maxTimeState || StopwatchData.elapsedMillis == Stopwatch.MILLIS_IN_FUTURE) {
                            onMaxTimeReached(context)
                        }
                        ClockUtils.startRemoteViewObjectAnimator(awomRemoteView, R.id.stopwatch, R.animator.cover_screen_tab_button_anim)
                        Handler(Looper.getMainLooper()).postDelayed(TaskWidgetUpdateRunnable(appWidgetManager, awomRemoteView, 3), 100L)
                    }

                    else -> { }
                }
            }
        }
    }

    /**
     * Runs when the host reports new options. It settles the tab from a forced source (URI key or
     * source component name) or else the saved position. It rebuilds the views and, for the
     * stopwatch, applies its extra state. Then it takes the hidden path (not visible and nothing
     * forced) or the shown path, may scroll to a saved alarm, and always ends with a full update.
     */
    override fun onAppWidgetOptionsChanged(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetId: Int, bundle: Bundle?) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, bundle)
        // -1 means no forced tab; any other value overrides the saved position below.
        var forcedPosition = -1
        if (context == null || appWidgetManager == null) {
            Log.e("AlarmB5WidgetProvider", "onAppWidgetOptionsChanged() / context or appWidgetManager is null")
            return
        }
        Log.d("AlarmB5WidgetProvider", "onAppWidgetOptionsChanged : id: $appWidgetId")
        timerController().setContext(context)
        TaskWidgetHelper.isDarkMode = ClockUtilsBase.isDarkModeActive(context)
        // This id becomes the target for every later broadcast handled in onReceive.
        StopwatchData.currentVisible4x4WidgetId = appWidgetId
        TaskWidgetViewsFactory.needsRefresh = true
        // Missing options give: not visible, cutout present, source widget id -1 and empty
        // strings.
        val isVisible = bundle?.getBoolean("visible", false) ?: false
        val sourceComponentName = bundle?.getString("source_widget_component_name", "") ?: ""
        val hasCutout = bundle?.getBoolean("hasDisplayCutout", true) ?: true
        val sourceWidgetId = bundle?.getInt("source_widget_id", -1) ?: -1
        val wCCallLocation = bundle?.getString("widget_call_location", "") ?: ""
        val wCUri = bundle?.getString("requested_uri", "") ?: ""
        val rect = bundle?.getParcelable("cutOutTopRect", Rect::class.java) ?: Rect()
        TaskWidgetHelper.cutOutTopRect = rect
        // Compared before hasDisplayCutout is overwritten. When the cutout changed, the
        // component-name branch below is skipped.
        val cutoutChanged = TaskWidgetProviderBase.hasDisplayCutout != hasCutout
        TaskWidgetProviderBase.hasDisplayCutout = hasCutout
        // The first means a source component is named and the call is not from the capsule. The
        // second means no component is named and the call is not from the capsule.
        val namedSourceOutsideCapsule = !sourceComponentName.isBlank() && wCCallLocation != "capsule"
        val noSourceOutsideCapsule = sourceComponentName.isBlank() && wCCallLocation != "capsule"
        // Matching is case-sensitive, so only an upper-case "2X2" in the component name selects
        // the 2x2 preference sets.
        val is2x2 = sourceComponentName.contains("2X2", false)
        if (wCUri.contains("TASK_WIDGET_CAPSULE_POSITION_KEY", false)) {
            // Example: a URI carrying TASK_WIDGET_CAPSULE_POSITION_KEY=1 forces the timer tab. A
            // key without a value gives 0.
            forcedPosition = Uri.parse(wCUri).getQueryParameter("TASK_WIDGET_CAPSULE_POSITION_KEY")?.toInt() ?: 0
        }
        // Checked after the capsule key, so when both keys are present the brief value wins.
        if (wCUri.contains("TASK_WIDGET_BRIEF_POSITION_KEY", false)) {
            forcedPosition = Uri.parse(wCUri).getQueryParameter("TASK_WIDGET_BRIEF_POSITION_KEY")?.toInt() ?: 0
        }

        // A widget placed from another component: pick the tab from the component name
        if (!cutoutChanged && namedSourceOutsideCapsule && !sourceComponentName.contains("AlarmB5WidgetProvider", false)) {
            // Discards any position taken from the URI. Only the first three prefixes are tried,
            // case-insensitively, and the first match wins. No match gives 3. Example: a name
            // containing the prefix at index 1 gives the timer tab.
            forcedPosition = -1
            for (index in 0..<3) {
                val prefix = TaskWidgetProviderBase.componentPrefixes[index]
                if (sourceComponentName.trim().contains(prefix, true)) {
                    forcedPosition = index
                    break
                }
            }
            if (forcedPosition == -1) {
                forcedPosition = 3
            }
            Log.d("AlarmB5WidgetProvider", "onAppWidgetOptionsChanged() / changing position to $forcedPosition, componentName: $sourceComponentName")
            // The forced tab is persisted at once, so later reads of the preference see it.
            val editor = context.getSharedPreferences("MULTI_COVER_WIDGET_TASK_WIDGET", 0).edit()
            editor.putInt("task_widget_position", forcedPosition)
            editor.commit()
            // The screen id depends on the size (2x2 or not) and on whether the tab is 0, 1 or
            // another value. The event id depends on the tab alone.
            val saScreenId = if (is2x2) {
                if (forcedPosition != 0) (if (forcedPosition != 1) "182" else "171") else "158"
            } else {
                if (forcedPosition != 0) (if (forcedPosition != 1) "183" else "172") else "159"
            }
            val saEventId = if (forcedPosition != 0) (if (forcedPosition != 1) "5651" else "5631") else "5711"
            ClockUtilsBaseExtended.insertSaLog(saScreenId, saEventId)
            // Alarm and timer tabs scroll to the item the source widget showed. Stopwatch and
            // world clock do not scroll.
            if (forcedPosition == 0 || forcedPosition == 1) {
                var listPosition = 0
                if (forcedPosition == 0) {
                    val alarmPrefType = if (is2x2) MultiCoverWidgetPrefType.ALARM_2X2 else MultiCoverWidgetPrefType.ALARM_4X2
                    // The alarm id saved for the source widget id (-1 when absent) is turned into
                    // a list index, given whether any group exists.
                    listPosition = TaskWidgetHelper.getAlarmPosition(
                        context.getSharedPreferences(alarmPrefType.prefName, 0).getInt(sourceWidgetId.toString(), -1),
                        GroupDbRepo.getCount(context) > 0,
                    )
                } else {
                    val timerPrefType = if (is2x2) MultiCoverWidgetPrefType.TIMER_2X2 else MultiCoverWidgetPrefType.TIMER_4X2
                    // The timer id saved for the source widget is looked up in a snapshot of the
                    // timer items. Example: timer id 7 at index 3 gives 3; no match leaves 0, the
                    // top.
                    val timerId = context.getSharedPreferences(timerPrefType.prefName, 0).getInt(sourceWidgetId.toString(), -1)
                    val timerItems = TimerTaskWidgetState.items.toList()
                    for (index in 0 until timerItems.size) {
                        val item = timerItems[index]
                        if (item is TimerTypeItem && item.timer.mTimerID.toInt() == timerId) {
                            listPosition = index
                            break
                        }
                    }
                }
                val awomAppWidgetManagerInstance = AppWidgetManager.getInstance(context)
                // A separate RemoteViews for the scroll only. It is pushed by a partial update 200
                // ms later to the target id current at that moment.
                val awomViewUI = TaskWidgetProviderBase.buildRemoteViews(context, -1, false)
                Handler(Looper.getMainLooper()).postDelayed({
                    awomViewUI.setScrollPosition(TaskWidgetHelper.getListViewId(forcedPosition), listPosition)
                    awomAppWidgetManagerInstance.partiallyUpdateAppWidget(StopwatchData.currentVisible4x4WidgetId, awomViewUI)
                }, 200L)
            }
        }
        // With nothing forced, the saved tab is used, defaulting to 0.
        var position = forcedPosition
        if (forcedPosition == -1) {
            position = context.getSharedPreferences("MULTI_COVER_WIDGET_TASK_WIDGET", 0).getInt("task_widget_position", 0)
        }
        Log.d("AlarmB5WidgetProvider", "onAppWidgetOptionsChanged() / visible $isVisible pos: $position cutout: $hasCutout callLocation $wCCallLocation isDarkMode: " + TaskWidgetHelper.isDarkMode + " uri : $wCUri topRect: " + TaskWidgetHelper.cutOutTopRect + " cutOutChanged: $cutoutChanged")
        val awomViewUI = TaskWidgetProviderBase.buildRemoteViews(context, appWidgetId, true)
        // Keeps the flag equal to the settled tab; the stopwatch callbacks check it.
        TaskWidgetProviderBase.isStopwatchShown = position == 2
        TaskWidgetHelper.applyCutout(context, awomViewUI, hasCutout)
        // On the stopwatch tab the listener is re-registered and the views updated. Max time and
        // the lap limit each adjust the buttons.
        if (position == 2) {
            StopwatchManager.getInstance().setContext(context)
            StopwatchManager.getInstance().setAppWidgetUpdateListener(this, WidgetConstants.StopwatchListenerType.TASK_WIDGET_4x4_LISTENER.value)
            TaskWidgetHelper.updateStopwatchViews(context, awomViewUI)
            if (StopwatchData.maxTimeState || StopwatchData.elapsedMillis == Stopwatch.MILLIS_IN_FUTURE) {
                onMaxTimeReached(context)
            }
            // At the lap limit while running, the reset button is disabled and dimmed to 0.4
            // alpha. It is pushed as a partial update separate from the main update.
            if (StopwatchData.lapCount >= Stopwatch.LAP_MAX_COUNT && StopwatchData.stopwatchState == 1) {
                Log.d("AlarmB5WidgetProvider", "onMaxLaps Reached")
                awomViewUI.setBoolean(R.id.stopwatch_widget_reset_btn, "setEnabled", false)
                awomViewUI.setFloat(R.id.stopwatch_widget_reset_btn, "setAlpha", 0.4f)
                TaskWidgetProviderBase.partiallyUpdate(context, awomViewUI)
            }
            TaskWidgetHelper.applyStopwatchCutout(context, awomViewUI, hasCutout)
        }
        // Hidden path. It runs only when the widget is not visible and no tab was forced, so a
        // forced tab is treated as shown even when "visible" is false.
        if (!isVisible && forcedPosition == -1) {
            TaskWidgetProviderBase.cancelUpdates(context)
            TaskWidgetProviderBase.isWidgetShown = false
            // After a table-mode change, both flags are cleared, and a running task may be
            // refreshed. That happens for the stopwatch tab when its state is neither 3 nor 0, or
            // for the timer tab when timers are live and no alert has started. Alarm and world
            // clock refresh nothing.
            if (TimerData.isTableModeChanged || StopwatchData.isTableModeChanged) {
                TimerData.isTableModeChanged = false
                StopwatchData.isTableModeChanged = false
                if (position != 1) {
                    if (position == 2 && (StopwatchData.stopwatchState != 3 && StopwatchData.stopwatchState != 0)) {
                        TaskWidgetHelper.refreshRunningTask(position, context)
                    }
                } else if (timerController().getLiveTimerCount() > 0 && !ClockUtils.sIsTimerAlertStarted) {
                    TaskWidgetHelper.refreshRunningTask(position, context)
                }
            }
            // Hidden widgets clear both visibility flags and release their receivers.
            TimerData.isTimerWidgetVisible = false
            StopwatchData.isWidgetVisible = false
            TaskWidgetProviderBase.releaseReceivers(context)
        } else {
            // Shown path. The TIME_TICK receiver is registered on the application context, not
            // exported.
            TaskWidgetProviderBase.isWidgetShown = true
            val intentFilter = IntentFilter()
            intentFilter.addAction("android.intent.action.TIME_TICK")
            context.getApplicationContext().registerReceiver(TaskWidgetProviderBase.timeTickReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
            // The visibility flags follow the tab: only the timer tab sets the timer flag, and
            // only the stopwatch tab sets the stopwatch flag.
            TimerData.isTimerWidgetVisible = position == 1
            StopwatchData.isWidgetVisible = position == 2
            StopwatchData.isTableModeChanged = false
            TimerData.isTableModeChanged = false
            // Running if the stopwatch is in state 1 or any timer is live.
            TaskWidgetProviderBase.updateRunningState(context, StopwatchData.stopwatchState == 1 || timerController().getLiveTimerCount() > 0)
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, TaskWidgetHelper.getListViewId(position))
            CoverDisplay.get(context)?.let {
                // An early full update is pushed only when the cover display reports state 2.
                if (it.getState() == 2) {
                    appWidgetManager.updateAppWidget(appWidgetId, awomViewUI)
                }
                // With no source component and a call from outside the capsule, the saved timer
                // selection (default 0) is applied to the timer list container whatever the tab.
                if (noSourceOutsideCapsule) {
                    val timerSelection = context.getSharedPreferences("MULTI_COVER_WIDGET_TASK_WIDGET", 0).getInt("task_widget_position_timer", 0)
                    Log.d("AlarmB5WidgetProvider", "setSelection: timer->$timerSelection")
                    awomViewUI.setInt(R.id.timer_main_list_container, "setSelection", timerSelection)
                    appWidgetManager.updateAppWidget(appWidgetId, awomViewUI)
                }
            }
        }
        // The saved alarm is looked up only when a source component was named, the call came from
        // outside the capsule and a source widget id was given.
        if (namedSourceOutsideCapsule && sourceWidgetId != -1) {
            val alarmPreferences = context.getSharedPreferences(if (is2x2) "MULTI_COVER_WIDGET_ALARM_2X2" else "MULTI_COVER_WIDGET_ALARM_4X2", 0)
            val savedAlarmId = alarmPreferences.getInt(sourceWidgetId.toString(), -1)
            // Scrolls only when a saved alarm id above 0 exists for the source widget id.
            if (savedAlarmId > 0) {
                TaskWidgetProviderBase.scrollToAlarm(savedAlarmId, context)
            }
        }
        // Runs on both the hidden and the shown path, so the host always receives the rebuilt
        // views.
        appWidgetManager.updateAppWidget(appWidgetId, awomViewUI)
    }

    /**
     * Does nothing unless the stopwatch tab is showing. Start is disabled at 0.4 alpha with the
     * play icon, and reset is enabled at full alpha, so only a reset can follow.
     */
    override fun onMaxTimeReached(context: Context) {
        if (TaskWidgetProviderBase.isStopwatchShown) {
            val awomViewUI = TaskWidgetProviderBase.buildRemoteViews(context, StopwatchData.currentVisible4x4WidgetId, true)
            awomViewUI.setInt(R.id.stopwatch_widget_start_btn, "setBackgroundResource", R.drawable.b5cover_stopwatch_start_button_selector)
            awomViewUI.setImageViewResource(R.id.stopwatch_widget_start_btn, R.drawable.ic_clock_ic_pip_play)
            awomViewUI.setImageViewResource(R.id.stopwatch_widget_reset_btn, R.drawable.ic_clock_stopwatch_cancel)
            awomViewUI.setFloat(R.id.stopwatch_widget_reset_btn, "setAlpha", 1.0f)
            awomViewUI.setBoolean(R.id.stopwatch_widget_reset_btn, "setEnabled", true)
            awomViewUI.setBoolean(R.id.stopwatch_widget_start_btn, "setEnabled", false)
            awomViewUI.setFloat(R.id.stopwatch_widget_start_btn, "setAlpha", 0.4f)
            TaskWidgetProviderBase.partiallyUpdate(context, awomViewUI)
        }
    }

    /**
     * Announces the new lap count through the formatted talkback string, then saves the stopwatch
     * state with the current language code.
     */
    override fun onAddLap(context: Context) {
        Log.i("AlarmB5WidgetProvider", "StopwatchManager -> onAddLap() callback ")
        context?.let {
            StateUtilsBase.sendTalkbackDescription(
                it,
                String.format(
                    it.getResources().getString(R.string.stopwatch_lap_talk),
                    *arrayOf<Any?>(StopwatchData.lapCount),
                ),
                16384,
            )
        }
        StopwatchManager.getInstance().saveSharedPreference(Locale.getDefault().getLanguage())
    }

    /**
     * Returns on null or empty input. For each id it settles the tab in order: saved preference,
     * then capsule URI key, then brief URI key, then the source component name on the first update
     * only. It persists the tab, builds the views, runs a selection job and pushes a full update.
     */
    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        if (context == null || appWidgetIds == null || appWidgetManager == null || appWidgetIds.isEmpty()) {
            Log.e("AlarmB5WidgetProvider", "onUpdate() / context or appWidgetIds or appWidgetManager is null")
            return
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        TaskWidgetProviderBase.isWidgetShown = true
        for (appWidgetId in appWidgetIds) {
            // Overwritten on each pass, so the last id in the array becomes the target for later
            // broadcasts.
            StopwatchData.currentVisible4x4WidgetId = appWidgetId
            val appWidgetOptions = AppWidgetManager.getInstance(context).getAppWidgetOptions(appWidgetId)
            // Cutout is assumed present when options are missing.
            TaskWidgetProviderBase.hasDisplayCutout = appWidgetOptions?.getBoolean("hasDisplayCutout", true) ?: true
            val rect = appWidgetOptions?.getParcelable("cutOutTopRect", Rect::class.java) ?: Rect()
            TaskWidgetHelper.cutOutTopRect = rect
            val sourceComponentName = appWidgetOptions?.getString("source_widget_component_name", "") ?: ""
            val requestedUri = appWidgetOptions?.getString("requested_uri", "") ?: ""
            var position = context.getSharedPreferences("MULTI_COVER_WIDGET_TASK_WIDGET", 0)
                .getInt("task_widget_position", 0)
            // A capsule key without a value keeps the saved position.
            if (requestedUri.contains("TASK_WIDGET_CAPSULE_POSITION_KEY", false)) {
                val queryParameter = Uri.parse(requestedUri).getQueryParameter("TASK_WIDGET_CAPSULE_POSITION_KEY")
                if (queryParameter != null) {
                    position = queryParameter.toInt()
                }
                if (requestedUri.contains("TASK_WIDGET_ITEM_ID_KEY", false)) {
                    val itemId = Uri.parse(requestedUri).getQueryParameter("TASK_WIDGET_ITEM_ID_KEY")?.toInt() ?: -1
                    // An item id scrolls the tab's list: the alarm tab scrolls to the alarm, the
                    // timer tab posts a scroll 200 ms later, and -1 does nothing.
                    if (itemId != -1) {
                        if (position == 0) {
                            TaskWidgetProviderBase.scrollToAlarm(itemId, context)
                        } else if (position == 1) {
                            val awomAppWidgetManagerInstance = AppWidgetManager.getInstance(context)
                            val awomViewUI = TaskWidgetProviderBase.buildRemoteViews(context, -1, false)
                            Handler(Looper.getMainLooper())
                                .postDelayed({
                                    // Scrolls the timer list to the timer the URI names.
                                    val index = TimerTaskWidgetState.items.indexOfFirst { it is TimerTypeItem && it.timer.mTimerID.toInt() == itemId }
                                    // indexOfFirst gives -1 when the timer is not in the items,
                                    // which is clamped to 0, the top of the list.
                                    awomViewUI.setScrollPosition(TaskWidgetHelper.getListViewId(1), index.coerceAtLeast(0))
                                    awomAppWidgetManagerInstance.partiallyUpdateAppWidget(StopwatchData.currentVisible4x4WidgetId, awomViewUI)
                                }, 200L)
                        }
                    }
                }
            }
            // Overrides the capsule value. Here a key without a value gives 0, whereas the capsule
            // key keeps the saved position.
            if (requestedUri.contains("TASK_WIDGET_BRIEF_POSITION_KEY", false)) {
                position = Uri.parse(requestedUri).getQueryParameter("TASK_WIDGET_BRIEF_POSITION_KEY")?.toInt() ?: 0
            }
            // The first update of a widget placed from another component picks the tab from its name
            if (!sourceComponentName.isBlank() && !sourceComponentName.contains("AlarmB5WidgetProvider", false) && !TaskWidgetProviderBase.positionInitialized) {
                // Same matching as in onAppWidgetOptionsChanged: three prefixes, case-insensitive,
                // first match wins, fallback 3. It runs after the URI checks, so it overrides
                // them.
                var componentPosition = -1
                for (i in 0..<3) {
                    val prefix = TaskWidgetProviderBase.componentPrefixes[i]
                    if (sourceComponentName.trim().contains(prefix, true)) {
                        componentPosition = i
                        break
                    }
                }
                if (componentPosition == -1) {
                    componentPosition = 3
                }
                position = componentPosition
                // Only the first such update after onDeleted picks the tab this way. Later ones
                // keep the saved or URI position.
                TaskWidgetProviderBase.positionInitialized = true
            }
            Log.d("AlarmB5WidgetProvider", "onUpdate() / appWidgetId $appWidgetId / ${TaskWidgetProviderBase.hasDisplayCutout} / position $position / uri: $requestedUri / sourceWidgetComponentName : $sourceComponentName / topRect: " + TaskWidgetHelper.cutOutTopRect)
            // Written on every pass, even when the value did not change.
            val editor = context.getSharedPreferences("MULTI_COVER_WIDGET_TASK_WIDGET", 0).edit()
            editor.putInt("task_widget_position", position)
            editor.commit()
            TaskWidgetProviderBase.isStopwatchShown = position == 2
            val awomViewUI = TaskWidgetProviderBase.buildRemoteViews(context, appWidgetId, true)
            // The stopwatch tab gets the listener, its views and the max-time look. At max time,
            // periodic updates are cancelled as well. The other tabs get the task cutout instead.
            if (position == 2) {
                StopwatchManager.getInstance().setAppWidgetUpdateListener(this, WidgetConstants.StopwatchListenerType.TASK_WIDGET_4x4_LISTENER.value)
                TaskWidgetHelper.updateStopwatchViews(context, awomViewUI)
                if (StopwatchData.maxTimeState || StopwatchData.elapsedMillis == Stopwatch.MILLIS_IN_FUTURE) {
                    onMaxTimeReached(context)
                    TaskWidgetProviderBase.cancelUpdates(context)
                }
            } else {
                TaskWidgetHelper.applyTaskCutout(context, awomViewUI, TaskWidgetProviderBase.hasDisplayCutout)
            }
            // Each id gets its own selection job for its settled tab, launched before the full
            // update is queued.
            val selectionJob = TaskWidgetSelectionJob(appWidgetManager, appWidgetId, position)
            TaskWidgetProviderBase.scope.launch(block = selectionJob)
            appWidgetManager.updateAppWidget(appWidgetId, awomViewUI)
        }
    }

    /**
     * Does nothing unless the stopwatch tab is showing; then it redraws the stopwatch views as a
     * partial update on the target id.
     */
    override fun onUpdateView(context: Context?) {
        if (context != null && TaskWidgetProviderBase.isStopwatchShown) {
            val awomViewUI = TaskWidgetProviderBase.buildRemoteViews(context, StopwatchData.currentVisible4x4WidgetId, true)
            TaskWidgetHelper.updateStopwatchViews(context, awomViewUI)
            TaskWidgetProviderBase.partiallyUpdate(context, awomViewUI)
        }
    }

    /**
     * Runs only when the stopwatch is flagged as shown and the saved tab is 2, so ticks on any
     * other tab are ignored.
     */
    override fun onUpdateAppWidget(elapsedTime: Long, context: Context?) {
        if (context != null && TaskWidgetProviderBase.isStopwatchShown &&
            context.getSharedPreferences("MULTI_COVER_WIDGET_TASK_WIDGET", 0)
                .getInt("task_widget_position", 0) ==
            2
        ) {
            // Hand angles for one revolution per minute
            StopwatchData.angle = elapsedTime % 60000.0f / 60000.0f * 360.0f
            // A lap angle exists only after the first lap. It uses the time since the previous lap
            // in whole milliseconds. Example: a difference of 75,500 ms gives 15,500 / 60,000 ×
            // 360 = 93 degrees.
            if (StopwatchData.lapCount >= 1) {
                StopwatchData.lapAngle =
                    (StopwatchData.elapsedMillis - StopwatchData.elapsedMillisBefore) % 60000 /
                        60000.0f * 360.0f
            }
            // Asks the host to reload the stopwatch list (position 2) of the target widget so the
            // new angles are drawn.
            AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(StopwatchData.currentVisible4x4WidgetId, TaskWidgetHelper.getListViewId(2))
        }
    }
}
