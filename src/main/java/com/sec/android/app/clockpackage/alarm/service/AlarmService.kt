/*
 * The ringing service. AlarmServiceHelper starts it in the foreground with the alarm in its
 * ALARM_DATA extra. It posts the firing notification, plays the alarm through AlarmPlayer (or,
 * during a call, asks BeepSoundForegroundService for the in-call beep), shows the alert screen
 * (AlarmAlertActivity, or the sub screen as AlarmAlertUtils decides), and tells the Routines
 * listener that the alarm rings. The alert ends through the local stop broadcast
 * (AlarmServiceInternalReceiver → handleLocalAlarmAlertStop), which snoozes or dismisses the alarm
 * in the store and reschedules, or by time-out, which snoozes when snooze is on and else dismisses.
 * AlarmServiceAudioReceiver steers the player while it rings; bound clients get this service
 * through AlarmServiceBinder.
 */
package com.sec.android.app.clockpackage.alarm.service

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.media.AudioManager
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.telephony.TelephonyManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.model.AlarmPlayer
import com.sec.android.app.clockpackage.alarm.model.AlarmProvider
import com.sec.android.app.clockpackage.alarm.model.BixbyBriefingAlarmItem
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepo
import com.sec.android.app.clockpackage.alarm.repo.AlarmManagerUtil
import com.sec.android.app.clockpackage.alarm.repo.AlarmNotificationHelper
import com.sec.android.app.clockpackage.alarm.utils.AlarmAlertUtils
import com.sec.android.app.clockpackage.alarm.utils.AlarmServiceBinder
import com.sec.android.app.clockpackage.alarm.utils.AlarmUtilBase
import com.sec.android.app.clockpackage.alarm.utils.SpotifyUtil
import com.sec.android.app.clockpackage.alarm.utils.YTMusicUtil
import com.sec.android.app.clockpackage.common.util.AlarmPlayerType
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.StateUtilsBase

open class AlarmService : AlarmServiceExtended() {
    /**
     * Set by startAlert and cleared by stopAlarmService and onDestroy. It gates the time-out, the
     * local stop, the stop-by-change receiver, notification touches and the resume after a timer,
     * so a late broadcast after the alert ended does nothing.
     */
    @JvmField var mIsAlarmActive = false
    /**
     * Read anew on each startAlert. OFFHOOK sends the alert to the beep service instead of the
     * player.
     */
    @JvmField var mCallState: String = TelephonyManager.EXTRA_STATE_IDLE
    /**
     * The ringtone URI or the music path picked in startAlert, or the briefing tone set by
     * updateBixbyBriefing; refreshAlarmSound replays whatever is stored here.
     */
    @JvmField var mAlarmTone: String? = null
    @JvmField var mAlarmVolume = 0
    @JvmField var mBixbyBriefingItem = BixbyBriefingAlarmItem()
    /**
     * The ringing alarm. finishAlert changes this same object before writing it to the store.
     */
    @JvmField var mAlarmItem = AlarmItem()
    @JvmField var mHeadsetState = 0
    lateinit var mAudioManager: AudioManager
    @JvmField var mRingerMode = AudioManager.RINGER_MODE_NORMAL
    @JvmField var mScreenId: String? = null
    /**
     * Created in onCreate and never set back to null, so getAlarmPlayer's non-null assertion holds
     * after onCreate.
     */
    private var mAlarmPlayer: AlarmPlayer? = null
    private var mBixbyBriefingMode = false
    private var mSpotifyErrorOccurred = false
    private var mAudioReceiver: AlarmServiceAudioReceiver? = null
    private var mInternalReceiver: AlarmServiceInternalReceiver? = null
    /**
     * Bound to the main looper, so the time-out runs on the main thread like the receivers.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Kept as one instance so removeCallbacks can cancel exactly the posted time-out.
     */
    private val mTimeOut = Runnable { stopAlertByTimeOut() }
    /** AlarmUtilBase.sendStopAlertByChangeIntent: the ringing alarm was changed or deleted. */
    private val mStopByChangeReceiver = object : android.content.BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Only a stop for the alarm that is ringing ends the service. With alarm 7 ringing, an
            // extra of 7 stops it, while 8, or a missing extra read as -1, is ignored.
            if (mIsAlarmActive && intent.getIntExtra(AlarmUtilBase.EXTRA_ALARM_ID, -1) == mAlarmItem.mId) {
                stopAlarmService()
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        mAudioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        mRingerMode = mAudioManager.ringerMode
        // The player lives as long as the service; onDestroy releases its sound player.
        mAlarmPlayer = AlarmPlayer(this)
        mAudioReceiver = AlarmServiceAudioReceiver(this).also {
            val filter = IntentFilter().apply {
                addAction(Intent.ACTION_USER_SWITCHED)
                addAction(Intent.ACTION_SCREEN_ON)
                addAction(Intent.ACTION_SCREEN_OFF)
                addAction(Intent.ACTION_HEADSET_PLUG)
                addAction(AudioManager.RINGER_MODE_CHANGED_ACTION)
                addAction("com.samsung.android.mirrorlink.ML_STATE")
                addAction("com.samsung.sec.android.clockpackage.alarm.ALARM_MUTE")
                addAction("com.sec.android.app.clockpackage.alarm.ACTION_ALARM_NOTIFICATION_TOUCH")
                addAction("com.sec.android.app.clockpackage.timer.TIMER_STOPPED_IN_ALERT")
                addAction("com.sec.android.app.clockpackage.timer.TIMER_STARTED_IN_ALERT_INTERNAL")
                addAction("com.sec.android.app.clockpackage.STOP_FLASH_NOTIFICATION")
                addAction("com.sec.android.app.clockpackage.intent.action.RECEIVE_BIXBY_ALARM")
                addAction("com.samsung.android.motion.PALM_DOWN")
            }
            // This filter takes system and cross-app actions, so it is registered as exported.
            registerReceiver(it, filter, Context.RECEIVER_EXPORTED)
            val ownFilter = IntentFilter().apply {
                addAction("com.samsung.sec.android.clockpackage.alarm.ALARM_PAUSE")
            }
            // The pause action is registered separately as not exported, so only this app's own
            // broadcasts reach it.
            registerReceiver(it, ownFilter, Context.RECEIVER_NOT_EXPORTED)
        }
        mInternalReceiver = AlarmServiceInternalReceiver(this).also {
            val filter = IntentFilter().apply {
                addAction("com.samsung.sec.android.clockpackage.alarm.ACTION_LOCAL_ALARM_ALERT_STOP")
                addAction("com.samsung.sec.android.clockpackage.alarm.ACTION_LOCAL_STOP_SERVICE")
                addAction("com.samsung.sec.android.clockpackage.alarm.ACTION_LOCAL_TIMER_ALERT_START")
                addAction("com.sec.android.app.clockpackage.intent.action.ACTION_SPOTIFY_ERROR")
                addAction("com.samsung.android.accessory.GESTURE_ACTION_NEGATIVE")
                addAction("com.samsung.android.accessory.GESTURE_ACTION_POSSITIVE")
            }
            // These actions travel through LocalBroadcastManager, so only senders in this process
            // reach the internal receiver.
            LocalBroadcastManager.getInstance(this).registerReceiver(it, filter)
        }
        registerReceiver(mStopByChangeReceiver, IntentFilter(AlarmUtilBase.ACTION_ALARM_STOP), Context.RECEIVER_NOT_EXPORTED)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val item = AlarmItem()
        item.readFromIntent(intent)
        Log.secD(TAG, "onStartCommand " + item.toStringShort())
        // An id of -1 means there is no alarm to ring. The service stops before it goes foreground
        // or touches the player.
        if (item.mId == -1) {
            stopSelf()
            return START_NOT_STICKY
        }
        // Going foreground on every start, before any sound, matches how the service is started;
        // the media-playback type covers the sound it plays.
        startForeground(
            AlarmNotificationHelper.NOTIFICATION_FIRING_ID,
            AlarmNotificationHelper.buildFiringNotification(this, item, getAlertIntent(item)),
            ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
        )
        // A second alarm that fires while one rings ends the first one as if it timed out.
        if (mIsAlarmActive && mAlarmItem.mId != item.mId) {
            // The old alarm is closed as a time-out. For example, with snooze on, 2 snoozes done
            // and 3 allowed, it snoozes; with 3 done, it is dismissed and gets a missed
            // notification.
            finishAlert(mAlarmItem.mSnoozeActivate && mAlarmItem.mSnoozeDoneCount < mAlarmItem.getSnoozeRepeatTimes(), true)
        }
        // For the same id, the alert simply starts again without being finished first.
        startAlert(item)
        return START_NOT_STICKY
    }

    /**
     * Each bind gets a new binder that wraps this service.
     */
    override fun onBind(intent: Intent?): IBinder = AlarmServiceBinder(this)

    /** The ringing alarm's video background with its sound, shown by the cover screen it is bound to. */
    private var mAlarmBgVideo: android.widget.VideoView? = null

    fun showAlarmBgVideo(frame: android.widget.FrameLayout) {
        // Releasing first keeps at most one video view attached.
        releaseAlarmBgVideo()
        val uri = com.sec.android.app.clockpackage.alarmbackground.model.AlarmBgRepo
            .getAlertBgItemById(mAlarmItem.mAlarmBgId, this)?.uri ?: return
        val video = android.widget.VideoView(frame.context)
        // Looping is set once the player is prepared, so the video repeats for the whole alert.
        video.setOnPreparedListener { it.isLooping = true }
        video.setVideoURI(android.net.Uri.parse(uri))
        // -1 is MATCH_PARENT, so the video fills the frame both ways.
        frame.addView(video, android.widget.FrameLayout.LayoutParams(-1, -1))
        video.start()
        mAlarmBgVideo = video
    }

    fun releaseAlarmBgVideo() {
        mAlarmBgVideo?.let {
            it.stopPlayback()
            (it.parent as? android.view.ViewGroup)?.removeView(it)
        }
        // With no video attached, only the field is cleared.
        mAlarmBgVideo = null
    }

    override fun onDestroy() {
        // Cancelling the pending time-out stops it from running against a destroyed service.
        mHandler.removeCallbacks(mTimeOut)
        mAlarmPlayer?.stop()
        mAlarmPlayer?.mSoundPlayer?.release()
        releaseAlarmBgVideo()
        mAudioReceiver?.let { unregisterReceiver(it) }
        unregisterReceiver(mStopByChangeReceiver)
        mInternalReceiver?.let { LocalBroadcastManager.getInstance(this).unregisterReceiver(it) }
        mIsAlarmActive = false
        // Resetting the id tells the alarm list that no alarm rings.
        sAlarmAlertId = -1
        super.onDestroy()
    }

    fun getServiceContext(): Context = this

    fun getAlertItem(): AlarmItem = mAlarmItem

    fun getAlarmPlayer(): AlarmPlayer = mAlarmPlayer!!

    /** Starts ringing [item]: sound and vibration (or the in-call beep), the alert screen, the Routines signal. */
    fun startAlert(item: AlarmItem) {
        mAlarmItem = item
        mIsAlarmActive = true
        // Published so the alarm list can stop the alert if this alarm is deleted while it rings.
        sAlarmAlertId = item.mId
        mCallState = readCallState()
        // A Spotify or YouTube Music alarm that its app can play rings through that app's player
        // with the picked item; any other alarm through the ringtone player.
        val playerType = when {
            SpotifyUtil.isSpotifyAlertSupported(item, this) -> AlarmPlayerType.PLAYER_TYPE.SPOTIFY_PLAYER
            YTMusicUtil.isYTMusicAlertSupported(item, this) -> AlarmPlayerType.PLAYER_TYPE.YOUTUBE_PLAYER
            else -> AlarmPlayerType.PLAYER_TYPE.RINGTONE_PLAYER
        }
        // A music-app alarm plays its picked track path; the ringtone player plays the sound URI.
        mAlarmTone = if (playerType == AlarmPlayerType.PLAYER_TYPE.RINGTONE_PLAYER) item.mSoundUri else item.mSpotifyMusicPath
        mAlarmVolume = item.mAlarmVolume
        // During a call, only the beep service starts. The player is left unconfigured and silent.
        if (mCallState == TelephonyManager.EXTRA_STATE_OFFHOOK) {
            startService(
                Intent(this, BeepSoundForegroundService::class.java)
                    .setAction("com.sec.android.app.clockpackage.alarm.service.ACTION_START_BEEP")
            )
        } else {
            // The call state, mode, type and resources go in before play(), so play() uses this
            // alarm's settings.
            val player = getAlarmPlayer()
            player.setCallState(mCallState)
            player.setPlayMode(item.mAlarmSoundType)
            player.setPlayerType(playerType)
            player.setPlayResource(mAlarmTone, null, item.mVibrationPattern, item.mVibrationIntensity)
            player.play(mAlarmTone, mAlarmVolume)
        }
        // The screen, the started broadcast and the Routines signal come after the sound has
        // started.
        showAlertScreen(item)
        AlarmAlertUtils.sendAlarmStartedIntent(this)
        val routineIntent = Intent("com.samsung.sec.android.clockpackage.alarm.ACTION_ALERT_ALARM_ROUTINE")
        routineIntent.putExtra("alarm_uuid", item.mUUId)
        LocalBroadcastManager.getInstance(this).sendBroadcast(routineIntent)
        // Removing before posting restarts the window when a second alarm takes over, so only one
        // time-out is ever pending: 10 × 60000 = 600000 ms from the latest start.
        mHandler.removeCallbacks(mTimeOut)
        mHandler.postDelayed(mTimeOut, ALERT_DURATION_MILLIS)
    }

    /**
     * The integer call state maps to the string constants the player takes; any other value counts
     * as idle.
     */
    private fun readCallState(): String = try {
        when ((getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).callState) {
            TelephonyManager.CALL_STATE_OFFHOOK -> TelephonyManager.EXTRA_STATE_OFFHOOK
            TelephonyManager.CALL_STATE_RINGING -> TelephonyManager.EXTRA_STATE_RINGING
            else -> TelephonyManager.EXTRA_STATE_IDLE
        }
    } catch (e: SecurityException) {
        TelephonyManager.EXTRA_STATE_IDLE
    }

    private fun getAlertIntent(item: AlarmItem): Intent {
        // The item is flattened into a byte array extra, so the receiving screen rebuilds it from
        // bytes.
        val parcel = android.os.Parcel.obtain()
        item.writeToParcel(parcel)
        val intent = Intent()
        intent.setClassName(packageName, "com.sec.android.app.clockpackage.alarm.ui.activity.AlarmAlertActivity")
        intent.putExtra("com.samsung.sec.android.clockpackage.alarm.ALARM_DATA", parcel.marshall())
        // The screens show the track only when the music app plays the alarm (else the reason).
        val playerType = when {
            SpotifyUtil.isSpotifyAlertSupported(item, this) -> AlarmPlayerType.PLAYER_TYPE.SPOTIFY_PLAYER
            YTMusicUtil.isYTMusicAlertSupported(item, this) -> AlarmPlayerType.PLAYER_TYPE.YOUTUBE_PLAYER
            else -> AlarmPlayerType.PLAYER_TYPE.RINGTONE_PLAYER
        }
        intent.putExtra("com.samsung.sec.android.clockpackage.alarm.IS_SPOTIFY_TYPE_ALARM", playerType == AlarmPlayerType.PLAYER_TYPE.SPOTIFY_PLAYER)
        intent.putExtra("com.samsung.sec.android.clockpackage.alarm.IS_YT_MUSIC_TYPE_ALARM", playerType == AlarmPlayerType.PLAYER_TYPE.YOUTUBE_PLAYER)
        // NEW_TASK is needed to start an activity from a service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_USER_ACTION)
        // marshall() has already copied the bytes, so the parcel can be recycled before the intent
        // is used.
        parcel.recycle()
        return intent
    }

    private fun showAlertScreen(item: AlarmItem) {
        val intent = getAlertIntent(item)
        // The sub screen is chosen at each call, so a later notification touch can pick the other
        // screen.
        if (StateUtilsBase.needToShowSubScreen()) {
            AlarmAlertUtils.showSubAlertActivity(this, intent)
        } else {
            startActivity(intent)
        }
    }

    fun onNotificationTouched() {
        // Touching the notification reopens the alert screen only while the alarm rings.
        if (mIsAlarmActive) showAlertScreen(mAlarmItem)
    }

    fun pauseAlarm() {
        // Only the sound pauses and the vibration is cancelled. The alert, its time-out and the
        // active flag stay, so resumeAlarmAfterTimer can start it again.
        mAlarmPlayer?.mSoundPlayer?.pause()
        AlarmPlayer.cancelVibration()
    }

    fun handleScreenOff() {
        // The alert, its time-out and the player object stay in place; only the sound is stopped.
        mAlarmPlayer?.stopSoundOnly()
    }

    fun refreshAlarmSound() {
        val player = mAlarmPlayer ?: return
        // The player restarts with the current mAlarmTone and volume. This is how a changed tone
        // takes effect.
        player.stopSoundOnly()
        player.play(mAlarmTone, mAlarmVolume)
    }

    fun setBixbyBriefingMode(on: Boolean) {
        mBixbyBriefingMode = on
    }

    fun updateBixbyBriefing(on: Boolean) {
        // Without a briefing tone, the alarm keeps its current sound.
        if (on && mBixbyBriefingItem.toneUri != null) {
            mAlarmTone = mBixbyBriefingItem.toneUri.toString()
            refreshAlarmSound()
        }
    }

    fun setSpotifyErrorOccurred(occurred: Boolean) {
        mSpotifyErrorOccurred = occurred
    }

    fun handleSetPlayerPauseMode() {
        // The player is marked as paused for the timer before the sound and vibration stop.
        mAlarmPlayer?.pauseForTimer(true)
        pauseAlarm()
    }

    /** A timer alert that paused the alarm ended: the alarm sounds again. */
    fun resumeAlarmAfterTimer() {
        // If the alert ended while the timer rang, nothing resumes.
        if (!mIsAlarmActive) return
        mAlarmPlayer?.pauseForTimer(false)
        refreshAlarmSound()
    }

    fun handleLocalStopServiceAction() {
        stopAlarmService()
    }

    /** The alert screen or a notification action ended the alert: snooze or dismiss, then stop. */
    fun handleLocalAlarmAlertStop(context: Context, intent: Intent) {
        if (!mIsAlarmActive) return
        val bySnooze = intent.getBooleanExtra("com.samsung.sec.android.clockpackage.STOP_BY_SNOOZE", false)
        // A snooze request is honoured whenever snooze is on, without the repeat-count check the
        // time-out applies. isTimeOut false means a dismissal posts no missed notification.
        finishAlert(bySnooze && mAlarmItem.mSnoozeActivate, false)
        stopAlarmService()
    }

    private fun stopAlertByTimeOut() {
        if (!mIsAlarmActive) return
        // Snoozing needs snooze on and repeats left. With snooze on and 3 of 3 done, this is
        // false, so the alarm is dismissed and reported as missed.
        val snooze = mAlarmItem.mSnoozeActivate && mAlarmItem.mSnoozeDoneCount < mAlarmItem.getSnoozeRepeatTimes()
        finishAlert(snooze, true)
        // The alert screens close on ALARM_STOP; bisTimeOut keeps them from sending the local stop.
        val stop = Intent(AlarmUtilBase.ACTION_ALARM_STOP)
        // Limiting the stop broadcast to this package matches the not-exported receivers that
        // listen for it.
        stop.setPackage(packageName)
        stop.putExtra("bDismiss", !snooze)
        stop.putExtra("bisTimeOut", true)
        sendBroadcast(stop)
        // The store is written and the screens are told before the service stops.
        stopAlarmService()
    }

    /** Writes the snooze or the dismissal of the ringing alarm to the store and reschedules. */
    private fun finishAlert(bySnooze: Boolean, isTimeOut: Boolean) {
        // The item is changed in place, so mAlarmItem already shows the snooze count and alert
        // time before the store write.
        val item = mAlarmItem
        Log.secD(TAG, "finishAlert id = ${item.mId} bySnooze = $bySnooze isTimeOut = $isTimeOut")
        mAlarmPlayer?.stop()
        // The beep service is stopped whether or not this alert started it.
        stopService(Intent(this, BeepSoundForegroundService::class.java))
        if (bySnooze) {
            item.mActivate = 2
            // The next alert time is now plus the snooze length. With a 5-minute snooze, that is
            // now + 300000 ms.
            item.mSnoozeDoneCount++
            item.mAlarmAlertTime = System.currentTimeMillis() + item.getSnoozeDurationMinutes() * 60_000L
            // The row is matched by its _id, so only this alarm's stored row changes.
            contentResolver.update(AlarmProvider.CONTENT_URI, item.contentValues, "_id = ?", arrayOf(item.mId.toString()))
            // Scheduling after the write lets the next alert include the new snooze time.
            AlarmManagerUtil.enableNextAlert(this)
            AlarmNotificationHelper.showSnoozeNotification(
                this, item, AlarmAlertUtils.sBixbyBriefWeatherConditionCode, AlarmAlertUtils.sBixbyBriefDaytime
            )
        } else {
            // Only a dismissal by time-out posts the missed notification.
            if (isTimeOut) AlarmNotificationHelper.showMissedNotification(this, item, false)
            AlarmMainDbRepo.dismissAlarm(this, item, null)
            AlarmAlertUtils.sendDismissAlarmBroadcastForRoutine(this, item)
        }
        // The change intent goes out after both snooze and dismissal, so lists reload the updated
        // row.
        AlarmProvider.sendAlarmChangedIntent(this)
    }

    fun stopAlarmService() {
        Log.secD(TAG, "stopAlarmService")
        // Cancelling the time-out first keeps it from firing into a service that is stopping.
        mHandler.removeCallbacks(mTimeOut)
        mAlarmPlayer?.stop()
        stopService(Intent(this, BeepSoundForegroundService::class.java))
        mIsAlarmActive = false
        sAlarmAlertId = -1
        // STOP_FOREGROUND_REMOVE also removes the firing notification before the service stops
        // itself.
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
    }

    companion object {
        private const val TAG = "AlarmService"
        /** How long an alarm rings before it times out. */
        const val ALERT_DURATION_MILLIS = 10 * 60_000L
    }
}
