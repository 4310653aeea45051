/*
 * Receives Now Brief card broadcasts and either turns off every stored smart alarm or, for a debug
 * action, starts a debug coroutine on the repository's scope. Turning off reads the id list from
 * the upcoming-alarm preferences, then deactivates each active alarm in the provider and cancels its
 * notification. After that it refreshes alarm state once, clears the id list and hides the card.
 * Each id is handled in its own try block, so one failure does not stop the rest.
 */
package com.sec.android.app.clockpackage.alarm.nowbrief

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.sec.android.app.clockpackage.alarm.model.AlarmProvider
import com.sec.android.app.clockpackage.alarm.model.PreDismissAlarmUtils
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepoHelper
import com.sec.android.app.clockpackage.alarm.repo.AlarmManagerUtil
import com.sec.android.app.clockpackage.alarm.repo.AlarmNotificationHelper
import com.sec.android.app.clockpackage.alarm.repo.UpcomingAlarmPreferenceManager
import com.sec.android.app.clockpackage.common.util.AlarmDebugLog
import com.sec.android.app.clockpackage.common.util.ClockLog

import com.sec.android.app.clockpackage.alarm.model.AlarmLogger

/**
 * Handles "Turn off all" action triggered from Now Brief card.
 * Turns off all currently activated smart upcoming alarms.
 */
class NowBriefTurnAllOffReceiver : BroadcastReceiver() {
    
    /**
     * Dispatches on the action string; an unknown or null action is only logged and nothing is
     * changed.
     */
    override fun onReceive(context: Context, intent: Intent) {
        ClockLog.info("NowBriefTurnAllOff", "onReceive: action=${intent.action}")
        
        when (intent.action) {
            "com.sec.android.app.clockpackage.alarm.NOW_BRIEF_TURN_ALL_OFF" -> {
                ClockLog.info("NowBriefTurnAllOff", "Turn all off triggered from Now Brief card")
                turnAllOff(context)
            }
            // DEBUG: ADB debug ACTION=com.sec.android.app.clockpackage.alarm.NOW_BRIEF_DEBUG_QUERY
            "com.sec.android.app.clockpackage.alarm.NOW_BRIEF_DEBUG_QUERY" -> {
                ClockLog.info("NowBriefTurnAllOff", "Debug query triggered via ADB")
                // The debug query runs on the publishing manager's own scope.
                NowBriefPublishingManager.getInstance(context).debugQueryDocument(context)
            }
            else -> {
                AlarmLogger.logValue("Unknown action: ", intent.action, "NowBriefTurnAllOff")
            }
        }
    }
    
    private fun turnAllOff(context: Context) {
        // Get all upcoming smart alarm IDs
        val smartAlarmIds = UpcomingAlarmPreferenceManager.getUpcomingSmartAlarmIds(context)
        val allSmartAlarmIds = smartAlarmIds

        AlarmDebugLog.write(context, "NowBriefTurnAllOff", "turnAllOff: start count=${allSmartAlarmIds.size} ids=${allSmartAlarmIds.contentToString()}")
        
        // With no ids the method returns early, so the stored list and the card's visibility are
        // left as they were.
        if (allSmartAlarmIds.isEmpty()) {
            ClockLog.info("NowBriefTurnAllOff", "No smart upcoming alarms to turn off")
            return
        }
        
        var turnedOffCount = 0
        
        // An exception for one id is logged and the loop moves on; that id is not counted in
        // turnedOffCount.
        allSmartAlarmIds.forEach { alarmId ->
            try {
                // Get alarm from database
                val alarmItem = AlarmMainDbRepoHelper.getAlarm(context, alarmId)
                
                // Only alarms that are found and still active (mActivate nonzero) are changed;
                // missing or already inactive ones are only logged.
                if (alarmItem != null && alarmItem.mActivate != 0) {
                    // Turn off the alarm; repeat alarms are pre-dismissed first
                    if (alarmItem.isWeeklyAlarm()) {
                        ClockLog.info("NowBriefTurnAllOff", "Pre-dismissing repeat alarm id=$alarmId, current activate=${alarmItem.mActivate}")
                        
                        // Calculate next alarm time for pre-dismiss
                        val nextTime = alarmItem.getPrevOrNextAlertTime(false)

                        // A result of -1 leaves mAlarmAlertTime unchanged; any other value moves
                        // the alert time forward before saving.
                        if (nextTime != -1L) {
                            alarmItem.mAlarmAlertTime = nextTime
                        }
                        
                        PreDismissAlarmUtils.addPreDismissedAlarmInformation(alarmItem)

                        // Repeat alarms end inactive as well, but with the counter reset and the
                        // alert time advanced first.
                        alarmItem.mActivate = 0
                    } else {
                         ClockLog.info("NowBriefTurnAllOff", "Turning off non-repeat alarm id=$alarmId, current activate=${alarmItem.mActivate}")
                         // For non-repeat alarms, simply turn off
                         alarmItem.mActivate = 0
                    }
                    
                    // Update database
                    val updatedRows = context.contentResolver.update(
                        AlarmProvider.CONTENT_URI,
                        alarmItem.contentValues,
                        "_id = ${alarmItem.mId}",
                        null
                    )
                    
                    // The update matches the row by mId and writes all of the item's content
                    // values. The notification is cancelled only when at least one row changed.
                    if (updatedRows > 0) {
                        turnedOffCount++
                        
                        // Cancel alarm notification
                        AlarmNotificationHelper.clearNotification(context, alarmId)
                        
                        ClockLog.info("NowBriefTurnAllOff", "Successfully turned off alarm id=$alarmId and cleared notification")
                    } else {
                        ClockLog.warn("NowBriefTurnAllOff", "Failed to update alarm id=$alarmId (updatedRows=0)")
                        AlarmDebugLog.write(context, "NowBriefTurnAllOff", "turnAllOff: failed to update id=$alarmId updatedRows=0")
                    }
                } else {
                    if (alarmItem == null) {
                        ClockLog.warn("NowBriefTurnAllOff", "Alarm item not found for id=$alarmId")
                    } else {
                        ClockLog.info("NowBriefTurnAllOff", "Alarm id=$alarmId already inactive")
                    }
                }
            } catch (e: Exception) {
                ClockLog.warn("NowBriefTurnAllOff", "Failed to turn off alarm id=$alarmId: $e")
            }
        }
        
        // Refresh runs once after the loop, and only if some row was updated.
        if (turnedOffCount > 0) {
            AlarmManagerUtil.enableNextAlert(context)
        }

        // The ids are cleared and the card hidden even when some alarms failed, so a later trigger
        // finds an empty list.
        UpcomingAlarmPreferenceManager.clearSmartUpcomingAlarmIds(context)

        NowBriefPublishingManager.getInstance(context).removeTomorrowAlarm()

        ClockLog.info("NowBriefTurnAllOff", "Turned off $turnedOffCount smart upcoming alarms from Now Brief")
    }
}
