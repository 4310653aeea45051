/*
 * The full ringing screen that AlarmService shows: the alarm's time and name, a dismiss tab and,
 * when snooze is on, a snooze tab. Ending the alert goes the way of the sub-screen alert: the
 * stop broadcasts (AlarmAlertUtils.sendStopAlarmAlertIntent) make the service snooze or dismiss
 * the alarm and stop ringing, and the screen finishes. ALARM_STOP (sent when the alert ends
 * elsewhere, by a notification action or time-out) and ALARM_STOPPED_IN_ALERT close it too.
 * A music alarm shows its track (title, artist line, cover art) as the player reports it; the
 * Bixby briefing's weather icon shows when the service asks for it (AlarmAlertInternalReceiver).
 * A second built-in screen (the cover) shows the alarm too, as a presentation that closes with
 * this screen.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.receiver.AlarmAlertInternalReceiver
import com.sec.android.app.clockpackage.alarm.ui.view.AlarmCover
import com.sec.android.app.clockpackage.alarm.ui.view.AlarmPresentationManager
import com.sec.android.app.clockpackage.alarm.utils.AlarmAlertUtils
import com.sec.android.app.clockpackage.alarm.utils.AlarmUtilBase
import com.sec.android.app.clockpackage.common.util.AlarmReceiverRegistry
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.commonalert.view.AlertSlidingTab
import java.util.Calendar

class AlarmAlertActivity : AppCompatActivity() {
    val mItem = AlarmItem()
    private var mIsAlarmFinished = false
    private var mDismissTab: AlertSlidingTab? = null
    private var mSnoozeTab: AlertSlidingTab? = null
    private var mInternalReceiver: AlarmAlertInternalReceiver? = null
    private var mPresentationManager: AlarmPresentationManager? = null

    // The music alarm's state, as the player's broadcasts report it.
    var isSpotifyAlert = false
    var isSpotifyActive = false
    var isOfflineMode = false
    var isSpotifyDataAvailable = false
    var spotifyTitle: String? = null
    var spotifySubText: String? = null
    var spotifyImageUrl: String? = null

    /** This screen is the open phone's; a flip cover's layout would take weather requests while shut. */
    var isCoverOpen = true
    var alarmCover: AlarmCover? = null

    private val mStopReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.secD(TAG, "onReceive " + intent.action)
            when (intent.action) {
                // A cover screen (camera cover, presentation) swiped its snooze or dismiss tab.
                "AlarmSnooze" -> finishAlarmBySnooze()
                "AlarmStopAlert" -> finishAlarmByDismiss()
                else -> {
                    // The alert already ended elsewhere, so only the screen closes.
                    mIsAlarmFinished = true
                    finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setShowWhenLocked(true)
        setTurnScreenOn(true)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.alarm_alert_activity)
        mItem.readFromIntent(intent)
        isSpotifyAlert = intent.getBooleanExtra("com.samsung.sec.android.clockpackage.alarm.IS_SPOTIFY_TYPE_ALARM", false) ||
            intent.getBooleanExtra("com.samsung.sec.android.clockpackage.alarm.IS_YT_MUSIC_TYPE_ALARM", false)
        isSpotifyActive = isSpotifyAlert
        Log.secD(TAG, "onCreate " + mItem.toStringShort())

        val c = Calendar.getInstance()
        c.timeInMillis = if (mItem.mAlarmAlertTime > 0) mItem.mAlarmAlertTime else System.currentTimeMillis()
        findViewById<TextView>(R.id.alarm_alert_time).text = AlarmUtilBase.formatTime(this, c)
        findViewById<TextView>(R.id.alarm_alert_name).text =
            if (mItem.mAlarmName.isNullOrEmpty()) getString(R.string.alarm) else mItem.mAlarmName

        val listener = object : AlertSlidingTab.OnTriggerListener {
            override fun onTrigger(v: View, whichHandle: Int) {
                if (v === mSnoozeTab) finishAlarmBySnooze() else finishAlarmByDismiss()
            }

            override fun onGrabbedStateChange(v: View, grabbedState: Int) {}
        }
        mDismissTab = findViewById<AlertSlidingTab>(R.id.alarm_alert_dismiss_tab).also {
            it.setOnTriggerListener(listener)
        }
        mSnoozeTab = findViewById<AlertSlidingTab>(R.id.alarm_alert_snooze_tab).also {
            it.setOnTriggerListener(listener)
            it.visibility = if (mItem.mSnoozeActivate) View.VISIBLE else View.GONE
        }

        val filter = IntentFilter(AlarmUtilBase.ACTION_ALARM_STOP)
        filter.addAction("com.samsung.sec.android.clockpackage.alarm.ALARM_STOPPED_IN_ALERT")
        filter.addAction("AlarmSnooze")
        filter.addAction("AlarmStopAlert")
        registerReceiver(mStopReceiver, filter, Context.RECEIVER_NOT_EXPORTED)

        val internalFilter = IntentFilter("com.sec.android.app.clockpackage.intent.action.ACTION_SPOTIFY_METADATA_UPDATE")
        internalFilter.addAction("com.sec.android.app.clockpackage.intent.action.ACTION_SPOTIFY_ERROR")
        internalFilter.addAction("com.samsung.sec.android.clockpackage.alarm.SPOTIFY_OFFLINE_MODE_CHANGE")
        internalFilter.addAction("com.samsung.android.bixby.intent.action.REQUEST_SHOW_WEATHER_ICON")
        mInternalReceiver = AlarmAlertInternalReceiver(this).also { registry().registerReceiver(it, internalFilter) }
        updateSpotifyInfo()

        // The values go in before show(): the presentation reads them when it is created.
        mPresentationManager = AlarmPresentationManager(this).also {
            it.setAlarmValues(mItem)
            it.showSubScreen()
        }
    }

    private fun registry(): AlarmReceiverRegistry = synchronized(AlarmReceiverRegistry::class.java) {
        AlarmReceiverRegistry.instance ?: AlarmReceiverRegistry(applicationContext).also { AlarmReceiverRegistry.instance = it }
    }

    /** The track line of a music alarm, or why the music app can't play (offline, app unavailable). */
    fun updateSpotifyInfo() {
        val musicAlarm = mItem.isSpotifyOn() || mItem.isYTMusicOn()
        val statusText = when {
            isSpotifyAlert && isSpotifyDataAvailable -> null
            musicAlarm && isOfflineMode -> getString(R.string.spotify_offline_mode)
            musicAlarm && !isSpotifyActive ->
                getString(R.string.alarm_music_app_unavailable, getString(if (mItem.isYTMusicOn()) R.string.alarm_ytmusic else R.string.alarm_spotify))
            else -> null
        }
        AlarmAlertActivityHelper.setSpotifyAndErrorText(this, isSpotifyAlert, isSpotifyDataAvailable, spotifyTitle, spotifySubText,
            statusText, findViewById<TextView>(R.id.spotify_and_error_message), findViewById<TextView>(R.id.error_message))
    }

    /** The track's cover art (a placeholder until it loads), described by its title and artist line. */
    fun updateSpotifyIcons() {
        val icon = findViewById<ImageView>(R.id.spotify_img_icon)
        icon.visibility = if (isSpotifyAlert && isSpotifyDataAvailable) View.VISIBLE else View.GONE
        icon.setImageResource(R.drawable.ic_music_placeholder)
        if (!spotifyImageUrl.isNullOrEmpty() && !isFinishing && !isDestroyed) {
            Glide.with(this).load(spotifyImageUrl).apply(
                RequestOptions().override(140, 140).placeholder(R.drawable.ic_music_placeholder)
                    .transform(RoundedCorners(resources.getDimensionPixelSize(R.dimen.alarm_spotify_data_imageview_radius)))
            ).into(icon)
        }
        icon.contentDescription = if (spotifySubText.isNullOrEmpty()) spotifyTitle else "$spotifyTitle, $spotifySubText"
    }

    /** The Bixby briefing's weather icon beside the alarm time. */
    fun showWeatherIcon() {
        AlarmCover.WeatherIconController(findViewById(R.id.alarm_weather_icon)).update()
    }

    fun finishAlarmBySnooze() {
        finishAlarm(true)
    }

    fun finishAlarmByDismiss() {
        finishAlarm(false)
    }

    private fun finishAlarm(bySnooze: Boolean) {
        if (mIsAlarmFinished) {
            return
        }
        mIsAlarmFinished = true
        Log.secD(TAG, "finishAlarm BySnooze:$bySnooze")
        unregisterStopReceiver()
        AlarmAlertUtils.sendStopAlarmAlertIntent(this, false, bySnooze && mItem.mSnoozeActivate)
        AlarmUtilBase.setStopAlarmAlertValue(true)
        finish()
    }

    private fun unregisterStopReceiver() {
        mInternalReceiver?.let { registry().unregisterReceiver(it) }
        mInternalReceiver = null
        try {
            unregisterReceiver(mStopReceiver)
        } catch (e: IllegalArgumentException) {
            Log.secE(TAG, "unregisterReceiver IllegalArgumentException")
        }
    }

    override fun onDestroy() {
        unregisterStopReceiver()
        mPresentationManager?.dismissSubScreen()
        mPresentationManager = null
        mDismissTab?.release()
        mSnoozeTab?.release()
        super.onDestroy()
    }

    companion object {
        private const val TAG = "AlarmAlertActivity"
    }
}
