/*
 * Routes internal alarm-list broadcasts to an alarm fragment that is held only weakly. For each
 * known action it refreshes the list, records the saved-alarm details from extras, refreshes
 * suggestions or saves the list order. Unknown actions are ignored, and so is any broadcast that
 * arrives after the fragment has been collected.
 */
package com.sec.android.app.clockpackage.alarm.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.sec.android.app.clockpackage.alarm.repo.SuggestiveBarPreferenceManager
import com.sec.android.app.clockpackage.common.util.ClockLog
import java.lang.ref.WeakReference

class AlarmFragmentInternalReceiver(alarmFragment: AlarmMainFragment) : BroadcastReceiver() {
    /**
     * The weak reference keeps a registered receiver from holding the fragment in memory; every
     * broadcast must re-check it.
     */
    private val fragmentRef: WeakReference<AlarmMainFragment> = WeakReference(alarmFragment)
    override fun onReceive(context: Context, intent: Intent) {
        // A broadcast with no action is dropped before it is logged.
        val action = intent.action ?: return
        ClockLog.info("AlarmFragmentInternalReceiver", "InternalReceiver onReceive action = $action")
        val fragment = fragmentRef.get() ?: return
        when (action) {
            "com.samsung.sec.android.clockpackage.alarm.NOTIFY_ALARM_DELETE_MODE_CHANGE" -> {
                fragment.refreshAlarmList()
                // The task is posted 50 ms later on the main looper, so it runs after the list
                // refresh above rather than in the same pass.
                Handler(Looper.getMainLooper()).postDelayed(
                    { fragment.onAlarmDeleteModeChanged() },
                    50L
                )
            }
            "com.sec.android.app.clockpackage.alarm.ACTION_ALARM_EDIT_FINISHED_AND_SAVED_ALARM" -> {
                // A missing id extra defaults to 0, and the check below treats that as "no alarm
                // saved".
                fragment.savedAlarmId = intent.getIntExtra("com.samsung.sec.android.clockpackage.alarm.ALARM_ID", 0)
                fragment.scrollAgain = intent.getBooleanExtra("SCROLL_AGAIN", false)
                fragment.isBedtimeAlarm = intent.getBooleanExtra("bedtime_alarm", false)
                if (fragment.isBedtimeAlarm) {
                    fragment.alarmListHelper().onBedtimeAlarmSaved()
                }
                // For example, id 0 or any negative id skips the refresh, though the extras above
                // are still stored on the fragment.
                if (fragment.savedAlarmId > 0) {
                    fragment.refreshAlarmList()
                }
            }
            "com.sec.android.app.clockpackage.alarm.TPO_CONTEXT_CHANGED_FOR_SUGGESTIVE_BAR" -> {
                // The context-changed flag is set first so that the suggestion refresh that
                // follows reads it.
                SuggestiveBarPreferenceManager.setSmartAlarmTurnOffSuggestiveAppBar(context, true)
                fragment.alarmListHelper().updateSuggestionBar()
            }
            "com.sec.android.app.clockpackage.alarm.PDE_VACATION_SUGGESTION_CHANGED" -> {
                fragment.alarmListHelper().updateSuggestionBar()
            }
            "com.sec.android.app.clockpackage.alarm.ACTION_SAVE_ORDER_CHANGES" -> {
                fragment.alarmListHelper().updateOrderChanges()
            }
            else -> {}
        }
    }
}
