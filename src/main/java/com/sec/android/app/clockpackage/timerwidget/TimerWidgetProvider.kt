/*
 * Runs a timer widget for the device's sub screen. It handles its own button broadcasts and some
 * system broadcasts, changes timers through TimerUtils and AlarmController, and rebuilds the
 * widget's RemoteViews. onReceive dispatches on the intent action. Most branches change timers or
 * the "TIMER" shared preferences and then call onUpdate, which rebuilds the layout for every
 * widget id, binds the flipper to TimerWidgetFlipperService and wires each button back to this
 * class as a broadcast. The companion helpers share state through those preferences: the selected
 * preset position, the selected running-timer position and id, the current preset's id, time and
 * name, and the last executed time text. Every database call is wrapped in runBlocking, so each
 * branch blocks the broadcast thread until counts and lists return.
 */
package com.sec.android.app.clockpackage.timerwidget

import android.app.KeyguardManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RemoteViews

import com.sec.android.app.clockpackage.common.util.AnalyticsSessionProvider

import com.samsung.android.sem.semSetPendingIntentAfterUnlock
import com.sec.android.app.clockpackage.alarm.ui.view.AlarmItemClickHandler
import com.sec.android.app.clockpackage.common.util.AlarmDebugLog
import com.sec.android.app.clockpackage.common.util.AlarmReceiverRegistry
import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.common.util.CommonUtil
import com.sec.android.app.clockpackage.common.util.DeviceUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking

import com.sec.android.app.clockpackage.R

import com.sec.android.app.clockpackage.timer.util.TimerSharedPreferenceUtil as TimerPositionStore
import com.sec.android.app.clockpackage.timer.util.TimerUtils

import com.sec.android.app.clockpackage.common.util.ClockUtils as PathUtils

import java.util.Locale

/**
 * The flipper lists running timers first and presets after them, so a flipper position is treated
 * as a preset position only after the running-timer count is subtracted.
 */
class TimerWidgetProvider : AppWidgetProvider() {
    /**
     * Saved preset count, reloaded from the database in onUpdate and in the preset-modified branch
     * before it is read, so no value from an earlier broadcast is used.
     */
    private var presetCount = 0

    companion object {
        /**
         * Zero serves as the first flipper child, the reset value for the stored timer id and
         * position, the first preset, and the request code of every PendingIntent built here.
         */
        const val DEFAULT_POSITION = 0

        /**
         * Set once this provider is registered for configuration changes in the current process.
         */
        private var configReceiverRegistered = false

        /**
         * Returns the id of the preset at the stored preset position, or else the stored
         * "currentWidgetID", or -1 when neither exists. With 3 presets and position 1 the result
         * is presets[1].id. Position 3 with 3 presets passes the check, the index throws, and the
         * stored id is kept.
         */
        private fun getCurrentWidgetId(context: Context): Long {
            val selectedWidgetPosition = getPresetPosition(context)
            val sp = context.getSharedPreferences("TIMER", Context.MODE_PRIVATE)
            val timersFromDB = runBlocking(Dispatchers.IO) {
                TimerUtils.loadTimersFromPresetDB(context)
            }

            val timerCount = runBlocking(Dispatchers.IO) {
                TimerUtils.getSavedTimerPresetsCount(context)
            }

            // Starting value, kept whenever the preset list cannot supply an id, for example when
            // no presets are saved.
            var currentWidgetId = sp?.getLong("currentWidgetID", -1)
            if (timerCount != 0 && selectedWidgetPosition <= timerCount) {
                try {
                    val presetData = timersFromDB[selectedWidgetPosition]
                    currentWidgetId = presetData.id
                } catch (exceptionObject: IndexOutOfBoundsException) {
                    ClockLog.error("TimerWidgetProvider", "Exception = $exceptionObject")
                }
            }
            return currentWidgetId ?: -1
        }

        /**
         * Builds a broadcast back to this provider that carries the given action. The
         * PendingIntents share request code 0 and the component and differ only in action, so
         * Intent.filterEquals keeps them apart. With no update flag, an existing PendingIntent for
         * an action is reused as it is. The intent is mutable so the flipper's fill-in intents can
         * add their extras.
         */
        private fun getActionPendingIntent(context: Context, actionName: String): PendingIntent {
            val intent = Intent(context, TimerWidgetProvider::class.java)
            intent.action = actionName
            // Mutable so the flipper's fill-in intents can add their extras
            return PendingIntent.getBroadcast(
                context,
                DEFAULT_POSITION,
                intent,
                PendingIntent.FLAG_MUTABLE
            )
        }

        /**
         * Stored preset index, 0 when it has never been set; only selectPresetPosition writes it.
         */
        private fun getPresetPosition(context: Context): Int {
            val sp = context.getSharedPreferences("TIMER", Context.MODE_PRIVATE)
            return sp.getInt("timer.widget.preset.position", 0)
        }

        /**
         * Stored running-timer position, reset to 0 when it is not below the current running
         * count. Stored 1 with 3 running gives 1. Stored 2 with 2 running gives 0, because a timer
         * may have been removed since the position was saved. The count is read from the database
         * on every call.
         */
        private fun getTimerPosition(context: Context): Int {
            val sp = context.getSharedPreferences("TIMER", Context.MODE_PRIVATE)
            val runningCount = runBlocking(Dispatchers.IO) {
                TimerUtils.getRunningTimersCount(context)
            }

            // The stored value is read twice; the second read's default only matters if the key
            // vanished in between.
            val currentRunningPosition = if (sp.getInt("timer.widget.timer.position", 0) < runningCount) {
                sp.getInt("timer.widget.timer.position", DEFAULT_POSITION)
            } else {
                DEFAULT_POSITION
            }
            return currentRunningPosition
        }

        /**
         * Id of the running timer at the clamped stored position, or -1 when none is running. If
         * the state flow completes without emitting, firstOrNull gives null and the !! throws.
         */
        private fun getTimerId(context: Context): Int {
            val runningTimers = runBlocking(Dispatchers.IO) {
                context.loadTimerState().firstOrNull()
            }!!

            if (runningTimers.isNotEmpty()) {
                ClockLog.debug("TimerWidgetProvider", "getTimerId() : ${(runningTimers[getTimerPosition(context)].mCurrentTimerId)}")
                return runningTimers[getTimerPosition(context)].mCurrentTimerId
            } else {
                ClockLog.debug("TimerWidgetProvider", "getTimerId() : -1")
                return -1
            }
        }

        /**
         * Item type 0 is a running timer: start is hidden, cancel is shown, and pause or resume is
         * chosen from that timer's state. Item type 1 is a preset: only start is shown. Any other
         * type leaves the views unchanged.
         */
        private fun updateButtonVisibility(context: Context, views: RemoteViews, itemType: Int) {
            when (itemType) {
                0 -> {
                    views.setViewVisibility(
                        R.id.sub_screen_start_button, View.GONE
                    )
                    views.setViewVisibility(
                        R.id.sub_screen_cancel_button, View.VISIBLE
                    )

                    val timerState = runBlocking(Dispatchers.IO) {
                        context.loadTimerState().firstOrNull()
                    }!!
                    // A stored position past the end of the state list gives null instead of
                    // throwing.
                    val currentState = if (timerState.size > getTimerPosition(context)) {
                        timerState[getTimerPosition(context)].timerState
                    } else {
                        null
                    }

                    // Only state 1 shows pause. Any other value, including null from the guard
                    // above, shows resume. So after a pause the same call shows resume.
                    if (currentState != null && currentState == 1) {
                        views.setViewVisibility(
                            R.id.sub_screen_resume_button, View.GONE
                        )
                        views.setViewVisibility(
                            R.id.sub_screen_pause_button, View.VISIBLE
                        )
                    } else {
                        views.setViewVisibility(
                            R.id.sub_screen_resume_button, View.VISIBLE
                        )
                        views.setViewVisibility(
                            R.id.sub_screen_pause_button, View.GONE
                        )
                    }
                }
                1 -> {
                    views.setViewVisibility(
                        R.id.sub_screen_pause_button, View.GONE
                    )
                    views.setViewVisibility(
                        R.id.sub_screen_cancel_button, View.GONE
                    )
                    views.setViewVisibility(
                        R.id.sub_screen_resume_button, View.GONE
                    )
                    views.setViewVisibility(
                        R.id.sub_screen_start_button, View.VISIBLE
                    )
                }
            }
        }

        /**
         * Reads the timer's remaining time with findTimer and then resumes the timer with that
         * value, so the lookup must come first. Listeners are notified only after the resume
         * returns.
         */
        private fun startTimerById(timerId: Int, context: Context) {
            val defaultTime: Long = runBlocking(Dispatchers.IO) {
                TimerUtils.findTimer(timerId.toLong(), 2, context)
            }
            // Without a dispatcher, runBlocking runs the resume on the calling thread.
            runBlocking {
                TimerUtils.resumeTimer(context, timerId, defaultTime)
            }
            TimerUtils.notifyStateChanged(context)
        }

        /**
         * A -1 id, which getCurrentWidgetId returns when nothing is found, is skipped so it never
         * overwrites an earlier saved id.
         */
        private fun saveSelectedPresetId(context: Context, selectedPresetId: Long) {
            val editor = context.getSharedPreferences("TIMER", Context.MODE_PRIVATE).edit()
            if (selectedPresetId != (-1).toLong()) {
                editor.putLong("selectedPresetId", selectedPresetId)
                editor.apply()
            }
        }

        /**
         * Copies the preset's time text, id and name into preferences and records its position. A
         * negative position, a position at or past the count, or zero presets leaves every key
         * untouched. A flipper position of 4 with 3 running timers arrives here as 1.
         */
        private fun selectPresetPosition(position: Int, context: Context) {
            val selectedPresetPosition = position
            val totalPresetCount = runBlocking(Dispatchers.IO) {
                TimerUtils.getSavedTimerPresetsCount(context)
            }

            ClockLog.debug("TimerWidgetProvider", "Position : $selectedPresetPosition Preset Count : $totalPresetCount")
            if (totalPresetCount != 0 && selectedPresetPosition < totalPresetCount && selectedPresetPosition >= 0) {
                val editor = context.getSharedPreferences("TIMER", Context.MODE_PRIVATE).edit()
                val timerPresetArray = runBlocking(Dispatchers.IO) {
                    TimerUtils.loadTimersFromPresetDB(context)
                }

                // These keys are the fallbacks that getCurrentWidgetId and the start branch read
                // when the preset list cannot be indexed.
                editor.putString("currentWidgetPresetTime", (timerPresetArray[selectedPresetPosition]).timeText())
                editor.putLong("currentWidgetID", (timerPresetArray[selectedPresetPosition]).id)
                editor.putString("currentWidgetTimerName", (timerPresetArray[selectedPresetPosition]).name)
                editor.putInt("timer.widget.preset.position", selectedPresetPosition)
                editor.apply()
            }
        }


        /**
         * Saves the current preset id, builds an activity PendingIntent that opens the clock app
         * with tab extra 3, and hands it to the keyguard manager to be sent after the device is
         * unlocked. The second intent carries the showCoverToast and ignoreKeyguardState flags for
         * that launch.
         */
        private fun showOpenPhoneToast(context: Context) {
            ClockLog.debug("TimerWidgetProvider", "Show Open Phone Toast")
            saveSelectedPresetId(context, getCurrentWidgetId(context))
            val intent = Intent()
            val name = ComponentName(
                "com.sec.android.app.clockpackage",
                "com.sec.android.app.clockpackage.ClockPackage"
            )

            intent.putExtra("clockpackage.select.tab", 3)
            intent.component = name

            // FLAG_UPDATE_CURRENT makes an existing PendingIntent with request code 0 take this
            // intent's extras.
            val clockPackagePendingIntent = PendingIntent.getActivity(
                context,
                DEFAULT_POSITION,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )


            val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            val pendingIntentKeyguardIntent = Intent()

            pendingIntentKeyguardIntent.putExtra("showCoverToast", true)
            pendingIntentKeyguardIntent.putExtra("ignoreKeyguardState", true)

            keyguardManager.semSetPendingIntentAfterUnlock(
                clockPackagePendingIntent,
                pendingIntentKeyguardIntent
            )
        }

        /**
         * Shows the main layout again and hides the open-phone text. When no presets exist, it
         * shows the last executed time. It stops the timer service when IS_CMH is false and no
         * timer is finished. Only the RemoteViews passed in are changed; the caller decides
         * whether they reach the widget.
         */
        private fun showTimerCancelled(context: Context, views: RemoteViews) {
            ClockLog.debug("TimerWidgetProvider", "Timer Cancel From Widget")
            views.setViewVisibility(
                R.id.sub_screen_main_layout, View.VISIBLE
            )
            views.setViewVisibility(
                R.id.sub_screen_open_phone_text, View.GONE
            )
            val timerPresetCount = runBlocking(Dispatchers.IO) {
                TimerUtils.getSavedTimerPresetsCount(context)
            }
            if (timerPresetCount == 0) {
                val sp = context.getSharedPreferences("TIMER", Context.MODE_PRIVATE)
                // Same zero string that onUpdate compares against to hide the start button.
                val defaultTime = "00:00:00"
                val diff = sp.getString("timer_widget_last_timer_executed", defaultTime)
                views.setTextViewText(R.id.sub_screen_preset_timer_time, diff)
            }

            // When IS_CMH is true the condition stops early and the finished-timer count is never
            // queried.
            if (!CommonUtil.IS_CMH && runBlocking(Dispatchers.IO) {
                    TimerUtils.getFinishedTimerCount(context)
                } == 0) {
                CommonUtil.stopTimerService(context)
            }
        }

    }

    /**
     * Devices without a sub screen ignore every broadcast. The first when handles the widget's own
     * actions, and each of its branches returns. The second when handles configuration, theme,
     * emergency and other broadcasts. Actions in neither block do nothing beyond building unused
     * views.
     */
    override fun onReceive(context: Context, intent: Intent) {
        if (!DeviceUtils.isSubScreenSupported()) {
            return
        }
        // Every action except UPDATE_TIME is logged.
        if ("action.timer.widget.UPDATE_TIME" != intent.action) {
            ClockLog.debug("TimerWidgetProvider", "onReceive() Action ${intent.action}")
        }

        val packageName: String = context.packageName
        // These views are pushed directly only by the item-position, pause and resume branches.
        // Branches that call onUpdate rebuild their own.
        val views = RemoteViews(packageName, R.layout.timer_sub_screen_widget_layout)

        val widgetViewManager = AppWidgetManager.getInstance(context)
        val widgetCompName = ComponentName(context, TimerWidgetProvider::class.java)
        val timerWidgetIds = widgetViewManager.getAppWidgetIds(widgetCompName)

        when (intent.action) {
            "action.timer.widget.UPDATE_ITEM_POSITION" -> {
                // Position, type and id come from the fill-in intent of the flipper item that was
                // tapped, merged into the template set in onUpdate.
                val position = intent.getIntExtra("timer.widget.item.position", 0)
                ClockLog.debug("TimerWidgetProvider", "Current Widget Item Position  = $position")

                val widgetAction = intent.getStringExtra("action.timer.widget.ACTION_WIDGET_ACTION")
                val itemType = intent.getIntExtra("timer.widget.item.type", 0)
                val itemId = intent.getLongExtra("timer.widget.item.id", 0).toInt()

                // Type 0 stores the tapped timer's id and position. Type 1 turns the flipper
                // position into a preset position. Other types store nothing.
                when (itemType) {
                    0 -> {
                        val editor = context.getSharedPreferences("TIMER", Context.MODE_PRIVATE).edit()
                        editor.putInt("timer.widget.timer.id", itemId)
                        editor.apply()

                        val positionEditor = context.getSharedPreferences("TIMER", Context.MODE_PRIVATE).edit()
                        positionEditor.putInt("timer.widget.timer.position", position)
                        positionEditor.apply()

                    }

                    1 -> {
                        // With 2 running timers, a tap on flipper position 3 gives preset position
                        // 1. A negative result is rejected inside selectPresetPosition.
                        val presetPosition = position - runBlocking(Dispatchers.IO) {
                            TimerUtils.getRunningTimersCount(context)
                        }
                        selectPresetPosition(presetPosition, context)
                    }
                }
                // With no action extra none of these branches runs, but the views are still pushed
                // below.
                when (widgetAction) {
                    "action.timer.widget.TIME_CLICK" -> {
                        ClockLog.debug("Clock_SA", "screenID = 145 / event = 5400")
                        PathUtils.insertSaLog("145", "5400", AnalyticsSessionProvider.getSessionDetail())
                        when (itemType) {
                            0 -> {
                                // Looks up the tapped timer in the current state list so the app
                                // can select it. If the id is not found, index stays 0.
                                val tempTimerID = itemId.toLong()
                                val list = runBlocking(Dispatchers.IO) {
                                    context.loadTimerState().firstOrNull()
                                }!!
                                // Falls back to the first item when the timer is not found
                                var index = 0
                                for (i in list.indices) {
                                    if (list[i].mCurrentTimerId.toLong() == tempTimerID) {
                                        index = i
                                        break
                                    }
                                }
                                // The index is saved under the same key that the start and cancel
                                // branches reset to 0.
                                val editor = TimerPositionStore(context)
                                editor.putInt("timer_item_position", index)
                            }

                            1 -> {
                                saveSelectedPresetId(context, getCurrentWidgetId(context))
                            }
                        }
                        showOpenPhoneToast(context)
                    }

                    "flip_prev" -> {
                        ClockLog.debug("Clock_SA", "screenID = 145 / event = 5402")
                        PathUtils.insertSaLog("145", "5402", AnalyticsSessionProvider.getSessionDetail())
                        // Moves the flipper to the position the user flipped to and updates the
                        // buttons for that item's type. flip_next below does the same and differs
                        // only in its analytics event.
                        views.setDisplayedChild(
                            R.id.timer_sub_screen_adapter_view_flipper,
                            position
                        )
                        updateButtonVisibility(context, views, itemType)
                    }

                    "flip_next" -> {
                        ClockLog.debug("Clock_SA", "screenID = 145 / event = 5403")
                        PathUtils.insertSaLog("145", "5403", AnalyticsSessionProvider.getSessionDetail())
                        views.setDisplayedChild(
                            R.id.timer_sub_screen_adapter_view_flipper,
                            position
                        )
                        updateButtonVisibility(context, views, itemType)
                    }
                }
                widgetViewManager.updateAppWidget(timerWidgetIds, views)
                return
            }

            "action.timer.widget.UPDATE_CLICK_START" -> {
                ClockLog.debug("TimerWidgetProvider", "Update Timer Widget Start State")
                // When the extra is true, nothing is started or logged here; only onUpdate runs.
                val isFromFragment = intent.getBooleanExtra("is_from_fragment", false)
                if (!isFromFragment) {
                    ClockLog.debug("TimerWidgetProvider", "Start Timer")

                    val sp = context.getSharedPreferences("TIMER", Context.MODE_PRIVATE)

                    val selectedWidgetPosition = getPresetPosition(context)
                    val timersFromDB = runBlocking(Dispatchers.IO) {
                        TimerUtils.loadTimersFromPresetDB(context)
                    }
                    var timerCount = runBlocking(Dispatchers.IO) {
                        TimerUtils.getSavedTimerPresetsCount(context)
                    }
                    var tempTimerValue: String?
                    val defaultTime = "00:10:00"

                    // Picks the duration text. It uses the preset at the selected position when it
                    // can be indexed, and otherwise the stored "currentWidgetPresetTime". If that
                    // is also unset, it uses "00:10:00".
                    if (timerCount != 0 && selectedWidgetPosition <= timerCount) {
                        try {
                            tempTimerValue = timersFromDB[selectedWidgetPosition].timeText()
                        } catch (exceptionObject: IndexOutOfBoundsException) {
                            ClockLog.error("TimerWidgetProvider", "Exception = $exceptionObject")
                            tempTimerValue = sp.getString("currentWidgetPresetTime", defaultTime)
                        }
                    } else {
                        tempTimerValue = sp.getString("currentWidgetPresetTime", defaultTime)
                    }

                    timerCount = runBlocking(Dispatchers.IO) {
                        TimerUtils.getSavedTimerPresetsCount(context)
                    }

                    // With no presets, a non-zero last executed time takes precedence. For
                    // example, "00:05:00" stored gives "00:05:00". Otherwise the text from the
                    // step above stays.
                    tempTimerValue = if (timerCount == 0) {
                        val lastExecutedTime = sp.getString("timer_widget_last_timer_executed", "00:00:00")
                        if (lastExecutedTime != "00:00:00") {
                            lastExecutedTime
                        } else {
                            tempTimerValue
                        }
                    } else {
                        ClockLog.debug("TimerWidgetProvider", "Start Preset Timer Position = ${getPresetPosition(context)}")
                        tempTimerValue
                    }

                    // Saving this text is what makes onUpdate and showTimerCancelled show it in
                    // the empty layout later.
                    sp?.let {
                        val editor = it.edit()
                        editor.putString("timer_widget_last_timer_executed", tempTimerValue)
                        editor.apply()
                    }

                    // A null text becomes "", which is converted by timeTextToMillis. When the
                    // result is 0 no timer is added, but the analytics event and onUpdate still
                    // run.
                    val duration: Long = TimerUtils.timeTextToMillis(tempTimerValue ?: "")
                    if (duration != 0L) {
                        var presetName: String? = ""
                        val selectedWidgetPosition = getPresetPosition(context)
                        val timersFromDB = runBlocking(Dispatchers.IO) {
                            TimerUtils.loadTimersFromPresetDB(context)
                        }
                        val timerCount = runBlocking(Dispatchers.IO) {
                            TimerUtils.getSavedTimerPresetsCount(context)
                        }
                        // Uses the preset's name when the position is in range, and otherwise the
                        // stored name. When no presets exist it stays "".
                        if (timerCount != 0) {
                            if (selectedWidgetPosition < timerCount) {
                                presetName = timersFromDB[selectedWidgetPosition].name
                            } else {
                                presetName = sp.getString("currentWidgetTimerName", "")
                            }
                        }
                        // Adds a timer with id 1 whose duration fills the hour, origin and expiry
                        // fields. State 1 is the value that updateButtonVisibility treats as
                        // running, so it shows pause.
                        TimerUtils.addTimer(
                            context,
                            TimerData(
                                mCurrentTimerId = 1,
                                mHourInMillis = duration,
                                mOriginDuration = duration,
                                mExpiryTime = duration,
                                mTimerName = presetName ?: "",
                                timerState = 1
                            ))

                        val editor = TimerPositionStore(context)
                        // Resets the saved item position so the first timer is the selected one.
                        editor.putInt("timer_item_position", 0)

                        val intentText = Intent("com.sec.android.app.clockpackage.timer.disable.edit.mode")
                        intentText.setPackage("com.sec.android.app.clockpackage")

                        val appContext = context.applicationContext
                        // Creates the shared registry from the application context on first use,
                        // under a lock on its class so concurrent callers get a single instance.
                        // The disable-edit-mode broadcast is then sent through it.
                        synchronized(
                            AlarmReceiverRegistry::class.java
                        ) {
                            if (AlarmReceiverRegistry.instance == null) {
                                AlarmReceiverRegistry.instance = AlarmReceiverRegistry(
                                    appContext
                                )
                            }
                            AlarmReceiverRegistry.instance!!
                        }.sendBroadcast(intentText)

                        // Records which preset was just started, unless its id is -1.
                        saveSelectedPresetId(context, getCurrentWidgetId(context))
                    }
                    ClockLog.debug("Clock_SA", "screenID = 145 / event = 5401")
                    PathUtils.insertSaLog("145", "5401", AnalyticsSessionProvider.getSessionDetail())
                }
                // Runs even when nothing was started, so the layout always reflects the current
                // running and preset counts.
                onUpdate(context, widgetViewManager, timerWidgetIds)
                return
            }

            "action.timer.widget.WIDGET_UPDATE", "com.sec.android.clockpackage.timer.FINISH_ALERT" -> {
                // Both a widget refresh request and a finished-timer alert only rebuild every
                // widget.
                onUpdate(context, widgetViewManager, timerWidgetIds)
                return
            }

            "action.timer.widget.UPDATE_CLICK_CANCEL", "action.timer.widget.WIDGET_CANCEL_CLICKED" -> {
                ClockLog.debug("TimerWidgetProvider", "Cancel Widget Timer")
                val isFromFragment = intent.getBooleanExtra("is_from_fragment", false)
                if (!isFromFragment) {
                    // Targets the running timer at the stored position. When none is running, -1
                    // is passed on as the id.
                    val timerId = getTimerId(context)
                    runBlocking {
                        TimerUtils.removeTimer(context, timerId)
                    }

                    // The broadcast is limited to this package and carries the removed id so its
                    // notification can be removed.
                    val timerNotificationRemove =
                        Intent("com.sec.android.app.clockpackage.timer.REMOVE_NOTIFICATION_FOR_DELETED_TIMER")
                    timerNotificationRemove.setPackage("com.sec.android.app.clockpackage")
                    timerNotificationRemove.putExtra("timer_expired_id", timerId)
                    context.sendBroadcast(timerNotificationRemove)

                    val editor = TimerPositionStore(context)
                    editor.putInt("timer_item_position", DEFAULT_POSITION)
                }
                // The cancelled layout is applied to these views, and onUpdate then rebuilds each
                // widget from the new running and preset counts.
                showTimerCancelled(context, views)
                onUpdate(context, widgetViewManager, timerWidgetIds)
                return
            }

            "action.timer.widget.UPDATE_CLICK_PAUSE", "action.timer.widget.WIDGET_PAUSE_CLICKED" -> {
                ClockLog.debug("TimerWidgetProvider", "Pause Widget Timer")
                val isFromFragment = intent.getBooleanExtra("is_from_fragment", false)
                ClockLog.debug("TimerWidgetProvider", "isFromFragment : $isFromFragment")
                // When the extra is true the timer is not paused here, but the flipper data and
                // buttons are still refreshed.
                if (!isFromFragment) {
                    views.setViewVisibility(
                        R.id.sub_screen_main_layout,
                        View.VISIBLE
                    )
                    views.setViewVisibility(
                        R.id.sub_screen_open_phone_text, View.GONE
                    )
                    val timerId = getTimerId(context)
                    runBlocking {
                        TimerUtils.pauseTimer(context, timerId)
                    }
                    TimerUtils.notifyStateChanged(context)
                }
                // Asks the flipper's service to reload its items so the paused time and state show
                // up.
                widgetViewManager.notifyAppWidgetViewDataChanged(
                    timerWidgetIds, R.id.timer_sub_screen_adapter_view_flipper
                )
                // Reads the state after the pause, so a timer no longer in state 1 gets the resume
                // button.
                updateButtonVisibility(context, views, 0)
                widgetViewManager.updateAppWidget(timerWidgetIds, views)
                return
            }

            "action.timer.widget_PRESET_MODIFIED" -> {
                // Refreshed here although onUpdate reloads it anyway.
                presetCount = runBlocking(Dispatchers.IO) {
                    TimerUtils.getSavedTimerPresetsCount(context)
                }
                val isTimerPresetAdded = intent.getBooleanExtra("isTimerPresetAdded", false)
                if (!isTimerPresetAdded) {
                    val sp = context.getSharedPreferences("TIMER", Context.MODE_PRIVATE)
                    // The modified indices are stored as a size key plus one "_i" key per entry,
                    // and a missing entry reads as -1.
                    val length = sp.getInt("timer_widget_modified_array" + "_size", 0)
                    val presetModified = ArrayList<Int?>()
                    for (i in 0 until length) {
                        presetModified.add(sp.getInt("timer_widget_modified_array" + "_" + i, -1))
                    }
                    // Only when exactly one preset was modified, and that preset is the selected
                    // one, is an AlarmItemClickHandler posted to the main looper after 300 ms,
                    // with the position, this provider and the context.
                    if (presetModified.size == 1) {
                        for (i in presetModified.indices) {
                            val selectedPresetData = getPresetPosition(context)
                            if (presetModified[i] != null && selectedPresetData == presetModified[i]) {
                                Handler(Looper.getMainLooper())
                                    .postDelayed(AlarmItemClickHandler(selectedPresetData, this, context), 300)
                            }
                        }
                    }
                }
                onUpdate(context, widgetViewManager, timerWidgetIds)
                return
            }
            "action.timer.widget.UPDATE_TIME" -> {
                // With no timers to enable, the widget is shown as cancelled and fully rebuilt.
                val runningTimers = runBlocking(Dispatchers.IO) {
                    TimerUtils.loadTimerStateToEnable(context)
                }
                if (runningTimers.isEmpty()) {
                    showTimerCancelled(context, views)
                    onUpdate(context, widgetViewManager, timerWidgetIds)
                    return
                } else {
                    views.setViewVisibility(
                        R.id.sub_screen_main_layout, View.VISIBLE
                    )
                    views.setViewVisibility(
                        R.id.sub_screen_open_phone_text, View.GONE
                    )
                }

                // The list is loaded again, and only its first entry is shown.
                val runningTimersData = runBlocking(Dispatchers.IO) {
                    TimerUtils.loadTimerStateToEnable(context)
                }
                if (runningTimersData.isNotEmpty()) {
                    val timerID = runningTimersData[0].mCurrentTimerId
                    val tempTimerTime = runBlocking(Dispatchers.IO) {
                        TimerUtils.findTimer(timerID.toLong(), 2, context)
                    }
                    // Formats milliseconds as hours, minutes and seconds. For example, 3,725,000
                    // ms is 3725 s, which gives "01:02:05". Hours are not wrapped at 24. Locale.US
                    // keeps the digits ASCII.
                    val displayedTimerValue = String.format(
                        Locale.US, "%02d:%02d:%02d",
                        tempTimerTime / 1000 / 3600,
                        tempTimerTime / 1000 % 3600 / 60,
                        tempTimerTime / 1000 % 60
                    )
                    views.setViewVisibility(
                        R.id.sub_screen_time_view, View.VISIBLE
                    )
                    views.setTextViewText(
                        R.id.sub_screen_time_view, displayedTimerValue
                    )
                }
                // onUpdate builds fresh RemoteViews for every widget id.
                onUpdate(context, widgetViewManager, timerWidgetIds)
                return
            }

            "timer_widget_title_clicked" -> {
                // A tap on the title only arranges the app launch after unlock.
                showOpenPhoneToast(context)
                return
            }

            "action.timer.widget.WIDGET_RESUME_CLICKED" -> {
                views.setViewVisibility(
                    R.id.sub_screen_main_layout, View.VISIBLE
                )
                views.setViewVisibility(
                    R.id.sub_screen_open_phone_text, View.GONE
                )
                // Resumes the running timer at the stored position, or id -1 when none is running.
                startTimerById(getTimerId(context), context)
                // The flipper reloads its items before the buttons are set for a timer item, which
                // now shows pause when its state is 1.
                widgetViewManager.notifyAppWidgetViewDataChanged(
                    timerWidgetIds, R.id.timer_sub_screen_adapter_view_flipper
                )
                updateButtonVisibility(context, views, 0)
                widgetViewManager.updateAppWidget(timerWidgetIds, views)
                return
            }
        }

        // Broadcasts that are not widget button actions
        val packageNameText: String = context.packageName
        // The second when pushes updates only through onUpdate, so these views are built but never
        // sent.
        val viewsText = RemoteViews(packageNameText, R.layout.timer_sub_screen_widget_layout)

        val widgetViewManagerText = AppWidgetManager.getInstance(context)
        val widgetCompNameText = ComponentName(context, TimerWidgetProvider::class.java)
        val timerWidgetIdsText = widgetViewManagerText.getAppWidgetIds(widgetCompNameText)
        when (intent.action) {
            "action.timer.widget.empty.layout.clicked", "action.timer.widget.OPEN_PHONE_CLICK" -> {
                showOpenPhoneToast(context)
                ClockLog.debug("Clock_SA", "screenID = 145 / event = 5400")
                PathUtils.insertSaLog("145", "5400", AnalyticsSessionProvider.getSessionDetail())
            }

            // Compares the current font scale with the one onUpdate saved. The default is the
            // current scale, so a missing key never counts as a change. A change resets the
            // selected preset to the first one.
            Intent.ACTION_CONFIGURATION_CHANGED -> {
                val sp = context.getSharedPreferences("TIMER", Context.MODE_PRIVATE)
                val fontSize = sp.getFloat(
                    "timer.widget.timer." + "font_scale",
                    context.resources.configuration.fontScale
                )
                if (fontSize != context.resources.configuration.fontScale) {
                    selectPresetPosition(0, context)
                }
                onUpdate(context, widgetViewManagerText, timerWidgetIdsText)
            }

            "action_timer_widget_folder_closed" -> {
                onUpdate(context, widgetViewManagerText, timerWidgetIdsText)
            }

            // The host's update after the widget is placed or restored builds the widget.
            AppWidgetManager.ACTION_APPWIDGET_UPDATE -> {
                onUpdate(context, widgetViewManagerText, timerWidgetIdsText)
            }

            "action.timer.widget.APPWIDGET_UPDATE" -> {
                // An explicit update request always goes back to the first preset before
                // rebuilding.
                selectPresetPosition(0, context)
                onUpdate(context, widgetViewManagerText, timerWidgetIdsText)
            }

            AppWidgetManager.ACTION_APPWIDGET_DISABLED, AppWidgetManager.ACTION_APPWIDGET_ENABLED, AppWidgetManager.ACTION_APPWIDGET_DELETED -> {
                CommonUtil.IS_LOG
            }

            "com.samsung.intent.action.EMERGENCY_STATE_CHANGED" -> {
                // Only reason values 2 and 4 rebuild the widget; other values are ignored.
                val state = intent.getIntExtra("reason", 0)

                if (state == 2 || state == 4) {
                    ClockLog.info("TimerWidgetProvider", "Emergency Mode :$state")
                    onUpdate(context, widgetViewManagerText, timerWidgetIdsText)
                }
            }

            "com.samsung.android.theme.themecenter.THEME_APPLY" -> {
                // With no widgets placed, a theme change starts nothing.
                if (timerWidgetIdsText == null || timerWidgetIdsText.isEmpty()) {
                    return
                }
                val runningTimers = runBlocking(Dispatchers.IO) {
                    TimerUtils.loadTimerStateToEnable(context)
                }

                // Resumes every timer whose state is 1, with its current remaining time, before
                // the widgets are rebuilt.
                for (`object` in runningTimers) {
                    if (`object`.timerState == 1) {
                        startTimerById(`object`.mCurrentTimerId, context)
                    }
                }
                onUpdate(context, widgetViewManagerText, timerWidgetIdsText)
            }


            "com.samsung.sea.rm.DEMO_RESET_STARTED" -> {
                ClockLog.debug("TimerWidgetProvider", "Clock APP is killed via Retail Mode")
                // Applies the cancelled layout to the text views, then rebuilds every widget.
                showTimerCancelled(context, viewsText)
                onUpdate(context, widgetViewManagerText, timerWidgetIdsText)
            }
        }
    }

    /**
     * For each widget id: registers this receiver for configuration changes and logs any failure,
     * saves the current font scale for the comparison in onReceive, reloads the preset count,
     * binds the flipper adapter, chooses between the flipper and the empty layout, wires the
     * buttons, and pushes the views.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        for (appWidgetId in appWidgetIds) {
            // Logs the calling frame so each rebuild can be traced to its trigger.
            ClockLog.debug("TimerWidgetProvider", "onUpdate ${Throwable().stackTrace[1]}")
            try {
                if (!configReceiverRegistered) {
                    context.applicationContext.registerReceiver(
                        this,
                        IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED)
                    )
                    configReceiverRegistered = true
                }
            } catch (exception: Exception) {
                ClockLog.info("TimerWidgetProvider", "Exception : $exception")
            }

            val fontSizeEditor = context.getSharedPreferences("TIMER", Context.MODE_PRIVATE).edit()
            fontSizeEditor.putFloat(
                "timer.widget.timer." + "font_scale",
                context.resources.configuration.fontScale
            )
            fontSizeEditor.apply()

            presetCount = runBlocking(Dispatchers.IO) {
                TimerUtils.getSavedTimerPresetsCount(context)
            }

            val packageName = context.packageName
            val views = RemoteViews(packageName, R.layout.timer_sub_screen_widget_layout)
            val adapterIntent = Intent(context, TimerWidgetFlipperService::class.java)
            adapterIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            // Turning the intent into its own data URI makes each widget id's adapter intent
            // distinct. Intent.filterEquals ignores extras, so without this every widget would
            // share one adapter.
            adapterIntent.data = Uri.parse(
                adapterIntent.toUri(Intent.URI_INTENT_SCHEME)
            )
            views.setRemoteAdapter(R.id.timer_sub_screen_adapter_view_flipper, adapterIntent)

            val runningTimerCount = runBlocking(Dispatchers.IO) {
                TimerUtils.getRunningTimersCount(context)
            }

            // The flipper is shown when there is at least one running timer or one preset.
            // Otherwise the empty layout is shown.
            if (runningTimerCount > 0 || presetCount > 0) {
                views.setViewVisibility(
                    R.id.sub_screen_empty_layout, View.GONE
                )
                views.setViewVisibility(
                    R.id.timer_sub_screen_adapter_view_flipper, View.VISIBLE
                )

                // With running timers, the stored timer id and position go back to 0 and the timer
                // buttons are shown. With only presets, the first preset is selected and only
                // start is shown.
                if (runningTimerCount > 0) {
                    val editor = context.getSharedPreferences("TIMER", Context.MODE_PRIVATE).edit()
                    editor.putInt("timer.widget.timer.id", DEFAULT_POSITION)
                    editor.apply()
                    val positionEditor = context.getSharedPreferences("TIMER", Context.MODE_PRIVATE).edit()
                    positionEditor.putInt("timer.widget.timer.position", DEFAULT_POSITION)
                    positionEditor.apply()

                    updateButtonVisibility(context, views, 0)
                } else {
                    selectPresetPosition(0, context)
                    updateButtonVisibility(context, views, 1)
                }

                // Reloads the flipper items and then shows the first child, to match the positions
                // reset above.
                appWidgetManager.notifyAppWidgetViewDataChanged(
                    appWidgetIds,
                    R.id.timer_sub_screen_adapter_view_flipper
                )
                views.setDisplayedChild(
                    R.id.timer_sub_screen_adapter_view_flipper,
                    DEFAULT_POSITION
                )
            } else {
                // With nothing to show, the last executed time is displayed. The start button is
                // hidden when that time is zero, since it would start nothing.
                val sp = context.getSharedPreferences("TIMER", Context.MODE_PRIVATE)
                val defaultTime = "00:00:00"
                var diff = sp.getString("timer_widget_last_timer_executed", defaultTime)
                views.removeAllViews(R.id.timer_sub_screen_adapter_view_flipper)
                views.setViewVisibility(
                    R.id.timer_sub_screen_adapter_view_flipper, View.GONE
                )
                views.setViewVisibility(
                    R.id.sub_screen_empty_layout, View.VISIBLE
                )
                if (diff == "00:00:00") {
                    if (Locale.getDefault().language.equals("ar", true)) {
                        // Only the zero text is rewritten here; the start button stays hidden in
                        // either case.
                        diff = AlarmDebugLog.toLocaleDigits("00:00:00")
                    }
                    views.setViewVisibility(
                        R.id.sub_screen_start_button, View.GONE
                    )
                } else {
                    views.setViewVisibility(
                        R.id.sub_screen_start_button, View.VISIBLE
                    )
                }
                views.setTextViewText(R.id.sub_screen_empty_layout, diff)
            }

            // The buttons are wired again on every rebuild because the views are created from
            // scratch and carry no earlier click handlers.
            views.setOnClickPendingIntent(
                R.id.sub_screen_start_button,
                getActionPendingIntent(context, "action.timer.widget.UPDATE_CLICK_START")
            )
            views.setOnClickPendingIntent(
                R.id.sub_screen_resume_button,
                getActionPendingIntent(context, "action.timer.widget.WIDGET_RESUME_CLICKED")
            )
            views.setOnClickPendingIntent(
                R.id.sub_screen_cancel_button,
                getActionPendingIntent(context, "action.timer.widget.WIDGET_CANCEL_CLICKED")
            )
            views.setOnClickPendingIntent(
                R.id.sub_screen_pause_button,
                getActionPendingIntent(context, "action.timer.widget.WIDGET_PAUSE_CLICKED")
            )

            views.setOnClickPendingIntent(
                R.id.sub_screen_empty_layout,
                getActionPendingIntent(context, "action.timer.widget.empty.layout.clicked")
            )

            // Each flipper item's fill-in intent is merged into this UPDATE_ITEM_POSITION
            // broadcast, which is why getActionPendingIntent builds mutable intents.
            views.setPendingIntentTemplate(
                R.id.timer_sub_screen_adapter_view_flipper,
                getActionPendingIntent(context, "action.timer.widget.UPDATE_ITEM_POSITION")
            )

            // Pushes the views one widget id at a time, after the adapter and buttons are set.
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }
}
