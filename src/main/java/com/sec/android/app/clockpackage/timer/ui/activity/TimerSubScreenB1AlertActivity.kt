/*
 * Shows an expired-timer alert in timer_sub_screen_layout. onCreate copies the timer name, the
 * alert input millis and the expired id from the intent extras into fields inherited from
 * TimerCoverAlertBaseActivity. It then binds the time and name views and asks for the system keys.
 */
package com.sec.android.app.clockpackage.timer.ui.activity

import android.os.Bundle
import android.widget.ImageView

import com.sec.android.app.clockpackage.common.util.BackgroundUtils
import com.sec.android.app.clockpackage.common.util.ClockLog

import com.sec.android.app.clockpackage.commonalert.util.CommonAlertUtils
import com.sec.android.app.clockpackage.timer.R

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
            ClockLog.error("TimerSubScreenB1AlertActivity", "Exception : $exception")
        }
        setContentView(R.layout.timer_sub_screen_layout)
        backgroundLayout = findViewById(R.id.timer_sub_screen_root_layout)
        val image: ImageView = findViewById(R.id.sub_screen_icon)
        timeView = findViewById(R.id.sub_screen_time_view)
        nameView = findViewById(R.id.sub_screen_timer_name)
        image.setImageDrawable(BackgroundUtils.getIconDrawable(this, null))
        // A tap on the cover ends the alert, as the keys do (the layout has no tabs).
        backgroundLayout?.setOnClickListener { finishAlert(true) }
        // The time text is set from the extras just read, before bindTimeViews runs.
        updateTimeText(timerName)
        bindTimeViews()
        CommonAlertUtils.requestSystemKeyEvents(true, this)
    }

    companion object {
        const val INITIAL_VALUE: Int = 0
    }
}
