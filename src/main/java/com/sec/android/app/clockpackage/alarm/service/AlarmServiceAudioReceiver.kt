/*
 * Reacts to system and clock broadcasts while an alarm is ringing by steering the running
 * AlarmService and its AlarmPlayer. Each broadcast is matched on its full action string; most
 * branches pause, mute, stop or replay the alert. A Bixby briefing branch reads a marshalled
 * parcel into the service's briefing item and may then request a weather icon. A palm gesture
 * branch mutes the alert and records an analytics event. The receiver holds the service only
 * weakly, so every branch must cope with the service already being gone.
 */
package com.sec.android.app.clockpackage.alarm.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.telephony.TelephonyManager
import com.sec.android.app.clockpackage.alarm.model.AlarmPlayer
import com.sec.android.app.clockpackage.common.util.ActivityUtils
import com.sec.android.app.clockpackage.common.util.AlarmReceiverRegistry
import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase
import com.sec.android.app.clockpackage.common.util.ClockUtilsBaseExtended
import com.sec.android.app.clockpackage.common.util.DeviceUtils
import com.sec.android.app.clockpackage.common.util.PopupUtils
import com.sec.android.app.clockpackage.commonalert.util.FlashNotificationUtils
import java.lang.ref.WeakReference
import com.sec.android.app.clockpackage.alarm.utils.AlarmAlertUtils

class AlarmServiceAudioReceiver(service: AlarmService) : BroadcastReceiver() {
    @JvmField
    val serviceRef: WeakReference<AlarmService> = WeakReference(service)

    override fun onReceive(context: Context, intent: Intent) {
        val fullAction = intent.action!!

        // The shortened action is only used for the log line below; dispatch always uses the full
        // action.
        val action = if (fullAction.contains(".")) {
            fullAction.substring(fullAction.lastIndexOf('.'))
        } else {
            fullAction
        }

        ClockLog.d("AudioReceiver", "onReceive() : action = $action")

        // Read once so every branch works on the same reference; branches either use safe calls or
        // return when it is null.
        val service = serviceRef.get()

        when (fullAction) {
            "android.intent.action.USER_SWITCHED",
            "com.samsung.android.mirrorlink.ML_STATE" -> {
                service?.stopAlarmService()
            }

            "android.intent.action.SCREEN_ON" -> {
                // The alert restarts only when all four hold: service present, alarm active, cover
                // open and call state idle.
                if (service == null || !service.mIsAlarmActive || DeviceUtils.isCoverClosed(service.getServiceContext()) || service.mCallState != TelephonyManager.EXTRA_STATE_IDLE) return
                service.startAlert(service.getAlertItem())
            }

            "android.intent.action.SCREEN_OFF" -> {
                // Nothing happens while a timer has hidden the alert, so the timer keeps control
                // of playback.
                if (service == null || service.getAlarmPlayer().mIsHideByTimer) return
                service.getAlarmPlayer()
                AlarmPlayer.cancelVibration()
                service.handleScreenOff()
                // After screen-off handling the tone is replayed at the stored volume, but only
                // with no call in progress and the cover open.
                if (service.mCallState == TelephonyManager.EXTRA_STATE_IDLE && !DeviceUtils.isCoverClosed(service.getServiceContext())) {
                    val player = service.getAlarmPlayer()
                    player.play(service.mAlarmTone, service.mAlarmVolume)
                }
            }

            "com.samsung.sec.android.clockpackage.alarm.ALARM_PAUSE" -> {
                service?.pauseAlarm()
            }

            "com.sec.android.app.clockpackage.alarm.ACTION_ALARM_NOTIFICATION_TOUCH" -> {
                service?.onNotificationTouched()
            }

            "com.sec.android.app.clockpackage.timer.TIMER_STOPPED_IN_ALERT" -> {
                // The runnable is posted 100 ms later on the main looper and gets the possibly
                // null service as it is.
                Handler(Looper.getMainLooper()).postDelayed(Runnable { service?.resumeAlarmAfterTimer() }, 100L)
            }

            "com.samsung.sec.android.clockpackage.alarm.ALARM_MUTE" -> {
                service?.let {
                    val player = it.getAlarmPlayer()
                    // The mute flag is set before stop() so the player's state reads muted when
                    // playback ends.
                    player.setMute(true)
                    player.stop()
                }
            }

            "com.sec.android.app.clockpackage.STOP_FLASH_NOTIFICATION" -> {
                // The flash notification is stopped only while the alert is hidden by a timer.
                if (service != null && service.getAlarmPlayer().mIsHideByTimer) {
                    FlashNotificationUtils.stopFlashNotification(service.getServiceContext())
                }
            }

            "com.sec.android.app.clockpackage.intent.action.RECEIVE_BIXBY_ALARM" -> {
                val alarmService = service ?: return

                // A briefing is parsed only while none is recorded; because isReceived comes from
                // the parcel's first int, a payload whose first int is 0 leaves the item open to
                // the next broadcast.
                if (alarmService.mBixbyBriefingItem.isReceived.not()) {
                    // The briefing item arrives as a marshalled parcel
                    intent.getByteArrayExtra("com.samsung.sec.android.clockpackage.alarm.ALARM_BIXBY_BRIEFING_DATA")?.let { byteArray ->
                        val parcel = Parcel.obtain().apply {
                            unmarshall(byteArray, 0, byteArray.size)
                            // Rewinds after unmarshall, which leaves the position at the end, so
                            // the reads below start at the first field.
                            setDataPosition(0)
                        }
                        // Reads must follow the writer's order exactly: int, int, int, long,
                        // string, string, long, int, string, int, int, string; any shift
                        // misassigns every later field.
                        alarmService.mBixbyBriefingItem.apply {
                            this.isReceived = parcel.readInt() == 1
                            this.alarmId = parcel.readInt()
                            this.alarmTime = parcel.readInt()
                            this.alertTime = parcel.readLong()
                            // A null string leaves toneUri null rather than parsing an empty Uri.
                            this.toneUri = parcel.readString()?.let { Uri.parse(it) }
                            this.toneName = parcel.readString()
                            this.createTime = parcel.readLong()
                            this.volume = parcel.readInt()
                            this.label = parcel.readString()
                            this.briefingType = parcel.readInt()
                            this.weatherCode = parcel.readInt()
                            this.weatherText = parcel.readString()
                        }
                        // Recycled only after every read, since the pooled parcel may be reused at
                        // once.
                        parcel.recycle()
                    }
                    ClockLog.i("AlarmService", "ACTION_RECEIVE_BIXBY_ALARM mBixbyBriefingItem = ${alarmService.mBixbyBriefingItem}")

                    // Briefing mode is switched on and the weather icon requested only when the
                    // alarm item and briefing item pass the availability check.
                    if (AlarmAlertUtils.isSameIdAndTimeWithBixbyBriefingItem(alarmService.mAlarmItem, alarmService.mBixbyBriefingItem, alarmService.mAlarmItem.isNewCelebOn)) {
                        alarmService.setBixbyBriefingMode(true)
                        alarmService.updateBixbyBriefing(true)
                        val serviceContext = alarmService.getServiceContext()
                        val imgIntent = Intent().apply {
                            setPackage("com.sec.android.app.clockpackage")
                            setAction("com.samsung.android.bixby.intent.action.REQUEST_SHOW_WEATHER_ICON")
                        }
                        // Creates the shared registry lazily under the class lock so concurrent
                        // callers get one instance, built on the application context rather than
                        // the service's.
                        val registry = synchronized(AlarmReceiverRegistry::class.java) {
                            if (AlarmReceiverRegistry.instance == null) {
                                val applicationContext = serviceContext.applicationContext
                                AlarmReceiverRegistry.instance = AlarmReceiverRegistry(applicationContext)
                            }
                            AlarmReceiverRegistry.instance!!
                        }
                        registry.sendBroadcast(imgIntent)
                    }
                }
            }

            "com.sec.android.app.clockpackage.timer.TIMER_STARTED_IN_ALERT_INTERNAL" -> {
                val alarmService = service ?: return
                val player = alarmService.getAlarmPlayer()
                // Runs only on the first timer start during an alert; later ones find
                // mIsHideByTimer already set and do nothing.
                if (player.mIsHideByTimer.not()) {
                    player.pauseForTimer(true)
                    alarmService.pauseAlarm()
                    ClockLog.i("AlarmPlayer", "stopVibrationOnly")
                    AlarmPlayer.cancelVibration()
                    // Both the shared vibration and the player's own vibration state are cleared
                    // so neither resumes after the pause.
                    player.clearVibration()
                }
            }

            Intent.ACTION_HEADSET_PLUG -> {
                service?.let {
                    // Stored even when headset sound is off, so a later refresh sees the current
                    // plug state; a missing extra counts as 0.
                    it.mHeadsetState = intent.getIntExtra("state", 0)
                    if (DeviceUtils.isHeadsetSoundEnabled(it.getServiceContext())) {
                        it.refreshAlarmSound()
                    }
                }
            }

            AudioManager.RINGER_MODE_CHANGED_ACTION -> {
                service?.let {
                    if (DeviceUtils.isRingerModeSoundEnabled(it.getServiceContext())) {
                        val ringerMode = it.mAudioManager.ringerMode
                        val oldMode = it.mRingerMode
                        it.mRingerMode = ringerMode
                        // The new mode is always recorded, but the sound is refreshed only on a
                        // change, e.g. old 2 (normal) to new 1 (vibrate) refreshes, 2 to 2 does
                        // not.
                        if (ringerMode != oldMode) it.refreshAlarmSound()
                    }
                }
            }

            "com.samsung.android.motion.PALM_DOWN" -> {
                val alarmService = service ?: return
                if (alarmService.getAlarmPlayer().mIsHideByTimer) return
                // Muting happens once; a second palm gesture skips straight to the event logging
                // below.
                if (alarmService.getAlarmPlayer().isMute.not()) {
                    alarmService.getAlarmPlayer().setMute(true)
                    alarmService.getAlarmPlayer().mIsPalm = true
                    // The muted broadcast goes out with foreground priority and cannot be aborted
                    // by an ordered receiver.
                    alarmService.getServiceContext().sendBroadcast(Intent("com.samsung.sec.android.clockpackage.alarm.ALARM_MUTED_IN_ALERT").apply {
                        flags = Intent.FLAG_RECEIVER_FOREGROUND or Intent.FLAG_RECEIVER_NO_ABORT
                    })
                    alarmService.getAlarmPlayer().stop()
                    FlashNotificationUtils.muteFlashNotification(alarmService.getServiceContext())
                }
                val position: ClockUtilsBase.PopupPosition = PopupUtils.popupPosition
                val currentActName = ActivityUtils.getTopActivityName(alarmService.getServiceContext())
                // Keeps only the text after the last dot of the top activity name for the
                // comparison below.
                val actName = currentActName.substring(currentActName.lastIndexOf(".") + 1)
                // On the sub screen activity the event is logged under screen id 161 or 160 by the
                // Spotify setting, and the normal path is skipped.
                if (DeviceUtils.isSubScreenModel() && actName == "AlarmAlertSubScreenB2Activity") {
                    val screenId = if (alarmService.mAlarmItem.isSpotifyOn) "161" else "160"
                    ClockLog.d("Clock_SA", "screenID = $screenId / event = 3046")
                    ClockUtilsBaseExtended.insertSaLog(screenId, "3046")
                    return
                }
                val screenId = alarmService.mScreenId
                ClockLog.d("Clock_SA", "screenID = $screenId / event = 3046")
                // The text log always runs, but the event insert needs a screen id and is skipped
                // when mScreenId is null.
                if (screenId != null) {
                    ClockUtilsBaseExtended.insertSaLog(screenId, "3046")
                }
            }
        }
    }

    companion object {
        const val defaultValue = 0
    }
}
