/*
 * Shows a timer-expired alert on the sub-screen. It copies the timer name, alert input millis and
 * expired timer id from the intent extras into base-class fields, then inflates a layout with an
 * icon, the time view and the name. The first tap on the root replaces that layout with one
 * holding dismiss and restart sliding tabs, picking the RTL or LTR version by layout direction.
 * onDestroy unregisters alertReceiver after the base teardown.
 */
package com.sec.android.app.clockpackage.timer.activity

import com.sec.android.app.clockpackage.R

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import subscreen.TimerSubScreenBaseActivity

import com.sec.android.app.clockpackage.common.util.AnnouncementUtil
import com.sec.android.app.clockpackage.common.util.AppLog
import com.sec.android.app.clockpackage.common.util.WallpaperLoader
import com.sec.android.app.clockpackage.commonalert.view.AlertSlidingTab

import timerdata.TimerDataHolder

import timerutil.TimeFormatUtils

class TimerSubScreenB1AlertActivity : TimerSubScreenBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpWindow()
        AppLog.info("TimerSubScreenB1AlertActivity", "onCreate")
        // Any failure while reading extras is only logged, so the fields keep their earlier values
        // and the layout is still built.
        try {
            val extras = intent.extras
            if (extras != null) {
                timerName = extras.getString("com.sec.android.clockpackage.timer.TIMER_NAME", "")
                // An absent key yields 0 from getLong, and getInt below does the same for the id.
                alertInputMillis = extras.getLong("com.sec.android.clockpackage.timer.TIMER_ALERT_INPUT_MILLIS")
                expiredTimerId = extras.getInt("timer_expired_id")
            }
        } catch (e: Exception) {
            AppLog.debug("TimerSubScreenB1AlertActivity", "Exception : $e")
        }
        setContentView(R.layout.timer_sub_screen_layout)
        rootLayout = findViewById<ConstraintLayout>(R.id.timer_sub_screen_root_layout)
        val iconView = findViewById<ImageView>(R.id.sub_screen_icon)
        timeView = findViewById<LinearLayout>(R.id.sub_screen_time_view)
        timerNameView = findViewById<TextView>(R.id.sub_screen_timer_name)
        iconView.setImageDrawable(WallpaperLoader.getSubScreenIcon(this))
        // Tapping the screen switches to the dismiss/restart layout
        rootLayout.setOnClickListener {
            if (AnnouncementUtil.isRtlLayout()) {
                setContentView(R.layout.timer_sub_screen_restart_layout_rtl)
            } else {
                setContentView(R.layout.timer_sub_screen_restart_layout_ltr)
            }
            dismissSlidingTab = findViewById<AlertSlidingTab>(R.id.timer_sub_screen_alert_dismiss)
            restartSlidingTab = findViewById<AlertSlidingTab>(R.id.timer_sub_screen_alert_restart)
            // With more than one timer ringing, only dismiss is offered. For example, a count of 2
            // hides restart, while a count of 1 keeps it.
            if (TimerDataHolder.Companion.getInstance().getRingingTimerCount() > 1) {
                restartSlidingTab.visibility = View.GONE
            }
            // Runs only after both tab fields point at views in the newly set layout.
            initSlidingTabs()
        }
        updateTimerName(timerName)
        initAlert()
        TimeFormatUtils.setAlertShowing(true, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(alertReceiver)
    }

    companion object
}
