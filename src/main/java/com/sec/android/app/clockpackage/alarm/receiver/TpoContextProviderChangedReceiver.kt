/*
 * Handles a provider-changed wake-up event: it looks up commute info for a day of week and derives
 * a wake-up time and a commute deadline. If the deadline is not earlier than wake-up, it stores a
 * one-hour wake-up window, schedules the alarms inside it, publishes them to Now Brief and
 * dispatches an intent through the shared AlarmReceiverRegistry. A ClockStateHelper is acquired
 * for two seconds at the start and released two seconds later on the main looper, even if the
 * handling throws.
 */
package com.sec.android.app.clockpackage.alarm.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.sec.android.app.clockpackage.common.util.AlarmDebugLog
import com.sec.android.app.clockpackage.common.util.AlarmReceiverRegistry
import com.sec.android.app.clockpackage.common.util.CommutingPatternDataBroker
import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.common.util.ClockStateHelper
import com.sec.android.app.clockpackage.common.util.DeviceFeatures
import java.util.Calendar
import com.sec.android.app.clockpackage.alarm.nowbrief.NowBriefPublishingManager
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepoHelper
import com.sec.android.app.clockpackage.alarm.repo.SuggestiveBarPreferenceManager
import com.sec.android.app.clockpackage.alarm.repo.UpcomingAlarmPreferenceManager

class TpoContextProviderChangedReceiver() : BroadcastReceiver() {

    /**
     * Each receiver instance owns its own helper and main-looper handler, so acquire and the
     * delayed release work on the same object.
     */
    private val stateHelper = ClockStateHelper()
    private val handler = Handler(Looper.getMainLooper())

    override fun onReceive(applicationContext: Context, intent: Intent?) {
        // Intents that are null or carry no action return before acquire, so nothing needs
        // releasing on those paths.
        intent ?: return
        ClockLog.i("TpoContextProviderChangedReceiver", "onReceive() : action $intent")
        val action = intent.action ?: return

        stateHelper.acquire(applicationContext, 2 * 1000, "TpoContextProviderChangedReceiver")

        try {
                // Only ACTION_PROVIDER_CHANGED does work; any other action goes straight to the
                // delayed release.
                if (action == Intent.ACTION_PROVIDER_CHANGED) {
                    ClockLog.d("TpoContextProviderChangedReceiver", "Received wakeup event")
            AlarmDebugLog.write(applicationContext, "TpoContextProviderChangedReceiver", "onReceive: TPO context wakeup event")

            // The context is published globally before the preference and alarm helpers below run.
            CommutingPatternDataBroker.setContext(applicationContext)

            val calendar: Calendar = Calendar.getInstance().apply {
                add(Calendar.DATE, NEXT_DAY)
            }

            // The day of week comes from today's date shifted by NEXT_DAY days.
            val commuteInfo = CommutingPatternDataBroker.getBestCommutingPatternByDayOfWeek(calendar[Calendar.DAY_OF_WEEK])

            // Without commute info nothing is stored or scheduled and only a log line is written.
            if (commuteInfo != null) {
                // Get Wake-up and commute time
                val wakeUpTime = System.currentTimeMillis() - System.currentTimeMillis() % 60000
                // commute time less a margin of just under 30 minutes
                val commuteTime = Calendar.getInstance().apply {
                    // The deadline is that day's midnight plus commuteMillis minus 1,799,000 ms; a
                    // commute of 8 h (28,800,000 ms) gives 07:30:01, while wakeUpTime is now
                    // truncated to the minute, so 07:12:34 becomes 07:12:00.
                    add(Calendar.DATE, NEXT_DAY)
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }.timeInMillis + commuteInfo.homeOutTime - 1799000L
                ClockLog.d("TpoContextProviderChangedReceiver", "wakeUp Time = $wakeUpTime, commute Time =$commuteTime")
                // When the deadline is already earlier than wake-up, for example wake-up 07:45
                // against 07:30:01, no window is recorded and no alarms are scheduled.
                if (commuteTime < wakeUpTime) {
                    ClockLog.d("TpoContextProviderChangedReceiver", "commute time is less than wake-up time")
                } else {
                    SuggestiveBarPreferenceManager.setSmartAlarmTurnOffSuggestiveAppBar(applicationContext, true)
                    UpcomingAlarmPreferenceManager.setSmartNotificationWakeUpTime(applicationContext, wakeUpTime)
                    // one-hour window starting at wake-up
                    UpcomingAlarmPreferenceManager.setSmartNotificationCommuteTime(applicationContext, wakeUpTime + 3600000L)

                    // The query uses the same bounds as the stored window, so the scheduled alarms
                    // and the saved end time agree.
                    val smartAlarmIds: ArrayList<Int> = AlarmMainDbRepoHelper.getNextAlarmWithinTime(
                        applicationContext, wakeUpTime, wakeUpTime + 3600000L
                    )
                    UpcomingAlarmPreferenceManager.updateSmartAlarmIds(applicationContext, smartAlarmIds)
                    AlarmDebugLog.write(applicationContext, "TpoContextProviderChangedReceiver", "onReceive: smartAlarmIds=$smartAlarmIds count=${smartAlarmIds.size}")

                    // Runs after scheduling, so Now Brief receives only the ids that were just
                    // scheduled.
                    publishSmartAlarmsToNowBrief(applicationContext, smartAlarmIds)

                    val tpoIntent = Intent("com.sec.android.app.clockpackage.alarm.TPO_CONTEXT_CHANGED_FOR_SUGGESTIVE_BAR")
                    // The registry is created lazily under a class lock from the application
                    // context, so every receiver shares one instance.
                    val registry = synchronized(AlarmReceiverRegistry::class.java) {
                        if (AlarmReceiverRegistry.instance == null) {
                            AlarmReceiverRegistry.instance = AlarmReceiverRegistry(applicationContext.applicationContext)
                        }
                        AlarmReceiverRegistry.instance!!
                    }
                    registry.dispatch(tpoIntent)
                }
            } else {
                ClockLog.i("TpoContextProviderChangedReceiver", "No commuting data")
            }
        }
        } finally {
            // The release runs two seconds later whether or not the body threw, matching the
            // two-second acquire above.
            handler.postDelayed({
                ClockLog.d("TpoContextProviderChangedReceiver", "mHandler.postDelayed(new Runnable() {")
                stateHelper.release()
            }, 2000L)
        }
    }

    companion object {
        private const val NEXT_DAY = 0

        @JvmStatic
        fun publishSmartAlarmsToNowBrief(applicationContext: Context, smartAlarmIds: ArrayList<Int>) {
            if (!DeviceFeatures.isNowBriefSupported()) {
                ClockLog.d("TpoContextProviderChangedReceiver", "publishSmartAlarmsToNowBrief: Now Brief not supported")
                return
            }

            try {
                val alarmItems = smartAlarmIds
                    .mapNotNull { AlarmMainDbRepoHelper.getAlarm(applicationContext, it) }
                    .filter { it.mAlarmAlertTime > System.currentTimeMillis() }
                AlarmDebugLog.write(applicationContext, "TpoContextProviderChangedReceiver", "publishToNowBrief: published count=${alarmItems.size}")
                if (alarmItems.isNotEmpty()) {
                    // Publishing runs in the manager's coroutine scope, so it can keep going
                    // after onReceive returns; an empty list launches nothing.
                    NowBriefPublishingManager.getInstance(applicationContext).publishSmartUpcomingAlarms(applicationContext, alarmItems)
                }
            } catch (e: Exception) {
                // Errors while loading items or launching the coroutine are logged and not
                // rethrown, so a Now Brief failure does not stop the receiver.
                ClockLog.e("TpoContextProviderChangedReceiver", "publishSmartAlarmsToNowBrief error: ${e.message}")
            }
        }
    }
}
