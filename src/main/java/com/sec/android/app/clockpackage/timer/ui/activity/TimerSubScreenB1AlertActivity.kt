/*
 * Shows an expired-timer alert in timer_sub_screen_layout. onCreate copies the timer name, the
 * alert input millis and the expired id from the intent extras into fields inherited from
 * TimerCoverAlertBaseActivity. It then binds the time and name views and registers the activity
 * with FoldStateRegistry.
 */
package com.sec.android.app.clockpackage.timer.ui.activity

import android.os.Bundle
import android.widget.ImageView

import com.sec.android.app.clockpackage.common.util.BackgroundUtils
import com.sec.android.app.clockpackage.common.util.ClockLog

import logging.ErrorLogger

import res.IdRes
import res.LayoutResources

import screen.FoldStateRegistry

class TimerSubScreenB1AlertActivity : TimerCoverAlertBaseActivity() {
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        getWindow().addFlags(2622465)
        ClockLog.debug("TimerSubScreenB1AlertActivity", "onCreate")
        // Missing keys give an empty name and zero for the millis and id. Any exception is only
        // logged, and layout setup continues with whatever values the fields already hold.
        try {
            val extras: Bundle? = intent.getExtras()
            if (extras != null) {
                timerName = extras.getString("com.sec.android.clockpackage.timer.TIMER_NAME", "")
                alertInputMillis = extras.getLong("com.sec.android.clockpackage.timer.TIMER_ALERT_INPUT_MILLIS")
                expiredId = extras.getInt("timer_expired_id")
            }
        } catch (exception: Exception) {
            ErrorLogger.logException(exception, "Exception : ", "TimerSubScreenB1AlertActivity")
        }
        setContentView(LayoutResources.timer_sub_screen_layout)
        backgroundLayout = findViewById(IdRes.timer_sub_screen_root_layout)
        val image: ImageView = findViewById(IdRes.sub_screen_icon)
        timeView = findViewById(IdRes.sub_screen_time_view)
        nameView = findViewById(IdRes.sub_screen_timer_name)
        image.setImageDrawable(BackgroundUtils.getIconDrawable(this, null))
        backgroundLayout?.setOnClickListener(androidx.picker.features.composable.a_2(this, 14))
        // The time text is set from the extras just read, before bindTimeViews runs.
        updateTimeText(timerName)
        bindTimeViews()
        FoldStateRegistry.register(this, true)
    }

    companion object {
        const val INITIAL_VALUE: Int = 0
    }
}
