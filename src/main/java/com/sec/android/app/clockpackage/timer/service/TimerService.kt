/*
 * Rings for the timers that have ended. TimerManager's alarm starts it at the end time of the
 * timer that ends next: it marks each ended timer finished in TimerDbRepo, plays the tone the
 * timer settings chose in a loop, stays in the foreground with an alert notification and opens
 * TimerAlarmActivity, or, when the user is in another app on an unlocked screen, the heads-up
 * TimerAlarmPopupService; on a folded device whose cover screen shows alerts, the cover alert. The alert's dismiss or restart (TIMER_STOPPED_IN_ALERT, through
 * TimerServiceInternalReceiver) stops it, and with it the tone. The ringing goes to the watch too
 * (TimerUtils.sendTimerStartedIntentToWear).
 */
package com.sec.android.app.clockpackage.timer.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.ActivityOptions
import android.app.KeyguardManager
import android.app.Service
import android.content.Intent
import android.hardware.display.DisplayManager
import android.os.IBinder
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase
import com.sec.android.app.clockpackage.common.util.ClockUtilsBaseExtended
import com.sec.android.app.clockpackage.common.util.DeviceFeatures
import com.sec.android.app.clockpackage.common.util.Feature
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.StateUtils
import com.sec.android.app.clockpackage.common.util.StateUtilsBase
import com.sec.android.app.clockpackage.timer.R
import com.sec.android.app.clockpackage.timer.callback.TimerAlertPlayerListener
import com.sec.android.app.clockpackage.timer.model.TimerData
import com.sec.android.app.clockpackage.timer.model.TimerItem
import com.sec.android.app.clockpackage.timer.receiver.TimerServiceInternalReceiver
import com.sec.android.app.clockpackage.timer.repo.TimerDbRepo
import com.sec.android.app.clockpackage.timer.ui.activity.TimerAlarmActivity
import com.sec.android.app.clockpackage.timer.ui.activity.TimerSubScreenB1AlertActivity
import com.sec.android.app.clockpackage.timer.ui.activity.TimerSubScreenB2AlertActivity
import com.sec.android.app.clockpackage.timer.util.TimerAlertPlayer
import com.sec.android.app.clockpackage.timer.util.TimerManager
import com.sec.android.app.clockpackage.timer.util.TimerUtils

class TimerService : Service(), TimerAlertPlayerListener {
    var mTimerAlertPlayer: TimerAlertPlayer? = null
    var mIsHideByAlarm: Boolean = false
    private var mInternalReceiver: TimerServiceInternalReceiver? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        mTimerAlertPlayer = TimerAlertPlayer(this, this)
        mInternalReceiver = TimerServiceInternalReceiver(this)
        registerReceiver(mInternalReceiver, TimerUtils.getIntentFilterForTimerService(this).second, RECEIVER_NOT_EXPORTED)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val repo = TimerDbRepo.getInstance()
        repo.setContext(this)
        if (repo.getTimersFromMap().isEmpty()) {
            repo.updateHashMap()
        }
        val now = System.currentTimeMillis()
        val ended = repo.getTimersFromMap().filter { it.mTimerState == 1 && it.mTimerEndTime <= now }
        Log.secD(TAG, "onStartCommand() ended timers = ${ended.size}")
        if (ended.isEmpty()) {
            // A start from startForegroundService must reach the foreground, even to stop at once.
            if (mTimerAlertPlayer?.isPlaying != true) {
                startForeground(ALERT_NOTIFICATION_ID, Notification.Builder(this, alertChannel())
                    .setSmallIcon(R.drawable.ic_clock_timer_ongoing_chip_timer).setContentTitle(getString(R.string.timer)).build())
                stopSelf()
            }
            return START_NOT_STICKY
        }
        for (item in ended) {
            repo.finishTimer(item, this)
            TimerUtils.sCompletedTimers.add(item.mTimerID.toInt())
        }
        val item = ended.maxBy { it.mTimerEndTime }
        TimerData.sAlertTimerItem = item
        TimerUtils.updateNotificationForAction(
            item.mTimerID.toInt(), "com.sec.android.app.clockpackage.TIMER_FULL_UPDATE_NOTIFICATION",
            this, TimerManager.EXTRA_TIMER_RUNNING_ID
        )
        val alert = alertIntent(item)
        startForeground(ALERT_NOTIFICATION_ID, buildAlertNotification(item, alert))
        val manager = TimerManager.getInstance()
        manager.setContext(this)
        manager.restoreSharedPreference()
        mTimerAlertPlayer?.play(manager.timerSoundUri)
        ClockUtils.sIsTimerAlertStarted = true
        TimerUtils.sendTimerStartedIntentToWear(this, item.mTimerInputTime, item.mTimerName, TimerUtils.sCompletedTimers.size)
        when {
            StateUtilsBase.needToShowSubScreen() -> showSubAlert(alert)
            isUserInAnotherApp() -> showHeadUp()
            else -> startActivity(alert)
        }
        return START_NOT_STICKY
    }

    /** The alert on the cover screen, the second built-in display, of a folded device. */
    private fun showSubAlert(alert: Intent) {
        val subDisplay = getSystemService(DisplayManager::class.java)
            .getDisplays("com.samsung.android.hardware.display.category.BUILTIN")[1]
        val options = ActivityOptions.makeBasic().setLaunchDisplayId(subDisplay.displayId)
        // As the alarm's cover alert: B2 on a long foldable or a large cover screen, B1 on a bloom.
        if (Feature.isLongFoldableProject() || DeviceFeatures.isLargeCoverScreen()) {
            alert.setClass(this, TimerSubScreenB2AlertActivity::class.java)
            ClockUtilsBaseExtended.setDensityForFlipSubScreenActivity(options)
        } else if (ClockUtils.isBloomProject()) {
            alert.setClass(this, TimerSubScreenB1AlertActivity::class.java)
        }
        startActivity(alert, options.toBundle())
    }

    private fun isUserInAnotherApp(): Boolean =
        StateUtils.isInteractive(this) && !getSystemService(KeyguardManager::class.java).isKeyguardLocked &&
            !ClockUtilsBase.isAppVisible(this)

    /** Shows the ringing timer in the heads-up pop-up (also asked for by the mini timer's alert). */
    fun showHeadUp() {
        val item = TimerData.sAlertTimerItem ?: return
        if (isHunCalled) return
        isHunCalled = true
        startService(Intent(this, TimerAlarmPopupService::class.java).putExtras(alertIntent(item)))
    }

    private fun alertIntent(item: TimerItem): Intent =
        Intent(this, TimerAlarmActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_USER_ACTION)
            .putExtra("timer_expired_id", item.mTimerID.toInt())
            .putExtra("com.sec.android.clockpackage.timer.TIMER_NAME", item.mTimerName)
            .putExtra("com.sec.android.clockpackage.timer.TIMER_ALERT_INPUT_MILLIS", item.mTimerOriginalInputTime)

    private fun buildAlertNotification(item: TimerItem, alert: Intent): Notification {
        val content = PendingIntent.getActivity(this, item.mTimerID.toInt(), alert, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        return Notification.Builder(this, alertChannel())
            .setSmallIcon(R.drawable.ic_clock_timer_ongoing_chip_timer)
            .setContentTitle(getString(R.string.timer_times_up))
            .setContentText(item.getDisplayName(this))
            .setCategory(Notification.CATEGORY_ALARM)
            .setContentIntent(content)
            .setFullScreenIntent(content, true)
            .setOngoing(true)
            .build()
    }

    private fun alertChannel(): String {
        val manager = getSystemService(NotificationManager::class.java)
        if (manager.getNotificationChannel(ALERT_CHANNEL_ID) == null) {
            manager.createNotificationChannel(
                NotificationChannel(ALERT_CHANNEL_ID, getString(R.string.timer), NotificationManager.IMPORTANCE_HIGH)
            )
        }
        return ALERT_CHANNEL_ID
    }

    override fun onSetIsHideByAlarm(isHideByAlarm: Boolean) {
        mIsHideByAlarm = isHideByAlarm
    }

    override fun onDestroy() {
        isHunCalled = false
        ClockUtils.sIsTimerAlertStarted = false
        mTimerAlertPlayer?.stop(false)
        mInternalReceiver?.let { unregisterReceiver(it) }
        mInternalReceiver = null
        stopForeground(STOP_FOREGROUND_REMOVE)
        super.onDestroy()
    }

    companion object {
        private const val TAG = "TimerService"
        private const val ALERT_CHANNEL_ID = "notification_channel_timer_alert"
        private const val ALERT_NOTIFICATION_ID = 2147483611
        @JvmStatic
        var isHunCalled: Boolean = false
    }
}
