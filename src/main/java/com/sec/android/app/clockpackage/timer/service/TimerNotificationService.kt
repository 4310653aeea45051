/*
 * Runs the timer's notifications as a foreground service. On each start it loads the timers
 * synchronously, adjusts each one's remaining time for the time passed since it was last saved,
 * and posts a group summary as the foreground notification. It then posts up to three per-timer
 * ongoing notifications, each with chronometer extras and action buttons whose broadcasts come
 * back to the receiver registered here. The service hands itself to the view model as `service`.
 * notificationIds links timer ids to posted notification ids, and updateNotifications must fill it
 * before single updates or cancellation can find anything. onDestroy removes the notifications,
 * drops the shared references, unregisters the receiver and cancels the scope.
 */
package com.sec.android.app.clockpackage.timer.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Icon
import android.os.Bundle
import android.os.IBinder
import android.os.SystemClock
import android.text.TextUtils
import android.text.format.DateFormat
import android.widget.Chronometer
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.sec.android.app.clockpackage.common.util.DeviceUtils
import com.sec.android.app.clockpackage.common.util.ClockLog

import com.sec.android.app.clockpackage.R
import com.sec.android.app.clockpackage.timer.model.TimerItem
import com.sec.android.app.clockpackage.timer.repo.TimerDbRepo
import com.sec.android.app.clockpackage.timer.viewmodel.TimerOrchestrator

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import kotlin.math.max
import kotlin.math.min


class TimerNotificationService : Service() {
    /**
     * Coroutine scope for the service, built in init from a supervisor job and the io dispatcher
     * and cancelled in onDestroy.
     */
    val scope: CoroutineScope

    var receiver: BroadcastReceiver? = null
    /**
     * Maps a timer id to the notification id it was posted under (0, 1 or 2). Only
     * updateNotifications fills it, and cancelAllNotifications and updateNotification read it, so
     * a timer missing here has no individual notification that this service tracks.
     */
    val notificationIds = mutableMapOf<Int, Int>()
    val viewModelLazy = lazy { TimerOrchestrator.instance }

    val viewModel: TimerOrchestrator
        get() = viewModelLazy.value as TimerOrchestrator

    init {
        this.scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        ClockLog.info("TimerNotificationService", "onCreate()")
        super.onCreate()
    }

    override fun onDestroy() {
        ClockLog.info("TimerNotificationService", "onDestroy()")
        // Order matters: the foreground summary is removed first, and individual notifications are
        // cancelled before notificationIds is cleared, because cancelAllNotifications finds them
        // only through that map.
        stopForeground(STOP_FOREGROUND_REMOVE)
        cancelAllNotifications()
        notificationIds.clear()

        // 서비스가 죽을 때 ViewModel의 컨텍스트 참조도 끊어줍니다.
        summaryNotification = null
        // Clearing both references keeps the companion field and the view model from holding on to
        // this destroyed service.
        viewModel.service = null

        // unregisterReceiver throws if the receiver is not registered, so the failure is only
        // logged. The field is reset either way, so a later start registers again.
        try {
            receiver?.let { unregisterReceiver(it) }
        } catch (e: Exception) {
            ClockLog.debug("TimerNotificationService", e.toString())
        } finally {
            receiver = null
        }

        // Ends any coroutines still running in scope before the base class completes destruction.
        scope.cancel()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        ClockLog.info("TimerNotificationService", "onStartCommand()")
        // Runs first so the channel exists before any notification below is built.
        createNotificationChannel()

        // BroadcastReceiver 등록 (TIMER_PAUSE_VIA_NOTIFICATION 등 액션 처리)
        val filter = IntentFilter()
        // The filter is filled and registered only while no receiver exists, so repeated start
        // commands don't register a second one. The one receiver takes the four notification
        // actions plus locale-change and theme-apply broadcasts.
        if (receiver == null) {
            filter.addAction("com.sec.android.app.clockpackage.TIMER_PAUSE_VIA_NOTIFICATION")
            filter.addAction("com.sec.android.app.clockpackage.TIMER_RESUME_VIA_NOTIFICATION")
            filter.addAction("com.sec.android.app.clockpackage.TIMER_CANCEL_VIA_NOTIFICATION")
            filter.addAction("com.sec.android.app.clockpackage.TIMER_RESTART_VIA_NOTIFICATION")
            filter.addAction("android.intent.action.LOCALE_CHANGED")
            filter.addAction("com.samsung.android.theme.themecenter.THEME_APPLY")
            for (action in REPO_ACTIONS) {
                filter.addAction(action)
            }
            receiver = NotificationActionReceiver()
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        }

        // Set on every start and cleared again in onDestroy.
        viewModel.service = this

        // 타이머 목록을 동기적으로 가져옴
        val initialTimers: List<TimerItem> = runBlocking(EmptyCoroutineContext) {
            viewModel.loadTimers(this@TimerNotificationService)
        }

        // 마지막 갱신 이후 지난 시간을 남은 시간에 반영
        val correctedTimers = initialTimers.map { timer ->
            val rest = System.currentTimeMillis() - timer.lastUpdatedTime
            val finishedTime = timer.remainingTime
            when (timer.state) {
                // Floored at zero, so an overdue countdown never turns negative.
                1 -> timer.copy(remainingTime = max(0L, finishedTime - max(0L, rest)))
                // Capped at 359999990 ms, so the counted-up value cannot grow past that bound.
                3 -> timer.copy(remainingTime = min(359999990L, finishedTime + max(0L, rest)))
                else -> timer
            }
        }

        // Even with no timers, the service enters the foreground with a bare group summary before
        // stopSelf. Because of this, the service never stops without a foreground notification
        // having been posted.
        if (correctedTimers.isEmpty()) {
            ClockLog.info("TimerNotificationService", "No timers - stopping service")
            // 타이머 없으면 빈 알림 세팅
            createNotificationChannel()
            val builder = NotificationCompat.Builder(this, TIMER_NOTIFICATION_CHANNEL_ID)
            builder.setContentTitle(getString(R.string.timer))
            builder.setSmallIcon(R.drawable.ic_clock_timer_ongoing_chip_timer)
            builder.setColor(getColor(R.color.timer_nowBar_icon_bg_color))
            builder.setOngoing(true)
            builder.setGroup("TIMER_GROUP_KEY")
            builder.setGroupSummary(true)
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            val notification = builder.build()

            startForeground(SUMMARY_NOTIFICATION_ID, notification)
            stopSelf()
            return START_NOT_STICKY
        }

        // 요약 알림으로 Foreground Service 시작
        val summaryNotification = buildSummaryNotification()
        // Kept in the companion so the latest summary is reachable beyond this instance until
        // onDestroy clears it.
        Companion.summaryNotification = summaryNotification

        // The summary, not a per-timer notification, holds the foreground role, so individual
        // notifications can be cancelled and reposted under ids 0 to 2 without touching it.
        startForeground(SUMMARY_NOTIFICATION_ID, summaryNotification)
        ClockLog.info("TimerNotificationService", "startForeground with full summary notification")

        // 개별 알림 업데이트
        updateNotifications(correctedTimers)

        return START_NOT_STICKY
    }


    /**
     * Clearing the map first restarts ids at 0 on every call, so reposts overwrite notifications
     * already shown under ids 0 to 2.
     */
    fun updateNotifications(timers: List<TimerItem>) {
        cancelAllNotifications()
        notificationIds.clear()

        var idCounter = 0
        // 목록의 끝에서부터 최대 3개의 개별 알림을 게시합니다.
        for (index in timers.indices.reversed()) {
            // Stops after three have been posted. Example: with five timers, indices 4, 3 and 2
            // get ids 0, 1 and 2, and indices 1 and 0 get none.
            if (idCounter >= 3) {
                return
            }
            val timer = timers[index]
            val notification = buildTimerNotification(timer)
            // A timer whose notification fails to build gets no map entry and uses up no id, so
            // the next timer takes that id.
            if (notification != null) {
                val notificationId = idCounter++
                notificationIds[timer.id] = notificationId
                this.getNotificationManager().notify(notificationId, notification)
            }
        }
    }

    /**
     * Builds the group summary that serves as the foreground notification, sharing the group key
     * with the per-timer notifications. Its content intent uses -1 as timer id and request code,
     * which keeps its PendingIntent apart from every timer's.
     */
    fun buildSummaryNotification(): Notification {
        createNotificationChannel()

        val extraBundle = Bundle().apply {
            putString("com.samsung.android.widgetComponentName", "com.sec.android.app.clockpackage/com.sec.android.app.clockpackage.timerwidget.TimerWidgetProvider")
            putParcelable("com.samsung.android.widgetIcon", Icon.createWithResource(this@TimerNotificationService, R.drawable.ic_clock_timer_ongoing_chip_timer))
            putInt("android.ongoingActivityNoti.style", 1)
        }

        val builder = NotificationCompat.Builder(this, TIMER_NOTIFICATION_CHANNEL_ID)
        builder.setContentTitle(getString(R.string.timer))
        builder.setSmallIcon(R.drawable.ic_clock_timer_ongoing_chip_timer)
        builder.setColor(getColor(R.color.timer_nowBar_icon_bg_color))
        builder.setContentIntent(createContentIntent(-1))
        builder.setGroup(TIMER_GROUP_KEY)
        builder.setOngoing(true)
        builder.setGroupSummary(true)
        builder.setExtras(extraBundle)
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        return builder.build()
    }

    /**
     * Builds one timer's ongoing notification: a bundle of ongoing-activity extras holding a
     * RemoteViews chronometer and secondary text, plus action buttons chosen by state. Returns
     * null if the build fails.
     */
    fun buildTimerNotification(timer: TimerItem): Notification? {
        val id = timer.id
        val extraBundle = Bundle().apply {
            putString("com.samsung.android.widgetComponentName", WIDGET_COMPONENT_NAME)
            putParcelable("com.samsung.android.widgetIcon", Icon.createWithResource(this@TimerNotificationService, R.drawable.ic_clock_timer_ongoing_chip_timer))
            putInt("android.ongoingActivityNoti.style", 1)

            // 칩 아이콘 및 배경색
            putParcelable("android.ongoingActivityNoti.chipIcon", Icon.createWithResource(this@TimerNotificationService, R.drawable.ic_clock_timer_ongoing_chip_timer))
            putInt("android.ongoingActivityNoti.chipBgColor", getColor(R.color.timer_nowBar_icon_bg_color))

            val remoteViews = RemoteViews(packageName, R.layout.timer_ongoing_activity_chronometer_layout)
            val remaining = timer.remainingTime
            // For state 1 the base is a future elapsedRealtime point that the chronometer counts
            // down to. For state 3 the base lies remaining ms in the past. Otherwise it is
            // remaining rounded up to whole seconds, e.g. 1500 becomes 2499 / 1000 * 1000 = 2000.
            val baseTime = if (timer.state == 1) {
                SystemClock.elapsedRealtime() + remaining + 999
            } else if (timer.state == 3) {
                SystemClock.elapsedRealtime() - remaining
            } else {
                (remaining + 999) / 1000 * 1000
            }

            // Running or expired timers get a live count-down chronometer. The reflection is only
            // a probe: getMethod throws NoSuchMethodException when Chronometer lacks the hidden
            // method, which skips the hidden call while the standard setup still runs.
            if (timer.isRunning() || timer.isExpired()) {
                try {
                    Chronometer::class.java.getMethod("hidden_semSetUseStoppedTimeText", Boolean::class.javaPrimitiveType)
                    remoteViews.setBoolean(R.id.running_chronometer, "hidden_semSetUseStoppedTimeText", false)
                } catch (e: NoSuchMethodException) {
                    // 지원하지 않는 기기에서는 설정을 건너뜀
                }
                remoteViews.setChronometerCountDown(R.id.running_chronometer, true)
                remoteViews.setChronometer(R.id.running_chronometer, baseTime, null, true)
            } else {
                // For other timers, when the hidden method exists, the chronometer is given
                // baseTime as a fixed stopped value; otherwise plain formatted text is shown
                // instead.
                try {
                    Chronometer::class.java.getMethod("hidden_semSetUseStoppedTimeText", Boolean::class.javaPrimitiveType)
                    remoteViews.setLong(R.id.running_chronometer, "hidden_semSetStoppedTime", baseTime)
                    remoteViews.setBoolean(R.id.running_chronometer, "hidden_semSetUseStoppedTimeText", true)
                } catch (e: NoSuchMethodException) {
                    val actualRemainingSeconds = (if (timer.state != 1 && timer.state != 3) baseTime else if (baseTime > SystemClock.elapsedRealtime()) baseTime - SystemClock.elapsedRealtime() else SystemClock.elapsedRealtime() - baseTime) / 1000
                    val hours = (actualRemainingSeconds / 3600).toInt()
                    val minutes = ((actualRemainingSeconds % 3600) / 60).toInt()
                    val seconds = (actualRemainingSeconds % 60).toInt()
                    // Hours appear only when nonzero: 3725 seconds gives "01:02:05", and 125
                    // seconds gives "02:05".
                    val remainingTimeText = if (hours > 0) {
                        String.format("%02d:%02d:%02d", hours, minutes, seconds)
                    } else {
                        String.format("%02d:%02d", minutes, seconds)
                    }
                    remoteViews.setTextViewText(R.id.running_chronometer, remainingTimeText)
                }
            }

            putParcelable("android.ongoingActivityNoti.chronometerRemoteView", remoteViews)
            putCharSequence("android.ongoingActivityNoti.chronometerRemoteViewTag", "timer_ongoing_activity_chronometer")
            putInt("android.ongoingActivityNoti.chronometerRemoteViewPosition", 1)
            putInt("android.ongoingActivityNoti.actionType", 1)
            putInt("android.ongoingActivityNoti.actionPrimarySet", 1)

            val name = timer.getDisplayName(this@TimerNotificationService)
            // The secondary line is the display name, then " / " and a status. The status is the
            // paused text for state 2 and the expected finish clock time for state 1. Other states
            // show the name alone.
            val status = if (timer.state == 2) {
                getString(R.string.text_paused)
            } else if (timer.state == 1) {
                // 타이머 종료 예정 시각
                val endTime = System.currentTimeMillis() + timer.remainingTime
                val is24HourFormat = DateFormat.is24HourFormat(this@TimerNotificationService)
                // The am/pm marker goes first only when DeviceUtils says so and the language is
                // not Urdu.
                val amPmPattern = if (DeviceUtils.isAmPmPrefixed() && !TextUtils.equals(Locale.getDefault().language, "ur")) "a h:mm" else "h:mm a"
                val pattern = if (is24HourFormat) "HH:mm" else amPmPattern
                var endTimeText = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(endTime))
                // In Japanese 12-hour display "12:" becomes "0:", e.g. "12:30" turns into "0:30".
                if (Locale.getDefault().language == "ja" && !is24HourFormat) {
                    endTimeText = endTimeText.replace("12:", "0:")
                }
                endTimeText
            } else {
                ""
            }
            putCharSequence("android.ongoingActivityNoti.secondaryInfo", name + (if (status.isNotEmpty()) " / $status" else ""))
            putInt("android.ongoingActivityNoti.nowbarChronometerPosition", 1)
            putCharSequence("android.ongoingActivityNoti.nowbarPrimaryInfo", getString(R.string.timer))
        }

        val builder = Notification.Builder(this, TIMER_NOTIFICATION_CHANNEL_ID)
            .setContentIntent(createContentIntent(id))
            .setGroup(TIMER_GROUP_KEY)
            .setGroupSummary(false)
            .setOngoing(true)
            .setSortKey((Int.MAX_VALUE - id).toString())
            .setColor(getColor(R.color.timer_nowBar_icon_bg_color))
            .setSmallIcon(R.drawable.ic_clock_timer_ongoing_chip_timer)
            .setVisibility(Notification.VISIBILITY_PUBLIC)

        // Buttons by state: state 1 gets Cancel and Pause, state 2 Cancel and Resume, state 3
        // Cancel and Restart, and other states get none. Each button is a broadcast carrying the
        // timer id, handled by the receiver registered in onStartCommand.
        if (timer.state == 1) {
            builder.addAction(
                Notification.Action.Builder(
                    Icon.createWithResource(this, R.drawable.ic_clock_ic_timer_cancel_notification),
                    getString(R.string.cancel),
                    createActionIntent(id, "com.sec.android.app.clockpackage.TIMER_CANCEL_VIA_NOTIFICATION")
                ).build()
            )
            builder.addAction(
                Notification.Action.Builder(
                    Icon.createWithResource(this, R.drawable.ic_clock_ic_timer_pause_notification),
                    getString(R.string.pause),
                    createActionIntent(id, "com.sec.android.app.clockpackage.TIMER_PAUSE_VIA_NOTIFICATION")
                ).build()
            )
        } else if (timer.state == 2) {
            builder.addAction(
                Notification.Action.Builder(
                    Icon.createWithResource(this, R.drawable.ic_clock_ic_timer_cancel_notification),
                    getString(R.string.cancel),
                    createActionIntent(id, "com.sec.android.app.clockpackage.TIMER_CANCEL_VIA_NOTIFICATION")
                ).build()
            )
            builder.addAction(
                Notification.Action.Builder(
                    Icon.createWithResource(this, R.drawable.ic_clock_ic_timer_start_notification),
                    getString(R.string.resume),
                    createActionIntent(id, "com.sec.android.app.clockpackage.TIMER_RESUME_VIA_NOTIFICATION")
                ).build()
            )
        } else if (timer.state == 3) {
            builder.addAction(
                Notification.Action.Builder(
                    Icon.createWithResource(this, R.drawable.ic_clock_ic_timer_cancel_notification),
                    getString(R.string.cancel),
                    createActionIntent(id, "com.sec.android.app.clockpackage.TIMER_CANCEL_VIA_NOTIFICATION")
                ).build()
            )
            builder.addAction(
                Notification.Action.Builder(
                    Icon.createWithResource(this, R.drawable.ic_w_alert_repeat_notification),
                    getString(R.string.restart),
                    createActionIntent(id, "com.sec.android.app.clockpackage.TIMER_RESTART_VIA_NOTIFICATION")
                ).build()
            )
        }
        builder.addExtras(extraBundle)
        // The title is set only when DeviceUtils does not hide it, while substName always carries
        // the timer label.
        if (!DeviceUtils.hidesNotificationTitle(this)) {
            builder.setContentTitle(getString(R.string.timer))
        }
        builder.extras.putCharSequence("android.substName", getString(R.string.timer))
        builder.extras.putBoolean("android.showSmallIcon", true)

        // A NullPointerException from build becomes null, and updateNotifications and
        // updateNotification then skip this timer.
        try {
            return builder.build()
        } catch (e: NullPointerException) {
            ClockLog.info("TimerNotificationService", "NullPointerException building notification")
            return null
        }
    }

    /**
     * Cancels only the ids recorded in notificationIds and leaves the map intact. Any exception
     * ends the loop and is printed.
     */
    fun cancelAllNotifications() {
        try {
            for (notificationId in notificationIds.values) {
                ClockLog.debug("TimerNotificationService", "cancelAllTimerNotifications id: $notificationId")
                this.getNotificationManager().cancel(notificationId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Creates the channel only when it is missing, so the repeated calls from the build and
     * manager paths don't recreate it. Its name and description come from string resources.
     */
    fun createNotificationChannel() {
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (manager.getNotificationChannel(TIMER_NOTIFICATION_CHANNEL_ID) == null) {
            val channel = NotificationChannel(TIMER_NOTIFICATION_CHANNEL_ID, getString(R.string.timer), NotificationManager.IMPORTANCE_LOW)
            channel.setShowBadge(false)
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC)
            channel.setDescription(getString(R.string.timer_is_running))
            manager.createNotificationChannel(channel)
        }
    }

    /**
     * Every notify or cancel that goes through here first makes sure the channel exists.
     */
    fun getNotificationManager(): NotificationManager {
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        createNotificationChannel()
        return notificationManager
    }

    /**
     * Opens the clock's main activity with the tab extra and the timer id. The request code is the
     * timer id, so each timer gets its own PendingIntent, and the summary gets a separate one
     * through -1.
     */
    fun createContentIntent(timerId: Int): PendingIntent {
        val componentName = ComponentName(CLOCK_PACKAGE_NAME, "com.sec.android.app.clockpackage.ClockPackage")
        val intent = Intent(Intent.ACTION_MAIN)
        intent.putExtra("clockpackage.select.tab", 3)
        intent.putExtra(EXTRA_TIMER_RUNNING_ID, timerId)
        intent.addCategory("android.intent.category.LAUNCHER")
        intent.setFlags(268468224)
        intent.setComponent(componentName)
        return PendingIntent.getActivity(this, timerId, intent, 201326592)
    }

    /**
     * Broadcast restricted to the clock package, carrying the timer id. The request code is the
     * item id; intents with the same id but different actions still stay distinct, because the
     * action takes part in intent matching.
     */
    fun createActionIntent(itemId: Int, action: String): PendingIntent {
        val intent = Intent()
        intent.setAction(action)
        intent.putExtra(EXTRA_TIMER_RUNNING_ID, itemId)
            intent.setPackage(CLOCK_PACKAGE_NAME)
        return PendingIntent.getBroadcast(this, itemId, intent, 201326592)
    }


    /**
     * Uses viewModel timers as they are, without the elapsed-time correction from onStartCommand.
     * With none left the service stops. Otherwise it cancels the individual notifications, reposts
     * the summary under its fixed id to replace the foreground notification's content, and lets
     * updateNotifications reassign ids 0 to 2.
     */
    fun rebuildAllNotifications() {
        val timers = viewModel.timers.value
        ClockLog.info("TimerNotificationService", "rebuildAllNotifications() timerCount=${timers.size}")

        if (timers.isEmpty()) {
            stopSelf()
            return
        }

        // 모든 개별 알림 제거
        cancelAllNotifications()

        // 즉시 요약 알림 생성 및 포그라운드 갱신
        val summary = buildSummaryNotification()
        this.getNotificationManager().notify(SUMMARY_NOTIFICATION_ID, summary)

        // 개별 알림 다시 생성
        updateNotifications(timers)
    }

    /**
     * 특정 타이머의 알림만 업데이트
     */
    fun updateNotification(itemId: Int) {
        // 1. 현재 타이머 목록에서 해당 ID 정보를 가져옴
        val timer = viewModel.timers.value.find { it.id == itemId }

        if (timer == null) {
            // 삭제되었다면 해당 ID의 알림만 제거
            notificationIds.remove(itemId)?.let {
                this.getNotificationManager().cancel(it)
            }
        } else {
            // 2. 현재 등록된 알림 ID(0, 1, 2중 하나)를 찾음
            val notificationId = notificationIds[itemId]

            if (notificationId != null) {
                // 3. 최신 정보로 알림 객체 생성 (시간 업데이트 포함)
                val updatedNotification = buildTimerNotification(timer)

                if (updatedNotification != null) {
                    // 4. 해당 ID의 알림을 덮어씌움
                    this.getNotificationManager().notify(notificationId, updatedNotification)
                }
            } else {
                // [예외 상황] 업데이트 중인데 아직 화면에 안 띄워져 있던 경우
                // 이 경우 전체 알림을 다시 생성합니다.
                rebuildAllNotifications()
            }
        }
    }

    /**
     * The notification's buttons act on the timer through TimerDbRepo; the repo's own broadcasts
     * (a timer paused, resumed, restarted or renamed elsewhere), a locale change and a theme
     * change redraw the notifications from the database.
     */
    inner class NotificationActionReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val id = intent.getIntExtra(EXTRA_TIMER_RUNNING_ID, -1)
            val repo = TimerDbRepo.getInstance()
            repo.setContext(context)
            // Cancelling or restarting a timer that is ringing ends its alert and the ringing service.
            if (repo.getTimerStateFromMap(id) == 4 && intent.action != null && intent.action!!.endsWith("_VIA_NOTIFICATION")) {
                sendBroadcast(Intent("com.sec.android.clockpackage.timer.FINISH_ALERT").setPackage(CLOCK_PACKAGE_NAME))
                sendBroadcast(Intent("com.sec.android.app.clockpackage.timer.TIMER_STOPPED_IN_ALERT").setPackage(CLOCK_PACKAGE_NAME))
            }
            when (intent.action) {
                "com.sec.android.app.clockpackage.TIMER_PAUSE_VIA_NOTIFICATION" -> repo.pauseTimer(id, context)
                "com.sec.android.app.clockpackage.TIMER_RESUME_VIA_NOTIFICATION" -> repo.resumeTimer(id, repo.getRemainMillis(id), context)
                "com.sec.android.app.clockpackage.TIMER_CANCEL_VIA_NOTIFICATION" -> repo.deleteTimer(id, context)
                "com.sec.android.app.clockpackage.TIMER_RESTART_VIA_NOTIFICATION" -> repo.getTimerItem(id)?.let { repo.restartTimer(it, context) }
            }
            viewModel.loadTimers(context)
            rebuildAllNotifications()
        }
    }

    companion object {
        private const val EXTRA_TIMER_RUNNING_ID = "com.sec.android.app.clockpackage.timer.TIMER_RUNNING_ID"
        private val REPO_ACTIONS = arrayOf(
            "com.sec.android.app.clockpackage.TIMER_PAUSE", "com.sec.android.app.clockpackage.TIMER_RESUME",
            "com.sec.android.app.clockpackage.TIMER_RESTART", "com.sec.android.app.clockpackage.TIMER_RENAME",
            "com.sec.android.app.clockpackage.TIMER_UPDATE_NOTIFICATION",
            "com.sec.android.app.clockpackage.TIMER_FULL_UPDATE_NOTIFICATION",
            "com.sec.android.clockpackage.timer.REMOVE_NOTIFICATION_FOR_DELETED_TIMER"
        )
        private const val TIMER_NOTIFICATION_CHANNEL_ID = "notification_channel_timer"
        private const val TIMER_GROUP_KEY = "TIMER_GROUP_KEY"
        /**
         * Fixed summary id, distinct from the per-timer ids 0 to 2, so posting one never
         * overwrites the other.
         */
        private const val SUMMARY_NOTIFICATION_ID = 2147483610
        private const val WIDGET_COMPONENT_NAME = "com.sec.android.app.clockpackage/com.sec.android.app.clockpackage.timerwidget.TimerWidgetProvider"
        private const val CLOCK_PACKAGE_NAME = "com.sec.android.app.clockpackage"

        /**
         * Last summary set by onStartCommand; onDestroy resets it to null.
         */
        var summaryNotification: Notification? = null
    }
}
