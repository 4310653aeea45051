/*
 * Handles broadcasts for the alarm edit activity: viewing an alarm, alarm volume changes, widget
 * alarm-change notices and ringer mode changes. Each handled case returns early. Other actions and
 * a null action fall through to the activity's handleAction.
 */
package com.sec.android.app.clockpackage.alarm.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.sec.android.app.clockpackage.alarm.ui.activity.AlarmCommonEditActivity
import com.sec.android.app.clockpackage.common.util.CommonUtil

import com.samsung.android.sem.semIsResumed
import java.lang.ref.WeakReference

import com.sec.android.app.clockpackage.common.util.Log

class AlarmCommonEditBroadcastReceiver(activity: AlarmCommonEditActivity) : BroadcastReceiver() {
    val activityRef: WeakReference<AlarmCommonEditActivity> = WeakReference(activity)

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.getAction()
        val activity = activityRef.get()
        Log.secD("AlarmCommonBroadcastReceiver", "MyBroadcastReceiver class action = $action")
        if (action != null) {
            when (action) {
                "com.samsung.sec.android.clockpackage.alarm.ALARM_VIEWALARM" -> {
                    activity?.viewAlarm()
                    return
                }
                "android.media.VOLUME_CHANGED_ACTION" -> {
                    if (activity!!.semIsResumed()) {
                        val listController = activity.mAlarmListDetail
                        val isAlarmVolumeKey = listController?.isAlarmSoundOn()!!

                        // The stream type defaults to 4 when missing and must equal 4 for the
                        // volume to be applied. A new value equal to getAlarmVolume() returns
                        // without writing anything.
                        if (isAlarmVolumeKey && intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", 4) == 4) {
                            val newVolume = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", 11)
                            val currentVolume = activity.mAlarmListDetail
                            if (currentVolume != null && newVolume == currentVolume.getAlarmVolume()) {
                                return
                            }

                            // On a device with fixed volume, the stored alarm volume is left
                            // unchanged.
                            if (!CommonUtil.isVolumeFixed(context)) {
                                val controller = activity.mAlarmListDetail
                                if (controller != null) {
                                    controller.setAlarmVolume(newVolume)
                                }
                            }
                        }
                    }
                    return
                }
                "com.sec.android.widgetapp.alarmclock.NOTIFY_ALARM_CHANGE_WIDGET" -> {
                    // Only marks the activity with isAlarmChanged; nothing is reloaded here.
                    if (activity != null) {
                        activity.mDataChanged = true
                        return
                    }
                    return
                }
                "android.media.RINGER_MODE_CHANGED" -> {
                    if (activity != null) {
                        val controller = activity.mAlarmListDetail
                        if (controller != null) {
                            controller.onRingerModeChanged()
                            return
                        }
                        return
                    }
                }
            }
        }
        // Reached for unhandled actions, for a null action, and for a ringer change that arrives
        // after the activity is gone, in which case the ?. call skips it.
        if (action != null) activity?.handleOptionalBroadcast(action)
    }
}
