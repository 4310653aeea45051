/*
 * Builds the settings screen in code: onCreate appends the switch rows that switchRows picks for
 * the device, then three link rows, to one LinearLayout in that order. Every row carries its key
 * as its view tag, and that is how the highlight extra finds it. A switch change saves its
 * preference, broadcasts inside this package when it is the weather row, then notifies its routine
 * trigger. A link row starts an activity of this package by class name and only logs when none is
 * found.
 */
package com.sec.android.app.clockpackage

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import com.sec.android.app.clockpackage.common.activity.ClockActivity
import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.common.util.CommonUtil
import com.sec.android.app.clockpackage.common.util.Const
import com.sec.android.app.clockpackage.common.util.DeviceFeatures

/**
 * The clock's settings: each switch reads and writes the preference that the alarm, timer and
 * world clock code reads, and tells routines that the setting changed. Rows that open a screen of
 * their own start it. The extra SETTINGS_HIGHLIGHT_ITEM names the row to bring into focus.
 */
class ClockSettingsActivity : ClockActivity() {

    /** A switch row: its key (also the row's tag), title, preference file and key, default, routine trigger. */
    class SwitchRow(
        val key: String,
        val title: Int,
        val prefs: String,
        val prefKey: String,
        val default: Boolean,
        val trigger: String,
    )

    /**
     * Set in onCreate before any row is added; addSwitch and addLink both append to it, so calling
     * them earlier would throw on the uninitialized lateinit.
     */
    private lateinit var list: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.clock_settings)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        list = findViewById(R.id.settings_list)
        switchRows(this).forEach { addSwitch(it) }
        addLink(KEY_UPCOMING_ALARM_NOTIFICATION, R.string.upcoming_alarm_notification,
            "com.sec.android.app.clockpackage.alarm.ui.activity.UpcomingAlarmNotificationActivity")
        addLink(KEY_ALARM_BACKGROUND, R.string.alarm_background,
            "com.sec.android.app.clockpackage.alarmbackground.activity.AlarmBgListActivity")
        addLink(KEY_ABOUT, R.string.about_clock, AboutThisServiceActivity::class.java.name)
        // Runs after every row is added, because findViewWithTag only searches the children
        // present now; a key matching no row, or no extra at all, leaves focus where it is.
        intent.getStringExtra(EXTRA_HIGHLIGHT_ITEM)?.let { key -> list.findViewWithTag<View>(key)?.requestFocus() }
    }

    private fun addSwitch(row: SwitchRow) {
        val prefs = getSharedPreferences(row.prefs, Context.MODE_PRIVATE)
        val switch = Switch(this)
        switch.tag = row.key
        switch.setText(row.title)
        switch.minHeight = resources.getDimensionPixelSize(R.dimen.clock_settings_row_min_height)
        // Without focus in touch mode, requestFocus from the highlight extra would do nothing on a
        // touch screen; addLink sets the same.
        switch.isFocusableInTouchMode = true
        // An unsaved preference shows the row's default, for example checked for timer sound and
        // unchecked for vibration.
        switch.isChecked = prefs.getBoolean(row.prefKey, row.default)
        // The listener is attached after the initial isChecked, so loading the saved state neither
        // rewrites the preference nor fires a routine trigger.
        switch.setOnCheckedChangeListener { _, isChecked ->
            ClockLog.d(TAG, "${row.key} = $isChecked")
            // apply updates the in-memory preferences at once and writes to disk later.
            prefs.edit().putBoolean(row.prefKey, isChecked).apply()
            if (row.key == KEY_WEATHER) {
                // setPackage keeps the broadcast to receivers inside this app.
                sendBroadcast(Intent(ACTION_WEATHER_SWITCH_CHANGED).setPackage(packageName))
            }
            CommonUtil.notifyTrigger(this, row.trigger)
        }
        list.addView(switch)
    }

    private fun addLink(key: String, title: Int, className: String) {
        val text = TextView(this)
        text.tag = key
        text.setText(title)
        text.minHeight = resources.getDimensionPixelSize(R.dimen.clock_settings_row_min_height)
        text.gravity = android.view.Gravity.CENTER_VERTICAL
        text.isFocusableInTouchMode = true
        text.setOnClickListener {
            try {
                startActivity(Intent().setClassName(this, className))
            } catch (e: ActivityNotFoundException) {
                ClockLog.e(TAG, "no screen for $key: $e")
            }
        }
        list.addView(text)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The action bar's up arrow closes the screen instead of navigating to a parent.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val TAG = "ClockSettingsActivity"
        const val EXTRA_HIGHLIGHT_ITEM = "com.sec.android.app.clockpackage.settings.SETTINGS_HIGHLIGHT_ITEM"
        const val ACTION_WEATHER_SWITCH_CHANGED = "com.sec.android.app.clockpackage.WEATHER_SWITCH_CHANGED"
        const val KEY_SILENCE_ALARM = "silence_alarm_when_system_sound_off"
        const val KEY_SAME_VOLUME = "same_volume_for_all_alarms"
        const val KEY_NEWS = "include_news_in_bixby_alarm"
        const val KEY_WEATHER = "show_weather_info"
        const val KEY_TIMER_SOUND = "timer_sound"
        const val KEY_VIBRATION = "vibrate_for_alarm_and_timer"
        const val KEY_MINI_TIMER = "show_mini_timer"
        const val KEY_UPCOMING_ALARM_NOTIFICATION = "upcoming_alarm_notification"
        const val KEY_ALARM_BACKGROUND = "alarm_background"
        const val KEY_ABOUT = "about_clock"

        /** The switch rows this device offers. */
        @JvmStatic
        fun switchRows(context: Context): List<SwitchRow> {
            // Most rows keep their value in the CommonUtil.PREFS file; the weather row alone uses
            // its own file and key.
            val common = CommonUtil.PREFS
            val rows = ArrayList<SwitchRow>()
            // Rows are added in screen order, three of them only on some devices. For example,
            // with no alarm sound mode, no news in Bixby and weather disabled, the list holds four
            // rows: same volume, timer sound, vibration and mini timer.
            if (DeviceFeatures.supportsAlarmSoundMode(context)) {
                rows += SwitchRow(KEY_SILENCE_ALARM, R.string.alarm_sound_mode_jpn, common,
                    CommonUtil.KEY_SILENCE_ALARM_ON_SYSTEM_SOUND_OFF, false, "clock.trigger.notify.toggle.silenceAlarmWhenSystemSoundOff")
            }
            rows += SwitchRow(KEY_SAME_VOLUME, R.string.use_same_volume_for_all_alarms, common,
                Const.VOLUME_FOR_ALARMS_SETTING, false, "clock.trigger.notify.radio.alarmVolumeMode")
            if (DeviceFeatures.isNewsInBixbySupported()) {
                rows += SwitchRow(KEY_NEWS, R.string.include_news_in_bixby_alarm, common,
                    CommonUtil.KEY_INCLUDE_NEWS_BIXBY, true, "clock.trigger.notify.toggle.provideNewsToBixbyAlarm")
            }
            if (!DeviceFeatures.isWeatherDisabled()) {
                // Weather starts on unless the device marks it off by default.
                rows += SwitchRow(KEY_WEATHER, R.string.show_weather_info, "ClocksTabStatus",
                    "WeatherSwitch", !DeviceFeatures.isWeatherOffByDefault(), "clock.trigger.notify.toggle.showWorldClockWeather")
            }
            rows += SwitchRow(KEY_TIMER_SOUND, R.string.timer_set_timer_sound, common,
                CommonUtil.KEY_TIMER_SOUND, true, "clock.trigger.notify.toggle.timerSound")
            rows += SwitchRow(KEY_VIBRATION, R.string.alarmvibration, common,
                CommonUtil.KEY_TIMER_VIBRATION, false, "clock.trigger.notify.toggle.timerVibration")
            rows += SwitchRow(KEY_MINI_TIMER, R.string.show_mini_timer, common,
                CommonUtil.KEY_MINI_TIMER, false, "clock.trigger.notify.toggle.showMiniTimer")
            return rows
        }
    }
}
