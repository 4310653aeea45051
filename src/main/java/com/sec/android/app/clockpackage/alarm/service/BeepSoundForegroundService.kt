/*
 * Plays a short bundled sound over and over while running as a foreground service with an ongoing
 * alarm notification. An ACTION_START_BEEP intent posts the notification, discards any earlier
 * player and starts a new MediaPlayer. A handler on the main looper then runs a runnable every
 * 2000 ms that restarts the player once it has finished. ACTION_STOP_BEEP, onDestroy and the
 * player's error listener each tear the player down. The companion flags and instance let other
 * code in the process read this state without binding.
 */
package com.sec.android.app.clockpackage.alarm.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.model.AlarmLogger
import com.sec.android.app.clockpackage.common.util.Log

/**
 * 비프음을 반복 재생하는 포그라운드 서비스.
 */
class BeepSoundForegroundService : Service() {
	companion object {
		private const val TAG = "BeepSoundFGService"
		private const val NOTIFICATION_ID = 268455936
		private const val NOTIFICATION_CHANNEL_ID = "beep_sound_channel"
		private const val REPETITION_INTERVAL_FOR_BEEP = 2000 // 2 seconds

		const val ACTION_START_BEEP = "com.sec.android.app.clockpackage.alarm.service.ACTION_START_BEEP"
		const val ACTION_STOP_BEEP = "com.sec.android.app.clockpackage.alarm.service.ACTION_STOP_BEEP"

		@Volatile
		private var sIsServiceRunning = false
		@Volatile
		private var sIsBeepPlayerRunning = false
		@Volatile
		private var sInstance: BeepSoundForegroundService? = null

		val isServiceRunning: Boolean
			get() = sIsServiceRunning

		val instance: BeepSoundForegroundService?
			get() = sInstance

		val isBeepPlaying: Boolean
			get() = sIsBeepPlayerRunning
	}

	private var mBeepSoundPlayer: MediaPlayer? = null
	private var mAudioManager: AudioManager? = null
	private val mBeepSoundHandler = Handler(Looper.getMainLooper())

	/**
	 * Each run restarts the player only if it has stopped playing, then reschedules itself. A clip
	 * longer than 2 s is therefore never cut off; it restarts at the first 2000 ms tick after it
	 * ends. If the player is null, the loop keeps posting while the flag is set but plays nothing.
	 */
	private val mBeepSoundPlaybackRunnable = object : Runnable {
		override fun run() {
			if (sIsBeepPlayerRunning) {
				mBeepSoundPlayer?.let { player ->
					// Restart the beep once the previous one has finished
					if (!player.isPlaying) {
						player.start()
						Log.d(TAG, "beepSoundPlaying mBeepSoundPlayer.start")
					}
				}
				mBeepSoundHandler.postDelayed(this, REPETITION_INTERVAL_FOR_BEEP.toLong())
			}
		}
	}

	override fun onBind(intent: Intent?): IBinder? = null

	override fun onCreate() {
		super.onCreate()
		Log.secD(TAG, "onCreate")
		// Set here and cleared in onDestroy, so instance is non-null only while the service object
		// exists.
		sInstance = this
		mAudioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
	}

	override fun onDestroy() {
		Log.secD(TAG, "onDestroy")
		stopBeepPlaybackInternal()
		sInstance = null
		super.onDestroy()
	}

	override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
		Log.secD(TAG, "onStartCommand")
		// With START_STICKY the system may recreate the service with a null intent. The action is
		// then null and neither branch runs.
		val action = intent?.action
		if (action == ACTION_START_BEEP) {
			startBeepPlayback()
		} else if (action == ACTION_STOP_BEEP) {
			stopBeepPlayback()
			// stopSelf leads to onDestroy, which calls stopBeepPlaybackInternal again; by then the
			// player is already null.
			stopSelf()
		}
		return START_STICKY
	}

	private fun createBeepNotification(): Notification {
		Log.secD(TAG, "createBeepNotification")

		val alarmAlertActivityIntent = Intent().apply {
			setClassName(
				"com.sec.android.app.clockpackage",
				"com.sec.android.app.clockpackage.alarm.ui.activity.AlarmAlertActivity",
			)
			flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
		}
		// Request code 0 with FLAG_UPDATE_CURRENT means every call reuses the same PendingIntent
		// and refreshes its intent.
		val contentIntent =
			PendingIntent.getActivity(
				this,
				0,
				alarmAlertActivityIntent,
				PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
			)

		return Notification.Builder(this, NOTIFICATION_CHANNEL_ID)
			.setSmallIcon(R.drawable.stat_sys_alarm)
			.setColor(getColor(R.color.primary_dark_color))
			.setContentTitle(getString(R.string.alarm))
			.setContentIntent(contentIntent)
			.setOngoing(true)
			.setCategory(Notification.CATEGORY_ALARM)
			.build()
	}

	/**
	 * The channel has no sound and no vibration, so the notification itself is silent and the beep
	 * comes only from the MediaPlayer. Creating a channel that already exists does not reset its
	 * settings, so this runs on every start.
	 */
	private fun createNotificationChannel() {
		val channel =
			NotificationChannel(
				NOTIFICATION_CHANNEL_ID,
				getString(R.string.alarm),
				NotificationManager.IMPORTANCE_DEFAULT,
			)
		channel.description = getString(R.string.alarm)
		channel.setShowBadge(false)
		channel.enableVibration(false)
		channel.setSound(null, null)

		val notificationManager = getSystemService<NotificationManager>(NotificationManager::class.java)
		notificationManager.createNotificationChannel(channel)
		Log.secD(TAG, "createNotificationChannel")
	}

	private fun playBeepSoundInternal() {
		Log.secD(TAG, "playBeepSoundInternal")

		try {
			mBeepSoundPlayer =
				MediaPlayer().apply {
					// The player is stored before setup finishes, so if setDataSource or prepare
					// throws, the catch block can still release it.
					mBeepSoundPlayer = this
					setOnErrorListener { mp, what, extra ->
						this@BeepSoundForegroundService.onBeepPlayerError(mp, what, extra)
					}

					mAudioManager?.let { am ->
						val uri = Uri.parse("android.resource://com.sec.android.app.clockpackage/raw/s_alarms_in_call")
						setDataSource(applicationContext, uri)

						// In MODE_RINGTONE with a silent or vibrate ringer, alarm usage at 0.6
						// player volume keeps the beep audible. In other ringer modes,
						// notification usage at full player volume is used. In any other audio
						// mode, voice-communication usage at 0.04 volume is used.
						if (am.mode == AudioManager.MODE_RINGTONE) {
							if (am.ringerMode == AudioManager.RINGER_MODE_SILENT ||
								am.ringerMode == AudioManager.RINGER_MODE_VIBRATE
							) {
								setAudioAttributes(
									AudioAttributes.Builder().apply {
										setUsage(AudioAttributes.USAGE_ALARM)
										setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
									}.build(),
								)
								setVolume(0.6f, 0.6f)
								Log.secD(
									TAG,
									"STREAM_ALARM = " + am.getStreamVolume(AudioManager.STREAM_ALARM),
								)
							} else {
								setAudioAttributes(
									AudioAttributes.Builder().apply {
										setUsage(AudioAttributes.USAGE_NOTIFICATION)
										setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
									}.build(),
								)
								Log.secD(
									TAG,
									"STREAM_NOTIFICATION = " +
										am.getStreamVolume(AudioManager.STREAM_NOTIFICATION),
								)
							}
						} else {
							setAudioAttributes(
								AudioAttributes.Builder().apply {
									setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
									setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
								}.build(),
							)
							setVolume(0.04f, 0.04f)
							Log.secD(
								TAG,
								"STREAM_VOICE_CALL = " +
									am.getStreamVolume(AudioManager.STREAM_VOICE_CALL),
							)
						}

						// prepare is synchronous and must complete before start. Looping is off so
						// that the runnable controls the repeats and the gap between them.
						prepare()
						isLooping = false

						start()
						sIsBeepPlayerRunning = true
						// The first restart check happens 2000 ms after this start.
						mBeepSoundHandler.postDelayed(mBeepSoundPlaybackRunnable, REPETITION_INTERVAL_FOR_BEEP.toLong())
						Log.d(TAG, "playBeepSoundInternal mBeepSoundPlayer.start")
					}
				}
		} catch (e: Exception) {
			// Any setup failure clears the flag, which ends the loop, and drops the player, so
			// later stop calls find nothing to release.
			AlarmLogger.logMessage("playBeepSoundInternal Exception: ", e.message, TAG)
			sIsBeepPlayerRunning = false
			mBeepSoundPlayer?.release()
			mBeepSoundPlayer = null
		}
	}

	private fun startBeepPlayback() {
		Log.secD(TAG, "startBeepPlayback")
		// The channel must exist before startForeground posts a notification on it.
		createNotificationChannel()
		startForeground(NOTIFICATION_ID, createBeepNotification())
		sIsServiceRunning = true
		// Clears any earlier player and pending runnable, so repeated start intents do not stack
		// loops or leak players. This also clears the flag, so it is set again next.
		stopBeepPlaybackInternal()
		sIsBeepPlayerRunning = true

		playBeepSoundInternal()
	}

	private fun stopBeepPlayback() {
		Log.secD(TAG, "stopBeepPlayback")
		stopBeepPlaybackInternal()
		// STOP_FOREGROUND_REMOVE also removes the ongoing notification.
		stopForeground(Service.STOP_FOREGROUND_REMOVE)
		sIsServiceRunning = false
	}

	private fun stopBeepPlaybackInternal() {
		Log.secD(TAG, "stopBeepPlaybackInternal")
		sIsBeepPlayerRunning = false

		// Remove pending callbacks
		mBeepSoundHandler.removeCallbacks(mBeepSoundPlaybackRunnable)

		// Stop and release MediaPlayer
		mBeepSoundPlayer?.let { player ->
			try {
				// isPlaying or stop can throw on a player in a bad state; the catch keeps teardown
				// going, and the field is nulled below either way.
				if (player.isPlaying) {
					player.stop()
				}
				player.release()
			} catch (e: Exception) {
				AlarmLogger.logMessage("Error stopping MediaPlayer: ", e.message, TAG)
			}
		}
		mBeepSoundPlayer = null
		Log.secD(TAG, "beep stopped")
	}

	/**
	 * Stops and releases the failing player. Returning true marks the error as handled, so
	 * MediaPlayer does not go on to call a completion listener.
	 */
	private fun onBeepPlayerError(
		mp: MediaPlayer,
		what: Int,
		extra: Int,
	): Boolean {
		Log.secE(TAG, "Error occurred while playing beep audio. what=$what, extra=$extra")
		try {
			mp.stop()
		} catch (e: Exception) {
			AlarmLogger.logMessage("Error releasing MediaPlayer: ", e.message, TAG)
		} finally {
			mp.release()
		}
		mBeepSoundPlayer = null
		return true
	}
}
